/*
 * Tests where the app goes at launch and when a link is opened. Launcher tests set preferences for
 * signed out, signed in or signed-in coach, then check the next started activity and its flags.
 * Link tests mark the user signed in and start HomeActivity with an ACTION_VIEW intent carrying
 * the link. They then run the main looper and check the screen started, its extras, a dialog or a
 * fragment. A saved workout, remote config defaults or the pro flag are set first when a case
 * needs them.
 */
package app.deeplink;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.launch.LauncherActivity;
import app.model.difficulty.Difficulty;
import app.unit.Timestamp;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import elralor.query.ElraLorRepository;
import app.torvilio.TorviLioDialog;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import app.ui.dialog.FoodAppPromptDialog;
import common.AppBase;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.common.structure.presentation.screen.pro.pricing.view.ProPricingActivity;

/**
 * The start through the activity navigator, and links that open the home screen.
 */
@RunWith(RobolectricTestRunner.class)
public class NavigationTest {

    /**
     * Takes the next intent off the application's queue of started activities; it returns null
     * when nothing was started.
     */
    private static Intent nextStarted() {
        return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
    }

    /**
     * The basic-auth auth type is the preference that marks the user as signed in.
     */
    private static void signIn() {
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").apply();
    }

    /**
     * Signs in, starts home with the link as ACTION_VIEW data, and idles the main looper so that
     * work posted while handling the link has run before the caller checks.
     */
    private static HomeActivity openLink(String link) {
        signIn();
        Intent intent = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        intent.setAction(Intent.ACTION_VIEW);
        intent.setData(Uri.parse(link));
        HomeActivity activity = Robolectric.buildActivity(HomeActivity.class, intent).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    @Test
    public void signedOutStartOpensTheLoginScreenInANewTask() {
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Intent next = nextStarted();
        assertEquals(CmaAccessActivity.class.getName(), next.getComponent().getClassName());
        // The whole flag set is compared, so the login intent must carry exactly NEW_TASK and
        // CLEAR_TASK.
        assertEquals(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK, next.getFlags());
    }

    @Test
    public void signedInStartOpensHome() {
        signIn();
        Robolectric.buildActivity(LauncherActivity.class).setup();

        Intent next = nextStarted();
        assertEquals(HomeActivity.class.getName(), next.getComponent().getClassName());
        // Only the CLEAR_TOP bit is checked; the home intent may carry other flags.
        assertTrue((next.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0);
    }

    @Test
    public void signedInCoachStartOpensTheCoachHome() {
        signIn();
        // With the coach flag also set, the signed-in start goes to coach home instead.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.is_coach", true).apply();
        Robolectric.buildActivity(LauncherActivity.class).setup();

        assertEquals(CoachHomeActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void groupLinkOpensThatGroup() {
        openLink("fitnessapp://app.fitnessapp.example/fitness/group/42");

        Intent next = nextStarted();
        assertEquals(GroupDetailActivity.class.getName(), next.getComponent().getClassName());
        // The id from the link path arrives as an int extra for groups; for challenges, below, it
        // is a long.
        assertEquals(42, next.getIntExtra("extra_group_id", 0));
    }

    @Test
    public void challengeLinkOpensThatChallenge() {
        openLink("fitnessapp://app.fitnessapp.example/fitness/challenge/9");

        Intent next = nextStarted();
        assertEquals(ChallengeDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals(9L, next.getLongExtra("extra_challenge_id", 0L));
    }

    @Test
    public void workoutLinkOpensTheStoredWorkoutByItsServerId() throws InterruptedException {
        // The repository is injected before use. A workout with server id 70 is saved and awaited
        // so the link lookup can find it.
        ElraLorRepository repository = new ElraLorRepository();
        AppBase.instance.applicationComponent.inject(repository);
        ElraLor workout = new ElraLor(null, 70L, "Split", Timestamp.Factory.now(), 1, null, "", Difficulty.INTERMEDIATE, 1800,
                GoalOption.BUILD_MUSCLE.toGoal(RuntimeEnvironment.getApplication().getResources()), PrivacyLevel.MYSELF, "",
                Collections.emptyList(), new ArrayList<>(List.of("Upper")), 1, false, 1, false, false, false, false, null, false, true,
                new ArrayList<>());
        // After saving, the test expects workout.localId to be set, because that local id is what
        // the detail screen has to receive.
        repository.saveAll(Collections.singletonList(workout)).toBlocking().value();
        openLink("fitnessapp://app.fitnessapp.example/fitness/workout/70");

        Intent next = nextStarted();
        // The lookup finishes asynchronously, so the loop polls up to 300 times at 10 ms (about 3
        // s), idling the main looper each time.
        for (int i = 0; i < 300 && next == null; i++) {
            Thread.sleep(10);
            ShadowLooper.idleMainLooper();
            next = nextStarted();
        }
        assertEquals(WorkoutDetailActivity.class.getName(), next.getComponent().getClassName());
        assertEquals((long) workout.localId, next.getLongExtra("extra_plan_definition_local_id", 0L));
    }

    @Test
    public void ownWebsiteLinkOpensThePageSignedInOnTheBaseUrl() {
        openLink("https://www.fitnessapp.example/user/settings?tab=2");

        Intent next = nextStarted();
        assertEquals(WebPageActivity.class.getName(), next.getComponent().getClassName());
        assertTrue(next.toUri(0).contains(Uri.encode("http://127.0.0.1:8080/autologin?redirect=/user/settings?tab=2")));
    }

    @Test
    public void foodAppLinkOffersProToAFreeUser() {
        openLink("fitnessapp://app.fitnessapp.example/fitness/app/food");

        // A user without the pro flag is sent to pro pricing instead of the food app.
        assertEquals(ProPricingActivity.class.getName(), nextStarted().getComponent().getClassName());
    }

    @Test
    public void proUpsellThatALinkOpensStaysOverHome() {
        // The skip_pro_popup default of "1" makes the same link show a TorviLioDialog fragment
        // tagged "proDialog" over home, and home's community tab still exists. The finally block
        // clears the defaults so later tests do not see the value.
        FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.put("skip_pro_popup", "1");
        try {
            HomeActivity activity = openLink("fitnessapp://app.fitnessapp.example/fitness/app/food");

            assertTrue(activity.getSupportFragmentManager().findFragmentByTag("proDialog") instanceof TorviLioDialog);
            assertTrue(activity.getCommunityTab() != null);
        } finally {
            FirebaseRemoteConfig.getInstance().getHandler.defaultConfigsCache.values.clear();
        }
    }

    @Test
    public void foodAppLinkPromptsAProUserOnceThenOpensTheApp() {
        // A pro user's first opening shows FoodAppPromptDialog with the install button text and
        // records the prompted preference.
        AppBase.prefs.sharedPreferences.edit().putBoolean("profile.pro", true).apply();
        openLink("fitnessapp://app.fitnessapp.example/fitness/app/food");

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof FoodAppPromptDialog);
        assertEquals(R.string.dialog_button_nutritionapp_install, ((FoodAppPromptDialog) dialog).getButtonTextResId());
        assertTrue(AppBase.prefs.getBoolean("usersettings.prompted_nutritionapp_launch", false));

        // With the prompt already recorded, the second opening goes straight to the store intent
        // for the food tracker's market details URI.
        openLink("fitnessapp://app.fitnessapp.example/fitness/app/food");
        Intent store = nextStarted();
        assertEquals("market://details?id=velrato.virtuagym.foodtracker", store.getDataString());
    }
}
