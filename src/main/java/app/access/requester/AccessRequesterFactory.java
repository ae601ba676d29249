/*
 * Dagger factory that builds a fully wired AccessRequester. It creates the bare object with the
 * no-argument constructor, then fills six dependencies from stored providers, the same way
 * AccessRequesterMembersInjector.injectMembers does. Each get() asks every provider again, so
 * whether two requesters share a client, parser or mapper depends on the providers' scoping.
 */
package app.access.requester;

import app.android.common.structure.data.AppPackage;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.http.HttpRequester;
import app.android.common.structure.domain.api.user.response.UserCurrentApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class AccessRequesterFactory implements Factory<AccessRequester> {
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<UserCurrentApiResponseParser> apiResponseParserProvider;
    public final Provider<AppPackage> appPackageProvider;
    public final Provider<HttpRequester> httpRequesterProvider;
    /**
     * Kept apart from apiClientProvider because it feeds the mApiClient field AccessRequester gets
     * from ApiRequester, not its own apiClient field; the two providers may hand out different
     * clients.
     */
    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<UserMapper> userMapperProvider;

    /**
     * Both ApiClient providers share a type, so swapping the first two arguments still compiles
     * but wires each client into the other's field.
     */
    public AccessRequesterFactory(Provider<ApiClient> mApiClientProvider, Provider<ApiClient> apiClientProvider, Provider<UserCurrentApiResponseParser> apiResponseParserProvider, Provider<UserMapper> userMapperProvider, Provider<AppPackage> appPackageProvider, Provider<HttpRequester> httpRequesterProvider) {
        this.mApiClientProvider = mApiClientProvider;
        this.apiClientProvider = apiClientProvider;
        this.apiResponseParserProvider = apiResponseParserProvider;
        this.userMapperProvider = userMapperProvider;
        this.appPackageProvider = appPackageProvider;
        this.httpRequesterProvider = httpRequesterProvider;
    }

    public static AccessRequesterFactory create(Provider<ApiClient> mApiClientProvider, Provider<ApiClient> apiClientProvider, Provider<UserCurrentApiResponseParser> apiResponseParserProvider, Provider<UserMapper> userMapperProvider, Provider<AppPackage> appPackageProvider, Provider<HttpRequester> httpRequesterProvider) {
        AccessRequesterFactory accessRequesterFactory = new AccessRequesterFactory(mApiClientProvider, apiClientProvider, apiResponseParserProvider, userMapperProvider, appPackageProvider, httpRequesterProvider);
        return accessRequesterFactory;
    }

    /**
     * The returned object has every dependency unset; its getters throw
     * UninitializedPropertyAccessException until get() or a members injector fills them.
     */
    public static AccessRequester newInstance() {
        return new AccessRequester();
    }

    @Override
    public final AccessRequester get() {
        AccessRequester newInstance = newInstance();
        newInstance.mApiClient = this.mApiClientProvider.get();
        // The fields are written directly through the injector's static helpers, which skip the
        // setters' null-parameter checks.
        AccessRequesterMembersInjector.injectApiClient(newInstance, this.apiClientProvider.get());
        AccessRequesterMembersInjector.injectApiResponseParser(newInstance, this.apiResponseParserProvider.get());
        AccessRequesterMembersInjector.injectUserMapper(newInstance, this.userMapperProvider.get());
        AccessRequesterMembersInjector.injectAppPackage(newInstance, this.appPackageProvider.get());
        AccessRequesterMembersInjector.injectHttpRequester(newInstance, this.httpRequesterProvider.get());
        return newInstance;
    }
}
