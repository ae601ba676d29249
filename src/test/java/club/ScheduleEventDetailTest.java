/*
 * Drives booking, late cancelling, the waiting list and the health-confirmation path of one
 * scheduled class under Robolectric against a local BackendServer. setUp seeds a Yoga class on
 * club 12 for tomorrow at noon, with its details, and gives user 7 three credits.
 * classTappedInTheSchedule follows the schedule link through home, steps to the next day, taps the
 * class and returns the intent for ScheduleEventDetailActivity. Each test builds that activity and
 * presses the action button once the expected label shows. It then checks the backend's attendees,
 * waiting list and credits, and for booking and cancelling the diary confirmation reached through
 * home's activity result.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.text.SimpleDateFormat;
import java.time.Duration;
import java.util.Collections;
import java.util.Date;
import java.util.Locale;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.schedule.overview.view.day.ScheduleDayFragment;
import app.ui.dialog.TwoButtonDialog;
import app.unit.Timestamp;
import backend.BackendServer;
import backend.ClubEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.diary.overview.view.DiaryActivity;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.CovidConfirmationActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.ScheduleEventDetailActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleActivity;
import static testsupport.Waits.waitFor;

/**
 * A class tapped in the schedule opens its detail screen: booking takes its credit; cancelling after
 * the free cancellation period warns that the credit is lost and gives the spot back; the diary names
 * the class booked or cancelled; a class that
 * asks for a health check is booked from the confirmation screen.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleEventDetailTest {

    private static final long CLUB_ID = 12;
    /**
     * Stored as the int profile.user_id and compared as a long against the backend's attendee and
     * waiting lists.
     */
    private static final long USER_ID = 7;

    private BackendServer server;
    private ClubEndpoints club;
    /**
     * Id of the seeded class, used by the tests to query its attendees and waiting list and to
     * change its details.
     */
    private long eventId;
    /**
     * Start of the class in epoch seconds; also formatted into the expected diary day.
     */
    private long start;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        club = ClubEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth")
                .putInt("profile.user_id", (int) USER_ID).putLong("primary_club.id", CLUB_ID).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
        long schedule = club.addSchedule(CLUB_ID, "Studio", true, 1);
        // tomorrow at noon, on the schedule's next day whatever the hour (a class of today may be over)
        start = Timestamp.Factory.now().getStartOfDay().getSeconds() + 36 * 3600;
        // 36 h after the start of today is noon tomorrow.
        eventId = club.addEvent(CLUB_ID, schedule, "Yoga", start, false);
        // cancelling is free until two days before the start: already over
        club.setEventDetails(eventId, start + 3600, 10, 1, "Yoga", 2 * 86400, false);
        // Three credits, so booking can be seen taking one: 3 becomes 2.
        club.setCredits(USER_ID, 3);
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * Several day pages can be attached at once; only the resumed one is the page on screen.
     * Returns null until a page is resumed, which the callers wait on.
     */
    private static RecyclerView dayList(ScheduleActivity activity) {
        for (Fragment fragment : activity.scheduleFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ScheduleDayFragment && fragment.isResumed()) {
                return fragment.requireView().findViewById(R.id.list);
            }
        }
        return null;
    }

    /**
     * Drains the application's started intents until one for the given screen appears. Returns
     * null when none remains.
     */
    private static Intent nextStarted(Class<?> screen) {
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    /** Opens the club's schedule from its link, steps to the next day and taps its class. */
    private Intent classTappedInTheSchedule() throws Exception {
        Intent link = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        link.setAction(Intent.ACTION_VIEW);
        link.setData(Uri.parse("fitnessapp://app.fitnessapp.example/fitness/club/schedule"));
        // Home handles the schedule link and starts ScheduleActivity; home is finished before that
        // screen is built from the queued intent.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy();
        ActivityController<ScheduleActivity> schedule = Robolectric.buildActivity(ScheduleActivity.class, nextStarted(ScheduleActivity.class)).setup();
        waitFor(() -> dayList(schedule.get()) != null);
        // The class is tomorrow, so the next-day button moves to its page, and waiting for one row
        // shows the class has loaded.
        schedule.get().findViewById(R.id.next_date_button).performClick();
        waitFor(() -> dayList(schedule.get()).getAdapter().getItemCount() == 1);
        RecyclerView list = dayList(schedule.get());
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.getChildAt(0).performClick();
        // The schedule screen is finished after the tap; the detail intent stays queued on the
        // application for nextStarted.
        schedule.pause().stop().destroy();
        return nextStarted(ScheduleEventDetailActivity.class);
    }

    /** The class screen's result as home receives it (request 27): the diary that home opens confirms it. */
    private static String diaryConfirmation(Intent result) {
        // A fresh home receives the detail's result under request code 27 and starts the diary,
        // whose confirmation text is read before both screens are finished.
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class).setup();
        home.get().onActivityResult(27, Activity.RESULT_OK, result);
        ActivityController<DiaryActivity> diary = Robolectric.buildActivity(DiaryActivity.class, nextStarted(DiaryActivity.class)).setup();
        String text = ((TextView) diary.get().findViewById(R.id.confirmation_view)).getText().toString();
        diary.pause().stop().destroy();
        home.pause().stop().destroy();
        return text;
    }

    /**
     * Waits until the button is visible and shows the given string resource, since its label
     * changes as the class state loads. Tests click the result or only use the wait as a state
     * check.
     */
    private static Button actionButton(ActivityController<ScheduleEventDetailActivity> detail, int text) throws Exception {
        Button button = detail.get().findViewById(R.id.action_button);
        String label = detail.get().getString(text);
        waitFor(() -> button.getVisibility() == View.VISIBLE && label.contentEquals(button.getText()));
        return button;
    }

    @Test
    public void bookingTakesACreditAndCancellingLateWarnsAndGivesTheSpotBack() throws Exception {
        Intent opened = classTappedInTheSchedule();
        ActivityController<ScheduleEventDetailActivity> detail = Robolectric.buildActivity(ScheduleEventDetailActivity.class, opened).setup();
        // Joining takes a credit and ends the detail screen with RESULT_OK.
        actionButton(detail, R.string.schedule_join_class).performClick();

        waitFor(() -> detail.get().isFinishing());
        assertEquals(Collections.singletonList(USER_ID), club.attendees(eventId));
        assertEquals(2, club.credits(USER_ID));
        assertEquals(Activity.RESULT_OK, shadowOf(detail.get()).getResultCode());
        // The expected day uses the default locale's full weekday, day and month name, formatted
        // from start converted to milliseconds.
        String day = new SimpleDateFormat("EEEE d MMMM", Locale.getDefault()).format(new Date(start * 1000));
        assertEquals("Class booked: Yoga on " + day, diaryConfirmation(shadowOf(detail.get()).getResultIntent()));
        detail.pause().stop().destroy();

        // A second detail screen built from the same intent now sees the user booked, so the
        // button offers cancel.
        ActivityController<ScheduleEventDetailActivity> again = Robolectric.buildActivity(ScheduleEventDetailActivity.class, opened).setup();
        TextView status = again.get().findViewById(R.id.label_message);
        actionButton(again, R.string.schedule_cancel).performClick();
        assertEquals(again.get().getString(R.string.schedule_joined_this), status.getText().toString());
        // Past the free cancellation period, a two-button warning shows first. Confirming it opens
        // a list of reasons, and picking the first one carries the cancel through.
        TwoButtonDialog warning = (TwoButtonDialog) ShadowDialog.getLatestDialog();
        warning.positiveButton.performClick();
        AlertDialog reasons = (AlertDialog) ShadowDialog.getLatestDialog();
        shadowOf(reasons.getListView()).performItemClick(0);

        waitFor(() -> again.get().isFinishing());
        assertEquals(Collections.emptyList(), club.attendees(eventId));
        // Credits stay at 2: the late cancel gives the spot back but not the credit.
        assertEquals(2, club.credits(USER_ID));
        assertEquals("Class cancelled: Yoga on " + day, diaryConfirmation(shadowOf(again.get()).getResultIntent()));
        again.pause().stop().destroy();
    }

    @Test
    public void aFullClassOffersTheWaitingListToJoinAndLeave() throws Exception {
        // A capacity of 0 instead of 10 makes the class full, and -1 replaces the cancellation
        // window, so the button offers the waiting list.
        club.setEventDetails(eventId, start + 3600, 0, 1, "Yoga", -1, false);
        ActivityController<ScheduleEventDetailActivity> detail = Robolectric.buildActivity(ScheduleEventDetailActivity.class,
                classTappedInTheSchedule()).setup();
        actionButton(detail, R.string.schedule_join_waiting_list).performClick();

        // The label switching to leave shows that the join went through.
        actionButton(detail, R.string.schedule_leave_waiting_list);
        assertEquals(Collections.singletonList(USER_ID), club.waitingList(eventId));
        TextView status = detail.get().findViewById(R.id.label_message);
        assertEquals(detail.get().getString(R.string.schedule_on_waiting_list), status.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2)); // past the button's click guard
        detail.get().findViewById(R.id.action_button).performClick();
        // Leaving switches the label back and empties the waiting list.
        actionButton(detail, R.string.schedule_join_waiting_list);
        assertEquals(Collections.emptyList(), club.waitingList(eventId));
        detail.pause().stop().destroy();
    }

    @Test
    public void aClassWithAHealthCheckIsBookedOnceTheMemberConfirms() throws Exception {
        // The last argument set to true makes joining start the confirmation screen.
        club.setEventDetails(eventId, start + 3600, 10, 1, "Yoga", -1, true);
        Intent opened = classTappedInTheSchedule();
        ActivityController<ScheduleEventDetailActivity> detail = Robolectric.buildActivity(ScheduleEventDetailActivity.class, opened).setup();
        actionButton(detail, R.string.schedule_join_class).performClick();

        Intent confirmation = nextStarted(CovidConfirmationActivity.class);
        ActivityController<CovidConfirmationActivity> check = Robolectric.buildActivity(CovidConfirmationActivity.class, confirmation).setup();
        ((CheckBox) check.get().findViewById(R.id.confirmation_checkbox)).setChecked(true);
        // With the box checked, the confirmation screen books the class: the user is an attendee
        // once it finishes.
        check.get().findViewById(R.id.action_button).performClick();
        waitFor(() -> check.get().isFinishing());
        assertEquals(Collections.singletonList(USER_ID), club.attendees(eventId));

        // The confirmation's result is passed back to the detail screen, which then offers cancel,
        // as for a booked class.
        shadowOf(detail.get()).receiveResult(confirmation, Activity.RESULT_OK, shadowOf(check.get()).getResultIntent());
        actionButton(detail, R.string.schedule_cancel);
        check.pause().stop().destroy();
        detail.pause().stop().destroy();
    }
}
