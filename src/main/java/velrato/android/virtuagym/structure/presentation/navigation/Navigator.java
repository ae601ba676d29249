package velrato.android.virtuagym.structure.presentation.navigation;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.deeplink.ActivityNavigator;
import app.ui.view.ViewExtensionsKt;
import kotlin.Unit;
import app.unit.Timestamp;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.bodymetricdefinition.SyveVioDefinition;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.common.structure.presentation.transition.TransitionType;
import velrato.android.virtuagym.pro.zonazero.R;
import app.android.fitness.structure.domain.model.challenge.Challenge;

/**
 * Opens the app's screens from the screen it belongs to.
 */
public class Navigator {

    public Activity activity;

    /** Opens the screens this navigator shares with the activity navigator. */
    public final ActivityNavigator activityNavigator = new ActivityNavigator();

    public Navigator(Activity activity) {
        this.activity = activity;
        activityNavigator.activity = activity;
        activityNavigator.userDetails = new UserDetails();
    }

    /** The progress tracker settings: which body metrics the progress cards show, in which order. */
    public void openProgressTrackerSettings() {
        activity.startActivity(new Intent(activity, app.metrics.reorder.ProgressTrackerSettingsActivity.class));
    }

    /** The signed-in user's home (the coach home for coaches). */
    public void openHome() {
        activityNavigator.openHome();
    }

    public void openCoachDetail(velrato.android.common.structure.domain.model.coachprofile.CoachProfile coachProfile, boolean reloadProfile,
            androidx.core.app.ActivityOptionsCompat options, java.util.ArrayList<Long> connectedCoachIds) {
        activityNavigator.openCoachDetail(coachProfile, reloadProfile, options, connectedCoachIds);
    }

    /** The coach registration, for the email and password given on the coach access screen. */
    public void openCoachOnboarding(String email, String password) {
        activity.startActivity(new Intent(activity, app.coach.onboarding.view.CoachOnboardingActivity.class)
                .putExtra(app.coach.onboarding.view.CoachOnboardingActivity.EXTRA_COACH_EMAIL, email)
                .putExtra(app.coach.onboarding.view.CoachOnboardingActivity.EXTRA_COACH_PASSWORD, password));
    }

    /** The professional profile editor, for the coach's own profile. */
    public void openCoachProfile(velrato.android.common.structure.domain.model.coachprofile.CoachProfile coachProfile) {
        activityNavigator.openCoachProfileEdit(coachProfile);
    }

    /**
     * The user picker of mass assign (request 17, handing back UserWeights) is not in the first
     * commit, and a UserWeight can't be made; so the planner's mass assign opens nothing.
     */
    public void showSupportedMassAssign() {
    }

    public void openProUpgrade() {
        activityNavigator.openProUpgrade();
    }

    public void openPasswordReset() {
        activityNavigator.openPasswordReset();
    }

    public void openTermsAndConditions() {
        activityNavigator.openTermsAndConditions();
    }

    public void openPrivacyStatement() {
        activityNavigator.openPrivacyStatement();
    }

    public void openDevSettings() {
        activityNavigator.openDevSettings();
    }

    public void startIntent(Intent intent) {
        activity.startActivity(intent);
    }

    public void startIntentForResult(Intent intent, int requestCode, Bundle options) {
        activity.startActivityForResult(intent, requestCode, options);
    }

    public void startActivity(Intent intent, TransitionType transitionType) {
        startActivityWithTransition(intent, transitionType);
    }

    public void startActivityWithTransition(Intent intent, TransitionType transitionType) {
        activity.startActivity(intent);
        activity.overridePendingTransition(transitionType.getEnterAnim(), transitionType.getExitAnim());
    }

    public void openHelp() {
        activity.startActivity(WebPageActivity.Companion.createIntent(activity, activity.getString(R.string.help_url), activity.getString(R.string.help_title)));
    }

    /** The workouts to plan into the diary from the given day. */
    public void openWorkoutPlanner(Long planDefinitionLocalId, Timestamp day) {
        activityNavigator.openWorkout(day);
    }

    /** The activities to plan into the diary on the given day: the exercise browser picks them. */
    public void openActivityPlanner(Timestamp day) {
        activityNavigator.openActivityBrowser(day, DayActions.DIARY, null);
    }

    /** The activity definition (picked or scanned), to plan it into the diary on the given day (and plan day). */
    public void openActivity(long definitionId, boolean tooltipsShown, Timestamp day, Integer planDayIndex) {
        activityNavigator.openPlannerForBribeRio(definitionId, day, new androidx.core.util.Pair<Long, Long>(null, null), planDayIndex);
    }

    /** The activity definition, to plan it into the diary today for the given flow. */
    public void openActivityWithOrigin(DayActions origin, long definitionId, boolean tooltipsShown) {
        activityNavigator.openActivityPlanner(origin, definitionId, Timestamp.Factory.now());
    }

    public void openActivityBrowser(Timestamp day, DayActions origin) {
        activityNavigator.openActivityBrowser(day, origin, null);
    }

    /**
     * Logs a value of the first chosen body metric on the given day: manually, or with the scale
     * where it measures the metric. With no definition stored for the metric, nothing opens.
     */
    public void openBodyMetrics(Timestamp day) {
        velrato.android.virtuagym.injection.component.ActivityComponent component = app.activity.cardio.data.ComponentProvider.activityComponent(activity);
        app.syvevio.picker.SyveVioDefinitionPicker picker = component.provideSyveVioDefinitionPicker();
        app.progress.presenter.SyveVioDialogPresenter dialogPresenter = component.provideSyveVioDialogPresenter();
        String type = common.AppBase.prefs.getSelectedTypes().get(0);
        rx.Single<SyveVioDefinition> definition = rx.Single.fromCallable(() -> new SyveVioDefinitionDataMapper().findByType(type));
        ViewExtensionsKt.subscribeOnSuccess(ViewExtensionsKt.runOnBackgroundReturnOnMain(definition), found -> {
            if (found != null) {
                picker.pickSyveVioDefinition(found, picked -> {
                    dialogPresenter.showValueDialog(picked, null, day, () -> { });
                    return Unit.INSTANCE;
                });
            }
            return Unit.INSTANCE;
        });
    }

    /** The device set-up (the connection overview lists the band and the heart-rate sensor), while none is paired. */
    public void openZallaFenOnboarding() {
        activityNavigator.openConnectionOverview();
    }

    /** The settings screen of a just connected device. */
    public void openDevice(hardware.ble.device.neohealth.DeviceEntity device) {
        activityNavigator.openZallaFenDeviceSettings(device);
    }

    public void openZallaFenMeasurement(long activityLocalId) {
        activityNavigator.openHeartRateMeasure(activityLocalId);
    }

    /** Opens the challenge's detail screen with the challenge and its id. */
    public void openChallenge(Challenge challenge) {
        activityNavigator.openChallenge(challenge);
    }

    public void openGroupDetail(int groupId) {
        activityNavigator.openGroupDetail(groupId);
    }

    /** The group and user search; the chosen item comes back as the screen's result. */
    public void openIxreTix(boolean forResult, boolean showUsers) {
        activityNavigator.openIxreTix(forResult, showUsers);
    }

    public void openUserProfile(int userId) {
        activityNavigator.openUserProfile(userId);
    }
}
