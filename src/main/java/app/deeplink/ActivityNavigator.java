/*
 * Turns each navigation request into an Intent for one screen and starts it from the Activity held
 * in the activity field. Most open methods first check their required arguments and that field,
 * then build the Intent with the extras the target reads. Each Intent goes to one of three
 * starters: startIntent with no animation override, startIntentWithTransition, or
 * startIntentForResult with a request code, and the last two then pass a TransitionType to
 * overrideTransition. The userDetails field chooses between coach and member screens and between
 * variants of some screens. The static $default methods fill omitted arguments from a bit mask and
 * forward to the plain method, and activity (plus userDetails where read) must be assigned before
 * any call.
 */
package app.deeplink;

import velrato.android.virtuagym.structure.presentation.screen.activity.detail.view.ActivityDetailActivity;
import velrato.android.ui.activity.presentation.screen.activity.notes.view.ActivityNotesActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.view.CoachMembershipActivity;
import velrato.android.virtuagym.structure.presentation.screen.composepost.view.ComposePostActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.profile.view.UserProfileActivity;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import app.progress.detail.view.ProgressTrackerDetailActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import androidx.core.app.ActivityOptionsCompat;
import androidx.core.util.Pair;

import com.google.gson.Gson;

import velrato.android.common.structure.presentation.screen.devsettings.view.DevSettingsActivity;
import velrato.android.common.structure.presentation.screen.pro.features.view.ProFeaturesActivity;
import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.features.achievements.presentation.view.AchievementActivity;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.cma.view.CmaAccessActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.planner.view.ActivityPlannerActivity;
import velrato.android.virtuagym.structure.presentation.screen.challenge.detail.view.ChallengeDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.challenge.overview.view.ChallengeOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.checkinbarcode.create.view.CheckInCheckInBarcodeCreateActivity;
import velrato.android.virtuagym.structure.presentation.screen.club.detail.view.ClubDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.club.finder.view.ClubFinderActivity;
import velrato.android.virtuagym.structure.presentation.screen.club.switcher.view.ClubSwitcherActivity;
import velrato.android.virtuagym.structure.presentation.screen.coachfinder.coachdetail.view.CoachDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.connectionoverview.base.view.ConnectionOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.detail.view.ActivityDiaryDayActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.detail.view.GroupDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.group.overview.view.GroupOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.imagezoom.ImageZoomActivity;
import velrato.android.virtuagym.structure.presentation.screen.measurement.result.view.ZallaFenOnyxMeasurementActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.go.setting.view.ZallaFenGoSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.one.setting.view.ZallaFenOneSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view.ZallaFenOnyxSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.pulse.setting.view.ZallaFenPulseSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.progress.overview.view.ProgressOverviewActivity;
import velrato.android.virtuagym.structure.presentation.screen.scanner.QrCaptureActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.main.view.SettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.settings.profile.view.AccountSettingsActivity;
import velrato.android.virtuagym.structure.presentation.screen.ixretix._page.user.view.SearchUsersActivity;
import velrato.android.virtuagym.structure.presentation.screen.ixretix.view.IxreTixActivity;
import velrato.android.virtuagym.structure.presentation.screen.streamitem.detail.view.StreamItemDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.history.view.WorkoutHistoryActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.browser.main.view.WorkoutActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.webview.ScheduleWebviewActivity;

import velrato.android.virtuagym.structure.presentation.screen.workout.editor.view.WorkoutEditorActivity;
import velrato.android.virtuagym.structure.presentation.screen.workout.detail.view.WorkoutDetailActivity;
import velrato.android.virtuagym.ui.pro.TorviLioPlatformActivity;

import common.AppBase;
import app.core.base.Preferences;
import app.contact.ContactRetriever;
import core.common.data.util.log.Log2;

import java.util.Arrays;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.model.coachprofile.CoachProfile;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;
import app.fit.common.structure.presentation.navigation.FlowRouter;
import app.android.common.structure.presentation.navigation.IProNavigator;
import app.fit.common.structure.presentation.navigation.MainNavigator;
import app.fit.common.structure.presentation.navigation.ProgressNavigator;
import app.fit.common.structure.presentation.navigation.ScreenNavigator;
import velrato.android.common.structure.presentation.transition.TransitionType;
import hardware.ble.device.neohealth.DeviceEntity;
import app.devices.zallafen.go.ZallaFenGoDevice;
import app.devices.zallafen.one.ZallaFenOneDevice;
import app.fit.device.structure.domain.model.onyx.device.ZallaFenOnyxDevice;
import app.fit.device.structure.domain.model.onyx.measurement.OnyxMeasurement;
import app.fit.device.structure.domain.model.pulse.ZallaFenPulseDevice;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import workout.totals.ActivityIds;
import app.android.fitness.structure.domain.model.challenge.Challenge;
import velrato.android.virtuagym.structure.presentation.widget.stream.model.StreamItem;
import velrato.android.virtuagym.structure.presentation.screen.club.detail.model.ClubDetailItem;
import app.fit.member.structure.ui.screen.coach.client.contact.view.ContactDetailActivity;
import app.fit.member.structure.ui.screen.coach.client.feature.view.FeatureActivity;
import app.fit.member.structure.ui.screen.coach.client.overview.view.ClientInvitationActivity;
import app.fit.member.structure.ui.screen.coach.home.view.CoachHomeActivity;
import app.coaching.access.view.CoachingAccessActivity;
import app.fit.member.structure.ui.screen.coach.profile.view.CoachProfileEditActivity;
import velrato.android.virtuagym.structure.presentation.screen.diary.day.model.DiaryModifiedData;
import app.fit.member.structure.ui.screen.diary.data.model.DiaryWorkoutItem;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.fit.member.structure.ui.screen.ixretix.model.IxreTixTab;
import app.fit.member.structure.ui.screen.workout.editor.model.WorkoutConstructionParameters;

import kotlin.text.StringsKt;
import kotlin.jvm.internal.Intrinsics;

import java.util.ArrayList;
import java.util.List;

/**
 * This class contains navigation logic specific to activities. It expects to receive an activity that can be used
 * to navigate to other activities.
 */
public final class ActivityNavigator implements MainNavigator, IProNavigator, ProgressNavigator, ScreenNavigator {

    /**
     * The host screen that every Intent is built from and started by. It must be assigned before
     * any open method runs, because each checked read of a null value throws
     * UninitializedPropertyAccessException naming "activity". Results of startIntentForResult come
     * back to this activity's onActivityResult with the request code used here.
     */
    public Activity activity;
    public FlowRouter flowRouter;
    /**
     * Account state used to choose targets: isCoach in openLogin and openHome, canTorviLioPlatform
     * in openProUpgrade, hasScheduleWebview in openSchedule$default, and getUserId as the default
     * profile id. It must be set before those calls, or they throw
     * UninitializedPropertyAccessException naming "userDetails".
     */
    public UserDetails userDetails;

