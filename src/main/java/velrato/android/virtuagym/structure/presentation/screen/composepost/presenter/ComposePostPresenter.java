package velrato.android.virtuagym.structure.presentation.screen.composepost.presenter;

import android.graphics.Bitmap;

import androidx.lifecycle.LifecycleCoroutineScope;

import app.android.common.structure.data.api.response.ApiResponse;
import app.deeplink.ActivityNavigator;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.image.ImageUploadRequester;
import velrato.android.common.structure.domain.api.message.MessageRequester;
import velrato.android.common.structure.domain.api.message.requestbody.MessagePutRequestBody;
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity;

/**
 * Writes a post to a target (the own wall, another user's or a group's): picks or drops its image and
 * sends it, after the image's upload when it has one.
 */
public final class ComposePostPresenter {

    public View view;
    /** The target's id: the group's or the user's. */
    public int groupId;
    public ComposePostActivity.Type type;
    public String name;
    public UserDetails userDetails;
    public ImageUploadRequester imageUploadRequester;
    public MessageRequester messageRequester;
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public ActivityNavigator navigator;

    public final void onCameraClicked() {
        view.openCameraForImage();
    }

    public final void onGalleryButtonClicked() {
        view.openGalleryForImage();
    }

    public final void onCloseImageClicked() {
        view.removeImage();
    }

    /** Whether the To list offers the own wall as its second entry, after the target on top: from the own wall and from another user's; a group's screen has no list. */
    public final boolean isOwnTarget() {
        return view.getEntityType() != ComposePostActivity.Type.GROUP || view.getEntityId() <= 0;
    }

    /** The chosen group becomes the spinner's first entry. */
    public final void loadGroup() {
        view.addGroupToSpinner(name);
    }

    public final void loadAnotherUser() {
        view.addUserToSpinner(name);
    }

    public final void postWithoutImage() {
        post(null);
    }

    /** Called once the post's image is uploaded under the given id. */
    public final void postWithImage(String imageId) {
        post(imageId);
    }

    public final void onImageUploadFailed() {
        view.hideProgressDialog();
        view.showUploadingImageErrorMessage();
    }

    private void post(String imageId) {
        // "My timeline with a photo" posts on the own wall, whichever target is on top of the list.
        final boolean ownWall = isOwnTarget() && view.getSelectedSpinnerPosition() == 1;
        final ComposePostActivity.Type target = ownWall ? ComposePostActivity.Type.OWN_USER : type;
        final int targetId = ownWall ? userDetails.getUserId() : groupId;
        String wall = (target == ComposePostActivity.Type.GROUP ? "group/" : "user/") + targetId;
        messageRequester.postMessage(wall, new MessagePutRequestBody(view.getPostMessage(), imageId))
                .subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse apiResponse) {
                        view.hideProgressDialog();
                        view.setIntentData(target, targetId);
                        // A post shared from another app goes on to the app itself.
                        if (view.isIntentOpenendWithSendIntent()) {
                            navigator.openHome();
                        }
                        view.finish();
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable throwable) {
                        view.hideProgressDialog();
                        view.showApiErrorMessage(throwable.getMessage());
                    }
                });
    }

    /** The compose screen. */
    public interface View {
        ComposePostActivity.Type getEntityType();

        String getEntityName();

        int getEntityId();

        int getSelectedSpinnerPosition();

        LifecycleCoroutineScope getLifecycleScope();

        void openCameraForImage();

        void openGalleryForImage();

        void removeImage();

        void setForSingleTarget(String targetName);

        void addUserToSpinner(String userName);

        void addGroupToSpinner(String groupname);

        void setTargetsSpinner();

        String getPostMessage();

        Bitmap getPickedImage();

        void showUploadingImageErrorMessage();

        void showApiErrorMessage(String statusMessage);

        void showProgressDialog();

        void hideProgressDialog();

        void hideInputKeyboard();

        void setIntentData(ComposePostActivity.Type entityType, int entityId);

        boolean isIntentOpenendWithSendIntent();

        void enableImageUploadFeature();

        void disableImageUploadFeature();

        void finish();
    }
}
