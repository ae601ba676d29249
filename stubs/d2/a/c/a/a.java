// Alias: the shrinker's outline helper (code that R8 moved out of its callers into one shared static
// method per shape), under the shrunk name the decompiled files call. Each member does what the
// statements it stands for did at its callers.
package d2.a.c.a;

import android.content.Context;
import android.content.Intent;

import java.util.Arrays;
import java.util.Locale;

import app.android.common.structure.data.db.SqlQueryBuilder;
import kotlin.jvm.internal.Intrinsics;
import rx.Observable;
import rx.Single;

public final class a {

    private a() {
    }

    /** A query that selects every column. */
    public static SqlQueryBuilder a() {
        return new SqlQueryBuilder().select(new String[]{"*"});
    }

    /** Runs the query on the app's database. */
    public static Single<android.database.Cursor> a(SqlQueryBuilder.SqlQuery query) {
        return shared.text.format.helper.DatabaseQueries.runQuery(query);
    }

    /** Adds "keyword column = value" to a query. */
    public static void a(SqlQueryBuilder query, String keyword, String column, int value) {
        query.append(keyword, column).equalTo(value);
    }

    public static StringBuilder a(String start) {
        return new StringBuilder().append(start);
    }

    public static StringBuilder c(String start, String next) {
        return new StringBuilder().append(start).append(next);
    }

    /** An intent for a screen with one text extra. */
    public static Intent a(Context context, Class<?> screen, String key, String value) {
        return new Intent(context, screen).putExtra(key, value);
    }

    /** Kotlin's String.format(format, *args), checked as its text says. */
    public static String a(Object[] args, int count, String format, String expression) {
        String result = String.format(format, Arrays.copyOf(args, count));
        Intrinsics.checkExpressionValueIsNotNull(result, expression);
        return result;
    }

    /** Kotlin's String.format(locale, format, *args), checked as its text says. */
    public static String a(Object[] args, int count, Locale locale, String format, String expression) {
        String result = String.format(locale, format, Arrays.copyOf(args, count));
        Intrinsics.checkExpressionValueIsNotNull(result, expression);
        return result;
    }

    /** A single made from its subscribe function, as an observable. */
    public static <T> Observable<T> a(Single.OnSubscribe<T> onSubscribe) {
        return Single.create(onSubscribe).toObservable();
    }

    /** A requester built in place must have its API client set. */
    public static void a(app.android.common.structure.data.api.requester.ApiRequester requester) {
        Intrinsics.checkExpressionValueIsNotNull(requester.mApiClient, "mApiClient");
    }

    /** The screen's API client: the component's, checked like a non-null component method. */
    public static app.android.common.structure.data.api.ApiClient a(velrato.android.virtuagym.injection.component.ApplicationComponent applicationComponent,
            String message, velrato.android.virtuagym.injection.component.AppComponent component) {
        return dagger.internal.Preconditions.checkNotNull(component.provideApiClient(), message);
    }

    /** What the component holds of the stored data, checked like a non-null component method (the club mapper reads nothing of it). */
    public static Object a(velrato.android.virtuagym.injection.component.AppComponent component) {
        return dagger.internal.Preconditions.checkNotNull(component.clubRepository(), "databaseQueries");
    }
}
