/*
 * Runs the progress card presenter against the app database with hand-built collaborators and a
 * view that records each call as a short tag. Setup defines two metrics, weight and fat. The tests
 * insert or log values, call reloadData and wait on the main looper until the accent color, the
 * last tag of a load, has been set. Logging goes through the definition handler, which opens a
 * value dialog whose positive button stores the value and reloads the card. Database queries then
 * confirm the stored rows.
 */
package app.progress;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;
import java.util.function.BooleanSupplier;

import app.android.common.structure.injection.component.DataComponent;
import app.android.common.structure.presentation.progress.detail.model.graph.DeltaValueFormatter;
import app.android.common.structure.presentation.progress.detail.model.graph.GraphDayEntries;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeFrameSelector;
import app.android.common.structure.presentation.progress.detail.model.graph.Timeframe;
import app.android.common.structure.presentation.progress.detail.model.graph.TimeframeFactory;
import app.android.common.structure.presentation.widget.card.progress.model.ProgressCardModel;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioDataMapper;
import app.db.syvevio.SyveVioStore;
import app.progress.detail.SyveVioValueUnitFormatter;
import app.progress.presenter.ProgressCardPresenter;
import app.progress.presenter.SyveVioDefinitionHandler;
import app.progress.presenter.SyveVioDialogPresenter;
import app.resources.AndroidResourceProvider;
import app.ui.view.ViewExtensionsKt;
import app.unit.SyveVioUnitSystemConverter;
import common.AppBase;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.model.syvevio.SyveVioFactory;
import velrato.android.common.structure.presentation.progress.detail.view.SyveVioDialogFactory;

/**
 * The home progress card shows the latest stored value of the first chosen metric with its change
 * over the timeframe; logging a value from the card stores it and reloads the card.
 */
@RunWith(RobolectricTestRunner.class)
public class ProgressCardTest {

    /**
     * One day in milliseconds, used to place stored values relative to now.
     */
    private static final long DAY = 24L * 60 * 60 * 1000;

    private SQLiteDatabase db;
    private ProgressCardPresenter presenter;
    /**
     * Tags recorded by RecordingView in call order; tests compare them as an exact list or wait
     * for one tag.
     */
    private final List<String> shown = new ArrayList<>();

    @Before
    public void setUp() {
        // The US locale fixes the decimal point, so values format as "80.5" rather than with a
        // comma.
        Locale.setDefault(Locale.US);
        db = DataComponent.getCurrent().database();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AndroidResourceProvider resources = new AndroidResourceProvider(activity);

        TimeFrameSelector selector = new TimeFrameSelector(new TimeframeFactory(resources));
        // The model uses the first of the default timeframes, and the expected delta and graph
        // size depend on that choice.
        ViewExtensionsKt.addDefaultTimeframes(selector);
        ProgressCardModel model = new ProgressCardModel();
        model.definitionDataMapper = new SyveVioDefinitionDataMapper();
        model.syveVioStore = new SyveVioStore();
        model.timeframe = selector.getTimeframeFactory().getTimeframes().get(0);

        SyveVioDialogPresenter dialogPresenter = new SyveVioDialogPresenter();
        dialogPresenter.syveVioDataMapper = new SyveVioDataMapper();
        dialogPresenter.syveVioFactory = new SyveVioFactory();
        dialogPresenter.syveVioUnitSystemConverter = new SyveVioUnitSystemConverter();
        dialogPresenter.analyticsInteractor = new FirebaseAnalyticsInteractor();
        dialogPresenter.userDetails = new UserDetails();
        // The dialog factory gets the activity so the value dialog can be shown and then picked up
        // through ShadowDialog.
        dialogPresenter.syveVioDialogFactory = new SyveVioDialogFactory(activity);

        presenter = new ProgressCardPresenter();
        presenter.model = model;
        presenter.accentColor = new AccentColor(resources, AppBase.prefs);
        presenter.valueUnitFormatter = new SyveVioValueUnitFormatter();
        presenter.deltaValueFormatter = new DeltaValueFormatter();
        presenter.syveVioDialogPresenter = dialogPresenter;
        presenter.view = new RecordingView();

        // Weight is defined before fat; with no selection stored, the card shows Weight.
        define("weight", "Weight", "kg");
        define("fat", "Fat", "%");
    }

