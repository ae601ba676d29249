/*
 * Hosts a ScheduleDayFragment in a bare activity against a local BackendServer and checks the
 * day's list, its empty-day message and its unavailable message. setUp starts the server, points
 * the base URL at it and installs a basic-auth session for user 7. openDay builds the host, adds
 * the fragment with the day, schedule id and load flag as arguments, then polls the main looper
 * until rows, the empty message or the error appear. The first test seeds events across times,
 * days and schedules and checks which two appear, in what order, and that a tap reaches the host.
 */
package club;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import app.network.NetworkClients;
import app.network.NetworkSettings;
import app.network.StoredSession;
import app.schedule.overview.view.day.ScheduleDayFragment;
import app.unit.Timestamp;
import backend.BackendServer;
import backend.ClubEndpoints;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

/**
 * A day of the club's class schedule: the events the backend stand-in serves for that day.
 */
@RunWith(RobolectricTestRunner.class)
public class ScheduleDayTest {

    /**
     * Events are seeded under club 12, and only schedule 3 is passed to the fragment.
     */
    private static final long CLUB_ID = 12;
    private static final long SCHEDULE_ID = 3;

    private BackendServer server;
    private ClubEndpoints club;

    /** Hosts the day page the way the schedule screen does: it hears the event taps. */
    public static class HostActivity extends FragmentActivity implements ScheduleDayFragment.OnEventItemClickedListener {
        /**
         * Set by the fragment's click callback, and null until a row is tapped.
         */
        ScheduleEvent clicked;

        @Override
        public void onEventItemClicked(ScheduleEvent item) {
            clicked = item;
        }
    }

    @Before
    public void setUp() throws Exception {
        server = new BackendServer();
        club = ClubEndpoints.register(server);
        server.start();
        System.setProperty(NetworkSettings.API_BASE_URL, server.baseUrl());
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth").putInt("profile.user_id", 7).commit();
        StoredSession session = new StoredSession(AppBase.prefs.sharedPreferences, "");
        NetworkClients.setCurrent(new NetworkClients(session, session, () -> { }, session, session));
    }

    @After
    public void tearDown() {
        server.stop();
        System.clearProperty(NetworkSettings.API_BASE_URL);
    }

    /**
     * The arguments are set before the fragment is added, and commitNow attaches it synchronously
     * so its views exist for the lookups that follow.
     */
    private HostActivity openDay(Timestamp day) throws InterruptedException {
        HostActivity activity = Robolectric.buildActivity(HostActivity.class).setup().get();
        ScheduleDayFragment fragment = new ScheduleDayFragment();
        Bundle arguments = new Bundle();
        arguments.putLong(ScheduleDayFragment.Companion.getDAY_KEY(), day.getMillis());
        arguments.putLong(ScheduleDayFragment.Companion.getSCHEDULE_ID_KEY(), SCHEDULE_ID);
        arguments.putBoolean(ScheduleDayFragment.Companion.getSTART_LOADING_KEY(), true);
        fragment.setArguments(arguments);
        activity.getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        View loader = activity.findViewById(R.id.event_loader);
        View error = activity.findViewById(R.id.events_error_text);
        RecyclerView list = activity.findViewById(R.id.list);
        // The list differ posts its result from a background thread, after the loader is hidden.
        for (int i = 0; i < 200 && (loader.getVisibility() == View.VISIBLE
                || (error.getVisibility() != View.VISIBLE && list.getAdapter().getItemCount() == 0)); i++) {
            // Up to 200 rounds of 20 ms, about 4 seconds. The loop ends once the loader is hidden
            // and either the error text shows or the list has rows, so an empty day ends it
            // through the error text.
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A fixed-size layout binds the rows, so the tests can read them with getChildAt.
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return activity;
    }

    @Test
    public void dayShowsTheClubsEventsOfThatDay() throws Exception {
        // nine is start of today plus 9 * 3600 = 32400 s. Yoga starts at nine, Boxing at 9:30,
        // Spinning at 10:00, Pilates a day later, and one more event on schedule 4.
        Timestamp today = Timestamp.Factory.now().getStartOfDay();
        long nine = today.getSeconds() + 9 * 3600;
        // The events are seeded out of start order, so the list's order must come from their start
        // times.
        club.addEvent(CLUB_ID, SCHEDULE_ID, "Spinning", nine + 3600, false);
        club.addEvent(CLUB_ID, SCHEDULE_ID, "Yoga", nine, false);
        // Boxing is flagged true. Together with Pilates on the next day and the event on schedule
        // 4, it stays off the list, which leaves two rows.
        club.addEvent(CLUB_ID, SCHEDULE_ID, "Boxing", nine + 1800, true);
        club.addEvent(CLUB_ID, SCHEDULE_ID, "Pilates", nine + 86400, false);
        club.addEvent(CLUB_ID, 4, "Other schedule", nine, false);

        HostActivity activity = openDay(today);

        RecyclerView list = activity.findViewById(R.id.list);
        assertEquals(2, list.getAdapter().getItemCount());
        assertEquals("Yoga", ((TextView) list.getChildAt(0).findViewById(R.id.event_name)).getText().toString());
        // Start of day plus 9 * 3600 seconds is shown as 09:00.
        assertEquals("09:00", ((TextView) list.getChildAt(0).findViewById(R.id.event_time)).getText().toString());
        assertEquals("Spinning", ((TextView) list.getChildAt(1).findViewById(R.id.event_name)).getText().toString());

        // A tap on the second row reaches the host as the Spinning event.
        list.getChildAt(1).performClick();
        assertEquals("Spinning", activity.clicked.name);
    }

    @Test
    public void dayWithoutEventsSaysSo() throws Exception {
        // Nothing is seeded, so the backend answers with no events and the empty-day text shows.
        HostActivity activity = openDay(Timestamp.Factory.now());

        TextView error = activity.findViewById(R.id.events_error_text);
        assertEquals(View.VISIBLE, error.getVisibility());
        assertEquals("There are no classes on this day.", error.getText().toString());
    }

    @Test
    public void unreachableScheduleShowsItIsUnavailable() throws Exception {
        // Stopping the server before the day opens makes the fragment's request fail.
        server.stop();

        HostActivity activity = openDay(Timestamp.Factory.now());

        TextView error = activity.findViewById(R.id.events_error_text);
        assertEquals("The schedule is not available right now.", error.getText().toString());
        server.start();
    }
}
