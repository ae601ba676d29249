/*
 * Handles the image picker result in the plan editor. A cancel does nothing, and a picked bitmap
 * is shrunk if needed and stored as the plan image. The image either replaces the bitmap of the
 * first interactor image that already has one, marking it changed, or is added as a new image, and
 * then the view is given the whole image list. bitmapResizer, workoutImagesInteractor and view
 * must be set, and a null bitmap throws.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import android.graphics.Bitmap;
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController;
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImage;
import app.core.client.android.ui.feature.workout.editor.model.WorkoutImagesInteractor;
import app.core.client.android.ui.feature.workout.editor.view.PlanCreateView;
import kotlin.jvm.internal.Intrinsics;
import core.common.data.util.log.Log2;

public final class ImageResultHandler implements ImagePickerController.ImagePickerListener {
    public final PlanCreatePresenter presenter;

    public ImageResultHandler(PlanCreatePresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImagePickCancelled() {
    }

    @Override
    public void onImagePicked(Bitmap bitmap) {
        if (bitmap != null) {
            PlanCreatePresenter presenter = this.presenter;
            if (presenter.bitmapResizer == null) {
                Intrinsics.throwUninitializedPropertyAccessException("bitmapResizer");
                throw null;
            }
            // Scale the original down in 10% steps until it takes at most 10 MB
            int longSide = 2048;
            Bitmap resized = bitmap;
            // Each pass rescales the original bitmap, not the previous result. The long side is
            // set to longSide, the short side follows from the aspect ratio, and longSide then
            // drops by 10%. Example: 4000x3000 has a ratio of about 1.333, so the first pass gives
            // 2048x1536; if that is still over the limit, the next pass uses 1843. A bitmap
            // already within the limit is kept unchanged.
            while (resized.getByteCount() > 10000000L) {
                Log2.log("Resize to " + longSide);
                int height = bitmap.getHeight();
                int width = bitmap.getWidth();
                float ratio = (float) Math.max(height, width) / Math.min(height, width);
                float size = longSide;
                int newWidth = longSide;
                int newHeight = (int) (size / ratio);
                if (height >= width) {
                    newWidth = newHeight;
                    newHeight = longSide;
                }
                resized = Bitmap.createScaledBitmap(bitmap, newWidth, newHeight, false);
                Intrinsics.checkExpressionValueIsNotNull(resized, "Bitmap.createScaledBitma\u2026wWidth, newHeight, false)");
                longSide = (int) (size * 0.9F);
            }
            WorkoutImagesInteractor interactor = presenter.workoutImagesInteractor;
            if (interactor != null) {
                // Only the first image that already holds a bitmap is reused; images without a
                // bitmap are skipped.
                WorkoutImage existing = null;
                for (WorkoutImage image : interactor.images) {
                    if (image.bitmap != null) {
                        existing = image;
                        break;
                    }
                }
                if (existing != null) {
                    existing.bitmap = resized;
                    existing.changed = true;
                } else {
                    // A new image takes nextId, which is then advanced. The image is inserted
                    // before the current last entry, so the existing final element stays last, and
                    // this insertion needs at least one entry already in the list.
                    WorkoutImage image = new WorkoutImage(interactor.nextId, null, resized, false);
                    interactor.nextId++;
                    interactor.images.add(interactor.images.size() - 1, image);
                    interactor.onImageAdded(image);
                }
                PlanCreateView view = presenter.view;
                if (view != null) {
                    WorkoutImagesInteractor interactor2 = presenter.workoutImagesInteractor;
                    if (interactor2 != null) {
                        view.showImages(interactor2.images);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("workoutImagesInteractor");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("workoutImagesInteractor");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "bitmap");
            throw null;
        }
    }
}
