/*
 * Builds the exercise library's list query with ActivityQueryBuilder, runs it as a raw database
 * operation, and maps the cursor rows to ActivityItem through ActivityCursorMapper. It runs on
 * four definitions stored before each test. The setup also gives the mapper its image helper and
 * user details before any page is mapped. The test checks the unfiltered order and one item's
 * mapped fields, then that a search text, the cardio flag and a muscle-group key each narrow the
 * page to the expected names.
 */
package app.activity.browser;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import app.activity.browser.filter.muscle.data.ActivityCursorMapper;
import app.activity.browser.filter.muscle.data.ActivityItem;
import app.activity.browser.filter.muscle.data.MapperHolder;
import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.domain.db.activitydefinition.operation.ActivityDefinitionApi;
import app.android.common.structure.injection.component.DataComponent;
import app.ui.activity.query.ActivityQueryBuilder;
import common.AppBase;
import velrato.android.common.structure.data.db.operation.RawDatabaseOperation;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.virtuagym.pro.zonazero.R;

import com.bluelinelabs.logansquare.LoganSquare;

/**
 * The exercise library's list query on the stored definitions, as the browser's repository runs it
 * (query builder, raw query, cursor mapper), with its search, muscle-group and cardio filters.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityBrowserQueryTest {

    private MapperHolder mapperHolder;

    @Before
    public void storeDefinitions() throws Exception {
        // A new DataComponent is made current before anything is stored, so the storing and the
        // later queries follow the switch.
        DataComponent.setCurrent(new DataComponent(AppBase.instance));
        // Rowing machine is the only type 0 entry and the only one the cardio page returns below.
        // Calf raise is the only entry with pro set.
        JSONArray json = new JSONArray()
                .put(definition(1, "Push-up", 1, "chest_pectorals", "Chest", false))
                .put(definition(2, "Squat", 1, "legs_quadriceps", "Quadriceps", false))
                .put(definition(3, "Calf raise", 1, "legs_all", "Legs", true))
                .put(definition(4, "Rowing machine", 0, "back_upper", "Upper back", false));
        List<ActivityDefinition> definitions = new ArrayList<>();
        for (int i = 0; i < json.length(); i++) {
            ActivityDefinitionJsonModel model = LoganSquare.parse(json.getJSONObject(i).toString(), ActivityDefinitionJsonModel.class);
            definitions.add(AppBase.instance.applicationComponent.activityDefinitionMapper().fromJsonModel(model));
        }
        new ActivityDefinitionApi().store(definitions);

        ActivityCursorMapper mapper = new ActivityCursorMapper();
        mapper.imageHelper = new ImageLoader(AppBase.instance);
        mapper.userDetails = AppBase.instance.applicationComponent.userDetails;
        mapperHolder = new MapperHolder();
        mapperHolder.mapper = mapper;
    }

    /**
     * Builds the JSON the definition model parses: pro as 1 or 0, the muscle group's display name,
     * a one-element array of muscle keys, and a thumbnail URL that ends in the id.
     */
    private static JSONObject definition(long id, String name, int type, String muscleKey, String muscleName, boolean pro) throws Exception {
        return new JSONObject().put("id", id).put("name", name).put("type", type).put("pro", pro ? 1 : 0)
                .put("primary_muscle_groups", muscleName)
                .put("primary_muscle_groups_keys", new JSONArray().put(muscleKey))
                .put("thumb", "https://img.example/" + id + ".jpg");
    }

    /** One page of the list, built the way the browser's repository builds it. */
    private List<ActivityItem> page(String searchText, String muscleGroupKey, boolean onlyCardio) {
        ActivityQueryBuilder builder = new ActivityQueryBuilder(ActivityQueryBuilder.ResultType.ACTIVITY_DEFINITION);
        // Every page uses the same equipment key and setup, so only the three arguments vary
        // between calls.
        builder.setEquipmentKeys(Collections.singleton("all_equipment"));
        builder.setMuscleGroupKey(muscleGroupKey);
        builder.setSearchQuery(searchText);
        builder.setOnlyCardio(onlyCardio);
        builder.setIncludeUserUsageInOrder(true);
        // Page 1 with up to 50 rows covers all four definitions, so paging cuts no row off.
        builder.setPage(1);
        builder.setPageMax(50);
        // MapEntitiesFunction maps each cursor row with the cursor mapper, and
        // toBlocking().value() waits for the single list. The cast to List<ActivityItem> is
        // unchecked.
        return (List<ActivityItem>) new RawDatabaseOperation(builder.build()).execute()
                .map(new MapEntitiesFunction(mapperHolder.mapper)).toBlocking().value();
    }

    private static List<String> names(List<ActivityItem> items) {
        List<String> names = new ArrayList<>();
        for (ActivityItem item : items) {
            names.add(item.name);
        }
        return names;
    }

    @Test
    public void listsTheStoredDefinitionsAndFiltersNarrowThem() {
        List<ActivityItem> all = page(null, null, false);
        // With no filters, all four come back in name order.
        assertEquals(List.of("Calf raise", "Push-up", "Rowing machine", "Squat"), names(all));
        ActivityItem calfRaise = all.get(0);
        assertEquals(3, calfRaise.activityId);
        // The subtitle is the primary_muscle_groups display name, not the key, and the image URL
        // is carried over unchanged.
        assertEquals("Legs", calfRaise.getSubtitle());
        assertEquals("https://img.example/3.jpg", calfRaise.imageUrl);
        assertTrue(calfRaise.isStarted);
        // The first cardio item gets the cardio default thumbnail as its intensity value.
        assertEquals(R.drawable.ic_activity_default_thumb_cardio, page(null, null, true).get(0).intensity);

        // "push" matches "Push-up" regardless of case.
        assertEquals(List.of("Push-up"), names(page("push", null, false)));
        assertEquals(List.of("Rowing machine"), names(page(null, null, true)));
        // The legs_quadriceps key also returns Calf raise, whose only key is legs_all. Squat, the
        // exact key match, comes first.
        assertEquals(List.of("Squat", "Calf raise"), names(page(null, "legs_quadriceps", false)));
    }
}
