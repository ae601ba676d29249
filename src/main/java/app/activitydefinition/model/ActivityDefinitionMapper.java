/*
 * Turns activity definitions from two sources into ActivityDefinition objects: server JSON models
 * and database cursor rows. fromJsonModels loops over fromJsonModel and drops the entries it
 * rejects, while fromCursor reads the one row at the cursor's current position. Both paths wrap an
 * unknown activity type into their source's invalid-input exception. Only the cursor path sets a
 * gender, taken from the injected UserDetails, so appComponent must be injected before fromCursor
 * is called; definitions built from JSON carry a null gender.
 */
package app.activitydefinition.model;

import core.common.data.util.log.Log2;
import android.database.Cursor;
import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.activitydefinition.settype.SetType;
import app.model.difficulty.Difficulty;
import app.util.units.Duration;

import lib.common.data.blob.codec.ByteMarshall;

import velrato.android.common.structure.data.api.jsonModel.InvalidJsonModelException;
import velrato.android.common.structure.data.db.InvalidCursorException;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;
import velrato.android.common.structure.domain.model.activitydefinition.Type;

import app.data.EntityMapper;
import velrato.android.common.structure.domain.UserDetails;
import app.db.activityentry.ActivityEntryColumns;
import app.instruction.model.Instruction;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.TimeUnit;

import javax.inject.Inject;

public class ActivityDefinitionMapper extends EntityMapper implements EntityMapper.JsonModelMapper, EntityMapper.CursorMapper {

    /**
     * Injected; read only by fromCursor, to attach the current user's gender.
     */
    @Inject public UserDetails appComponent;

    @Override
    @NonNull
    public List<ActivityDefinition> fromJsonModels(List jsonModels) {
        // Each element is cast to ActivityDefinitionJsonModel, and an element of another type
        // throws ClassCastException, which is not caught. A model rejected with
        // InvalidJsonModelException is logged through its stack trace and left out, so the result
        // can be shorter than the input.
        List<ActivityDefinition> activityDefinitions = new ArrayList<>(jsonModels.size());
        for (int i = 0; i < jsonModels.size(); i++) {
            try {
                activityDefinitions.add(fromJsonModel((ActivityDefinitionJsonModel) jsonModels.get(i)));
            } catch (InvalidJsonModelException e) {
                e.printStackTrace();
            }
        }
        return activityDefinitions;
    }

    public ActivityDefinition fromJsonModel(ActivityDefinitionJsonModel jsonModel) throws InvalidJsonModelException {
        try {
            // An unknown type code throws UnknownActivityDefinitionType, which is turned into
            // InvalidJsonModelException below.
            Type type = Type.fromInt(jsonModel.type);
            Difficulty difficulty = Difficulty.fromInt(jsonModel.difficulty);
            List<Instruction> instructions = new ArrayList<>();
            // Null instructions give an empty list; otherwise each string is wrapped in its own
            // Instruction, keeping their order.
            if (jsonModel.instructions != null) {
                for (String instruction : jsonModel.instructions) {
                    instructions.add(new Instruction(instruction));
                }
            }
            // The JSON duration is read as seconds.
            Duration duration = new Duration(jsonModel.duration, TimeUnit.SECONDS);
            // A true time_based maps to id 1 (SECONDS) and false to id 0 (REPS).
            SetType setType = SetType.fromId(jsonModel.time_based ? 1 : 0);
            // Integer flags become booleans by comparing with 1, so any other value, such as 2,
            // reads as false; gender is passed as null.
            ActivityDefinition activityDefinition = new ActivityDefinition(jsonModel.id, jsonModel.name, jsonModel.url_id,
                    jsonModel.addable == 1, jsonModel.searchfield, type, difficulty, jsonModel.equipment, jsonModel.equipment_keys,
                    jsonModel.primary_muscle_groups, jsonModel.primary_muscle_groups_keys, jsonModel.secondary_muscle_groups,
                    jsonModel.secondary_muscle_groups_keys, duration, jsonModel.video, jsonModel.video_female, jsonModel.img,
                    jsonModel.img_female, jsonModel.thumb, jsonModel.thumb_female, jsonModel.order, jsonModel.gps_trackable == 1, jsonModel.met,
                    jsonModel.club_id, jsonModel.pro == 1, jsonModel.uses_weights == 1, jsonModel.read_only == 1, jsonModel.is_class == 1,
                    jsonModel.has_distance == 1, jsonModel.available_on_kiosk == 1, jsonModel.kiosk_rotation, jsonModel.avatar_scale,
                    jsonModel.yoga_exercise == 1, jsonModel.standing_animation == 1, setType, jsonModel.reps, jsonModel.time_reps, jsonModel.rest_sets,
                    jsonModel.rest_after_exercise, jsonModel.youtube_id, jsonModel.youtube_id_female, null);
            // The constructor has no instructions parameter, so the instructions are attached
            // after construction.
            activityDefinition.instructions = (List<Instruction>) activityDefinition.toNonNullList(instructions);

            return activityDefinition;
        } catch (Type.UnknownActivityDefinitionType unknownActivityDefinitionType) {
            throw new InvalidJsonModelException(unknownActivityDefinitionType);
        }
    }

