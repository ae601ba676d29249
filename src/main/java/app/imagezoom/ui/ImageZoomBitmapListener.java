/*
 * Picasso target for the zoom screen. When the bitmap arrives, it goes into the zoom_image view, a
 * new PhotoViewAttacher is built on that view and stored on the activity, and the progress bar is
 * hidden. The failure and prepare callbacks are empty, so after a failed load the progress bar
 * stays visible and no attacher is created.
 */
package app.imagezoom.ui;

import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.widget.ImageView;
import android.widget.ProgressBar;

import com.squareup.picasso.Picasso;
import com.squareup.picasso.Target;

import velrato.android.virtuagym.structure.presentation.screen.imagezoom.ImageZoomActivity;

import app.ui.ViewIds;
import app.ui.view.ViewExtensionsKt;

import kotlin.jvm.internal.Intrinsics;

import uk.co.senab.photoview.PhotoViewAttacher;

public final class ImageZoomBitmapListener implements Target {
    public final ImageZoomActivity activity;

    public ImageZoomBitmapListener(ImageZoomActivity imageZoomActivity) {
        this.activity = imageZoomActivity;
    }

    @Override
    public void onBitmapFailed(Exception e, Drawable drawable) {
    }

    @Override
    public void onBitmapLoaded(Bitmap bitmap, Picasso.LoadedFrom from) {
        // A null bitmap or source throws before any view is touched.
        if (bitmap == null) {
            Intrinsics.checkParameterIsNotNull(null, "bitmap");
            throw null;
        } else if (from == null) {
            Intrinsics.checkParameterIsNotNull(null, "from");
            throw null;
        } else {
            ((ImageView) this.activity._$_findCachedViewById(ViewIds.zoom_image)).setImageBitmap(bitmap);
            // The attacher is built after setImageBitmap, so it wraps a view that already holds
            // the image. Each successful load replaces the activity's attacher with a new one.
            this.activity.attacher = new PhotoViewAttacher((ImageView) this.activity._$_findCachedViewById(ViewIds.zoom_image));
            ProgressBar progressBar = (ProgressBar) this.activity._$_findCachedViewById(ViewIds.progress_bar);
            Intrinsics.checkExpressionValueIsNotNull((Object) progressBar, "progress_bar");
            // The spinner is hidden only on success, through the gone extension.
            ViewExtensionsKt.gone(progressBar);
        }
    }

    @Override
    public void onPrepareLoad(Drawable drawable) {
    }
}
