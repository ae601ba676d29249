package coach.home.account.presenter;

import android.content.Intent;
import android.graphics.Bitmap;

import java.io.IOException;

import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.presentation.navigation.IProNavigator;
import app.deeplink.ActivityNavigator;
import app.profile.picker.ProfileImageBus;
import bitmap.BitmapScaler;
import app.android.fitness.structure.presentation.screen.profile.model.UserProfileImageInteractor;
import coach.home.account.model.ProfileRepository;
import rx.Subscription;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Action1;
import rx.schedulers.Schedulers;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;
import velrato.android.virtuagym.structure.presentation.feature.coach.data.CoachRepository;
import velrato.android.virtuagym.structure.presentation.widget.imagepicker.ImagePickerController;

/**
 * The coach home's account tab: a tap on the profile picture offers the camera or the gallery
 * (online only); the picked picture is scaled, uploaded and then shown. The menu opens the settings,
 * the profile card the professional profile editor.
 */
public class CoachHomeAccountPresenter implements ImagePickerController.ActivityStarter {
    /** The longest side of an uploaded profile picture, in pixels. */
    public static final float PROFILE_IMAGE_SIZE = 512f;

    public interface CoachHomeAccountPresenterView {
        void showImagePicker();

        void updateProfilePicture();

        void showUploadingImageErrorMessage();

        void showRequiredInternetDialog();

        void startActivityForResult(Intent intent, int requestCode);
    }

    public CoachRepository coachRepository;
    public ActivityNavigator navigator;
    public UserProfileImageInteractor accountRepository;
    public ImagePickerController imagePickerController;
    public BitmapScaler bitmapScaler;
    public IProNavigator proNavigator;
    public ProfileRepository profileRepository;
    public ProfileImageBus profilePickerBus;
    public CoachHomeAccountPresenterView view;

    private final CompositeSubscription subscriptions = new CompositeSubscription();

    /** The coach's own professional profile, once loaded (null while the coach has none). */
    public CoachProfile coachProfile;

    /** Shows the profile picture again and reloads the coach's professional profile. */
    public void refresh() {
        view.updateProfilePicture();
        addSubscription(coachRepository.getCoachProfile(new UserDetails().getUserId())
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<CoachProfile>() {
                    @Override
                    public void call(CoachProfile profile) {
                        coachProfile = profile;
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable noProfileYet) {
                        // Only the server's 404 means the coach has no profile; a failed reload keeps the loaded one.
                        if (noProfileYet instanceof HttpError && ((HttpError) noProfileYet).status.code() == 404) {
                            coachProfile = null;
                        }
                    }
                }));
    }

    public void openProfessionalProfile() {
        navigator.openCoachProfileEdit(coachProfile);
    }

    public void pause() {
        subscriptions.clear();
    }

    public void addSubscription(Subscription subscription) {
        subscriptions.add(subscription);
    }

    public void openSettings() {
        navigator.openSettings();
    }

    /** A tap on the profile picture: the picker when online, else the dialog that says so. */
    public Subscription subscribeProfileImageRequest() {
        return profilePickerBus.subscribeProfileImageClicked(new Action1<Object>() {
            @Override
            public void call(Object clicked) {
                if (accountRepository.isOnline()) {
                    view.showImagePicker();
                } else {
                    view.showRequiredInternetDialog();
                }
            }
        });
    }

    @Override
    public void startActivityForResult(Intent intent, int requestCode) {
        view.startActivityForResult(intent, requestCode);
    }

    public void uploadProfileImage(Bitmap picked) {
        final Bitmap image = bitmapScaler.scale(picked, PROFILE_IMAGE_SIZE, PROFILE_IMAGE_SIZE);
        addSubscription(accountRepository.uploadProfileImage(image)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(new Action1<ApiResponse>() {
                    @Override
                    public void call(ApiResponse response) {
                        try {
                            profileRepository.saveProfileImage(image);
                            view.updateProfilePicture();
                        } catch (IOException e) {
                            view.showUploadingImageErrorMessage();
                        }
                    }
                }, new Action1<Throwable>() {
                    @Override
                    public void call(Throwable error) {
                        view.showUploadingImageErrorMessage();
                    }
                }));
    }
}
