package app.android.common.structure.injection.component;

import android.content.Context;
import android.database.sqlite.SQLiteDatabase;

import app.base.common.structure.domain.syncing.SyncUseCase;
import app.auth.token.RetrofitFactory;
import app.database.AppDatabaseHelper;
import app.resources.AndroidResourceProvider;
import app.resources.ResourceProvider;
import common.AppBase;

/**
 * The data component: the application context and the app's database, opened once.
 */
public class DataComponent {

    public static final String DATABASE_NAME = "virtuagym.db";

    private static DataComponent current;

    private final Context context;
    private SQLiteDatabase database;

    public DataComponent(Context context) {
        this.context = context;
    }

    public static DataComponent getCurrent() {
        // One per app object: a new app object (a new process, or a test) opens its own database.
        if (current == null || current.context != AppBase.instance) {
            current = new DataComponent(AppBase.instance);
        }
        return current;
    }

    public static void setCurrent(DataComponent component) {
        current = component;
    }

    public Context context() {
        return context;
    }

    public SyncUseCase syncUseCase() {
        return new SyncUseCase(context);
    }

    public app.unit.WeightUnit provideWeightUnit() {
        return app.ui.view.ViewExtensionsKt.provideWeightUnit(new fit.platform.common.core.injection.module.UnitsModule());
    }

    public AppBase getAppBase() {
        return AppBase.instance;
    }

    public auth.SessionProvider getSessionProvider() {
        return provideSessionProvider();
    }

    /** The signed-in session, kept in the app's preferences. */
    public auth.SessionProvider provideSessionProvider() {
        return () -> rx.Single.just(new app.network.StoredSession(AppBase.prefs.sharedPreferences, ""));
    }

    /** The brand's accent colour. */
    public velrato.android.common.structure.domain.branding.AccentColor provideAccentColor() {
        return new velrato.android.common.structure.domain.branding.AccentColor(resourceProvider(), AppBase.prefs);
    }

    public ResourceProvider resourceProvider() {
        return new AndroidResourceProvider(context);
    }

    /** The HTTP client for pages fetched outside the app's API (e.g. video streams). */
    public okhttp3.OkHttpClient httpClient() {
        return RetrofitFactory.INSTANCE.generateBaseHttpClientBuilder()
                .addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                        .url(app.network.NetworkSettings.resolve(chain.request().url().toString())).build()))
                .build();
    }

    public synchronized SQLiteDatabase database() {
        if (database == null) {
            database = new AppDatabaseHelper(context, DATABASE_NAME).getWritableDatabase();
        }
        return database;
    }
}
