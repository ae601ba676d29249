/*
 * Builds MemberPermissionsRepository objects through Dagger's Factory interface, from providers
 * for the API client, mapper and response parser. The constructor and create take the providers in
 * that order and only store them. Each get call asks each provider once and fills a new
 * repository. Without these values, the repository's getMapper and getApiResponseParser throw an
 * uninitialized-property exception, and getForMemberInClub fails when it is called.
 */
package app.memberpermissions.repository;

import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.domain.api.memberpermissions.response.MemberPermissionsApiResponseParser;
import app.android.common.structure.domain.db.memberpermissions.operation.MemberPermissionsMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MemberPermissionsRepositoryFactory implements Factory<MemberPermissionsRepository> {
    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<MemberPermissionsMapper> mapperProvider;
    public final Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider;

    public MemberPermissionsRepositoryFactory(Provider<ApiClient> mApiClientProvider,
                                              Provider<MemberPermissionsMapper> mapperProvider,
                                              Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider) {
        this.mApiClientProvider = mApiClientProvider;
        this.mapperProvider = mapperProvider;
        this.apiResponseParserProvider = apiResponseParserProvider;
    }

    public static MemberPermissionsRepositoryFactory create(Provider<ApiClient> mApiClientProvider,
                                                            Provider<MemberPermissionsMapper> mapperProvider,
                                                            Provider<MemberPermissionsApiResponseParser> apiResponseParserProvider) {
        return new MemberPermissionsRepositoryFactory(mApiClientProvider, mapperProvider, apiResponseParserProvider);
    }

    /**
     * The no-argument constructor leaves the client, mapper and parser empty, so the returned
     * object needs injection before use.
     */
    public static MemberPermissionsRepository newInstance() {
        return new MemberPermissionsRepository();
    }

    @Override
    public MemberPermissionsRepository get() {
        // The client is written directly, and the mapper and parser go through the members
        // injector's static methods. Those methods skip the null checks in the repository's
        // setters, so a null from a provider is stored without error.
        MemberPermissionsRepository instance = newInstance();
        instance.mApiClient = mApiClientProvider.get();
        MemberPermissionsRepositoryMembersInjector.injectMapper(instance, mapperProvider.get());
        MemberPermissionsRepositoryMembersInjector.injectApiResponseParser(instance, apiResponseParserProvider.get());
        return instance;
    }
}
