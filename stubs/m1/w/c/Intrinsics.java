// Alias: kotlin.jvm.internal.Intrinsics under the shrunk name the decompiled files call it by
// (m1.w.c.Intrinsics, also m1.w.c.h), with its shrunk members beside the real ones; each hands on
// to Kotlin's own Intrinsics.
package m1.w.c;

public class Intrinsics {

    /** A parameter's name alone: that parameter was null. */
    public static void a(String paramName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, paramName);
    }

    /** An expression and its text: checks that the expression is not null. */
    public static void a(Object value, String expression) {
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(value, expression);
    }

    public static boolean a(Object first, Object second) {
        return kotlin.jvm.internal.Intrinsics.areEqual(first, second);
    }

    /** A lateinit property's name: it was read before it was set. */
    public static void b(String propertyName) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(propertyName);
    }

    /** No argument: a null was met. */
    public static void b() {
        kotlin.jvm.internal.Intrinsics.throwNpe();
    }

    public static void throwParameterIsNullException(String paramName) {
        a(paramName);
    }

    public static void checkParameterIsNotNull(Object value, String paramName) {
        kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(value, paramName);
    }

    public static void checkExpressionValueIsNotNull(Object value, String expression) {
        a(value, expression);
    }

    public static void throwUninitializedPropertyAccessException(String propertyName) {
        b(propertyName);
    }

    public static boolean areEqual(Object first, Object second) {
        return a(first, second);
    }

    public static void throwNpe() {
        b();
    }
}
