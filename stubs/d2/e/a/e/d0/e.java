package d2.e.a.e.d0;

import android.util.Log;

/**
 * Alias of a shrunk bucket of static helpers under the name the first commit calls: b(String)
 * is the project logger's debug line.
 */
public final class e {

    private e() {
    }

    public static void b(String message) {
        Log.d("App", message);
    }
}
