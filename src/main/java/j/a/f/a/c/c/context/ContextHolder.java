/*
 * Mutable holder exposing one public Context field and no behaviour.
 */
package j.a.f.a.c.c.context;

import android.content.Context;

public class ContextHolder {
    public Context context;
}
