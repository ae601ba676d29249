/*
 * Implements ResourceProvider by passing each lookup to the Resources of the Context given at
 * construction. Callers can then fetch strings, plurals, arrays, drawables and colors without
 * holding a Context themselves. The formatString overloads differ from getString with arguments:
 * they format with Locale.ENGLISH, so numbers come out in English form whatever the device locale
 * is.
 */
package app.resources;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

import java.util.Locale;

public class AndroidResourceProvider implements ResourceProvider {

    /**
     * Held for the provider's lifetime; getResources reads the Resources from it again on every
     * call instead of caching them.
     */
    public final Context context;

    public AndroidResourceProvider(Context context) {
        this.context = context;
    }

    @Override
    public Resources getResources() {
        return context.getResources();
    }

    @Override
    public String getString(int resId) {
        return getResources().getString(resId);
    }

    @Override
    public String formatString(int resId, int arg) {
        // Example: a template "%d items" with 1234 gives "1234 items" in every locale.
        return String.format(Locale.ENGLISH, getResources().getString(resId), arg);
    }

    @Override
    public String getQuantityString(int resId, int quantity, int formatArg) {
        return getResources().getQuantityString(resId, quantity, formatArg);
    }

    @Override
    public String getQuantityString(int resId, int quantity, int formatArg1, Object formatArg2) {
        return getResources().getQuantityString(resId, quantity, formatArg1, formatArg2);
    }

    @Override
    public String getQuantityString(int resId, int quantity, Object formatArg) {
        return getResources().getQuantityString(resId, quantity, formatArg);
    }

    @Override
    public String getQuantityString(int resId, int quantity) {
        // Passes quantity twice, once to pick the plural form and once as the only format
        // argument, so a template like "%d days" with 5 gives "5 days".
        return getResources().getQuantityString(resId, quantity, quantity);
    }

    @Override
    public String getString(int resId, int formatArg1, int formatArg2) {
        // Unlike formatString, this formats with the locale of the current Resources
        // configuration.
        return getResources().getString(resId, formatArg1, formatArg2);
    }

    @Override
    public String[] getStringArray(int resId) {
        return getResources().getStringArray(resId);
    }

    @Override
    public boolean getBoolean(int resId) {
        return getResources().getBoolean(resId);
    }

    @Override
    public TypedArray obtainTypedArray(int resId) {
        return getResources().obtainTypedArray(resId);
    }

    @Override
    public Drawable getDrawable(int resId) {
        return getResources().getDrawable(resId);
    }

    @Override
    public int getColor(int resId) {
        return getResources().getColor(resId);
    }

    @Override
    public String formatString(int resId, long arg) {
        return String.format(Locale.ENGLISH, getResources().getString(resId), arg);
    }

    @Override
    public String formatString(int resId, String arg) {
        return String.format(Locale.ENGLISH, getResources().getString(resId), arg);
    }

    @Override
    public String formatString(int resId, String arg1, String arg2) {
        return String.format(Locale.ENGLISH, getResources().getString(resId), arg1, arg2);
    }
}
