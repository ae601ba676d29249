/*
 * Exercises the club schedule screens under Robolectric against a local backend server. setUp
 * registers the club endpoints, starts the server, points the API base URL property at it, stores
 * a basic-auth profile whose primary club is CLUB_ID, and installs network clients built on that
 * stored session; tearDown stops the server and clears the property. Each test reaches its screen
 * through openedFromTheScheduleLink, which follows the schedule deep link from the home activity
 * and returns the intent it started for the wanted screen. The native tests then read the resumed
 * day page through dayList and nameAt, and the spinner shadow keeps selection callbacks to real
 * changes.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.widget.Spinner;
import android.widget.TextView;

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
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.annotation.RealObject;
import org.robolectric.shadows.ShadowAbsSpinner;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.schedule.overview.view.day.ScheduleDayFragment;
import app.unit.Timestamp;
import backend.BackendServer;
import backend.ClubEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.overview.view.ScheduleActivity;
import velrato.android.virtuagym.structure.presentation.screen.schedule.webview.ScheduleWebviewActivity;
import static testsupport.Waits.waitFor;

/**
 * The club's schedule link opens the schedule screen: the club's active schedules in their order,
 * and the picked schedule's classes of the day in time order; the date buttons step days. A club
 * with the web schedule gets its website's classes page instead.
 */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = ScheduleTest.SpinnerShadow.class)
public class ScheduleTest {

    /**
     * A spinner tells its listener only of a changed selection, as on a device. Declared on Spinner, the
     * class the screen's spinner is: the sandbox is shared with the other test classes, and it rebinds
     * a class's shadow only where the class itself is declared (on AbsSpinner, a Spinner made after
     * another class used one keeps the default shadow and fails the cast).
     */
    @Implements(Spinner.class)
    public static class SpinnerShadow extends ShadowAbsSpinner {
        /**
         * Robolectric injects the Spinner this shadow is bound to, so setSelection can compare
         * against its current position.
         */
        @RealObject
        Spinner spinner;

        @Implementation
        @Override
        protected void setSelection(int position) {
            // An unchanged position is dropped before it reaches the default shadow: with item 0
            // selected, setSelection(0) does nothing, while setSelection(1) goes through and fires
            // the listener.
            if (position != spinner.getSelectedItemPosition()) {
                super.setSelection(position);
            }
        }
    }

    /**
     * The primary club stored in prefs; schedules and events are added under it, and the web
     * schedule URL carries it as pref_club=12.
     */
    private static final long CLUB_ID = 12;

    private BackendServer server;
    private ClubEndpoints club;

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        // The endpoints are registered before start, so they answer from the first request.
        club = ClubEndpoints.register(server);
        server.start();
        // Set before any screen is built, because the clients read this property to reach the
        // local server.
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        // commit writes synchronously, so the profile and club are stored before the link below is
        // followed.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth")
                .putInt("profile.user_id", 7).putLong("primary_club.id", CLUB_ID).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        // The one stored session fills every session role, and the callback is a no-op.
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        // The unreachable-schedule test starts the server again before it returns, so this stop
        // meets a running server once that test has passed.
        server.stop();
        // Cleared so the property does not carry this server's address into later tests that run
        // in the same JVM.
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    private static String nameAt(RecyclerView list, int position) {
        // A RecyclerView creates child views only after measure and layout. The exact 1080x1920
        // size leaves room for every row these tests read, and child index equals adapter position
        // because nothing has scrolled.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return ((TextView) list.getChildAt(position).findViewById(R.id.event_name)).getText().toString();
    }

    /** The page shown: the only day page that is resumed. */
    private static RecyclerView dayList(ScheduleActivity activity) {
        // Returns null until a resumed day page exists, so the wait conditions below check for
        // null before they touch the adapter.
        for (Fragment fragment : activity.scheduleFragment.getChildFragmentManager().getFragments()) {
            if (fragment instanceof ScheduleDayFragment && fragment.isResumed()) {
                return fragment.requireView().findViewById(R.id.list);
            }
        }
        return null;
    }

    private static Intent openedFromTheScheduleLink(Class<?> screen) {
        Intent link = HomeActivity.Companion.createIntent(RuntimeEnvironment.getApplication(), false);
        link.setAction(Intent.ACTION_VIEW);
        link.setData(Uri.parse("fitnessapp://app.fitnessapp.example/fitness/club/schedule"));
        ActivityController<HomeActivity> home = Robolectric.buildActivity(HomeActivity.class, link).setup();
        // Idling the main looper runs the posted deep-link handling, which starts the next screen.
        shadowOf(Looper.getMainLooper()).idle();
        home.pause().stop().destroy(); // so it acts on no sync ends that later tests publish
        Intent next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // getNextStartedActivity removes intents in the order they were started. The loop discards
        // those for other screens and returns the wanted one, or null once the queue is empty.
        while (next != null && !screen.getName().equals(next.getComponent().getClassName())) {
            next = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        }
        return next;
    }

