/*
 * Drives the tracker detail presenter directly against the app database, with RecordingView taking
 * the place of the screen. setUp wires the presenter's timeframe selector, interactor, user
 * details and dialog presenter, attaches the view, then defines two metrics and stores four weight
 * values at 400, 100, 20 and 1 days ago. load() clears listed, calls loadData and pumps the main
 * looper until setListItems fills listed with each row's value text. The fields type, listed and
 * shown carry data between the test and the view: type picks the metric the presenter asks for,
 * while shown logs titles and upgrade prompts.
 */
package app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeframeFactory;
import app.android.common.structure.presentation.progress.detail.view.list.ProgressDetailListItem;
import app.android.fitness.structure.presentation.screen.progress.graphdetail.model.DetailInteractor;
import app.progress.detail.presenter.ProgressTrackerDetailPresenter;
import app.progress.presenter.SyveVioDialogPresenter;
import app.resources.AndroidResourceProvider;
import app.syvevio.model.SyveVio;
import app.ui.view.ViewExtensionsKt;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.adapter.ListItem;

/**
 * The tracker detail of one body metric lists the stored values within the chosen timeframe, and
 * keeps Pro metrics for Pro users.
 */
@RunWith(RobolectricTestRunner.class)
public class TrackerDetailTest {

    /**
     * One day in milliseconds (86,400,000), matching System.currentTimeMillis, which the stored
     * timestamps are built from.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private SQLiteDatabase db;
    private ProgressTrackerDetailPresenter presenter;
    /**
     * RecordingView.getSyveVioType returns this field, so a test that reassigns it before load()
     * switches the metric the presenter loads.
     */
    private String type = "weight";
    /**
     * Null means no list has arrived yet; load() resets it so that a list from an earlier load
     * cannot satisfy the wait.
     */
    private List<String> listed;
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // The US locale keeps the decimal separator a dot, so values format as "80.5 kg".
        Locale.setDefault(Locale.US);
        db = DataComponent.getCurrent().database();
        TimeFrameSelector selector = new TimeFrameSelector(new TimeframeFactory(new AndroidResourceProvider(RuntimeEnvironment.getApplication())));
        // The assertions pin the defaults: the first selection covers the 1- and 20-day-old values
        // but not the 100-day one, and index 2 reaches 100 days back but not 400.
        ViewExtensionsKt.addDefaultTimeframes(selector);
        presenter = new ProgressTrackerDetailPresenter();
        presenter.timeFrameSelector = selector;
        presenter.detailInteractor = new DetailInteractor();
        presenter.userDetails = new UserDetails();
        presenter.syveVioDialogPresenter = new SyveVioDialogPresenter();
        // The view must be attached before loadData, because the presenter reports titles and list
        // items through it.
        presenter.attachView(new RecordingView());

        // The last argument is the pro flag: weight is open to every user, while visceral fat is
        // marked 1.
        define("weight", "Weight", "kg", 0);
        define("visceral", "Visceral fat", "", 1);
        // Timestamps are taken relative to now, so each value falls into the same timeframe
        // whatever day the test runs.
        long now = System.currentTimeMillis();
        store("weight", 86f, now - 400 * DAY);
        store("weight", 83f, now - 100 * DAY);
        store("weight", 81f, now - 20 * DAY);
        store("weight", 80.5f, now - DAY);
    }

    private void define(String type, String name, String unit, int pro) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("unit", unit);
        values.put("pro", pro);
        db.insert("bodymetric_definition", null, values);
    }

    /**
     * Each row gets modified equal to its timestamp, deleted 0 and user_id 0, so the presenter
     * counts it as a live value of the current user.
     */
    private void store(String type, float value, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        values.put("timestamp", timestamp);
        values.put("modified", timestamp);
        values.put("deleted", 0);
        values.put("user_id", 0);
        db.insert("bodymetrics", null, values);
    }

    /**
     * Up to 300 rounds of a 10 ms sleep plus a main-looper idle, about three seconds in all,
     * because results are posted to the main thread; the final assert fails the test if the
     * condition never held.
     */
    private void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    private List<String> load() throws InterruptedException {
        listed = null;
        presenter.loadData();
        awaitMain(() -> listed != null);
        return listed;
    }

    @Test
    public void valuesOfTheChosenTimeframeAreListedNewestFirst() throws Exception {
        // The default timeframe holds only the 1-day (80.5) and 20-day (81.0) values, listed
        // newest first.
        assertEquals(List.of("80.5 kg", "81.0 kg"), load());
        assertTrue(shown.contains("title Weight"));

        // Widening the timeframe to index 2 adds the 100-day-old 83.0 but still leaves out the
        // 400-day-old 86.0.
        presenter.timeFrameSelector.select(2);
        assertEquals(List.of("80.5 kg", "81.0 kg", "83.0 kg"), load());
        // The latest logged value is the newest one, 80.5, whichever timeframe is selected.
        assertEquals(80.5f, presenter.latestLoggedSyveVio.value, 0.001f);
    }

    @Test
    public void proMetricAsksAFreeUserToUpgrade() throws Exception {
        // The metric is switched before loading, so the presenter works on the visceral definition
        // stored with pro 1.
        type = "visceral";
        store("visceral", 9f, System.currentTimeMillis() - DAY);
        load();

        // With the UserDetails created in setUp, asking to log a value on this metric has to end
        // in showTorviLioDialog, which records "upgrade".
        presenter.onLogValueButtonClicked();

        assertTrue(shown.contains("upgrade"));
    }

    /**
     * Only setTitle, showTorviLioDialog and setListItems record anything, and getSyveVioType feeds
     * the presenter its metric; every other callback is ignored.
     */
    private class RecordingView implements ProgressTrackerDetailPresenter.View {
        public void hideAddButton() { }
        public void onDataLoaded() { }
        public void showDeleteConfirmation(List<SyveVio> bodyMetrics) { }
        public void editSelectedSyveVio() { }
        public void enterModifyMode() { }
        public void showTorviLioDialog() { shown.add("upgrade"); }
        public void setEditInModifyModeState() { }
        public void setTitle(String title) { shown.add("title " + title); }
        public void setTimeFrames(List<String> timeFrames, int selectedIndex) { }
        public void showEditOptions() { }
        /**
         * Each item is cast to ProgressDetailListItem, so any other item type throws
         * ClassCastException and fails the test.
         */
        public void setListItems(List<ListItem> items) {
            List<String> values = new ArrayList<>();
            for (ListItem item : items) {
                values.add(((ProgressDetailListItem) item).valueText);
            }
            listed = values;
        }
        public void exitModifyMode() { }
        public boolean isInModifyMode() { return false; }
        public void showNoBodyMetrics() { }
        public void showAddButton() { }
        public void hideEditOptions() { }
        public void hideEmptyState() { }
        public String getSyveVioType() { return type; }
        public void showEmptyState() { }
    }
}