    /**
     * Looks up every column by name with getColumnIndexOrThrow, so a missing column throws
     * IllegalArgumentException instead of reading a wrong index.
     */
    @Override
    public Object fromCursor(Cursor cursor) {
        try {

            // The reps blob is decoded into ints, which are boxed one by one into a list.
            int[] repsArray = ByteMarshall.toIntArray(cursor.getBlob(cursor.getColumnIndexOrThrow(ActivityEntryColumns.REPS)));
            List<Integer> reps = new ArrayList<Integer>();
            for(int rep:repsArray){
                reps.add(rep);
            }

            Type type = Type.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.TYPE)));
            Difficulty difficulty = Difficulty.fromInt(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.DIFFICULTY)));

            Duration duration = new Duration(cursor.getLong(cursor.getColumnIndexOrThrow(ActivityEntryColumns.DURATION)), TimeUnit.SECONDS);
            // A zero in CLUB_ID, KIOSK_ROTATION or AVATAR_SCALE is read as absent: a stored 0
            // becomes null, while for example 90 becomes 90f. Each such column is read twice, once
            // for the test and once for the value.
            Long clubId = cursor.getLong(cursor.getColumnIndexOrThrow(ActivityEntryColumns.CLUB_ID)) == 0 ? null : cursor.getLong(cursor.getColumnIndexOrThrow(ActivityEntryColumns.CLUB_ID));
            Float kioskRotation = cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityEntryColumns.KIOSK_ROTATION)) == 0. ? null : cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityEntryColumns.KIOSK_ROTATION));
            Float avatarScale = cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityEntryColumns.AVATAR_SCALE)) == 0. ? null : cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityEntryColumns.AVATAR_SCALE));
            // fromId throws IllegalArgumentException for any id other than 0 and 1, and this
            // exception is not wrapped the way an unknown type is.
            SetType setType = SetType.fromId(cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.SET_TYPE)));
            // Key lists are stored comma-separated, int lists as blobs.
            List<List<String>> keyLists = new ArrayList<>();
            // Fills keyLists in this order, read back below as indices 0, 1 and 2: "a,b" gives [a,
            // b], null or empty gives an empty list, and String.split drops trailing empty parts,
            // so "a,b," also gives [a, b].
            for (String column : new String[]{ActivityEntryColumns.EQUIPMENT_KEYS, ActivityEntryColumns.PRIMARY_MUSCLE_GROUPS_KEYS, ActivityEntryColumns.SECONDARY_MUSCLE_GROUPS_KEYS}) {
                String keys = cursor.getString(cursor.getColumnIndexOrThrow(column));
                // Arrays.asList is fixed-size; copying it into an ArrayList lets later code add or
                // remove keys.
                keyLists.add(TextUtils.isEmpty(keys) ? new ArrayList<String>() : new ArrayList<>(Arrays.asList(keys.split(","))));
            }
            List<List<Integer>> intLists = new ArrayList<>();
            // Index 0 holds the time reps and index 1 the rest sets, matching the constructor
            // arguments below.
            for (String column : new String[]{ActivityEntryColumns.TIME_REPS, ActivityEntryColumns.REST_SETS}) {
                List<Integer> values = new ArrayList<>();
                for (int value : ByteMarshall.toIntArray(cursor, column)) {
                    values.add(value);
                }
                intLists.add(values);
            }
            // Boolean columns are read through Log2.getBoolean, and the gender comes from the
            // current user rather than from the row.
            return new ActivityDefinition(cursor.getLong(cursor.getColumnIndexOrThrow(ActivityEntryColumns.ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.NAME)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.URL_ID)),
                    Log2.getBoolean(cursor, ActivityEntryColumns.ADDABLE),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.SEARCH_FIELD)),
                    type, difficulty,
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.EQUIPMENT)),
                    keyLists.get(0),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.PRIMARY_MUSCLE_GROUPS)),
                    keyLists.get(1),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.SECONDARY_MUSCLE_GROUPS)),
                    keyLists.get(2),
                    duration,
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.VIDEO)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.VIDEO_FEMALE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.IMAGE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.IMAGE_FEMALE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.THUMB_FEMALE)),
                    cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.ORDER)),
                    Log2.getBoolean(cursor, ActivityEntryColumns.GPS_TRACKABLE),
                    cursor.getFloat(cursor.getColumnIndexOrThrow(ActivityEntryColumns.MET)),
                    clubId,
                    Log2.getBoolean(cursor, ActivityEntryColumns.PRO),
                    Log2.getBoolean(cursor, ActivityEntryColumns.USES_WEIGHTS),
                    Log2.getBoolean(cursor, ActivityEntryColumns.READ_ONLY),
                    Log2.getBoolean(cursor, ActivityEntryColumns.IS_CLASS),
                    Log2.getBoolean(cursor, ActivityEntryColumns.HAS_DISTANCE),
                    Log2.getBoolean(cursor, ActivityEntryColumns.AVAILABLE_ON_KIOSK),
                    kioskRotation,
                    avatarScale,
                    Log2.getBoolean(cursor, ActivityEntryColumns.YOGA_EXERCISE),
                    Log2.getBoolean(cursor, ActivityEntryColumns.STANDING_ANIMATION),
                    setType,
                    reps,
                    intLists.get(0),
                    intLists.get(1),
                    cursor.getInt(cursor.getColumnIndexOrThrow(ActivityEntryColumns.REST_AFTER_EXERCISE)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.YOUTUBE_ID)),
                    cursor.getString(cursor.getColumnIndexOrThrow(ActivityEntryColumns.YOUTUBE_ID_FEMALE)),
                    appComponent.getGender());
        } catch (Type.UnknownActivityDefinitionType e) {
            // Only an unknown activity type is wrapped into InvalidCursorException; any other
            // failure propagates as thrown.
            throw new InvalidCursorException(e);
        }
    }
}
