/*
 * Exercises the activity table's operations synchronously by blocking on each one, and reads the
 * rows back with raw SQL and the app's cursor mapper. Inserting fills localId on the passed
 * objects, and the later update, delete and session operations are given those same objects.
 * Sessions are simulated by writing a session id into a row, then marking rows synced or retimed
 * by that id. A last check runs a planner row for an activity starting in the future through the
 * planner's cursor mapper.
 */
package app.activity.db;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Collections;
import java.util.concurrent.TimeUnit;

import app.activity.db.ops.DeleteByIdOperation;
import app.activity.db.ops.InsertRecordOperation;
import app.activity.db.ops.MarkIdRangeSynced;
import app.activity.db.ops.UpdateSessionStatement;
import app.activity.db.ops.UpdateValuesByIdOperation;
import app.activity.mapper.Activity2;
import app.activitydefinition.settype.SetType;
import app.android.common.structure.injection.component.DataComponent;
import app.briberio.model.BribeRio;
import app.di.DaggerAppComponent;
import app.planner.query.grouping.ActivityCursorMapper;
import app.unit.Distance;
import app.unit.DistanceUnit;
import app.unit.Speed;
import app.unit.SpeedUnit;
import app.unit.Timestamp;
import app.util.units.Duration;
import common.AppBase;

/**
 * An activity instance stored, changed, marked synced and deleted with the activity table's
 * database operations.
 */
@RunWith(RobolectricTestRunner.class)
public class ActivityOperationsTest {
    /**
     * Taken from the data component installed in setUp, which is replaced before each test.
     */
    private SQLiteDatabase database;

    @Before
    public void setUp() {
        DataComponent.setCurrent(new DataComponent(AppBase.instance));
        database = DataComponent.getCurrent().database();
    }

    private static Activity2 activity(long definitionId, String note) {
        // Only the definition id and note vary; the guid is built from the definition id, so the
        // two activities inserted in one test get different guids.
        return new Activity2(null, null, definitionId, 7, 60, 3, new Duration(90, TimeUnit.SECONDS), false, 0,
                new Speed(0f, SpeedUnit.KPH), new Distance(0f, DistanceUnit.KM), null, 0L, null, 0L, null, 0,
                Timestamp.Factory.now(), Timestamp.Factory.now(), new ArrayList<>(), SetType.REPS, note, null, null,
                null, false, "guid-" + definitionId, false, false);
    }

    /**
     * Returns null when no row has that _id, which is how the deletion is checked.
     */
    private Activity2 stored(long localId) {
        try (Cursor cursor = database.rawQuery("SELECT * FROM activity WHERE _id = ?", new String[]{String.valueOf(localId)})) {
            return cursor.moveToFirst() ? DaggerAppComponent.builder().build().activityMapper().fromCursor(cursor) : null;
        }
    }

    @Test
    public void anActivityIsStoredChangedAndDeletedByItsLocalId() {
        Activity2 pushUp = activity(1, "Slow");
        Activity2 squat = activity(2, "Deep");

        // The insert reports the number of rows written, 2 here, and sets localId on each object
        // it wrote.
        assertEquals(2, (int) new InsertRecordOperation(java.util.Arrays.asList(pushUp, squat)).execute().toBlocking().value());
        assertNotNull(pushUp.localId);
        assertEquals(1, stored(pushUp.localId).activityId);
        assertEquals("Deep", stored(squat.localId).note);

        ContentValues values = new ContentValues();
        values.put(ActivityColumns.Companion.getNOTE(), "Slow, with a pause");
        // The update changes one row, found through the activity's localId; the other activity's
        // note stays "Deep".
        assertEquals(1, (int) new UpdateValuesByIdOperation(pushUp, values).execute().toBlocking().value());
        assertEquals("Slow, with a pause", stored(pushUp.localId).note);
        assertEquals("Deep", stored(squat.localId).note);

        // The delete reports one row removed. The squat's row is gone while the push-up's remains.
        assertEquals(1, (int) new DeleteByIdOperation(Collections.singletonList(squat)).execute().toBlocking().value());
        assertEquals(null, stored(squat.localId));
        assertNotNull(stored(pushUp.localId));
    }

    @Test
    public void activitiesOfASessionAreMarkedSynced() {
        Activity2 inSession = activity(1, null);
        Activity2 other = activity(2, null);
        new InsertRecordOperation(java.util.Arrays.asList(inSession, other)).execute().toBlocking().value();
        ContentValues session = new ContentValues();
        // Only one of the two activities gets session id 55, so the sync mark can be checked to
        // affect that row alone.
        session.put(ActivityColumns.SESSION_ID, 55);
        new UpdateValuesByIdOperation(inSession, session).execute().toBlocking().value();

        // The mark reports one changed row, and the query below finds exactly that activity with
        // SYNCED = 1.
        assertEquals(1, new MarkIdRangeSynced(55, 0).execute());

        try (Cursor cursor = database.rawQuery("SELECT _id FROM activity WHERE " + ActivityColumns.SYNCED + " = 1", null)) {
            assertEquals(1, cursor.getCount());
            cursor.moveToFirst();
            assertEquals((long) inSession.localId, cursor.getLong(0));
        }
    }

    @Test
    public void aSessionsNewTimestampKeepsItsActivities() {
        Activity2 inSession = activity(1, null);
        new InsertRecordOperation(Collections.singletonList(inSession)).execute().toBlocking().value();
        ContentValues session = new ContentValues();
        session.put(ActivityColumns.SESSION_ID, 55);
        new UpdateValuesByIdOperation(inSession, session).execute().toBlocking().value();
        // A plan instance whose id is 55 identifies the session whose activities are retimed.
        BribeRio planInstance = new BribeRio();
        planInstance.id = 55L;

        // One activity row is moved to the new timestamp, and its deleted flag stays 0.
        assertEquals(1, new UpdateSessionStatement(planInstance, 1_700_000_000_000L).execute());

        try (Cursor cursor = database.rawQuery("SELECT timestamp, deleted FROM activity WHERE _id = " + inSession.localId, null)) {
            cursor.moveToFirst();
            assertEquals(1_700_000_000_000L, cursor.getLong(0));
            assertEquals(0, cursor.getInt(1));
        }
    }

    @Test
    public void aPlannerRowOfAnActivityLaterTodayIsNotDone() {
        Activity2 later = activity(1, null);
        // Starting one minute in the future makes the activity later than now but not yet done.
        later.timestampStart = Timestamp.Factory.ofMillis(System.currentTimeMillis() + 60_000L);
        new InsertRecordOperation(Collections.singletonList(later)).execute().toBlocking().value();
        ActivityCursorMapper planner = new ActivityCursorMapper();
        planner.mapper = DaggerAppComponent.builder().build().activityMapper();

        // The constant columns supply the fields the planner mapper reads beyond the activity
        // table's own columns.
        try (Cursor cursor = database.rawQuery("SELECT *, 'Squat' AS name, NULL AS thumbnail_url, NULL AS equipment_names, 0 AS pro, 0 AS club_id,"
                + " 0 AS bookable, 0 AS imported, 0 AS plan_instance_local_id, 0 AS plan_instance_remote_id FROM activity", null)) {
            cursor.moveToFirst();
            assertFalse(planner.fromCursor(cursor).done);
        }
    }
}
