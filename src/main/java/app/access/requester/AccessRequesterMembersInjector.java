/*
 * Dagger members injector that fills the dependencies of an AccessRequester that already exists.
 * The static inject helpers write its public fields directly. AccessRequesterFactory.get uses the
 * same helpers, so both ways of building a requester wire it identically. Each injectMembers call
 * asks every provider again.
 */
package app.access.requester;

import app.android.common.structure.data.AppPackage;
import app.android.common.structure.data.api.ApiClient;
import app.android.common.structure.data.http.HttpRequester;
import app.android.common.structure.domain.api.user.response.UserCurrentApiResponseParser;
import j.a.b.d.b.l.y.UserMapper;

import dagger.MembersInjector;

import javax.inject.Provider;

public final class AccessRequesterMembersInjector implements MembersInjector<AccessRequester> {
    public final Provider<ApiClient> apiClientProvider;
    public final Provider<UserCurrentApiResponseParser> apiResponseParserProvider;
    public final Provider<AppPackage> appPackageProvider;
    public final Provider<HttpRequester> httpRequesterProvider;
    public final Provider<ApiClient> mApiClientProvider;
    public final Provider<UserMapper> userMapperProvider;

    /**
     * Argument order must match create() and AccessRequesterFactory. The two ApiClient providers
     * go first, and a mix-up between them would not be caught by the compiler.
     */
    public AccessRequesterMembersInjector(Provider<ApiClient> mApiClientProvider, Provider<ApiClient> apiClientProvider, Provider<UserCurrentApiResponseParser> apiResponseParserProvider, Provider<UserMapper> userMapperProvider, Provider<AppPackage> appPackageProvider, Provider<HttpRequester> httpRequesterProvider) {
        this.mApiClientProvider = mApiClientProvider;
        this.apiClientProvider = apiClientProvider;
        this.apiResponseParserProvider = apiResponseParserProvider;
        this.userMapperProvider = userMapperProvider;
        this.appPackageProvider = appPackageProvider;
        this.httpRequesterProvider = httpRequesterProvider;
    }

    public static MembersInjector<AccessRequester> create(Provider<ApiClient> mApiClientProvider, Provider<ApiClient> apiClientProvider, Provider<UserCurrentApiResponseParser> apiResponseParserProvider, Provider<UserMapper> userMapperProvider, Provider<AppPackage> appPackageProvider, Provider<HttpRequester> httpRequesterProvider) {
        AccessRequesterMembersInjector accessRequesterMembersInjector = new AccessRequesterMembersInjector(mApiClientProvider, apiClientProvider, apiResponseParserProvider, userMapperProvider, appPackageProvider, httpRequesterProvider);
        return accessRequesterMembersInjector;
    }

    /**
     * Writing the field directly means a null from a provider is stored as is; the failure only
     * shows later, when getApiClient or requestAccess finds the field null and throws
     * UninitializedPropertyAccessException.
     */
    public static void injectApiClient(AccessRequester accessRequester, ApiClient apiClient) {
        accessRequester.apiClient = apiClient;
    }

    public static void injectApiResponseParser(AccessRequester accessRequester, UserCurrentApiResponseParser userCurrentApiResponseParser) {
        accessRequester.apiResponseParser = userCurrentApiResponseParser;
    }

    public static void injectAppPackage(AccessRequester accessRequester, AppPackage appPackage) {
        accessRequester.appPackage = appPackage;
    }

    public static void injectHttpRequester(AccessRequester accessRequester, HttpRequester httpRequester) {
        accessRequester.httpRequester = httpRequester;
    }

    public static void injectUserMapper(AccessRequester accessRequester, UserMapper userMapper) {
        accessRequester.userMapper = userMapper;
    }

    /**
     * The order of these writes does not matter: each touches its own field, and AccessRequester
     * reads them only when a request method runs. Every field must be set before that, though, or
     * the first request throws.
     */
    @Override
    public final void injectMembers(AccessRequester accessRequester) {
        // mApiClient and apiClient come from separate providers and are two separate fields, so
        // both are filled even when they resolve to the same client.
        accessRequester.mApiClient = this.mApiClientProvider.get();
        injectApiClient(accessRequester, this.apiClientProvider.get());
        injectApiResponseParser(accessRequester, this.apiResponseParserProvider.get());
        injectUserMapper(accessRequester, this.userMapperProvider.get());
        injectAppPackage(accessRequester, this.appPackageProvider.get());
        injectHttpRequester(accessRequester, this.httpRequesterProvider.get());
    }
}
