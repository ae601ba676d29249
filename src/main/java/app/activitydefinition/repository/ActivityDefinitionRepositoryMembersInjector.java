/*
 * Fills the API client, response parser and mapper into an already built
 * ActivityDefinitionRepository, through Dagger's MembersInjector interface. The constructor and
 * create only keep the providers. injectMembers asks each provider once and writes the results
 * into the repository's public fields. ActivityDefinitionRepositoryFactory.get calls the two
 * static inject methods too, so both paths set the same fields.
 */
package app.activitydefinition.repository;

import app.activitydefinition.model.ActivityDefinitionMapper;
import app.activitydefinition.response.ActivityDefinitionResponseParser;

import app.android.common.structure.data.api.ApiClient;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class ActivityDefinitionRepositoryMembersInjector implements MembersInjector<ActivityDefinitionRepository> {

    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<ActivityDefinitionResponseParser> mApiResponseParserProvider;
    public final Provider<ActivityDefinitionMapper> mMapperProvider;

    public ActivityDefinitionRepositoryMembersInjector(Provider<ApiClient> apiClientProvider,
            Provider<ActivityDefinitionResponseParser> apiResponseParserProvider,
            Provider<ActivityDefinitionMapper> mapperProvider) {
        mApiClientProvider = apiClientProvider;
        mApiResponseParserProvider = apiResponseParserProvider;
        mMapperProvider = mapperProvider;
    }

    public static MembersInjector<ActivityDefinitionRepository> create(Provider<ApiClient> apiClientProvider,
            Provider<ActivityDefinitionResponseParser> apiResponseParserProvider,
            Provider<ActivityDefinitionMapper> mapperProvider) {
        return new ActivityDefinitionRepositoryMembersInjector(apiClientProvider, apiResponseParserProvider,
                mapperProvider);
    }

    @Override
    public void injectMembers(ActivityDefinitionRepository repo) {
        repo.mApiClient = mApiClientProvider.get();
        injectMApiResponseParser(repo, mApiResponseParserProvider.get());
        injectMMapper(repo, mMapperProvider.get());
    }

    /**
     * Plain field write with no null check, so whatever value is passed is stored as it is.
     */
    public static void injectMApiResponseParser(ActivityDefinitionRepository instance,
            ActivityDefinitionResponseParser mApiResponseParser) {
        instance.mApiResponseParser = mApiResponseParser;
    }

    public static void injectMMapper(ActivityDefinitionRepository instance, ActivityDefinitionMapper mMapper) {
        instance.mMapper = mMapper;
    }

}
