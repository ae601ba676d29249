/*
 * Replaces stored activity definitions and their instructions with downloaded ones. call wraps
 * store in a Single that runs on subscribe. store, in one transaction, deletes each definition's
 * row and instructions and inserts fresh ones built by toValues. join and blob turn list fields
 * into a comma text and a byte array for storage.
 */
package app.android.common.structure.domain.db.activitydefinition.operation;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.injection.component.DataComponent;
import app.db.activityentry.ActivityEntryColumns;
import app.db.instruction.InstructionTable;
import app.instruction.model.Instruction;
import lib.common.data.blob.codec.ByteMarshall;
import rx.Single;
import rx.functions.Func1;

/**
 * Stores downloaded activity definitions in the "activity_definition" table (a definition's row
 * is replaced when it is downloaded again) with their instructions in the "instructions" table;
 * gives the number of definitions stored.
 */
public class ActivityDefinitionApi implements Func1<List<ActivityDefinition>, Single<Long>> {

    @Override
    public Single<Long> call(final List<ActivityDefinition> definitions) {
        // fromCallable defers the database work until subscription, and any exception becomes the
        // Single's error.
        return Single.fromCallable(() -> store(definitions));
    }

    public long store(List<ActivityDefinition> definitions) {
        // Every write below uses this one database, so a single transaction covers them all.
        SQLiteDatabase database = DataComponent.getCurrent().database();
        // All definitions are written or none: if an exception escapes the loop, the transaction
        // ends without being marked successful and SQLite rolls it back.
        database.beginTransaction();
        try {
            for (ActivityDefinition definition : definitions) {
                // The same id argument serves both deletes, since the row id and the instructions'
                // remote id are both the definition id.
                String[] id = {String.valueOf(definition.id)};
                // Deleting before inserting makes a repeated download replace the row instead of
                // clashing with or duplicating it.
                database.delete(ActivityEntryColumns.TABLE, ActivityEntryColumns.ID + " = ?", id);
                database.insert(ActivityEntryColumns.TABLE, null, toValues(definition));
                // The definition's old instructions are removed first, so a repeated download does
                // not pile up copies; with three instructions stored and two downloaded, two
                // remain.
                database.delete(InstructionTable.TABLE_NAME, InstructionTable.COLUMN_REMOTE_ID + " = ?", id);
                // definition.instructions must not be null, or the loop throws and the whole
                // transaction rolls back.
                for (Instruction instruction : definition.instructions) {
                    ContentValues values = new ContentValues();
                    values.put(InstructionTable.COLUMN_REMOTE_ID, definition.id);
                    values.put(InstructionTable.getDescriptionColumn(), instruction.text);
                    database.insert(InstructionTable.TABLE_NAME, null, values);
                }
            }
            // Without this call, endTransaction would roll back every write above.
            database.setTransactionSuccessful();
        } finally {
            // Runs even when an exception is thrown, so the transaction is never left open.
            database.endTransaction();
        }
        // Counts the input list, not the rows written; SQLiteDatabase.insert returns -1 on failure
        // instead of throwing, and such a definition is still counted.
        return definitions.size();
    }

