/*
 * Fills the API client, mapper and response parser into an existing MemberPermissionsRepository,
 * through Dagger's MembersInjector interface. The constructor and create only keep the three
 * providers. injectMembers asks each provider once and writes the results into the repository's
 * public fields. MemberPermissionsRepositoryFactory.get reuses the static inject methods, so both
 * paths write the same fields.
 */
package app.memberpermissions.repository;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponseParser;
import app.android.common.structure.domain.db.memberpermissions.operation.MemberPermissionsMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class MemberPermissionsRepositoryMembersInjector implements MembersInjector<MemberPermissionsRepository> {
    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<MemberPermissionsMapper> mapperProvider;
    public final Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider;

    public MemberPermissionsRepositoryMembersInjector(Provider<ApiClient> mApiClientProvider,
                                                      Provider<MemberPermissionsMapper> mapperProvider,
                                                      Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider) {
        this.mApiClientProvider = mApiClientProvider;
        this.mapperProvider = mapperProvider;
        this.apiResponseParserProvider = apiResponseParserProvider;
    }

    public static MembersInjector<MemberPermissionsRepository> create(Provider<ApiClient> mApiClientProvider,
                                                                      Provider<MemberPermissionsMapper> mapperProvider,
                                                                      Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider) {
        return new MemberPermissionsRepositoryMembersInjector(mApiClientProvider, mapperProvider, apiResponseParserProvider);
    }

    @Override
    public void injectMembers(MemberPermissionsRepository repo) {
        repo.mApiClient = mApiClientProvider.get();
        injectMapper(repo, mapperProvider.get());
        injectApiResponseParser(repo, apiResponseParserProvider.get());
    }

    /**
     * Writes the field directly rather than through setApiResponseParser, so that setter's null
     * check does not run.
     */
    public static void injectApiResponseParser(MemberPermissionsRepository instance, MemberPermissionsApiResponseParser apiResponseParser) {
        instance.apiResponseParser = apiResponseParser;
    }

    /**
     * Direct write as well, skipping the null check in setMapper.
     */
    public static void injectMapper(MemberPermissionsRepository instance, MemberPermissionsMapper mapper) {
        instance.mapper = mapper;
    }
}
