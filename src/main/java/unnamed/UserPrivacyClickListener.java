/*
 * Opens one privacy option dialog per id on the user privacy settings screen. Each case reads the
 * presenter from the activity target and takes the current value of one field from the loaded
 * privacy model. It picks the option list for that setting from the presenter's options model. It
 * then calls showOptionDialog with that value, a PrivacySetting constant and a new listener bound
 * to the presenter. Ids 0 to 8 map to visible name, fit profile, profile posts and follow,
 * progress pictures, nutrition, achievements, followers, exercises and leaderboard; other ids
 * throw.
 */
package unnamed;

import android.view.View;

import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacyOptionsModel;
import app.fitness.pro.structure.presentation.screen.settings.privacy.model.PrivacySetting;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.AchievementsOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.ExercisesOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.FitProfileOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.FollowersOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.LeaderboardOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.NutritionOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.ProfilePostOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.ProgressPicturesOptionListener;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.UserPrivacySettingsPresenter;
import app.fitness.pro.structure.presentation.screen.settings.privacy.presenter.VisibleNameOptionListener;
import velrato.android.common.structure.domain.api.userprivacy.jsonmodel.UserPrivacyJsonModel;
import velrato.android.virtuagym.structure.presentation.screen.settings.privacy.view.UserPrivacySettingsActivity;
import kotlin.jvm.internal.Intrinsics;

public final class UserPrivacyClickListener implements View.OnClickListener {
    // Selects which privacy setting a click opens.
    public final int id;
    /**
     * The settings activity; every case casts it and asks it for its presenter.
     */
    public final Object target;

    /**
     * An id outside 0 to 8 is accepted here and only rejected on click.
     */
    public UserPrivacyClickListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                // Unhandled ids raise a NullPointerException through throwing null.
                throw null;
            }
            // Leaderboard visibility is the only setting offered the leaderboard option list; it
            // starts from visible_on_leaderboard.
            case 8: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                // userPrivacy is checked before model, so if neither is loaded yet the exception
                // names "userPrivacy".
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getVisible_on_leaderboard();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                // A fresh listener is built on each click, so no listener state carries over
                // between dialogs.
                presenter.showOptionDialog(value, PrivacySetting.LEADERBOARD, model.leaderboardOptions, new LeaderboardOptionListener(presenter));
                return;
            }
            // The exercises setting starts from view_exercises and offers the shared visibility
            // options.
            case 7: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_exercises();
                PrivacyOptionsModel model = presenter.model;
                // Both presenter properties must be loaded before the dialog can open; either one
                // missing throws an UninitializedPropertyAccessException naming it.
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.EXERCISES, model.visibilityOptions, new ExercisesOptionListener(presenter));
                return;
            }
            // Followers and following start from view_followers_and_following, using the shared
            // visibility options.
            case 6: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_followers_and_following();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.FOLLOWERS_AND_FOLLOWING, model.visibilityOptions, new FollowersOptionListener(presenter));
                return;
            }
            // The achievements and challenges setting is fed from view_progress_and_challenges,
            // with the visibility options.
            case 5: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_progress_and_challenges();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.ACHIEVEMENTS_CHALLENGES, model.visibilityOptions, new AchievementsOptionListener(presenter));
                return;
            }
            // Nutrition updates and awards start from view_nutrition with the visibility options.
            case 4: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_nutrition();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.NUTRITION_UPDATES_AWARDS, model.visibilityOptions, new NutritionOptionListener(presenter));
                return;
            }
            // Progress pictures start from view_progress_pictures with the visibility options.
            case 3: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_progress_pictures();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.PROGRESS_PICTURES, model.visibilityOptions, new ProgressPicturesOptionListener(presenter));
                return;
            }
            // The profile post and follow setting is fed from can_send_messages_and_buddy_invites
            // and is the only case using the contact option list.
            case 2: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getCan_send_messages_and_buddy_invites();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                // The listener type has to match the setting, because each listener is its own
                // class bound to the same presenter.
                presenter.showOptionDialog(value, PrivacySetting.PROFILE_POST_AND_FOLLOW, model.contactOptions, new ProfilePostOptionListener(presenter));
                return;
            }
            // The fit profile setting starts from view_profile with the visibility options.
            case 1: {
                UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
                UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
                if (userPrivacy == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
                    throw null;
                }
                String value = userPrivacy.getView_profile();
                PrivacyOptionsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                    throw null;
                }
                presenter.showOptionDialog(value, PrivacySetting.FIT_PROFILE, model.visibilityOptions, new FitProfileOptionListener(presenter));
                return;
            }
            // Case 0 has no body of its own and falls out of the switch to the visible-name
            // handling below.
            case 0: 
        }
        UserPrivacySettingsPresenter presenter = ((UserPrivacySettingsActivity)this.target).getPresenter();
        UserPrivacyJsonModel userPrivacy = presenter.userPrivacy;
        if (userPrivacy == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userPrivacy");
            throw null;
        }
        // The current value is passed in as the dialog's starting choice, so the field must be
        // read before the dialog is built.
        String value = userPrivacy.getVisible_name();
        PrivacyOptionsModel model = presenter.model;
        if (model == null) {
            Intrinsics.throwUninitializedPropertyAccessException("model");
            throw null;
        }
        // The visible name is the only setting offered visibleNameOptions.
        presenter.showOptionDialog(value, PrivacySetting.VISIBLE_NAME, model.visibleNameOptions, new VisibleNameOptionListener(presenter));
    }
}
