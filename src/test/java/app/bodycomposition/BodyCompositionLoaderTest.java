/*
 * Wires the body composition loader by hand with real mappers that share one resource provider,
 * definition mapper and unit converter. The test inserts definition and metric rows directly, runs
 * the loader's fetch and polls the main looper until it reports success. It then reads the
 * loader's list rows, weight text and pie items.
 */
package app.bodycomposition;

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
import java.util.concurrent.atomic.AtomicBoolean;

import app.bodycomposition.card.BodyCompositionLoader;
import app.db.bodymetricdefinition.SyveVioDefinitionDataMapper;
import app.db.syvevio.SyveVioStore;
import app.android.common.structure.injection.component.DataComponent;
import app.progress.detail.SyveVioValueUnitFormatter;
import app.resources.AndroidResourceProvider;
import app.syvevio.model.BodyCompositionListItem;
import app.syvevio.model.BodyCompositionListItemFactory;
import app.syvevio.model.BodyCompositionListItemMapper;
import app.syvevio.presenter.PieChartItemMapper;
import app.unit.SyveVioUnitSystemConverter;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The body composition card's loader reads the latest stored body metrics and definitions and
 * turns them into the card's rows and weight text.
 */
@RunWith(RobolectricTestRunner.class)
public class BodyCompositionLoaderTest {

    private SQLiteDatabase db;
    private BodyCompositionLoader loader;

    @Before
    public void setUp() {
        // A US locale makes values print with a dot, as in "80.5 kg".
        Locale.setDefault(Locale.US);
        db = DataComponent.getCurrent().database();
        AndroidResourceProvider resources = new AndroidResourceProvider(RuntimeEnvironment.getApplication());
        // One definition mapper and one converter are shared by the loader and both item mappers.
        SyveVioDefinitionDataMapper definitions = new SyveVioDefinitionDataMapper();
        SyveVioUnitSystemConverter converter = new SyveVioUnitSystemConverter();

        loader = new BodyCompositionLoader();
        loader.userDetails = new UserDetails();
        loader.syveVioOldRepository = new SyveVioStore();
        loader.resourceRetriever = resources;
        loader.definitionDataMapper = definitions;
        loader.listItemFactory = new BodyCompositionListItemFactory();
        loader.syveVioValueUnitFormatter = new SyveVioValueUnitFormatter();
        loader.syveVioUnitSystemConverter = converter;
        BodyCompositionListItemMapper listItemMapper = new BodyCompositionListItemMapper();
        listItemMapper.definitionDataMapper = definitions;
        listItemMapper.resourceRetriever = resources;
        listItemMapper.syveVioUnitSystemConverter = converter;
        loader.bodyCompositionListItemMapper = listItemMapper;
        PieChartItemMapper pieChartItemMapper = new PieChartItemMapper();
        pieChartItemMapper.resourceRetriever = resources;
        pieChartItemMapper.syveVioUnitSystemConverter = converter;
        loader.pieChartItemMapper = pieChartItemMapper;
    }

    /**
     * Inserts a metric definition: its type key, display name and unit.
     */
    private void define(String type, String name, String unit) {
        ContentValues values = new ContentValues();
        values.put("type", type);
        values.put("name", name);
        values.put("unit", unit);
        db.insert("bodymetric_definition", null, values);
    }

    /**
     * Inserts one undeleted metric value whose modified time is set equal to its timestamp.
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

    private void load() throws InterruptedException {
        AtomicBoolean done = new AtomicBoolean();
        // Success sets the flag; an error only prints its stack trace, so the assertTrue after the
        // loop is what fails the test.
        loader.fetchBodyMetricsAndDefinitions().subscribe(result -> done.set(true), Throwable::printStackTrace);
        // Up to 200 rounds of a 10 ms sleep plus draining the main looper, about 2 s at most.
        for (int i = 0; i < 200 && !done.get(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(done.get());
    }

    @Test
    public void latestStoredMetricsMakeTheRowsAndWeight() throws Exception {
        define("weight", "Weight", "kg");
        define("fat", "Fat", "%");
        define("muscle_perc", "Muscle", "%");
        define("bonemass_percent", "Bone mass", "%");
        define("bodywater", "Body water", "%");
        // Two weights are stored; the one with the later timestamp (80.5 at 2000) is the value
        // expected in the weight text.
        store("weight", 82f, 1_000L);
        store("weight", 80.5f, 2_000L);
        store("fat", 20f, 2_000L);
        store("muscle_perc", 40f, 2_000L);
        store("bonemass_percent", 5f, 2_000L);

        load();

        List<String> rows = new ArrayList<>();
        for (BodyCompositionListItem item : loader.getListItemsForBodyMetrics()) {
            rows.add(item.getDescription() + " " + item.getValueText());
        }
        // The tissue row has no definition or stored value; its 35.0 is 100 − 20 − 40 − 5. Body
        // water is defined but has no value, so it shows "-".
        assertEquals(List.of("Fat 20.0 %", "Muscle 40.0 %", "Bone mass 5.0 %", "Tissue 35.0 %", "Body water -"), rows);
        assertEquals("80.5 kg", loader.getWeightText());
        // The pie gets four items, one fewer than the five list rows.
        assertEquals(4, loader.getPieChartItemsForBodyMetrics().size());
    }
}
