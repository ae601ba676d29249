/*
 * Starts the camera or the gallery with its own request codes and turns the screen's activity
 * result into a bitmap for a Listener. takePhoto and pickFromGallery send the intent through an
 * ActivityStarter, and the screen passes its results back in. isRequestCodeHandled tells whether a
 * result is the picker's, and handleActivityResult decodes it. The other public methods only
 * delegate to these four under other names. ImagePickerListener reports a failure as a cancel, and
 * onActivityResult wraps a Kotlin function as such a listener.
 */
package velrato.android.virtuagym.structure.presentation.widget.imagepicker;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.provider.MediaStore;

import java.io.IOException;
import java.io.InputStream;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

/**
 * Takes a photo with the camera or picks one from the gallery, and hands the result on as a bitmap.
 */
public class ImagePickerController {
    /**
     * A result with any other request code belongs to someone else; isRequestCodeHandled tells
     * them apart.
     */
    public static final int REQUEST_CAMERA = 311;
    public static final int REQUEST_GALLERY = 312;

    /** Starts the camera or gallery, so that the result comes back to the screen. */
    public interface ActivityStarter {
        /**
         * Matches the signature of the platform's own startActivityForResult, so a screen's method
         * can serve.
         */
        void startActivityForResult(Intent intent, int requestCode);
    }

    public interface Listener {
        void onImagePicked(Bitmap bitmap);

        /**
         * Called after an OK result that yields no readable bitmap.
         */
        void onImagePickFailed();
    }

    /** The older workout editor's listener: a pick that gives no image counts as cancelled. */
    public interface ImagePickerListener extends Listener {
        void onImagePickCancelled();

        @Override
        default void onImagePickFailed() {
            // For these listeners a failed pick ends up as a cancel.
            onImagePickCancelled();
        }
    }

    /**
     * Opens the content URIs that the gallery returns.
     */
    public final ContentResolver contentResolver;

    public ImagePickerController(ContentResolver contentResolver) {
        this.contentResolver = contentResolver;
    }

    public void takePhoto(ActivityStarter starter) {
        // Without an output URI, the camera app returns a small thumbnail bitmap in the result's
        // "data" extra.
        starter.startActivityForResult(new Intent(MediaStore.ACTION_IMAGE_CAPTURE), REQUEST_CAMERA);
    }

    public void pickFromGallery(ActivityStarter starter) {
        // GET_CONTENT limited to image types lets the user pick from any app that offers images.
        starter.startActivityForResult(new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"), REQUEST_GALLERY);
    }

    /**
     * startCamera, openCamera, startGallery, openGallery and the other aliases below only
     * delegate.
     */
    public void startCamera(ActivityStarter starter) {
        takePhoto(starter);
    }

    public void startGallery(ActivityStarter starter) {
        pickFromGallery(starter);
    }

    public void openCamera(ActivityStarter starter) {
        takePhoto(starter);
    }

    public void openGallery(ActivityStarter starter) {
        pickFromGallery(starter);
    }

    public boolean isImagePickerRequestCode(int requestCode) {
        return isRequestCodeHandled(requestCode);
    }

    public boolean handles(int requestCode) {
        return isRequestCodeHandled(requestCode);
    }

    public void handleResult(int requestCode, int resultCode, Intent data, Listener listener) {
        handleActivityResult(requestCode, resultCode, data, listener);
    }

    /** The workout editor's names for isRequestCodeHandled, pickFromGallery and handleActivityResult. */
    public boolean canHandleRequestCode(int requestCode) {
        return isRequestCodeHandled(requestCode);
    }

    public void startWithGallery(ActivityStarter starter) {
        pickFromGallery(starter);
    }

    /**
     * For Kotlin callers: only a picked bitmap reaches onPicked; failures become empty cancels.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data, Function1<? super Bitmap, Unit> onPicked) {
        handleActivityResult(requestCode, resultCode, data, new ImagePickerListener() {
            @Override
            public void onImagePicked(Bitmap bitmap) {
                onPicked.invoke(bitmap);
            }

            @Override
            public void onImagePickCancelled() {
            }
        });
    }

    public boolean isRequestCodeHandled(int requestCode) {
        // Example: 311 and 312 give true; 100 gives false.
        return requestCode == REQUEST_CAMERA || requestCode == REQUEST_GALLERY;
    }

    /** A cancelled pick is dropped; a picked image that can't be read fails. */
    public void handleActivityResult(int requestCode, int resultCode, Intent data, Listener listener) {
        // A cancel or error reaches neither listener method.
        if (resultCode != Activity.RESULT_OK) {
            return;
        }
        Bitmap bitmap = null;
        // A camera result is read from the "data" extra; extras without that key give null and so
        // a failure.
        if (data != null && requestCode == REQUEST_CAMERA && data.getExtras() != null) {
            bitmap = (Bitmap) data.getExtras().get("data");
        } else if (data != null && data.getData() != null) {
            // The stream is closed after decoding. A missing file is an IOException and a denied
            // URI a SecurityException; both give a failure.
            try (InputStream input = contentResolver.openInputStream(data.getData())) {
                // Data that isn't a decodable image gives null, and so a failure.
                bitmap = BitmapFactory.decodeStream(input);
            } catch (IOException | SecurityException e) {
                bitmap = null;
            }
        }
        if (bitmap != null) {
            listener.onImagePicked(bitmap);
        } else {
            listener.onImagePickFailed();
        }
    }
}
