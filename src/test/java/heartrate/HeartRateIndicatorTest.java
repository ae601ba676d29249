/*
 * Robolectric tests for the activity player's heart-rate indicator. Each test writes an activity
 * row, either directly or through the exercise browser, opens the player on it the way the diary
 * does, taps the indicator, and checks which screen's intent comes back. The two tapIndicator
 * overloads are the shared path: the ContentValues overload inserts the row and sets its local_id,
 * then the id overload drives the navigator, the player and the click. The player controller lives
 * in a field so tearDown can dispose of the last one, so a test that opens a second player
 * destroys the first itself.
 */
package heartrate;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.time.Duration;
import java.util.Collections;
import java.util.List;

import com.bluelinelabs.logansquare.LoganSquare;

import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.android.ui.activity.presentation.screen.activity.browser.DayActions;
import app.deeplink.ActivityNavigator;
import app.unit.Timestamp;
import common.AppBase;
import hardware.ble.heartrate.HeartRateStrap;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.activity.browser.view.ActivityBrowserActivity;
import velrato.android.virtuagym.structure.presentation.screen.activity.player.view.ActivityPlayerActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measure.view.HeartRateMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.heartrate.measurement.view.HeartRateMeasurementActivity;
import workout.totals.ActivityIds;

/**
 * The player's heart-rate indicator: on an activity with recorded heart rates it opens their graph,
 * on one still to do, with the heart-rate sensor paired, it starts measuring on that activity.
 */
@RunWith(RobolectricTestRunner.class)
public class HeartRateIndicatorTest {

    /**
     * Holds the player opened by the latest tapIndicator call. Each call replaces it, so a player
     * the test has not destroyed is out of tearDown's reach.
     */
    private ActivityController<ActivityPlayerActivity> controller;

    @After
    public void tearDown() {
        // Null when a test fails before any player is built; the guard keeps tearDown from
        // throwing on top of that failure.
        if (controller != null) {
            controller.pause().stop().destroy();
        }
    }

    /** Plays the activity from the diary and taps the indicator; gives the screen it opens. */
    private Intent tapIndicator(ContentValues activity) throws Exception {
        // insert returns the SQLite row id, which becomes both _id and local_id of the new row;
        // that id is what the player is opened with and what the opened screen must carry.
        long localId = DataComponent.getCurrent().database().insert("activity", null, activity);
        // The ContentValues carry no local_id, so it is copied from _id afterwards. That way the
        // id handed to ActivityIds as a local id matches this row.
        DataComponent.getCurrent().database().execSQL("UPDATE activity SET local_id = _id WHERE _id = ?", new Object[]{localId});
        return tapIndicator(localId);
    }