    /**
     * Opens the tracker detail for one metric and waits for a result under request code 24,
     * sliding in from the right. A null metricType throws, naming the parameter, before the
     * activity is even read.
     */
    @Override
    public void openProgressTrackerDetail(String metricType) {
        // The same guard order recurs through the class: null required arguments throw through
        // checkParameterIsNotNull with the parameter name, an unset activity throws
        // UninitializedPropertyAccessException, and a null companion throws NullPointerException
        // through throw null. All of these run before any Intent exists, so a failed check starts
        // nothing and leaves the back stack as it was.
        if (metricType == null) {
            Intrinsics.checkParameterIsNotNull(null, "metricType");
            throw null;
        }
        FitnessProgressTrackerDetailActivity.Companion companion = FitnessProgressTrackerDetailActivity.companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        // The companion of ProgressTrackerDetailActivity is read as well, and a null there throws
        // NullPointerException, so this call depends on that class's companion being set even
        // though the Intent targets FitnessProgressTrackerDetailActivity.
        if (ProgressTrackerDetailActivity.companion == null) {
            throw null;
        }
        // The Intent is the value returned for the activity, the target class, the key
        // "extra_metric_type" and metricType. The result arrives in the host's onActivityResult
        // with request code 24.
        startIntentForResult(d2.a.c.a.a.a(activity, FitnessProgressTrackerDetailActivity.class, "extra_metric_type", metricType), 24,
                TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Starts the progress overview with no extras and no request code, so nothing is returned to
     * the host. The push transition is applied after the start.
     */
    @Override
    public void openProgressOverview() {
        ProgressOverviewActivity.Companion companion = ProgressOverviewActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        startIntentWithTransition(new Intent(activity, ProgressOverviewActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the feature screen for a result under request code 17. Because the TransitionType
     * passed is null, overrideTransition does nothing and the platform's default animation plays.
     */
    public final void openFeatureScreen() {
        FeatureActivity.Companion companion = FeatureActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, FeatureActivity.class);
        startIntentForResult(intent, 17, null);
    }

    /**
     * Opens the connection overview with no extras and the push-in transition, without waiting for
     * a result.
     */
    @Override
    public void openConnectionOverview() {
        ConnectionOverviewActivity.Companion companion = ConnectionOverviewActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ConnectionOverviewActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Chooses the upgrade target from userDetails. Users for whom canTorviLioPlatform is true go
     * to the platform screen with the push transition, and all others go to the pro features
     * screen with a fade. userDetails is read before activity, so an unset userDetails throws
     * first.
     */
    @Override
    public void openProUpgrade() {
        UserDetails userDetails = this.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        if (userDetails.canTorviLioPlatform()) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            Intent intent = TorviLioPlatformActivity.constructIntent(activity);
            // constructIntent's result is checked here, and a null Intent throws with this message
            // before anything starts.
            Intrinsics.checkExpressionValueIsNotNull((Object) intent, "TorviLioPlatformActivit\u2026constructIntent(activity)");
            startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
        } else {
            ProFeaturesActivity.Companion companion2 = ProFeaturesActivity.Companion;
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion2 == null) {
                throw null;
            }
            // This branch starts the activity itself instead of calling startIntentWithTransition,
            // so its fade comes from the two animation resources passed to
            // overridePendingTransition rather than from a TransitionType.
            Intent intent = new Intent(activity2, ProFeaturesActivity.class);
            Activity activity3 = this.activity;
            if (activity3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            activity3.startActivity(intent);
            Activity activity4 = this.activity;
            if (activity4 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            // overridePendingTransition has to run right after startActivity to apply to that
            // launch. Moving it before the start, or placing another launch in between, would
            // attach the fade to the wrong change of screen.
            activity4.overridePendingTransition(R.anim.activity_fade_in, R.anim.activity_fade_out);
        }
    }

    /**
     * Sends the user to the login screen that matches their role and makes it the only screen in a
     * new task. str goes to both builders, but z is read only on the coach path.
     */
    public final void openLogin(String str, boolean z) {
        Intent intent;
        UserDetails userDetails = this.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        // Coaches get the coaching access screen. The Intent is the value returned for the
        // activity, that class, "extra_logged_message" and str, and z is then put under
        // "extra_use_google_smart_lock".
        if (userDetails.isCoach()) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (activity == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
            Intent coachIntent = d2.a.c.a.a.a(activity, CoachingAccessActivity.class, "extra_logged_message", str);
            coachIntent.putExtra("extra_use_google_smart_lock", z);
            intent = coachIntent;
        } else {
            // Members get the Intent from CmaAccessActivity's companion createIntent, which
            // receives only str, so z has no effect on this path.
            CmaAccessActivity.Companion companion2 = CmaAccessActivity.Companion;
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            intent = companion2.createIntent(activity2, str);
        }
        // setFlags replaces every flag on the intent, including any that the coach or member
        // intent builder added, and leaves only FLAG_ACTIVITY_NEW_TASK and FLAG_ACTIVITY_CLEAR_TASK.
        // Use addFlags instead if the builder's flags must survive.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        // No transition override follows the start, so the platform's default animation plays.
        startIntent(intent);
    }

    /**
     * Opens one achievement by its id, sent as a long under extra_achievement_id with the push
     * transition. The id is not checked here, so zero or a negative value is passed on as given.
     */
    public final void openAchievement(long d) {
        AchievementActivity.Companion companion = AchievementActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, AchievementActivity.class);
        intent.putExtra("extra_achievement_id", d);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the challenge detail with both challenge.id and the Challenge object itself, unlike
     * openChallengeDetail, which sends only the id. A null challenge throws before activity is
     * read.
     */
    public final void openChallenge(Challenge challenge) {
        ChallengeDetailActivity.Companion companion = ChallengeDetailActivity.Companion;
        if (challenge == null) {
            Intrinsics.checkParameterIsNotNull(null, "challenge");
            throw null;
        }
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ChallengeDetailActivity.class);
        intent.putExtra("extra_challenge_id", challenge.id);
        intent.putExtra("extra_challenge", challenge);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the same detail screen by id alone under extra_challenge_id, with the push transition
     * and no result.
     */
    public final void openChallengeDetail(long j) {
        ChallengeDetailActivity.Companion companion = ChallengeDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ChallengeDetailActivity.class);
        intent.putExtra("extra_challenge_id", j);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the challenge list with no extras, no result and the push transition.
     */
    public final void openChallengeOverview() {
        ChallengeOverviewActivity.Companion companion = ChallengeOverviewActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ChallengeOverviewActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the check-in barcode screen for a result under request code 7. The TransitionType
     * passed is null, so the platform default animation is used.
     */
    public final void openCheckInBarcode() {
        CheckInCheckInBarcodeCreateActivity.Companion companion = CheckInCheckInBarcodeCreateActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, CheckInCheckInBarcodeCreateActivity.class);
        startIntentForResult(intent, 7, null);
    }

    /**
     * Opens the club finder filtered by service ids. A null list throws naming serviceIds, while
     * an empty list is passed as it is. The ArrayList is stored under extra_service_ids through
     * the Serializable overload of putExtra, which is the only overload an ArrayList matches.
     */
    public final void openClubFinder(ArrayList<String> arrayList) {
        if (arrayList == null) {
            Intrinsics.checkParameterIsNotNull(null, "serviceIds");
            throw null;
        }
        ClubFinderActivity.Companion companion = ClubFinderActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ClubFinderActivity.class);
        intent.putExtra("extra_service_ids", arrayList);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the club switcher with no extras and no result.
     */
    public final void openClubSwitcher() {
        ClubSwitcherActivity.Companion companion = ClubSwitcherActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ClubSwitcherActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the post composer for the user's own post type, ComposePostActivity.Type.OWN_USER. It
     * waits for the result under request code 12 and uses the default animation.
     */
    public final void openComposePost() {
        ComposePostActivity.Companion companion = ComposePostActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ComposePostActivity.class);
        intent.putExtra("extra_type", ComposePostActivity.Type.OWN_USER);
        startIntentForResult(intent, 12, null);
    }

    /**
     * Opens developer settings with no extras and the push transition.
     */
    public final void openDevSettings() {
        DevSettingsActivity.Companion companion = DevSettingsActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, DevSettingsActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens a group by its int id under extra_group_id. The int overload of putExtra is used, so
     * the receiver has to read the value back as an int to find it.
     */
    public final void openGroupDetail(int i) {
        GroupDetailActivity.Companion companion = GroupDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, GroupDetailActivity.class);
        intent.putExtra("extra_group_id", i);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the group overview with no extras and no result.
     */
    public final void openGroupOverview() {
        GroupOverviewActivity.Companion companion = GroupOverviewActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, GroupOverviewActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens account settings for a result under request code 21, with the push transition applied
     * by startIntentForResult after the start.
     */
    public final void openAccountSettings() {
        AccountSettingsActivity.Companion companion = AccountSettingsActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, AccountSettingsActivity.class);
        startIntentForResult(intent, 21, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens heart rate measuring for the activity whose local id is j, sent as a long under
     * extra_activity_local_id. It waits for the result under request code 6 with the default
     * animation.
     */
    public final void openHeartRateMeasure(long j) {
        HeartRateMeasureActivity.Companion companion = HeartRateMeasureActivity.companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, HeartRateMeasureActivity.class);
        intent.putExtra("extra_activity_local_id", j);
        startIntentForResult(intent, 6, null);
    }

    /**
     * Opens the home screen for the user's role. Coaches get a plain CoachHomeActivity Intent, and
     * members get HomeActivity's createIntent with false. Both then receive the same added flags.
     */
    public final void openHome() {
        Intent createIntent;
        UserDetails userDetails = this.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        if (userDetails.isCoach()) {
            CoachHomeActivity.Companion companion = CoachHomeActivity.Companion;
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion == null) {
                throw null;
            }
            if (activity == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
            createIntent = new Intent(activity, CoachHomeActivity.class);
        } else {
            HomeActivity.Companion companion2 = HomeActivity.Companion;
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            createIntent = companion2.createIntent(activity2, false);
        }
        // addFlags keeps any flags that createIntent already set on the member intent.
        // FLAG_ACTIVITY_CLEAR_TOP removes the screens above an existing copy of the home screen
        // in the back stack.
        createIntent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP);
        // Started without an override, so the platform's default animation plays.
        startIntent(createIntent);
    }

    /**
     * Opens the settings screen that matches the device's concrete class, checked in the order
     * One, Go, Pulse, Onyx. None of these Intents carries an extra, so only the chosen class
     * reflects which device was passed. A device of none of the four classes opens nothing and
     * returns without error.
     */
    public final void openZallaFenDeviceSettings(DeviceEntity deviceEntity) {
        if (deviceEntity == null) {
            Intrinsics.checkParameterIsNotNull(null, "device");
            throw null;
        }
        if (deviceEntity instanceof ZallaFenOneDevice) {
            ZallaFenOneSettingsActivity.Companion companion = ZallaFenOneSettingsActivity.Companion;
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion == null) {
                throw null;
            }
            startIntentWithTransition(new Intent(activity, ZallaFenOneSettingsActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
        } else if (deviceEntity instanceof ZallaFenGoDevice) {
            ZallaFenGoSettingsActivity.Companion companion2 = ZallaFenGoSettingsActivity.Companion;
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion2 == null) {
                throw null;
            }
            startIntentWithTransition(new Intent(activity2, ZallaFenGoSettingsActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
        } else if (deviceEntity instanceof ZallaFenPulseDevice) {
            ZallaFenPulseSettingsActivity.Companion companion3 = ZallaFenPulseSettingsActivity.Companion;
            Activity activity3 = this.activity;
            if (activity3 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion3 == null) {
                throw null;
            }
            startIntentWithTransition(new Intent(activity3, ZallaFenPulseSettingsActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
        } else if (deviceEntity instanceof ZallaFenOnyxDevice) {
            // Onyx delegates to openZallaFenOnyxSettings, which performs the extra context check
            // the other branches skip.
            openZallaFenOnyxSettings();
        }
    }

    /**
     * Opens a measurement result by turning the OnyxMeasurement into a JSON string with a new Gson
     * instance and putting it under extra_measurement. The receiver has to parse the same JSON
     * shape, so renaming fields of the measurement class changes what it can read back.
     */
    public final void openZallaFenOnyxMeasurement(OnyxMeasurement onyxMeasurement) {
        if (onyxMeasurement == null) {
            Intrinsics.checkParameterIsNotNull(null, "measurement");
            throw null;
        }
        ZallaFenOnyxMeasurementActivity.Companion companion = ZallaFenOnyxMeasurementActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ZallaFenOnyxMeasurementActivity.class);
        intent.putExtra("extra_measurement", new Gson().toJson(onyxMeasurement));
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens Onyx device settings directly. openZallaFenDeviceSettings also arrives here for Onyx
     * devices.
     */
    public final void openZallaFenOnyxSettings() {
        ZallaFenOnyxSettingsActivity.Companion companion = ZallaFenOnyxSettingsActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ZallaFenOnyxSettingsActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the password reset page in the in-app web page screen. The URL comes from a string
     * resource formatted with a fixed string argument, and the title comes from a second resource.
     * startIntent is used, so no custom transition plays.
     */
    public final void openPasswordReset() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string = activity.getString(R.string.password_reset_url, "fitclub.example");
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.str\u2026set_url, \"fitclub.example\")");
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string2 = activity2.getString(R.string.password_reset_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) string2, "activity.getString(R.string.password_reset_title)");
        WebPageActivity.Companion companion = WebPageActivity.Companion;
        Activity activity3 = this.activity;
        if (activity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        startIntent(companion.createIntent(activity3, string, string2));
    }

    /**
     * Opens the activity planner for one activity definition on a given day, tied to a plan
     * instance. The pair holds the plan instance's local and remote ids, and a null half is sent
     * as 0L, so a pair of (null, 57) sends local 0 and remote 57. The result returns under request
     * code 4 with the default animation.
     */
    public final void openPlannerForBribeRio(long j, Timestamp timestamp, Pair<Long, Long> pair, Integer num) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "forDay");
            throw null;
        }
        if (pair == null) {
            Intrinsics.checkParameterIsNotNull(null, "bribeRioIds");
            throw null;
        }
        ActivityPlannerActivity.Companion companion = ActivityPlannerActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_activity_definition_remote_id", j);
        bundle.putSerializable("extra_timestamp", timestamp);
        Long l = pair.first;
        // The day index is added only when num is non-null. For example, num = 3 adds
        // extra_plan_day_index 3, while num = null leaves the key out, so the receiver can tell a
        // missing index from zero.
        bundle.putLong("extra_plan_instance_local_id", l != null ? l.longValue() : 0L);
        Long l2 = pair.second;
        bundle.putLong("extra_plan_instance_remote_id", l2 != null ? l2.longValue() : 0L);
        if (num != null) {
            bundle.putInt("extra_plan_day_index", num.intValue());
        }
        Intent createIntent = new Intent(activity, ActivityPlannerActivity.class).putExtras(bundle);
        startIntentForResult(createIntent, 4, null);
    }

    /**
     * Opens the workout history with no extras and the push transition.
     */
    public final void openWorkoutHistory() {
        WorkoutHistoryActivity.Companion companion = WorkoutHistoryActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, WorkoutHistoryActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the account information page for the user's services through an auto-login redirect.
     * TextUtils.isEmpty is true for both null and "", so either value keeps the base path.
     * Otherwise str is appended to the builder returned for the base path and "/".
     */
    public final void openMyServices(String str) {
        boolean empty = TextUtils.isEmpty(str);
        String path = "user/%s/myservices";
        if (!empty) {
            StringBuilder builder = d2.a.c.a.a.c("user/%s/myservices", "/");
            if (str == null) {
                Intrinsics.throwNpe();
                throw null;
            }
            path = builder.append(str).toString();
        }
        // The path is filled in with the user's profile name, then the club is appended
        StringBuilder urlBuilder = d2.a.c.a.a.c(d2.a.c.a.a.a(new Object[]{AppBase.prefs.sharedPreferences.getString("profile.username_url",
                null)}, 1, path, "java.lang.String.format(format, *args)"), "&user_club=");
        // The primary club id from the shared Preferences is appended after "&user_club=". The
        // finished path then goes to openRedirectPage with the title "Account Information".
        Preferences preferences = AppBase.prefs;
        Intrinsics.checkExpressionValueIsNotNull((Object) preferences, "Virtuagym.prefs");
        openRedirectPage(urlBuilder.append(preferences.getPrimaryClubId()).toString(), "Account Information");
    }

    /**
     * Turns a site path into an auto-login URL from AppBase for the current activity and opens it
     * under title. Both arguments must be non-null and are checked before activity is read.
     */
    public final void openRedirectPage(String redirectPath, String title) {
        if (redirectPath == null) {
            Intrinsics.checkParameterIsNotNull(null, "redirectPath");
            throw null;
        }
        if (title == null) {
            Intrinsics.checkParameterIsNotNull(null, "title");
            throw null;
        }
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String url = AppBase.getAutoLoginUrl(activity, redirectPath);
        Intrinsics.checkExpressionValueIsNotNull((Object) url, "VelratoAppBase.getAutoLo\u2026l(activity, redirectPath)");
        // The page opens through openWebPageWithTitle, so it gets the push transition.
        openWebPageWithTitle(url, title);
    }

    /**
     * Opens terms and conditions from two string resources, one for the URL and one for the title,
     * with the default animation.
     */
    public final void openTermsAndConditions() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string = activity.getString(R.string.terms_and_conditions_url);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.str\u2026terms_and_conditions_url)");
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string2 = activity2.getString(R.string.terms_and_conditions_title);
        Intrinsics.checkExpressionValueIsNotNull((Object) string2, "activity.getString(R.str\u2026rms_and_conditions_title)");
        WebPageActivity.Companion companion = WebPageActivity.Companion;
        Activity activity3 = this.activity;
        if (activity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        startIntent(companion.createIntent(activity3, string, string2));
    }

    /**
     * Opens str in the web page screen under the privacy statement title, whatever the URL is.
     * openClubPrivacy and openPrivacyStatement both use it. str is not null-checked here and goes
     * to createIntent as given.
     */
    public final void openWebPage(String str) {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string = activity.getString(R.string.privacy_statement);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.string.privacy_statement)");
        WebPageActivity.Companion companion = WebPageActivity.Companion;
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        startIntent(companion.createIntent(activity2, str, string));
    }

    /**
     * Opens url in the web page screen with a title chosen by the caller and the push transition.
     * Both values must be non-null.
     */
    public final void openWebPageWithTitle(String str, String str2) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(null, "url");
            throw null;
        }
        if (str2 == null) {
            Intrinsics.checkParameterIsNotNull(null, "title");
            throw null;
        }
        WebPageActivity.Companion companion = WebPageActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        startIntentWithTransition(companion.createIntent(activity, str, str2), TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Fills defaults for openActivityBrowser. Bit 4 of the mask stands for the third argument, so
     * a mask of 4 replaces str with null. The other arguments pass unchanged, so a null timestamp
     * or dayActions still throws in the target method.
     */
    public static void openActivityBrowser$default(ActivityNavigator activityNavigator, Timestamp timestamp, DayActions dayActions, String str, int i) {
        if ((i & 4) != 0) {
            str = null;
        }
        activityNavigator.openActivityBrowser(timestamp, dayActions, str);
    }

    /**
     * Opens the activity browser for one day and flow. The timestamp goes into a Bundle under
     * extra_timestamp, and the companion's createIntent combines it with dayActions and the
     * optional str. The result returns under request code 1 with the default animation.
     */
    public final void openActivityBrowser(Timestamp timestamp, DayActions dayActions, String str) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "forDay");
            throw null;
        }
        if (dayActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "flow");
            throw null;
        }
        ActivityBrowserActivity.Companion companion = ActivityBrowserActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Bundle bundle = new Bundle();
        bundle.putSerializable("extra_timestamp", timestamp);
        Intent createIntent = companion.createIntent(activity, dayActions, bundle, str);
        startIntentForResult(createIntent, 1, null);
    }

    /**
     * Opens a user profile by its int id under extra_user_id. openUserProfile$default supplies the
     * signed-in user's id when the id is omitted.
     */
    public final void openUserProfile(int i) {
        UserProfileActivity.Companion companion = UserProfileActivity.companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, UserProfileActivity.class);
        intent.putExtra("extra_user_id", i);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens a stream item's detail for a result under request code 20. The entity type follows
     * streamItem.data.isMessage: true gives MESSAGE and false gives SOCIAL_UPDATE. The id and a
     * Gson JSON copy of the whole item are sent as well.
     */
    public final void openStreamItem(StreamItem streamItem) {
        if (streamItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "streamItem");
            throw null;
        }
        StreamItemDetailActivity.Companion companion = StreamItemDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        StreamItem.EntityType entityType = streamItem.data.isMessage ? StreamItem.EntityType.MESSAGE : StreamItem.EntityType.SOCIAL_UPDATE;
        int i = streamItem.data.id;
        Intent intent = new Intent(activity, StreamItemDetailActivity.class);
        intent.putExtra("extra_entity_type", entityType);
        intent.putExtra("extra_entity_id", i);
        intent.putExtra("extra_entity_json", new Gson().toJson(streamItem));
        startIntentForResult(intent, 20, null);
    }

