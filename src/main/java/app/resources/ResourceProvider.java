/*
 * Looks up Android resources by id, so code can get text, plural forms, arrays, booleans,
 * drawables and colors without a Context. The overloads differ only in how many format arguments
 * they take and of which types.
 */
package app.resources;

import android.content.res.Resources;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;

public interface ResourceProvider {

    Resources getResources();

    String getString(int resId);

    String formatString(int resId, int arg);

    String getQuantityString(int resId, int quantity, int formatArg);

    String getQuantityString(int resId, int quantity, int formatArg1, Object formatArg2);

    String getQuantityString(int resId, int quantity, Object formatArg);

    String formatString(int resId, long arg);

    String formatString(int resId, String arg);

    String formatString(int resId, String arg1, String arg2);

    /**
     * No format argument is given here; AndroidResourceProvider reuses quantity as the format
     * argument.
     */
    String getQuantityString(int resId, int quantity);

    String getString(int resId, int formatArg1, int formatArg2);

    String[] getStringArray(int resId);

    boolean getBoolean(int resId);

    TypedArray obtainTypedArray(int resId);

    Drawable getDrawable(int resId);

    int getColor(int resId);
}
