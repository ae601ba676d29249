// Alias: a shrunk bucket of unrelated static helpers, under the name the decompiled files call. What
// is left of it hands on to the app's debug logger.
package d2.e.a.e.d0;

import core.common.data.util.log.Log2;

public final class e {

    private e() {
    }

    public static void b(String message) {
        Log2.debug(message);
    }

    public static void d(String message) {
        Log2.debug(message);
    }
}
