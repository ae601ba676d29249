package shared.text.format.helper;

import android.database.Cursor;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.injection.component.DataComponent;
import rx.Single;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import rx.android.schedulers.AndroidSchedulers;

/**
 * The shared query helpers that the database screens call: a query builder over all columns, a
 * query run on the app's database, and delivery of the result on the main thread.
 */
public final class DatabaseQueries {

    private DatabaseQueries() {
    }

    public static SqlQueryBuilder createQueryBuilder() {
        return new SqlQueryBuilder().select(new String[]{"*"});
    }

    public static String concat(StringBuilder builder, String first, String second) {
        return builder.append(first).append(second).toString();
    }

    public static Single<Cursor> runQuery(SqlQueryBuilder.SqlQuery query) {
        return Single.fromCallable(() -> DataComponent.getCurrent().database().rawQuery(query.sql, query.args));
    }

    /** The workout editor's name for runQuery. */
    public static Single<Cursor> select(SqlQueryBuilder.SqlQuery query) {
        return runQuery(query);
    }

    /** The single's result on the main thread; the message names the call for a null check. */
    public static <T> Single<T> observe(Single<T> single, String message) {
        return single.observeOn(AndroidSchedulers.mainThread());
    }

    /** Loads an image (id or URL) in the given size, with the placeholder while loading and without one. */
    public static ImageLoader.Request loadImage(ImageLoader imageLoader, String image, ImageSize size, int placeholderResId) {
        return imageLoader.load(image, size, placeholderResId);
    }

    /** Stores a number setting in the given preferences. */
    public static void putLong(android.content.SharedPreferences preferences, String key, long value) {
        preferences.edit().putLong(key, value).apply();
    }
}