    /**
     * The columns the definition mapper reads, and the ones the activity lists query (remote id,
     * search and list texts, enabled/deleted flags, priority).
     */
    private static ContentValues toValues(ActivityDefinition definition) {
        ContentValues values = new ContentValues();
        // The local id and the remote id are both the server id, which is how the delete above
        // finds the row again.
        values.put(ActivityEntryColumns.ID, definition.id);
        values.put(ActivityEntryColumns.remoteId, definition.id);
        values.put(ActivityEntryColumns.NAME, definition.name);
        values.put(ActivityEntryColumns.URL_ID, definition.urlId);
        values.put(ActivityEntryColumns.ADDABLE, definition.addable ? 1 : 0);
        values.put(ActivityEntryColumns.SEARCH_FIELD, definition.searchField);
        // Falls back to the name when no search text was downloaded, so search still has a value
        // to match.
        values.put(ActivityEntryColumns.searchName, definition.searchField != null ? definition.searchField : definition.name);
        // type and difficulty must be non-null, because their ids are read directly.
        values.put(ActivityEntryColumns.TYPE, definition.type.getId());
        values.put(ActivityEntryColumns.DIFFICULTY, definition.difficulty.getId());
        values.put(ActivityEntryColumns.EQUIPMENT, definition.equipment);
        values.put(ActivityEntryColumns.equipmentNames, definition.equipment);
        // Key lists are stored as comma-joined text; an empty or missing list becomes SQL NULL.
        values.put(ActivityEntryColumns.EQUIPMENT_KEYS, join(definition.equipmentKeys));
        values.put(ActivityEntryColumns.PRIMARY_MUSCLE_GROUPS, definition.primaryMuscleGroups);
        values.put(ActivityEntryColumns.muscleGroupNames, definition.primaryMuscleGroups);
        values.put(ActivityEntryColumns.PRIMARY_MUSCLE_GROUPS_KEYS, join(definition.primaryMuscleGroupsKeys));
        values.put(ActivityEntryColumns.muscleGroupKeys, join(definition.primaryMuscleGroupsKeys));
        values.put(ActivityEntryColumns.SECONDARY_MUSCLE_GROUPS, definition.secondaryMuscleGroups);
        values.put(ActivityEntryColumns.SECONDARY_MUSCLE_GROUPS_KEYS, join(definition.secondaryMuscleGroupsKeys));
        // The duration is stored as a whole number of seconds.
        values.put(ActivityEntryColumns.DURATION, definition.duration.totalSeconds());
        values.put(ActivityEntryColumns.VIDEO, definition.video);
        values.put(ActivityEntryColumns.VIDEO_FEMALE, definition.videoFemale);
        values.put(ActivityEntryColumns.IMAGE, definition.image);
        values.put(ActivityEntryColumns.IMAGE_FEMALE, definition.imageFemale);
        values.put(ActivityEntryColumns.THUMB, definition.thumb);
        values.put(ActivityEntryColumns.THUMB_FEMALE, definition.thumbFemale);
        // The same thumbnail is written to the column that the lists read.
        values.put(ActivityEntryColumns.thumbnailUrl, definition.thumb);
        // the lists read this column as the female thumbnail
        values.put(ActivityEntryColumns.stillImageUrl, definition.thumbFemale);
        values.put(ActivityEntryColumns.ORDER, definition.order);
        // The list priority mirrors the definition order, so lists sort as the server orders them.
        values.put(ActivityEntryColumns.priority, definition.order);
        // Booleans are stored as 1 or 0 because SQLite has no boolean type.
        values.put(ActivityEntryColumns.GPS_TRACKABLE, definition.gpsTrackable ? 1 : 0);
        values.put(ActivityEntryColumns.MET, definition.met);
        values.put(ActivityEntryColumns.CLUB_ID, definition.clubId);
        values.put(ActivityEntryColumns.PRO, definition.pro ? 1 : 0);
        values.put(ActivityEntryColumns.USES_WEIGHTS, definition.usesWeights ? 1 : 0);
        values.put(ActivityEntryColumns.READ_ONLY, definition.readOnly ? 1 : 0);
        values.put(ActivityEntryColumns.IS_CLASS, definition.isClass ? 1 : 0);
        values.put(ActivityEntryColumns.HAS_DISTANCE, definition.hasDistance ? 1 : 0);
        values.put(ActivityEntryColumns.AVAILABLE_ON_KIOSK, definition.availableOnKiosk ? 1 : 0);
        values.put(ActivityEntryColumns.KIOSK_ROTATION, definition.kioskRotation);
        values.put(ActivityEntryColumns.AVATAR_SCALE, definition.avatarScale);
        values.put(ActivityEntryColumns.YOGA_EXERCISE, definition.yogaExercise ? 1 : 0);
        values.put(ActivityEntryColumns.STANDING_ANIMATION, definition.standingAnimation ? 1 : 0);
        values.put(ActivityEntryColumns.SET_TYPE, definition.setType.mId);
        // Rep, timed-rep and rest lists are stored as byte blobs; a null list is stored as an
        // empty array.
        values.put(ActivityEntryColumns.REPS, blob(definition.reps));
        values.put(ActivityEntryColumns.TIME_REPS, blob(definition.timeReps));
        values.put(ActivityEntryColumns.REST_SETS, blob(definition.restSets));
        values.put(ActivityEntryColumns.REST_AFTER_EXERCISE, definition.restAfterExercise);
        values.put(ActivityEntryColumns.YOUTUBE_ID, definition.youtubeId);
        values.put(ActivityEntryColumns.YOUTUBE_ID_FEMALE, definition.youtubeIdFemale);
        // Because the row is replaced, a definition that was marked deleted or disabled becomes
        // visible again when it is downloaded again.
        values.put(ActivityEntryColumns.isDeleted, 0);
        values.put(ActivityEntryColumns.isEnabled, 1);
        return values;
    }

    private static String join(List<String> keys) {
        // Null and empty lists both give null, not ""; ["chest", "back"] gives "chest,back".
        return keys == null || keys.isEmpty() ? null : TextUtils.join(",", keys);
    }

    /**
     * Copies the boxed list into an int array for ByteMarshall.
     */
    private static byte[] blob(List<Integer> values) {
        List<Integer> list = values == null ? new ArrayList<Integer>() : values;
        int[] array = new int[list.size()];
        for (int i = 0; i < array.length; i++) {
            // A null element inside the list throws a NullPointerException when unboxed.
            array[i] = list.get(i);
        }
        return ByteMarshall.fromIntArray(array);
    }
}
