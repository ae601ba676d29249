/*
 * Converts workout plans (ElraLor) from database rows and server JSON models, and into
 * ContentValues for storage. fromCursor reads the plan columns of one row. fromJsonModel builds a
 * plan from a server model, converting each day's activities through activityMapper.
 * fromJsonModels applies fromJsonModel to a list and drops the models it rejects. Both read paths
 * resolve the stored goal id through GoalOption with the Resources from settings and reject ids
 * that match no goal. The two public fields have to be set before these methods run.
 */
package velrato.android.common.structure.domain.model.elralor;

import elralor.query.ElraLorTable;

import android.content.ContentValues;
import android.database.Cursor;

import androidx.annotation.NonNull;

import com.bluelinelabs.logansquare.LoganSquare;

import core.common.data.util.log.Log2;

import velrato.android.common.structure.data.api.jsonModel.InvalidJsonModelException;
import velrato.android.common.structure.data.db.InvalidCursorException;
import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;
import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorJsonModel;

import app.data.EntityMapper;
import app.unit.Timestamp;
import app.client.common.structure.domain.db.plandefinition.PlanDefinitionTable;
import app.activity.mapper.ActivityMapper;
import app.model.difficulty.Difficulty;
import app.velrato.goal.filter.Goal;
import app.velrato.goal.filter.GoalOption;
import app.workout.privacy.ElraLor;
import app.workout.privacy.PrivacyLevel;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ElraLorMapper extends EntityMapper implements EntityMapper.CursorMapper, EntityMapper.JsonModelMapper {

    /**
     * Used only by fromJsonModel, once for each activity in act_days, so it must be set before any
     * model that has activity days is converted.
     */
    public ActivityMapper activityMapper;
    /**
     * Supplies the Resources needed to resolve goal ids, in both fromCursor and fromJsonModel.
     */
    public ResourceProvider settings;

    @Override
    public Object fromCursor(Cursor cursor) {
        try {
            // Timestamps are stored in the form produced by toDbValue in toContentValues and
            // decoded here with fromDbValue.
            Timestamp timestamp = Timestamp.factory.fromDbValue(cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.timestamp)));
            try {
                Difficulty difficulty = Difficulty.fromInt(cursor.getInt(
                        cursor.getColumnIndexOrThrow(PlanDefinitionTable.difficulty)
                ));
                PrivacyLevel privacyLevel = PrivacyLevel.Companion.findByTechnicalValue(
                        cursor.getInt(cursor.getColumnIndexOrThrow(PlanDefinitionTable.privacyLevel))
                );
                long goalId = cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.goal));
                Goal goal = GoalOption.Companion.fromId(goalId, settings.getResources());
                // A goal id that GoalOption can't resolve makes the row unusable; it is raised
                // here and wrapped as InvalidCursorException below.
                if (goal == null) {
                    throw new UnknownElraLorGoal(goalId);
                }
                // getLong returns a primitive that is boxed here, so localId and id are never null
                // on this path, unlike in fromJsonModel, which passes null for localId.
                Long localId = cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.localId));
                Long id = cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.id));
                String name = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.name));
                long order = cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.order));
                String thumb = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.thumb));
                String description = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.description));
                long duration = cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.duration));
                String equipment = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.equipment));
                List<String> equipmentKeys = Log2.getStringList(cursor, PlanDefinitionTable.equipmentKeys);
                String dayNamesJson = cursor.getString(cursor.getColumnIndexOrThrow(PlanDefinitionTable.dayNames));

                List<String> dayNames;
                // Day names are stored as JSON array text, written by LoganSquare.serialize in
                // toContentValues. A stored ["Mon","Tue"] gives two names, while malformed text is
                // swallowed and ends up as null.
                if (dayNamesJson != null) {
                    try {
                        dayNames = LoganSquare.parseList(dayNamesJson, String.class);
                    } catch (Exception e) {
                        dayNames = null;
                    }
                } else {
                    dayNames = null;
                }
                // Missing or unreadable day names fall back to a single empty name
                List<String> dayNamesOrDefault = dayNames == null ? Collections.singletonList("") : dayNames;

                // Rows carry no activity days, so the final argument is null. The template, synced
                // and deleted flags are taken from the row, not fixed.
                return new ElraLor(
                        localId,
                        id,
                        name,
                        timestamp,
                        order,
                        thumb,
                        description,
                        difficulty,
                        duration,
                        goal,
                        privacyLevel,
                        equipment,
                        equipmentKeys,
                        dayNamesOrDefault,
                        cursor.getInt(cursor.getColumnIndexOrThrow(PlanDefinitionTable.repeatNr)),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isPro),
                        cursor.getInt(cursor.getColumnIndexOrThrow(PlanDefinitionTable.daysPerWeek)),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isCustom),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isPublic),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isTemplate),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isCircuitTraining),
                        (Long) cursor.getLong(cursor.getColumnIndexOrThrow(PlanDefinitionTable.clubId)),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isDeleted),
                        Log2.getBoolean(cursor, PlanDefinitionTable.isSynced),
                        null);
            } catch (UnknownElraLorGoal e) {
                // This InvalidCursorException is caught by the outer catch as a Throwable and
                // rethrown without change.
                throw (new InvalidCursorException(e));
            }
        } catch (Throwable throwable) {
            // Every failure, including checked exceptions from the lookups, leaves unchanged
            // through rethrow, so fromCursor needs no throws clause. The throw keyword is there
            // only to satisfy the compiler, since rethrow never returns.
            throw rethrow(throwable);
        }
    }

    // Rethrows checked exceptions without declaring them
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // At the call site T is inferred as RuntimeException and the cast is erased, so the
        // original throwable leaves with its own type and stack trace.
        throw (T) thrown;
    }

    /**
     * Checked exception for a goal id that matches no Goal; both read paths wrap it before it
     * leaves this class.
     */
    public static class UnknownElraLorGoal extends Exception {

        public UnknownElraLorGoal(long goal) {
            super("ElraLor unknown goal : " + goal);
        }

    }

    @Override
    @NonNull
    public List fromJsonModels(List elraLorJsonModels) {
        List<ElraLor> planDefinitions = new ArrayList<>();

        for (int i = 0; i < elraLorJsonModels.size(); i++) {
            try {
                planDefinitions.add(fromJsonModel(
                        (ElraLorJsonModel) elraLorJsonModels.get(i)
                ));
            } catch (InvalidJsonModelException e) {
                e.printStackTrace();
            }
        }

        return planDefinitions;
    }

    @NonNull
    public ElraLor fromJsonModel(ElraLorJsonModel elraLorJsonModel) throws InvalidJsonModelException {
        // timestamp_edit is read as seconds.
        Timestamp timestamp = Timestamp.factory.ofSeconds(elraLorJsonModel.timestamp_edit);

        List<List> activityDays = new ArrayList<>();
        List<List<ActivityJsonModel>> activityDaysJson = elraLorJsonModel.act_days;
        // A null act_days gives an empty day list; otherwise one activity list is built per day,
        // keeping the order of both days and activities.
        if (activityDaysJson != null) {
            for (int dayIndex = 0; dayIndex < activityDaysJson.size(); dayIndex++) {
                List activities = new ArrayList<>();
                List<ActivityJsonModel> activitiesJson = activityDaysJson.get(dayIndex);
                for (int jActivity = 0; jActivity < activitiesJson.size(); jActivity++) {
                    activities.add(activityMapper.fromJsonModel(activitiesJson.get(jActivity)));
                }
                activityDays.add(activities);
            }
        }

        try {
            Difficulty difficulty = Difficulty.fromInt(elraLorJsonModel.difficulty);
            PrivacyLevel privacyLevel = PrivacyLevel.Companion.findByTechnicalValue(elraLorJsonModel.privacy_setting);
            Goal goal = GoalOption.Companion.fromId(
                    elraLorJsonModel.goal,
                    settings.getResources()
            );
            // The same goal check as in fromCursor, for the JSON path.
            if (goal == null) {
                throw new UnknownElraLorGoal(elraLorJsonModel.goal);
            }

            // Integer flags count as true only when they are exactly 1, so pro = 2 gives false.
            return new ElraLor(
                    null,
                    elraLorJsonModel.id,
                    elraLorJsonModel.name,
                    timestamp,
                    elraLorJsonModel.order,
                    elraLorJsonModel.thumb,
                    elraLorJsonModel.description,
                    difficulty,
                    elraLorJsonModel.duration,
                    goal,
                    privacyLevel,
                    elraLorJsonModel.equipment,
                    elraLorJsonModel.equipment_keys,
                    elraLorJsonModel.day_names,
                    elraLorJsonModel.repeat_nr,
                    elraLorJsonModel.pro == 1,
                    elraLorJsonModel.days_per_week,
                    elraLorJsonModel.is_custom == 1,
                    elraLorJsonModel.is_public == 1,
                    false,
                    elraLorJsonModel.is_circuit_training == 1,
                    elraLorJsonModel.club_id,
                    elraLorJsonModel.deleted == 1,
                    false,
                    activityDays);
        } catch (UnknownElraLorGoal e) {
            // fromJsonModels catches this exception and skips the model.
            throw (new InvalidJsonModelException(e));
        }
    }

    /**
     * Builds the column values for storing a plan. The local id and the activity days are not
     * written. goal, difficulty, privacyLevel and timestamp must be non-null, because each one is
     * dereferenced here.
     */
    public ContentValues toContentValues(ElraLor item) {
        ContentValues elraLorValues = new ContentValues();

        String equipmentKeysSerialized = serializeList(item.equipmentKeys);
        List<String> dayNames = item.dayNames;
        String dayNamesSerialized;
        // Day names are written as JSON array text, the form fromCursor parses back. A null list
        // or a failed serialization stores null, which fromCursor reads back as a single empty
        // name.
        if (dayNames != null) {
            try {
                dayNamesSerialized = LoganSquare.serialize(dayNames);
            } catch (Exception e) {
                dayNamesSerialized = null;
            }
        } else {
            dayNamesSerialized = null;
        }

        elraLorValues.put(PlanDefinitionTable.id, item.id);
        elraLorValues.put(PlanDefinitionTable.name, item.name);
        elraLorValues.put(PlanDefinitionTable.clubId, item.clubId);
        elraLorValues.put(PlanDefinitionTable.thumb, item.thumb);
        elraLorValues.put(PlanDefinitionTable.goal, item.goal.getId());
        elraLorValues.put(PlanDefinitionTable.duration, item.duration);
        elraLorValues.put(PlanDefinitionTable.difficulty, item.difficulty.getId());
        elraLorValues.put(PlanDefinitionTable.description, item.description);
        elraLorValues.put(PlanDefinitionTable.repeatNr, item.repeatNr);
        // Booleans are stored as 1 or 0.
        elraLorValues.put(PlanDefinitionTable.isPro, item.isPro ? 1 : 0);
        elraLorValues.put(PlanDefinitionTable.daysPerWeek, item.daysPerWeek);
        elraLorValues.put(PlanDefinitionTable.isCustom, item.isCustom ? 1 : 0);
        // The user's own workouts (from the user's own list) are the user plans of the lists.
        elraLorValues.put(ElraLorTable.IS_USER_PLAN, item.mine ? 1 : 0);
        elraLorValues.put(PlanDefinitionTable.isPublic, item.isPublic ? 1 : 0);
        elraLorValues.put(PlanDefinitionTable.isTemplate, item.isTemplate ? 1 : 0);
        elraLorValues.put(PlanDefinitionTable.isCircuitTraining, item.isCircuitTraining ? 1 : 0);

        elraLorValues.put(PlanDefinitionTable.privacyLevel, item.privacyLevel.getTechnicalValue());

        elraLorValues.put(PlanDefinitionTable.equipment, item.equipment);
        elraLorValues.put(PlanDefinitionTable.equipmentKeys, equipmentKeysSerialized);
        elraLorValues.put(PlanDefinitionTable.dayNames, dayNamesSerialized);
        elraLorValues.put(PlanDefinitionTable.order, item.order);
        // Written with toDbValue, the form fromCursor decodes with fromDbValue.
        elraLorValues.put(PlanDefinitionTable.timestamp, item.timestamp.toDbValue());
        elraLorValues.put(PlanDefinitionTable.isSynced, item.isSynced ? 1 : 0);
        elraLorValues.put(PlanDefinitionTable.isDeleted, item.isDeleted ? 1 : 0);
        return elraLorValues;
    }
}