    /**
     * Opens a stream item by id alone, with the type fixed to MESSAGE and no JSON payload. No
     * result is requested, and the push transition plays instead.
     */
    public final void openStreamItemDetail(int i) {
        StreamItemDetailActivity.Companion companion = StreamItemDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        StreamItem.EntityType entityType = StreamItem.EntityType.MESSAGE;
        Intent intent = new Intent(activity, StreamItemDetailActivity.class);
        intent.putExtra("extra_entity_type", entityType);
        intent.putExtra("extra_entity_id", i);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Fills defaults and then chooses between the schedule web view and the native schedule. Bit 1
     * clears str and bit 2 sets the start to now, so a mask of 3 opens today's schedule with no
     * id. Calling openSchedule directly skips this choice and always opens the native screen.
     */
    public static void openSchedule$default(ActivityNavigator activityNavigator, String str, Timestamp timestamp, int i) {
        if ((i & 1) != 0) {
            str = null;
        }
        if ((i & 2) != 0) {
            timestamp = Timestamp.factory.now();
        }
        // A caller that omits bit 2 and passes a null timestamp fails here, naming startDate.
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "startDate");
            throw null;
        }
        UserDetails userDetails = activityNavigator.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        // The web view receives str as it is, with no request code. The native path instead parses
        // str to a long and waits under request code 27.
        if (userDetails.hasScheduleWebview()) {
            ScheduleWebviewActivity.Companion companion = ScheduleWebviewActivity.Companion;
            Activity activity = activityNavigator.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (companion == null) {
                throw null;
            }
            // The Intent is the value returned for the activity, the web view class,
            // "extra_schedule_id" and str. The start day is added afterwards under
            // extra_schedule_open_on_date.
            Intent webviewIntent = d2.a.c.a.a.a(activity, ScheduleWebviewActivity.class, "extra_schedule_id", str);
            webviewIntent.putExtra("extra_schedule_open_on_date", timestamp);
            activityNavigator.startIntentWithTransition(webviewIntent, TransitionType.PUSH_IN_FROM_RIGHT);
        } else {
            activityNavigator.openSchedule(str, timestamp);
        }
    }

    /**
     * Opens one schedule event by its string id and the long j through the companion's
     * createIntent. It waits under request code 27, which openSchedule and both openClubDetail
     * methods also use, so one result branch in the host serves all of them.
     */
    public final void openScheduleEventDetail(String str, long j) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(null, "eventId");
            throw null;
        }
        ScheduleEventDetailActivity.Companion companion = ScheduleEventDetailActivity.companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Intent createIntent = companion.createIntent(activity, str, j);
        startIntentForResult(createIntent, 27, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the native schedule. str is parsed with toLongOrNull: "123" sends 123 under
     * extra_schedule_id, while null, "abc" or a value outside the long range sends no id. The
     * start day is sent in every case, and the result returns under request code 27.
     */
    public final void openSchedule(String str, Timestamp timestamp) {
        Long c;
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "startDate");
            throw null;
        }
        Long l = (str == null || (c = StringsKt.toLongOrNull(str)) == null) ? null : Long.valueOf(c.longValue());
        ScheduleActivity.Companion companion = ScheduleActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ScheduleActivity.class);
        Long valueOf = l != null ? Long.valueOf(l.longValue()) : null;
        if (valueOf != null) {
            intent.putExtra("extra_schedule_id", valueOf.longValue());
        }
        intent.putExtra("extra_schedule_open_on_date", timestamp);
        startIntentForResult(intent, 27, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the QR scanner with the given day under extra_timestamp and waits for the result under
     * request code 8, with the default animation.
     */
    public final void openQrCapture(Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "startDate");
            throw null;
        }
        QrCaptureActivity.Companion companion = QrCaptureActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        Intent intent = new Intent(activity, QrCaptureActivity.class);
        intent.putExtra("extra_timestamp", timestamp);
        startIntentForResult(intent, 8, null);
    }

    /**
     * Fills defaults for openClientInvitation. Bit 2 stands for the second argument, so a mask of
     * 2 sends false for showClientInvitationDialog, while clearTop has no default.
     */
    public static void openClientInvitation$default(ActivityNavigator activityNavigator, boolean z, boolean z2, int i) {
        if ((i & 2) != 0) {
            z2 = false;
        }
        activityNavigator.openClientInvitation(z, z2);
    }

    /**
     * Opens the client invitation screen and tells it through show_client_invitation_dialog
     * whether to show its dialog. clearTop chooses how it starts, and neither path asks for a
     * result.
     */
    public final void openClientInvitation(boolean clearTop, boolean showClientInvitationDialog) {
        ClientInvitationActivity.Companion companion = ClientInvitationActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ClientInvitationActivity.class);
        intent.putExtra("show_client_invitation_dialog", showClientInvitationDialog);
        if (clearTop) {
            // setFlags replaces all flags with FLAG_ACTIVITY_CLEAR_TOP. This
            // branch starts with the platform default animation, while the other branch uses the
            // push transition.
            intent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
            startIntent(intent);
        } else {
            startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
        }
    }

    /**
     * Opens the diary through the companion's createIntent with the flag z, the day and optional
     * changed data, none of which is null-checked here. The push transition plays after the start.
     */
    public final void openDiary(boolean z, Timestamp timestamp, DiaryModifiedData diaryModifiedData) {
        DiaryActivity.Companion companion = DiaryActivity.Companion;
        Activity activity = this.activity;
        if (activity != null) {
            startIntentWithTransition(companion.createIntent(activity, z, timestamp, diaryModifiedData), TransitionType.PUSH_IN_FROM_RIGHT);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Bit 4 stands for the third argument, so a mask of 4 sends null diaryModifiedData, while z
     * and timestamp pass unchanged.
     */
    public static void openDiary$default(ActivityNavigator activityNavigator, boolean z, Timestamp timestamp, DiaryModifiedData diaryModifiedData, int i) {
        if ((i & 4) != 0) {
            diaryModifiedData = null;
        }
        activityNavigator.openDiary(z, timestamp, diaryModifiedData);
    }

    /**
     * Bit 1 stands for the id, so a mask of 1 opens the signed-in user's own profile from
     * userDetails.getUserId(). userDetails is read only in that case.
     */
    public static void openUserProfile$default(ActivityNavigator activityNavigator, int i, int i2) {
        if ((i2 & 1) != 0) {
            UserDetails userDetails = activityNavigator.userDetails;
            if (userDetails == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                throw null;
            }
            i = userDetails.getUserId();
        }
        activityNavigator.openUserProfile(i);
    }

    /**
     * Opens the main settings with no extras and the push transition.
     */
    public final void openSettings() {
        SettingsActivity.Companion companion = SettingsActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, SettingsActivity.class);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens user search, with z sent as extra_return_user_as_result.
     */
    public final void openSearchUsers(boolean z) {
        SearchUsersActivity.Companion companion = SearchUsersActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, SearchUsersActivity.class);
        intent.putExtra("extra_return_user_as_result", z);
        // z also decides whether a result is expected. Request code 11 is shared with
        // openIxreTix, so the result handler cannot tell the two screens apart by code.
        if (z) {
            startIntentForResult(intent, 11, TransitionType.PUSH_IN_FROM_RIGHT);
        } else {
            startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
        }
    }

    /**
     * Opens the list on the GROUP tab in every call. z limits it to groups the user may post in.
     * z2 both tells the screen it was started for a result and chooses startIntentForResult with
     * request code 11 over a plain start.
     */
    public final void openIxreTix(boolean z, boolean z2) {
        IxreTixActivity.Companion companion = IxreTixActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        IxreTixTab ixreTixTab = IxreTixTab.GROUP;
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        if (ixreTixTab == null) {
            Intrinsics.checkParameterIsNotNull(null, "openOnType");
            throw null;
        }
        Intent intent = new Intent(activity, IxreTixActivity.class);
        intent.putExtra("extra_selected_tab", ixreTixTab);
        intent.putExtra("extra_is_started_for_result", z2);
        intent.putExtra("extra_show_only_groups_allowed_to_post", z);
        if (z2) {
            startIntentForResult(intent, 11, TransitionType.PUSH_IN_FROM_RIGHT);
        } else {
            startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
        }
    }

    /**
     * Opens club detail without a detail item by passing null and false to createIntent, while the
     * overload below passes the item and true. Both wait under request code 27.
     */
    public final void openClubDetail() {
        ClubDetailActivity.Companion companion = ClubDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Intent createIntent = companion.createIntent(activity, null, false);
        startIntentForResult(createIntent, 27, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * A null detailItem throws before activity is read.
     */
    public final void openClubDetail(ClubDetailItem clubDetailItem) {
        if (clubDetailItem == null) {
            Intrinsics.checkParameterIsNotNull(null, "detailItem");
            throw null;
        }
        ClubDetailActivity.Companion companion = ClubDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Intent createIntent = companion.createIntent(activity, clubDetailItem, true);
        startIntentForResult(createIntent, 27, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens a zoomed image for imageId. The Intent is the value returned for the activity, the
     * zoom class, "extra_image_id" and imageId.
     */
    public final void openImageZoom(String str) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(null, "imageId");
            throw null;
        }
        ImageZoomActivity.Companion companion = ImageZoomActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        startIntentWithTransition(d2.a.c.a.a.a(activity, ImageZoomActivity.class, "extra_image_id", str), TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the club privacy URL from resources through openWebPage, so the title is the privacy
     * statement string and no custom transition plays.
     */
    public final void openClubPrivacy() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string = activity.getString(R.string.club_privacy_statement_url);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.str\u2026ub_privacy_statement_url)");
        openWebPage(string);
    }

    /**
     * Follows the same route as openClubPrivacy, but with the general privacy statement URL.
     */
    public final void openPrivacyStatement() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String string = activity.getString(R.string.privacy_statement_url);
        Intrinsics.checkExpressionValueIsNotNull((Object) string, "activity.getString(R.string.privacy_statement_url)");
        openWebPage(string);
    }

    /**
     * Bit 1 stands for the only argument, so a mask of 1 opens the screen with no contact details.
     */
    public static void openContactDetail$default(ActivityNavigator activityNavigator, ContactRetriever.ContactDetails contactDetails, int i) {
        activityNavigator.openContactDetail((i & 1) != 0 ? null : contactDetails);
    }

    /**
     * Opens the contact detail screen and adds extra_contact_details only when contactDetails is
     * non-null, so in the empty case the receiver sees no extra at all. It starts with no result
     * and no custom transition.
     */
    public final void openContactDetail(ContactRetriever.ContactDetails contactDetails) {
        ContactDetailActivity.Companion companion = ContactDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ContactDetailActivity.class);
        if (contactDetails != null) {
            intent.putExtra("extra_contact_details", contactDetails);
        }
        startIntent(intent);
    }

    /**
     * Applies a TransitionType's enter and exit animations to the launch that just happened. A
     * null type does nothing and leaves the platform default. activity is read only when the type
     * is non-null, so a null type with an unset activity does not throw.
     */
    public final void overrideTransition(TransitionType transitionType) {
        if (transitionType != null) {
            Activity activity = this.activity;
            if (activity != null) {
                activity.overridePendingTransition(transitionType.getEnterAnim(), transitionType.getExitAnim());
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        }
    }

    /**
     * Finishes the host activity. Callers that want no exit animation use finishWithoutAnimation.
     */
    public final void finishActivity() {
        Activity activity = this.activity;
        if (activity != null) {
            activity.finish();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Finishes first and then passes 0 and 0 to overridePendingTransition, which turns off both
     * animations for that finish. The override has to follow the finish to apply to it.
     */
    public final void finishWithoutAnimation() {
        finishActivity();
        Activity activity = this.activity;
        if (activity != null) {
            activity.overridePendingTransition(0, 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Starts intent expecting a result under request code i and then applies the transition, if
     * there is one. The result comes back to the host's onActivityResult with the same i, so
     * methods that share a code reach the same handler branch.
     */
    public final void startIntentForResult(Intent intent, int i, TransitionType transitionType) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivityForResult(intent, i);
            overrideTransition(transitionType);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Opens the planner for definition j on the given day. flow and forDay must be non-null.
     */
    public final void openActivityPlanner(DayActions dayActions, long j, Timestamp timestamp) {
        if (dayActions == null) {
            Intrinsics.checkParameterIsNotNull(null, "flow");
            throw null;
        }
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "forDay");
            throw null;
        }
        ActivityPlannerActivity.Companion companion = ActivityPlannerActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Bundle bundle = new Bundle();
        bundle.putLong("extra_activity_definition_remote_id", j);
        bundle.putSerializable("extra_timestamp", timestamp);
        Intent createIntent = new Intent(activity, ActivityPlannerActivity.class).putExtras(bundle);
        // Request code 4 is shared with openPlannerForBribeRio. Here no plan instance ids or
        // day index are sent, only the definition id and the day.
        startIntentForResult(createIntent, 4, null);
    }

    /**
     * Opens one activity's detail with its local id j, its definition's remote id j2, the
     * read-only flag z and the weights flag z2. The last key is "weights_editable", without the
     * extra_ prefix the others use, so readers must use that exact name.
     */
    public final void openActivityDetail(long j, long j2, boolean z, boolean z2) {
        ActivityDetailActivity.Companion companion = ActivityDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        d2.e.a.e.d0.e.d("ActivityDetail");
        d2.e.a.e.d0.e.d(String.valueOf(j));
        d2.e.a.e.d0.e.d(String.valueOf(j2));
        Intent intent = new Intent(activity, ActivityDetailActivity.class);
        intent.putExtra("extra_activity_local_id", j);
        intent.putExtra("extra_activity_definition_remote_id", j2);
        intent.putExtra("extra_read_only", z);
        intent.putExtra("weights_editable", z2);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /** The notes of a player's activity; the screen stores them on the activity when it closes (the player reads it back, request 14). */
    public final void openActivityNotes(app.exercise.loader.ExerciseViewModel activityInfo, boolean hasNote, boolean hasComment) {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // Only the exercise and exerciseDetails of the view model reach the notes screen, wrapped
        // in a new ActivityInfo. A null activityInfo throws NullPointerException at this field
        // read.
        app.fitness.base.platform.domain.activity.model.ActivityInfo info =
                new app.fitness.base.platform.domain.activity.model.ActivityInfo(activityInfo.exercise, activityInfo.exerciseDetails);
        // The companion's createIntent receives the info, the two flags and true. The result comes
        // back under request code 14 with the push transition.
        startIntentForResult(ActivityNotesActivity.Companion.createIntent(activity, info, hasNote, hasComment, true), 14,
                TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * The cardio panel's edit: the player's activity in the activity editor (the set editor, request 9,
     * whose result the player saves), with the state of the cardio timer when it was tapped.
     */
    public final void openEditActivity(app.exercise.loader.ExerciseViewModel activityInfo, boolean isTimerRunning, boolean isTimerPaused) {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Intent intent = new Intent(activity, velrato.android.ui.activity.presentation.screen.activity.editor.strength.view.StrengthActivityEditorActivity.class);
        // Unlike openActivityNotes, this sends the whole view model as Gson JSON under
        // extra_activity_info_json, so the editor receives every field that Gson serializes.
        intent.putExtra("extra_activity_info_json", new Gson().toJson(activityInfo));
        intent.putExtra("extra_is_timer_running", isTimerRunning);
        intent.putExtra("extra_is_timer_paused", isTimerPaused);
        startIntentForResult(intent, 9, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the workout browser at startDay. The day is sent as the long from getMillis() under
     * extra_selected_date rather than as a Timestamp, and the result returns under request code
     * 25.
     */
    public final void openWorkout(Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "startDay");
            throw null;
        }
        WorkoutActivity.Companion companion = WorkoutActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, WorkoutActivity.class);
        intent.putExtra("extra_selected_date", timestamp.getMillis());
        startIntentForResult(intent, 25, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens a plan definition's detail for a day. The date is sent as getNoonOfDay().getMillis(),
     * so any time on that day maps to the same value: an early morning and a late evening
     * Timestamp of one date send the same long. Request code 25 is shared with openWorkout.
     */
    public final void openWorkoutDetail(long j, Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "scheduleDay");
            throw null;
        }
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        d2.e.a.e.d0.e.d("WorkoutDetail");
        // Log2 records the chosen date before the Intent is built.
        Log2.debug(timestamp.getDate().toString());
        Intent intent = new Intent(activity, WorkoutDetailActivity.class);
        intent.putExtra("extra_plan_definition_local_id", j);
        intent.putExtra("extra_selected_date", timestamp.getNoonOfDay().getMillis());
        startIntentForResult(intent, 25, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the player over the list of ids, sent as one Gson JSON string, starting at index i
     * with the autoplay flag z. Neither i nor the list size is checked here, so an empty list or
     * an index outside it reaches the player as given.
     */
    public final void openActivityPlayer(List<ActivityIds> list, int i, boolean z) {
        if (list == null) {
            Intrinsics.checkParameterIsNotNull(null, "playerItems");
            throw null;
        }
        ActivityPlayerActivity.Companion companion = ActivityPlayerActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        String s = new Gson().toJson(list);
        d2.e.a.e.d0.e.d("ActivityPlayer");
        d2.e.a.e.d0.e.d(s);
        d2.e.a.e.d0.e.d(String.valueOf(i));
        d2.e.a.e.d0.e.d(String.valueOf(list.size()));
        Intent intent = new Intent(activity, ActivityPlayerActivity.class);
        intent.putExtra("extra_activity_player_items", s);
        intent.putExtra("extra_activity_player_starting_index", i);
        intent.putExtra("extra_is_auto_play_enabled", z);
        startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the diary for day through openDiary, with false and no changed data.
     */
    @Override
    public void openDiaryForDay(Timestamp timestamp) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "day");
            throw null;
        }
        openDiary(false, timestamp, null);
    }

    /**
     * Opens one diary day with its display state for a result under request code 26. The workout
     * item is added only when it is non-null.
     */
    public final void openDiaryDay(Timestamp timestamp, ActivityDiaryDayPresenter.DisplayState displayState, DiaryWorkoutItem diaryWorkoutItem) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "day");
            throw null;
        }
        if (displayState == null) {
            Intrinsics.checkParameterIsNotNull(null, "displayState");
            throw null;
        }
        ActivityDiaryDayActivity.Companion companion = ActivityDiaryDayActivity.companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, ActivityDiaryDayActivity.class);
        intent.putExtra("extra_timestamp", timestamp);
        intent.putExtra("extra_display_state", displayState);
        if (diaryWorkoutItem != null) {
            intent.putExtra("extra_diary_workout_item", diaryWorkoutItem);
        }
        startIntentForResult(intent, 26, TransitionType.PUSH_IN_FROM_RIGHT);
    }

    /**
     * Opens the workout editor with a WorkoutConstructionParameters built from j, the noon of
     * startDay in millis, and the optional difficulty and goal, which are not null-checked. z
     * marks a new workout, and the result returns under request code 19 with the default
     * animation.
     */
    public final void openWorkoutEditor(long j, Timestamp timestamp, Difficulty difficulty, Goal goal, boolean z) {
        if (timestamp == null) {
            Intrinsics.checkParameterIsNotNull(null, "startDay");
            throw null;
        }
        WorkoutEditorActivity.Companion companion = WorkoutEditorActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, WorkoutEditorActivity.class);
        intent.putExtra("extra_construction_parameters", new WorkoutConstructionParameters(j, timestamp.getNoonOfDay().getMillis(), difficulty, goal));
        intent.putExtra("extra_is_new_workout", z);
        startIntentForResult(intent, 19, null);
    }

    /**
     * Starts intent from the host with no result and no animation override. It is the starter
     * behind login, home, contact and several web pages.
     */
    public final void startIntent(Intent intent) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Does the same as startIntentWithTransition, under the name startActivity.
     */
    public final void startActivity(Intent intent, TransitionType transitionType) {
        startIntentWithTransition(intent, transitionType);
    }

    /**
     * Starts intent and then applies the transition. The order matters, because an animation
     * override applies to the launch just made.
     */
    public final void startIntentWithTransition(Intent intent, TransitionType transitionType) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
            overrideTransition(transitionType);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Opens coach membership from the companion's constructIntent with no transition override.
     */
    public final void openCoachMembership() {
        CoachMembershipActivity.Companion companion = CoachMembershipActivity.Companion;
        Activity activity = this.activity;
        if (activity != null) {
            startIntent(companion.constructIntent(activity));
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Opens a coach's detail with the coach id, the profile, the reload flag z and the connected
     * coach ids. Without activityOptionsCompat it slides in from the right.
     */
    public final void openCoachDetail(CoachProfile coachProfile, boolean z, ActivityOptionsCompat activityOptionsCompat, ArrayList<Long> arrayList) {
        if (coachProfile == null) {
            Intrinsics.checkParameterIsNotNull(null, "coachProfile");
            throw null;
        }
        if (arrayList == null) {
            Intrinsics.checkParameterIsNotNull(null, "assignedCoachesIds");
            throw null;
        }
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, CoachDetailActivity.class);
        intent.putExtra("extra_coach_id", coachProfile.coachId);
        intent.putExtra("extra_coach_profile", coachProfile);
        intent.putExtra("extra_reload_coach_profile", z);
        intent.putExtra("extra_connected_coach_ids", arrayList);
        if (activityOptionsCompat == null) {
            startIntentWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
            return;
        }
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // With options, the Intent starts with the options' Bundle, and then 0 and 0 are passed to
        // overridePendingTransition. This switches off the window animation so that only the
        // animation described by the options plays.
        activity2.startActivity(intent, activityOptionsCompat.toBundle());
        Activity activity3 = this.activity;
        if (activity3 != null) {
            activity3.overridePendingTransition(0, 0);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Opens the coach profile editor for a result under request code 15. It calls
     * startActivityForResult directly, so no transition override follows.
     */
    public final void openCoachProfileEdit(CoachProfile coachProfile) {
        CoachProfileEditActivity.Companion companion = CoachProfileEditActivity.Companion;
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (companion == null) {
            throw null;
        }
        if (activity == null) {
            Intrinsics.checkParameterIsNotNull(null, "context");
            throw null;
        }
        Intent intent = new Intent(activity, CoachProfileEditActivity.class);
        // With no profile, the editor opens without the extra. A profile is sent as the string
        // form of new Gson().toJson(coachProfile).
        if (coachProfile != null) {
            if (CoachProfileEditActivity.Companion == null) {
                throw null;
            }
            intent.putExtra("extra_coach_profile", new Gson().toJson(coachProfile).toString());
        }
        Activity activity2 = this.activity;
        if (activity2 != null) {
            activity2.startActivityForResult(intent, 15);
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /** The selected coach client's account screen. */
    public void openClientAccount() {
        // Starts the screen with no extras and no request code. activity is read without the
        // uninitialized check used in the other methods, so an unset activity surfaces as a
        // NullPointerException.
        activity.startActivity(new android.content.Intent(activity, velrato.android.virtuagym.structure.presentation.screen.coach.client.account.view.ClientAccountActivity.class));
    }

    /** The selected coach client's address editor. */
    public void openEditClientAddress() {
        // Follows the same pattern as openClientAccount: a bare Intent for the address editor,
        // started from the host.
        activity.startActivity(new android.content.Intent(activity, app.coach.client.edit.view.EditClientAddressActivity.class));
    }

    /** The selected coach client's notes. */
    public void openClientNotes() {
        // Started the same way, with no extras and no result.
        activity.startActivity(new android.content.Intent(activity, app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewActivity.class));
    }

    /** The selected coach client's bank details editor. */
    public void openEditClientBank() {
        // Started the same way, without asking the bank editor for a result.
        activity.startActivity(new android.content.Intent(activity, app.coach.client.edit.view.EditClientBankActivity.class));
    }
}