    private Intent tapIndicator(long localId) throws Exception {
        // A plain Activity is the starting context. The navigator starts the player from it, so
        // the player's intent can be read off its shadow.
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // A one-item list opened at index 0; 62 matches the activity_definition id (Cycling) that
        // each test stores first.
        navigator.openActivityPlayer(Collections.singletonList(new ActivityIds(localId, 62)), 0, false);
        controller = Robolectric.buildActivity(ActivityPlayerActivity.class, shadowOf(diary).getNextStartedActivity()).setup();
        // Thirty rounds of 20 ms, about 600 ms, each draining the main looper so results posted
        // back to the main thread are applied before the indicator is read. Unlike the later
        // polls, this loop has no early exit.
        for (int i = 0; i < 30; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        View indicator = controller.get().findViewById(R.id.heart_rate_indicator);
        // Checking visibility first separates "no indicator shown" from "indicator opened the
        // wrong screen".
        assertEquals(View.VISIBLE, indicator.getVisibility());
        indicator.performClick();
        Intent opened = shadowOf(controller.get()).getNextStartedActivity();
        // Both destinations get the activity's local id under the same extra. The default 0 cannot
        // equal an SQLite row id, which starts at 1, so a missing extra fails here.
        assertEquals(localId, opened.getLongExtra("extra_activity_local_id", 0));
        return opened;
    }

    @Test
    public void indicatorOpensTheGraphOrMeasuring() throws Exception {
        // User 7 owns the activity inserted below, and a stored strap MAC address is what makes
        // the sensor count as paired for the measuring case.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:04").commit();
        ContentValues definition = new ContentValues();
        definition.put("id", 62);
        definition.put("name", "Cycling");
        DataComponent.getCurrent().database().insert("activity_definition", null, definition);
        ContentValues activity = new ContentValues();
        activity.put("timestamp", System.currentTimeMillis());
        activity.put("activity_id", 62);
        activity.put("user_id", 7);
        activity.put("deleted", 0);
        // A row for now, for user 7, not deleted, with no finished or type set: an activity still
        // to do, for which the indicator opens measuring.
        activity.put("time", 600);

        Intent measure = tapIndicator(activity);
        assertEquals(HeartRateMeasureActivity.class.getName(), measure.getComponent().getClassName());
        // Destroyed here because the next tapIndicator overwrites the controller field, leaving
        // this player out of tearDown's reach.
        controller.pause().stop().destroy();

        // As a measurement stores it: done, of the heart-rate type, from the sensor.
        activity.put("finished", 1);
        // The same ContentValues, now with finished, type and external_origin, are inserted again
        // as a second row, so the graph case gets its own local id.
        activity.put("type", "heart_rate");
        activity.put("external_origin", "neo_health_pulse");
        Intent graph = tapIndicator(activity);
        assertEquals(HeartRateMeasurementActivity.class.getName(), graph.getComponent().getClassName());
    }

    @Test
    public void aSessionMeasuredOnAnActivityAddedFromTheBrowserShowsOnItsGraph() throws Exception {
        // A different MAC address from the first test's, so HeartRateStrap.at below addresses this
        // test's strap.
        AppBase.prefs.sharedPreferences.edit().putInt("profile.user_id", 7)
                .putString("device.neo_health_pulse.mac_address", "C0:FF:EE:00:00:05").commit();
        ActivityDefinitionJsonModel cycling = LoganSquare.parse("{\"id\":62,\"name\":\"Cycling\",\"type\":0}", ActivityDefinitionJsonModel.class);
        // Cycling, id 62, is stored through the app's definition mapper and ActivityDefinitionApi,
        // so the browser list below has an item to tap.
        new ActivityDefinitionApi().store(List.of(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(cycling)));
        // Added from the exercise browser, as the diary opens it, for tomorrow (one for today is done at once).
        Activity diary = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityNavigator navigator = new ActivityNavigator();
        navigator.activity = diary;
        navigator.userDetails = new UserDetails();
        // 86_400_000 ms is 24 h ahead. The added activity is therefore not done, and the first
        // indicator tap opens measuring rather than the graph.
        navigator.openActivityBrowser(Timestamp.Factory.ofMillis(System.currentTimeMillis() + 86_400_000L), DayActions.DIARY, null);
        ActivityController<ActivityBrowserActivity> browser = Robolectric.buildActivity(ActivityBrowserActivity.class,
                shadowOf(diary).getNextStartedActivityForResult().intent).setup();
        RecyclerView list = browser.get().findViewById(R.id.list);
        // Waits up to 200 rounds of 20 ms (4 s) for the list's first child, idling the looper each
        // round.
        for (int i = 0; i < 200 && list.getChildCount() < 1; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The first exercise is selected and Add confirms it. The browser finishes once the
        // activity is added, which the next loop waits for.
        list.getChildAt(0).performClick();
        browser.get().findViewById(R.id.add_button).performClick();
        for (int i = 0; i < 200 && !browser.get().isFinishing(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // The browser returns the added activities' local ids as a long array. With one exercise
        // added, index 0 is that activity.
        long localId = shadowOf(browser.get()).getResultIntent().getLongArrayExtra("extra_activity_ids")[0];
        browser.pause().stop().destroy();

        // tapIndicator returns the measure screen's intent, which is started directly here. The
        // player it leaves in controller is destroyed next, so only the measure screen is live.
        ActivityController<HeartRateMeasureActivity> measure = Robolectric.buildActivity(HeartRateMeasureActivity.class, tapIndicator(localId)).setup();
        controller.pause().stop().destroy();
        shadowOf(Looper.getMainLooper()).idle();
        measure.get().findViewById(R.id.button_start_pause).performClick();
        // 118 BPM is fed to this address's strap, and 5 s of looper time lets the running session
        // record it before Pause and End store it.
        HeartRateStrap.at("C0:FF:EE:00:00:05").put(118);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5));
        measure.get().findViewById(R.id.button_start_pause).performClick();
        measure.get().findViewById(R.id.button_end).performClick();
        shadowOf(Looper.getMainLooper()).idle();
        measure.pause().stop().destroy();

        // The activity now has a stored measurement, so the same tap opens the graph. Its maximum
        // should read 118 because that is the only rate fed.
        ActivityController<HeartRateMeasurementActivity> graph = Robolectric.buildActivity(HeartRateMeasurementActivity.class, tapIndicator(localId)).setup();
        TextView max = graph.get().findViewById(R.id.max_heart_rate);
        // Polls up to 4 s until the maximum's text is filled in.
        for (int i = 0; i < 200 && max.getText().length() == 0; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("118", max.getText().toString());
        // The graph is closed here; the player from this last tapIndicator call is left for
        // tearDown.
        graph.pause().stop().destroy();
    }
}
