package coach.home.account.presenter;

import android.graphics.Bitmap;

import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController;

/**
 * A picture picked for the profile is uploaded; one that can't be read is reported.
 */
public final class ImagePickedCallback implements ImagePickerController.Listener {
    public final CoachHomeAccountPresenter presenter;

    public ImagePickedCallback(CoachHomeAccountPresenter presenter) {
        this.presenter = presenter;
    }

    @Override
    public void onImagePicked(Bitmap bitmap) {
        presenter.uploadProfileImage(bitmap);
    }

    @Override
    public void onImagePickFailed() {
        presenter.view.showUploadingImageErrorMessage();
    }
}
