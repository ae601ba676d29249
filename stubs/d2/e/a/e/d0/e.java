package d2.e.a.e.d0;

import android.database.Cursor;

import java.util.Locale;

import lib.common.data.blob.codec.ByteMarshall;

/**
 * Alias of a shrunk bucket of static helpers (dagger's Preconditions and the project's blob,
 * cursor and locale helpers), so that the calling lines stay as written. Each member hands on to
 * the real code or does what its callers show.
 */
public final class e {

    private e() {
    }

    /** dagger.internal.Preconditions.checkNotNull(reference, errorMessage). */
    public static <T> T b(T reference, String errorMessage) {
        if (reference == null) {
            throw new NullPointerException(errorMessage);
        }
        return reference;
    }

    /** dagger.internal.Preconditions.checkBuilderRequirement(requirement, clazz). */
    public static <T> void a(T requirement, Class<T> clazz) {
        if (requirement == null) {
            throw new IllegalStateException(clazz.getCanonicalName() + " must be set");
        }
    }

    /** The project logger: logs an exception. */
    public static void a(Throwable throwable) {
        android.util.Log.e("App", String.valueOf(throwable.getMessage()), throwable);
    }

    /** The int values (reps per set) of a blob column value. */
    public static int[] b(byte[] blob) {
        return ByteMarshall.toIntArray(blob);
    }

    /** The int values of the cursor's blob column. */
    public static int[] b(Cursor cursor, String column) {
        return ByteMarshall.toIntArray(cursor, column);
    }

    /** The float values (weights per set) of a blob column value. */
    public static float[] a(byte[] blob) {
        return ByteMarshall.toFloatArray(blob);
    }

    /** The locale numbers are shown in. */
    public static Locale c() {
        return Locale.getDefault();
    }
}
