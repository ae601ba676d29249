/*
 * inject takes the repository from the activity component, and onViewCreated builds the content
 * once. loadDataOnResume fills in the picture on each resume. A tap on the picture only emits on
 * ProfileImageBus.imageClickedSubject; the edit button reaches the presenter through the enclosing
 * fragment.
 */
package coach.home.account.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;

import androidx.fragment.app.FragmentManager;

import app.activity.cardio.data.ComponentProvider;
import app.profile.picker.ProfileImageBus;
import coach.home.account.model.ProfileRepository;
import velrato.android.common.structure.presentation.widget.card.base.BaseCardView;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The account tab's profile card: the user's profile picture (a placeholder until one is
 * uploaded); a tap on it asks for a new one on the profile image bus. Its button opens the
 * professional profile editor.
 */
public class UserProfileCard extends BaseCardView {
    public ProfileRepository profileRepository;

    public UserProfileCard(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public boolean shouldShowView() {
        return true;
    }

    @Override
    public void inject() {
        // This must run before loadDataOnResume, which reads profileRepository. The cast requires
        // the component found for this view to be an ActivityComponent.
        profileRepository = ((ActivityComponent) ComponentProvider.getComponent(this)).profileRepository();
    }

    @Override
    public void onViewCreated() {
        setTitle(getContext().getString(R.string.profile_picture));
        setContentView(View.inflate(getContext(), R.layout.widget_user_profile_card, null));
        findViewById(R.id.profile_image).setOnClickListener(image -> ProfileImageBus.imageClickedSubject.onNext(null));
        // FragmentManager.findFragment throws when the card is not inside a fragment, and the cast
        // requires that fragment to be a CoachHomeAccountFragment.
        findViewById(R.id.edit_profile_button).setOnClickListener(button ->
                ((CoachHomeAccountFragment) FragmentManager.findFragment(this)).getPresenter().openProfessionalProfile());
    }

    @Override
    public void loadDataOnResume() {
        // The picture is decoded from the file on each resume, so one saved after an upload shows
        // once the card reloads.
        Bitmap image = profileRepository.loadProfileImage();
        ImageView imageView = findViewById(R.id.profile_image);
        if (image != null) {
            imageView.setImageBitmap(image);
        } else {
            // A null image means either no file yet or a file the decoder could not read; both
            // cases show the placeholder.
            imageView.setImageResource(R.drawable.coach_picture_placeholder);
        }
    }

    public void refresh() {
        resume();
    }

    public void pause() {
    }
}
