/*
 * Checks that SessionHandler.logout wipes the signed-in user's data. The test puts one row into
 * each of several tables, sets user preference keys and a plan definition last-sync time, then
 * logs out. It then asserts that every user table is empty, that banner keeps its row, that the
 * login state and the two preference keys are gone, and that the last-sync time reads 0.
 */
package app.sync;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import app.android.common.structure.domain.sync.SyncType;
import app.android.common.structure.injection.component.DataComponent;
import app.userprofile.mapper.LastSyncStore;
import common.AppBase;
import velrato.android.common.structure.data.session.SessionHandler;

/**
 * Signing out through the session wipes the user's data.
 */
@RunWith(RobolectricTestRunner.class)
public class SignOutTest {

    /**
     * The table name is concatenated into the SQL, so only the fixed names in this test are passed
     * in.
     */
    private static long count(SQLiteDatabase db, String table) {
        try (Cursor cursor = db.rawQuery("SELECT COUNT(*) FROM " + table, null)) {
            cursor.moveToFirst();
            return cursor.getLong(0);
        }
    }

    /**
     * Arguments alternate column name and value. Each value is stored as its String.valueOf form,
     * so 70.5 goes in as "70.5" and the column's SQLite affinity decides the stored type. A list
     * of odd length throws ArrayIndexOutOfBoundsException on the last name.
     */
    private static void insert(SQLiteDatabase db, String table, Object... columnsAndValues) {
        ContentValues values = new ContentValues();
        for (int i = 0; i < columnsAndValues.length; i += 2) {
            values.put((String) columnsAndValues[i], String.valueOf(columnsAndValues[i + 1]));
        }
        // insertOrThrow makes a rejected row fail here; otherwise the table would stay empty and
        // the later count of 0 would pass without logout doing anything.
        db.insertOrThrow(table, null, values);
    }

    @Test
    public void signOutLeavesTheUsersTablesEmpty() {
        // Sets the auth type plus two user-setting keys that the asserts at the end expect logout
        // to remove.
        AppBase.prefs.sharedPreferences.edit().putString("profile.authtype", "authtype.basicauth")
                .putInt("usersettings.workout_filter_level", 2).putString("member.permissions", "x").commit();
        SQLiteDatabase db = DataComponent.getCurrent().database();
        insert(db, "club", "club_id", 3);
        insert(db, "plan_instance", "start_date", 1, "end_date", 2, "deleted", 0, "dirty", 1);
        insert(db, "activity", "activity_id", 9);
        insert(db, "bodymetrics", "type", "weight", "value", 70.5, "modified", 1, "timestamp", 1, "deleted", 0);
        insert(db, "bodymetric_definition", "type", "weight", "name", "Weight");
        insert(db, "member_permission", "permission", "book");
        insert(db, "user_info", "user_id", 8, "user_displayname", "Anna", "user_avatar", "a.png", "is_online", 1);
        insert(db, "banner", "id", 1);
        insert(db, "plan_definition", "name", "Leg day");
        // A nonzero last-sync time, so reading 0 afterwards shows that logout reset it.
        AppBase.syncTimestamps.setTimestamp("lastsync.plan_definition", 1000L);

        // Blocks until the logout Single emits, so all clearing is done before the checks.
        new SessionHandler(RuntimeEnvironment.getApplication(), AppBase.prefs).logout().toBlocking().value();

        // Each table name doubles as the assertion message, so a failure names the table that
        // still has rows.
        for (String table : new String[]{"club", "plan_instance", "activity", "bodymetrics", "bodymetric_definition", "member_permission", "user_info", "plan_definition"}) {
            assertEquals(table, 0, count(db, table));
        }
        // banner is outside the wipe, so its single row survives.
        assertEquals(1, count(db, "banner"));
        assertFalse(AppBase.prefs.isUserLoggedIn());
        assertFalse(AppBase.prefs.sharedPreferences.contains("usersettings.workout_filter_level"));
        assertFalse(AppBase.prefs.sharedPreferences.contains("member.permissions"));
        assertEquals(0L, LastSyncStore.getLastSync(SyncType.PLAN_DEFINITION).getMillis());
    }
}
