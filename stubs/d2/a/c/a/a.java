package d2.a.c.a;

import android.content.Context;
import android.content.Intent;

/**
 * Alias of the shrinker's outlined-code helper, so that the calling lines stay as written: each
 * member does what the outlined statements did.
 */
public final class a {

    private a() {
    }

    /** An intent for the screen class carrying one string extra. */
    public static Intent a(Context context, Class<?> screen, String key, String value) {
        return new Intent(context, screen).putExtra(key, value);
    }
}
