/*
 * Writes body metric rows straight into the database and then builds the card in a plain activity.
 * The tests poll the main looper until the card's asynchronous load has filled the chart or the
 * unit text. They then read the list texts, the pie entries and the weight shown from the profile
 * preference.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.bodycomposition.view;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.os.Looper;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.Locale;

import app.android.common.structure.injection.component.DataComponent;
import common.AppBase;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.progress.bodycomposition.view.chart.BodyCompositionChart;

/**
 * The body composition card shows the latest stored fat, muscle and bone values in its list, and
 * those parts with the remaining tissue as pie slices.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyCompositionCardTest {

    @Test
    public void storedPartsShowInTheListAndThePie() throws Exception {
        // Fixes the locale so the percentages format with a dot, as in "20.0 %".
        Locale.setDefault(Locale.US);
        SQLiteDatabase db = DataComponent.getCurrent().database();
        long yesterday = System.currentTimeMillis() - 24L * 60 * 60 * 1000;
        store(db, "fat", 20f, yesterday);
        store(db, "muscle_perc", 40f, yesterday);
        store(db, "bonemass_percent", 5f, yesterday);
        // An older fat value of 25 from a day earlier must be ignored, because the card shows only
        // the latest value.
        store(db, "fat", 25f, yesterday - 24L * 60 * 60 * 1000);
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();

        BodyCompositionCard card = new BodyCompositionCard(activity);
        activity.setContentView(card);
        BodyCompositionChart chart = card.findViewById(R.id.chart);
        // Waits up to about three seconds for the chart data to be set.
        for (int i = 0; i < 300 && chart.getData() == null; i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }

        assertEquals("Fat", text(card, R.id.syvevio_1));
        assertEquals("20.0 %", text(card, R.id.percentage_1));
        assertEquals("Muscle", text(card, R.id.syvevio_2));
        assertEquals("40.0 %", text(card, R.id.percentage_2));
        assertEquals("Bone", text(card, R.id.syvevio_3));
        assertEquals("5.0 %", text(card, R.id.percentage_3));
        // There are four slices: fat, muscle, bone and the remaining tissue.
        assertEquals(4, chart.getData().getDataSet().getEntries().size());
        // The last slice is what remains of 100 percent: 100 − 20 − 40 − 5 = 35.
        assertEquals(35f, chart.getData().getDataSet().getEntries().get(3).getValue(), 0.01f);
        assertTrue(card.getVisibility() == android.view.View.VISIBLE);
    }

    @Test
    public void theWeightShowsItsValueAndUnitApart() throws Exception {
        // The weight comes from the profile preference and not from the bodymetrics table.
        AppBase.prefs.sharedPreferences.edit().putFloat("profile.weight", 80f).commit();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        BodyCompositionCard card = new BodyCompositionCard(activity);
        activity.setContentView(card);
        // The unit text stays empty until the load has finished.
        for (int i = 0; i < 300 && text(card, R.id.unit).isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // Value and unit sit in separate views, so they are joined here with a space.
        assertEquals("80 kg", text(card, R.id.weight) + " " + text(card, R.id.unit));
    }

    private static String text(BodyCompositionCard card, int id) {
        return ((TextView) card.findViewById(id)).getText().toString();
    }

    /**
     * Stores one metric as not deleted, with its modified time equal to its timestamp.
     */
    private static void store(SQLiteDatabase db, String type, float value, long timestamp) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("value", value);
        values.put("timestamp", timestamp);
        values.put("modified", timestamp);
        values.put("deleted", 0);
        db.insert("bodymetrics", null, values);
    }
}
