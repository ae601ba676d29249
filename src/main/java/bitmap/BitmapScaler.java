package bitmap;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.graphics.RectF;

import kotlin.jvm.internal.Intrinsics;

/**
 * Utility class used for scaling Bitmap objects.
 */
public final class BitmapScaler {

    /**
     * Scales a Bitmap object based on viewport size.
     *
     * @param bitmap Original bitmap.
     * @param width  Viewport width.
     * @param height Viewport height.
     * @return Scaled bitmap.
     */
    public final Bitmap scale(Bitmap bitmap, float width, float height) {
        // Recycles the input before returning unless the input itself is returned, so callers must
        // use only the returned bitmap and must not draw or reuse the passed bitmap
        // after this call.
        Intrinsics.checkParameterIsNotNull(bitmap, "bitmap");

        int bitmapWidth = bitmap.getWidth();
        int bitmapHeight = bitmap.getHeight();

        RectF viewportRect = new RectF(0, 0, bitmapWidth, bitmapHeight);
        RectF boundsRect = new RectF(0, 0, width, height);

        // Create a matrix which maps the bitmap's rect onto the target bounds
        Matrix matrix = new Matrix();
        // CENTER keeps the aspect ratio and fits inside the bounds: a 200x100 bitmap in 100x100
        // bounds scales by 0.5 to 100x50.
        matrix.setRectToRect(viewportRect, boundsRect, Matrix.ScaleToFit.CENTER);

        // Now scale the bitmap to fit the bounds
        Bitmap newBitmap = Bitmap.createBitmap(bitmap, 0, 0, bitmapWidth, bitmapHeight, matrix, true);

        // Recycle the original bitmap
        if (newBitmap != bitmap) {
            bitmap.recycle();
        }

        Intrinsics.checkExpressionValueIsNotNull(newBitmap, "newBitmap");
        return newBitmap;
    }

}
