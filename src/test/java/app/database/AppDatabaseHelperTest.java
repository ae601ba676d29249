package app.database;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

import app.android.common.structure.domain.sync.SyncType;
import app.unit.Timestamp;
import app.userprofile.mapper.LastSyncStore;
import common.AppBase;

@RunWith(RobolectricTestRunner.class)
public class AppDatabaseHelperTest {

    private static Set<String> columns(SQLiteDatabase db, String table) {
        Set<String> names = new HashSet<>();
        try (Cursor cursor = db.rawQuery("PRAGMA table_info(" + table + ")", null)) {
            while (cursor.moveToNext()) {
                names.add(cursor.getString(cursor.getColumnIndexOrThrow("name")));
            }
        }
        return names;
    }

    /**
     * COUNT(*) always yields exactly one row, so moveToFirst is followed straight away by reading
     * column 0.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    @Test
    public void freshDatabaseHasEveryTableWithTheNamedColumns() {
        // Its own file name keeps this database apart from the app's; getWritableDatabase is what
        // creates the tables.
        SQLiteDatabase db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "fresh.db").getWritableDatabase();

        assertTrue(columns(db, "plan_instance").containsAll(Arrays.asList("plan_inst_id", "local_plan_definition_id", "start_date", "dirty", "deleted")));
        assertTrue(columns(db, "activity").containsAll(Arrays.asList("session_id", "owner_id", "timezone", "integer_v77")));
        assertTrue(columns(db, "instructions").containsAll(Arrays.asList("key_value", "title", "virtual_class_time")));
        // For these tables the test only checks that each has more than one column, which also
        // shows that it exists.
        for (String table : new String[]{"activity_definition", "plan_definition", "bodymetrics", "banner", "fitgroup",
                "notification", "user_info", "club", "member_permission", "activity_heart_rate_session"}) {
            assertTrue(table, columns(db, table).size() > 1);
        }
        // Creating the tables also writes 113 as the tables version in the app preferences.
        assertEquals(113, AppBase.prefs.getInt("database_tables_version", 0));
    }

    @Test
    public void upgradeFromVersion100KeepsRowsAndRunsTheSteps() {
        AppDatabaseHelper helper = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db");
        SQLiteDatabase db = helper.getWritableDatabase();
        // Make it look like a version-100 database: tables of later steps missing, older tables version.
        db.execSQL("DROP TABLE notification");
        // A single plan_instance row with plan_inst_id 7 is inserted; after the upgrade the count
        // has to still be 1.
        ContentValues instance = new ContentValues();
        instance.put("plan_inst_id", 7);
        instance.put("start_date", 1);
        instance.put("end_date", 2);
        instance.put("deleted", 0);
        instance.put("dirty", 1);
        db.insert("plan_instance", null, instance);
        // Lowers the stored schema version, so the next open runs the upgrade path from 100 to
        // 113.
        db.setVersion(100);
        // Closed so that the next helper opens the file again and sees version 100.
        helper.close();
        // The preference version and a plan-definition last sync of 5000 ms are set as well, so
        // the upgrade's effects on both can be checked.
        AppBase.prefs.putInt("database_tables_version", 100);
        LastSyncStore.setLastSync(SyncType.PLAN_DEFINITION, Timestamp.Factory.ofMillis(5000L));

        // Opening the file again runs the upgrade steps.
        db = new AppDatabaseHelper(RuntimeEnvironment.getApplication(), "old.db").getWritableDatabase();

        assertEquals(113, db.getVersion());
        assertEquals(1, count(db, "plan_instance"));
        // Steps after 100 create the dropped notification table again, now with
        // push_notification_guid.
        assertTrue(columns(db, "notification").contains("push_notification_guid"));
        // The upgrade resets the plan-definition last sync from 5000 to 0.
        assertEquals(0L, LastSyncStore.getLastSync(SyncType.PLAN_DEFINITION).getMillis());
        assertEquals(113, AppBase.prefs.getInt("database_tables_version", 0));
    }
}
