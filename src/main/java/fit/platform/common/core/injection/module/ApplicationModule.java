package fit.platform.common.core.injection.module;

import android.content.Context;

import fit.platform.common.core.data.ApiService;

/**
 * Holds the application context and the API service the application was built with.
 */
public class ApplicationModule {
    public final Context context;
    public final ApiService apiService;

    public ApplicationModule(Context context, ApiService apiService) {
        this.context = context;
        this.apiService = apiService;
    }

    public ApiService provideApiService() {
        return apiService;
    }
}
