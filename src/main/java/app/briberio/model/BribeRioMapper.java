/*
 * Converts plan instances between three forms: plan_instance rows read through a cursor,
 * ContentValues for writing those rows, and the JSON of the plan instance API. The table keeps
 * dates in milliseconds and the JSON keeps them in seconds, both through Timestamp. fromJson fills
 * only what the server sends plus the signed-in user's id, and toJson sends only the remote ids
 * and the dates.
 */
package app.briberio.model;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONException;
import org.json.JSONObject;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.core.client.mobile.planner.model.plan.PlanInstance;
import app.unit.Timestamp;
import common.AppBase;

/**
 * Maps plan instances between the plan_instance table, and the JSON of the plan instance API
 * (dates in seconds).
 */
public class BribeRioMapper implements MapEntitiesFunction.CursorMapper<PlanInstance> {

    @Override
    public PlanInstance fromCursor(Cursor cursor) {
        PlanInstance instance = new PlanInstance();
        // Each column is looked up by name, so a cursor that lacks one throws
        // IllegalArgumentException rather than reading a wrong column.
        instance.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
        // The id columns may hold NULL, for example for an instance the server has not numbered
        // yet, so they go through longOrNull.
        instance.remoteId = longOrNull(cursor, "plan_inst_id");
        instance.planDefinitionLocalId = longOrNull(cursor, "local_plan_definition_id");
        instance.planDefinitionRemoteId = longOrNull(cursor, "remote_plan_definition_id");
        instance.userId = longOrNull(cursor, "user_id");
        instance.startDate = Timestamp.Factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow("start_date")));
        instance.endDate = Timestamp.Factory.ofMillis(cursor.getLong(cursor.getColumnIndexOrThrow("end_date")));
        // Only a stored 1 counts as true. A 0 or any other number gives false.
        instance.deleted = cursor.getInt(cursor.getColumnIndexOrThrow("deleted")) == 1;
        instance.dirty = cursor.getInt(cursor.getColumnIndexOrThrow("dirty")) == 1;
        return instance;
    }

    /**
     * Keeps SQL NULL as a null Long instead of the number getLong would return, so "no id" stays
     * distinct from an id.
     */
    private static Long longOrNull(Cursor cursor, String column) {
        int index = cursor.getColumnIndexOrThrow(column);
        return cursor.isNull(index) ? null : cursor.getLong(index);
    }

    /**
     * Leaves out _id, so writing these values never sets or changes a row's local id.
     */
    public ContentValues toContentValues(PlanInstance instance) {
        ContentValues values = new ContentValues();
        // A null Long is stored as SQL NULL, which fromCursor reads back as null.
        values.put("plan_inst_id", instance.remoteId);
        values.put("local_plan_definition_id", instance.planDefinitionLocalId);
        values.put("remote_plan_definition_id", instance.planDefinitionRemoteId);
        values.put("user_id", instance.userId);
        values.put("start_date", instance.startDate.getMillis());
        values.put("end_date", instance.endDate.getMillis());
        values.put("deleted", instance.deleted ? 1 : 0);
        values.put("dirty", instance.dirty ? 1 : 0);
        return values;
    }

    public JSONObject toJson(PlanInstance instance) throws JSONException {
        JSONObject json = new JSONObject();
        // A new instance has no remote id yet, so it is sent without plan_instance_id.
        if (instance.remoteId != null) {
            json.put("plan_instance_id", instance.remoteId);
        }
        // A null plan_id drops the key, because JSONObject.put removes a name when given null.
        json.put("plan_id", instance.planDefinitionRemoteId);
        json.put("start", instance.startDate.getSeconds());
        json.put("end", instance.endDate.getSeconds());
        return json;
    }

    /** A downloaded instance is the signed-in user's, in the server's state, so it is not dirty. */
    public PlanInstance fromJson(JSONObject json) throws JSONException {
        PlanInstance instance = new PlanInstance();
        // getLong throws JSONException when plan_instance_id is missing or not a number, so such
        // an answer is rejected.
        instance.remoteId = json.getLong("plan_instance_id");
        // The JSON carries no user, so the instance gets the signed-in user's id from the
        // preferences.
        instance.userId = (long) AppBase.prefs.getUserId();
        instance.planDefinitionRemoteId = json.isNull("plan_id") ? null : json.getLong("plan_id");
        instance.startDate = Timestamp.Factory.ofSeconds(json.getLong("start"));
        instance.endDate = Timestamp.Factory.ofSeconds(json.getLong("end"));
        // A missing deleted flag means the instance is not deleted.
        instance.deleted = json.optBoolean("deleted", false);
        return instance;
    }
}
