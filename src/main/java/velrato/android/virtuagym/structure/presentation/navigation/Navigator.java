package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import velrato.android.common.structure.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.structure.presentation.transition.TransitionType;
import velrato.android.virtuagym.pro.zonazero.R;
import app.android.fitness.structure.domain.model.challenge.Challenge;

/**
 * Opens the app's screens from the screen it belongs to.
 */
public class Navigator {

    public Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** The signed-in member's home; the home screen replaces the screens before it. */
    public void openHome() {
        Intent intent = new Intent().setClassName(activity, "velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity");
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        activity.startActivity(intent);
        activity.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
    }

    public void openPasswordReset() {
        activity.startActivity(WebPageActivity.Companion.createIntent(activity, activity.getString(R.string.password_reset_url, "fitclub.example"), activity.getString(R.string.password_reset_title)));
    }

    public void openTermsAndConditions() {
        activity.startActivity(WebPageActivity.Companion.createIntent(activity, activity.getString(R.string.terms_and_conditions_url), activity.getString(R.string.terms_and_conditions_title)));
    }

    public void openPrivacyStatement() {
        activity.startActivity(WebPageActivity.Companion.createIntent(activity, activity.getString(R.string.privacy_statement_url), activity.getString(R.string.privacy_statement)));
    }

    public void openDevSettings() {
        activity.startActivity(new Intent(activity, DevSettingsActivity.class));
    }

    public void startIntentForResult(Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    public void startActivityWithTransition(Intent intent, TransitionType transitionType) {
        activity.startActivity(intent);
        activity.overridePendingTransition(transitionType.getEnterAnim(), transitionType.getExitAnim());
    }

    public void openHelp() {
        activity.startActivity(WebPageActivity.Companion.createIntent(activity, activity.getString(R.string.help_url), activity.getString(R.string.help_title)));
    }

    /** Opens the challenge's detail screen with the challenge and its id. */
    public void openChallenge(Challenge challenge) {
        Intent intent = new Intent().setClassName(activity, "velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity");
        intent.putExtra("extra_challenge_id", challenge.id);
        intent.putExtra("extra_challenge", challenge);
        activity.startActivity(intent);
    }
}
