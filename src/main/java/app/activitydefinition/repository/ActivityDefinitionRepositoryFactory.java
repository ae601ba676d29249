/*
 * Builds ActivityDefinitionRepository objects through Dagger's Factory interface, from providers
 * for the API client, response parser and mapper. create and the constructor only store the
 * providers. Each get call asks each provider once, and puts the three values into a new
 * repository.
 */
package app.activitydefinition.repository;

import app.activitydefinition.model.ActivityDefinitionMapper;
import app.activitydefinition.response.ActivityDefinitionResponseParser;

import app.android.common.structure.data.api.ApiClient;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class ActivityDefinitionRepositoryFactory implements Factory<ActivityDefinitionRepository> {

    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<ActivityDefinitionResponseParser> mApiResponseParserProvider;
    public final Provider<ActivityDefinitionMapper> mMapperProvider;

    public ActivityDefinitionRepositoryFactory(Provider<ApiClient> apiClientProvider,
            Provider<ActivityDefinitionResponseParser> apiResponseParserProvider,
            Provider<ActivityDefinitionMapper> mapperProvider
    ) {
        mApiClientProvider = apiClientProvider;
        mApiResponseParserProvider = apiResponseParserProvider;
        mMapperProvider = mapperProvider;
    }

    public static ActivityDefinitionRepositoryFactory create(Provider<ApiClient> apiClientProvider,
            Provider<ActivityDefinitionResponseParser> apiResponseParserProvider,
            Provider<ActivityDefinitionMapper> mapperProvider
    ) {
        return new ActivityDefinitionRepositoryFactory(apiClientProvider, apiResponseParserProvider, mapperProvider);
    }

    /**
     * The no-argument constructor leaves the client, parser and mapper unset, so a repository from
     * here alone cannot run its request chains.
     */
    public static ActivityDefinitionRepository newInstance() {
        return new ActivityDefinitionRepository();
    }

    @Override
    public ActivityDefinitionRepository get() {
        // The client is written directly, and the parser and mapper go through the members
        // injector's static setters. All three must be in place before the repository is handed
        // out.
        ActivityDefinitionRepository instance = newInstance();
        instance.mApiClient = mApiClientProvider.get();
        ActivityDefinitionRepositoryMembersInjector.injectMApiResponseParser(instance, mApiResponseParserProvider.get());
        ActivityDefinitionRepositoryMembersInjector.injectMMapper(instance, mMapperProvider.get());
        return instance;
    }

}
