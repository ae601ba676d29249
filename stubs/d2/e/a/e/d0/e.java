// Alias: a shrunk bucket of unrelated static helpers (Dagger's Preconditions, Moshi's Types, the
// app's logger, cursor and locale helpers), under the name the decompiled files call. Each member
// hands on to the library or app code that does that work.
package d2.e.a.e.d0;

import android.database.Cursor;

import com.squareup.moshi.Types;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.util.Locale;

import core.common.data.util.log.Log2;
import shared.ui.common.settings.language.Language;

public final class e {

    private e() {
    }

    /** Dagger's checkNotNull: a component method returned null. */
    public static <T> T b(T value, String message) {
        if (value == null) {
            throw new NullPointerException(message);
        }
        return value;
    }

    /** Dagger's checkBuilderRequirement: a builder's module or dependency was not set. */
    public static <T> void a(T requirement, Class<T> type) {
        if (requirement == null) {
            throw new IllegalStateException(type.getCanonicalName() + " must be set");
        }
    }

    public static ParameterizedType a(Type rawType, Type... typeArguments) {
        return Types.newParameterizedType(rawType, typeArguments);
    }

    public static void a(Throwable throwable) {
        Log2.error(throwable);
    }

    public static void b(String message) {
        Log2.debug(message);
    }

    public static void c(String message) {
        Log2.warn(message);
    }

    public static void d(String message) {
        Log2.debug(message);
    }

    /** A 0/1 integer column read as a boolean. */
    public static boolean a(Cursor cursor, String column) {
        return Log2.getBoolean(cursor, column);
    }

    public static Locale c() {
        return Language.getSupportedDeviceLocale();
    }
}