    @Test
    public void aClubWithTheWebScheduleShowsItsClassesPageOfToday() {
        // The flag must be stored before the link is followed, because it routes the schedule link
        // to the web page screen instead of the native one.
        AppBase.prefs.sharedPreferences.edit().putBoolean("feature.schedule_webview", true).commit();

        Intent next = openedFromTheScheduleLink(ScheduleWebviewActivity.class);
        ActivityController<ScheduleWebviewActivity> controller = Robolectric.buildActivity(ScheduleWebviewActivity.class, next).setup();

        WebView webView = controller.get().findViewById(R.id.web_view);
        // Today's date as yyyy-MM-dd, matching the date the screen puts into the week path.
        String today = new SimpleDateFormat("yyyy-MM-dd").format(new Date());
        // Expected: the server's autologin path, redirecting to today's classes week page, with
        // in_app=1, pref_club taken from CLUB_ID, and single_club=1.
        assertEquals(server.baseUrl() + "autologin?redirect=/classes/week/" + today + "?in_app=1&pref_club=12&single_club=1",
                shadowOf(webView).getLastLoadedUrl());
        controller.pause().stop().destroy();
    }

    @Test
    public void theWebSchedulesDateKeepsLatinDigitsInArabic() {
        AppBase.prefs.sharedPreferences.edit().putBoolean("feature.schedule_webview", true).commit();
        // The link is followed before the locale changes, so only the web schedule screen is built
        // under Arabic.
        Intent next = openedFromTheScheduleLink(ScheduleWebviewActivity.class);
        Locale locale = Locale.getDefault();
        // Formatting under Arabic can produce Arabic-Indic digits. The date pattern below
        // therefore checks that the screen formats the URL date independently of the default
        // locale.
        Locale.setDefault(new Locale("ar"));
        try {
            ActivityController<ScheduleWebviewActivity> controller = Robolectric.buildActivity(ScheduleWebviewActivity.class, next).setup();
            // \d matches Latin digits only
            assertTrue(shadowOf((WebView) controller.get().findViewById(R.id.web_view)).getLastLoadedUrl().matches(".*/week/\\d{4}-\\d{2}-\\d{2}\\?.*"));
            controller.pause().stop().destroy();
        } finally {
            // Restored in finally, so a failed assertion does not leave Arabic as the default for
            // later tests.
            Locale.setDefault(locale);
        }
    }

    @Test
    public void aDaysClassesOfThePickedScheduleShowInTimeOrder() throws Exception {
        // Two active schedules and one inactive. The spinner is expected to hold only the two
        // active ones, with the one ordered 1 ("Studio") first, ahead of the one ordered 2.
        club.addSchedule(CLUB_ID, "Gym floor", true, 2);
        long studio = club.addSchedule(CLUB_ID, "Studio", true, 1);
        club.addSchedule(CLUB_ID, "Old", false, 0);
        // Nine o'clock today, in seconds. Spinning is at 10:00 and Yoga at 9:00 today, added in
        // reverse time order, and Pilates is at 9:00 tomorrow.
        long nine = Timestamp.Factory.now().getStartOfDay().getSeconds() + 9 * 3600;
        club.addEvent(CLUB_ID, studio, "Spinning", nine + 3600, false);
        club.addEvent(CLUB_ID, studio, "Yoga", nine, false);
        club.addEvent(CLUB_ID, studio, "Pilates", nine + 86400, false);

        Intent next = openedFromTheScheduleLink(ScheduleActivity.class);
        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class, next).setup();
        ScheduleActivity activity = controller.get();
        Spinner schedules = activity.findViewById(R.id.schedules_spinner);
        // The adapter is set only after the schedules arrive from the server.
        waitFor(() -> schedules.getAdapter() != null);
        assertEquals(2, schedules.getAdapter().getCount());
        assertEquals("Studio", schedules.getAdapter().getItem(0));

        // Today's page must hold exactly the two same-day classes, with Yoga first by time even
        // though it was added second.
        waitFor(() -> dayList(activity) != null && dayList(activity).getAdapter().getItemCount() == 2);
        assertEquals("Yoga", nameAt(dayList(activity), 0));
        assertEquals("Spinning", nameAt(dayList(activity), 1));

        // Steps to tomorrow, whose page holds only Pilates.
        activity.findViewById(R.id.next_date_button).performClick();
        waitFor(() -> dayList(activity).getAdapter().getItemCount() == 1);
        assertEquals("Pilates", nameAt(dayList(activity), 0));
        controller.pause().stop().destroy();
    }

    @Test
    public void anUnreachableScheduleSaysItIsUnavailable() throws Exception {
        Intent next = openedFromTheScheduleLink(ScheduleActivity.class);
        // Stopped after the link is followed and before the schedule screen is built, so the
        // schedule screen's own requests fail to connect.
        server.stop();

        ActivityController<ScheduleActivity> controller = Robolectric.buildActivity(ScheduleActivity.class, next).setup();

        View unavailable = controller.get().findViewById(R.id.schedule_unavailable_text);
        waitFor(() -> unavailable.getVisibility() == View.VISIBLE);
        // Once the failure text is shown, the loader must be gone as well.
        assertEquals(View.GONE, controller.get().findViewById(R.id.schedule_loader).getVisibility());
        controller.pause().stop().destroy();
        // Restarted so tearDown stops a running server.
        server.start();
    }
}
