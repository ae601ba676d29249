package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Intent;

import app.android.fitness.structure.domain.model.challenge.Challenge;

/**
 * Opens the app's screens from the screen it belongs to.
 */
public class Navigator {

    public Activity activity;

    public Navigator(Activity activity) {
        this.activity = activity;
    }

    /** Opens the challenge's detail screen with the challenge and its id. */
    public void openChallenge(Challenge challenge) {
        Intent intent = new Intent().setClassName(activity, "velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity");
        intent.putExtra("extra_challenge_id", challenge.id);
        intent.putExtra("extra_challenge", challenge);
        activity.startActivity(intent);
    }
}
