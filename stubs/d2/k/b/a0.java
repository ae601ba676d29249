package d2.k.b;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

/**
 * Picasso's image target ({@link Target}) under the shrunk name the first commit implements it by:
 * a(bitmap, from) is onBitmapLoaded, a(drawable) onBitmapFailed, b(drawable) onPrepareLoad.
 */
public interface a0 extends Target {
    void a(Drawable errorDrawable);

    void a(Bitmap bitmap, r.d from);

    void b(Drawable placeHolderDrawable);

    @Override
    default void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        a(bitmap, r.d.valueOf(from.name()));
    }

    @Override
    default void onBitmapFailed(Exception e, Drawable errorDrawable) {
        a(errorDrawable);
    }

    @Override
    default void onPrepareLoad(Drawable placeHolderDrawable) {
        b(placeHolderDrawable);
    }
}