    private void define(String type, String name, String unit) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("unit", unit);
        db.insert("bodymetric_definition", null, values);
    }

    /**
     * modified equals the timestamp and deleted is 0, so each row is a live value for its date.
     */
    private void store(String type, float value, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        values.put("timestamp", timestamp);
        values.put("modified", timestamp);
        values.put("deleted", 0);
        db.insert("bodymetrics", null, values);
    }

    private int count(String type) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM bodymetrics WHERE type = ?", new String[]{type})) {
            cursor.moveToFirst();
            return cursor.getInt(0);
        }
    }

    /**
     * Polls up to 300 times at 10 ms, about 3 s, draining the main looper each round, then fails
     * if the condition still does not hold.
     */
    private void awaitMain(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 300 && !done.getAsBoolean(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.getAsBoolean());
    }

    @Test
    public void latestStoredValueAndChangeShowOnTheCard() throws Exception {
        long now = System.currentTimeMillis();
        // Values from 60, 20 and 1 day ago; the expected delta and the two graph points show that
        // the 60-day value lies outside the timeframe.
        store("weight", 84f, now - 60 * DAY);
        store("weight", 82f, now - 20 * DAY);
        store("weight", 80.5f, now - DAY);

        presenter.reloadData();
        awaitMain(() -> shown.contains("accent"));

        // The delta is 80.5 - 82 = -1.5, the change from the oldest value in the timeframe, and a
        // drop is shown as negative; the exact order of tags is part of the check.
        assertEquals(List.of("name Weight", "value 80.5 kg", "delta -1.5 kg", "negative", "graph 2", "log button", "range", "accent"), shown);
    }

    @Test
    public void valueLoggedFromTheCardIsStoredAndShown() throws Exception {
        // Putting fat first in the chosen types makes it the card's metric, so the handler below
        // logs fat.
        AppBase.prefs.sharedPreferences.edit().putString("progress.selected_types", "fat,weight").commit();
        presenter.reloadData();
        awaitMain(() -> shown.contains("accent"));
        // Cleared so the later wait sees the accent from the reload after logging, not the one
        // from the first load.
        shown.clear();

        // Opens the logging dialog for the currently selected metric.
        new SyveVioDefinitionHandler(presenter).invoke(presenter.selectedSyveVioDefinition);
        AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
        ((velrato.android.common.ui.dialog.ValuePickerDialog) dialog).valueInput.setText("21.5");
        dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        // Waits for both the reload's accent and the stored fat row.
        awaitMain(() -> shown.contains("accent") && count("fat") == 1);

        try (Cursor cursor = db.rawQuery("SELECT value, dirty FROM bodymetrics WHERE type = ?", new String[]{"fat"})) {
            assertTrue(cursor.moveToFirst());
            assertEquals(21.5f, cursor.getFloat(0), 0.001f);
            // The new row is stored with dirty set to 1.
            assertEquals(1, cursor.getInt(1));
        }
    }

    @Test
    public void valueLoggedAgainOnTheSameDayReplacesThatDaysValue() throws Exception {
        AppBase.prefs.sharedPreferences.edit().putString("progress.selected_types", "fat,weight").commit();
        presenter.reloadData();
        awaitMain(() -> shown.contains("accent"));
        // Logs 21.5 and then 20.5 on the same day; after each, waits until exactly one fat row
        // holds that value.
        for (String value : new String[]{"21.5", "20.5"}) {
            shown.clear();
            new SyveVioDefinitionHandler(presenter).invoke(presenter.selectedSyveVioDefinition);
            AlertDialog dialog = (AlertDialog) ShadowDialog.getLatestDialog();
            ((velrato.android.common.ui.dialog.ValuePickerDialog) dialog).valueInput.setText(value);
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
            awaitMain(() -> count("fat") == 1 && fatValue() == Float.parseFloat(value));
        }
        // The second entry replaced the first, leaving a single row.
        assertEquals(1, count("fat"));
    }

    private float fatValue() {
        try (Cursor cursor = db.rawQuery("SELECT value FROM bodymetrics WHERE type = ?", new String[]{"fat"})) {
            // Returns -1 when no fat row exists, which never equals a logged value.
            return cursor.moveToFirst() ? cursor.getFloat(0) : -1f;
        }
    }

    /**
     * Only calls tied to a tag add to shown; the hide and neutral calls are ignored, so they never
     * appear in the expected lists.
     */
    private class RecordingView implements ProgressCardPresenter.View {
        public void showPositiveDelta() { shown.add("positive"); }
        public void showProBadge() { shown.add("pro"); }
        public void hideProBadge() { }
        public void showOverviewState() { }
        public void setCurrentValue(String str) { shown.add("value " + str); }
        public void setDelta(String str) { shown.add("delta " + str); }
        public void setAccentColor(int i) { shown.add("accent"); }
        public void showTimeRange(Timeframe timeframe) { shown.add("range"); }
        public void hideDelta() { }
        public void showNegativeDelta() { shown.add("negative"); }
        public void showNeutralDelta() { }
        public void hideTimeRange() { }
        public void hideLogValueButton() { }
        public void showLogValueButton() { shown.add("log button"); }
        public void refresh() { }
        public void setMetricName(String str) { shown.add("name " + str); }
        public void showMetricValues(GraphDayEntries graphDayEntries, Timeframe timeframe) { shown.add("graph " + graphDayEntries.size()); }
    }
}
