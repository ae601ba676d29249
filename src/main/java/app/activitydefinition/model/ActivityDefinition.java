/*
 * Holds one exercise or activity definition as public mutable fields, filled by a single
 * constructor that replaces null lists, a null duration and a null set type with defaults, so
 * readers can use them without null checks. The gender field steers the four ForGender getters,
 * which prefer the female media variant and otherwise fall back to the default one.
 * getVideoFileName builds on that choice. Rest handling reads restSets, with restAfterExercise as
 * the fallback when there are no per-set rests.
 */
package app.activitydefinition.model;

import android.text.TextUtils;

import androidx.annotation.NonNull;

import app.activitydefinition.settype.SetType;
import app.model.difficulty.Difficulty;
import app.util.units.Duration;

import velrato.android.common.structure.domain.model.activitydefinition.Type;

import app.instruction.model.Instruction;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

public class ActivityDefinition {
    /**
     * These defaults are static and not final, so a write through any code changes them for every
     * reader in the process.
     */
    public static int[] defaultReps = { 12, 10, 8 };
    public static float defaultLowerLimit = 80f;
    public static float defaultUpperLimit = 120f;
    public static float defaultStep = 10f;

    public long id;
    public Long clubId;
    public String name;
    public String urlId;
    public String equipment;
    public List<String> equipmentKeys;
    public String primaryMuscleGroups;
    public List<String> primaryMuscleGroupsKeys;
    public String secondaryMuscleGroups;
    public List<String> secondaryMuscleGroupsKeys;
    public boolean pro;
    public Type type;
    public boolean addable;
    public String searchField;
    public String image;
    public String imageFemale;
    public String thumb;
    public String thumbFemale;
    public Duration duration;
    public float met;
    public boolean usesWeights;
    public boolean isClass;
    public boolean gpsTrackable;
    /**
     * Not a constructor parameter: it starts empty and is replaced after construction, as the JSON
     * mapper does.
     */
    public List<Instruction> instructions = new ArrayList<>();
    public String video;
    public String videoFemale;
    public String youtubeId;
    public String youtubeIdFemale;
    public boolean hasDistance;
    public boolean availableOnKiosk;
    public Float kioskRotation;
    public Float avatarScale;
    public Difficulty difficulty;
    public int order;
    public boolean readOnly;
    public boolean standingAnimation;
    public boolean yogaExercise;
    public SetType setType;
    public List<Integer> reps;
    public List<Integer> timeReps;
    public List<Integer> restSets;
    public int restAfterExercise;
    /**
     * May be null, as for definitions built from JSON; then every ForGender getter returns the
     * default variant.
     */
    public Gender gender;

    public ActivityDefinition(long id, String name, String urlId, boolean addable, String searchField, Type type, Difficulty difficulty,
                              String equipment, List<String> equipmentKeys, String primaryMuscleGroups, List<String> primaryMuscleGroupsKeys,
                              String secondaryMuscleGroups, List<String> secondaryMuscleGroupsKeys, Duration duration, String video,
                              String videoFemale, String image, String imageFemale, String thumb, String thumbFemale, int order,
                              boolean gpsTrackable, float met, Long clubId, boolean pro, boolean usesWeights, boolean readOnly,
                              boolean aClass, boolean hasDistance, boolean availableOnKiosk, Float kioskRotation, Float avatarScale, boolean yogaExercise,
                              boolean standingAnimation, SetType setType, List<Integer> reps, List<Integer> timeReps, List<Integer> restSets,
                              int restAfterExercise, String youtubeId, String youtubeIdFemale, Gender gender) {
        this.id = id;
        this.name = name;
        this.urlId = urlId;
        this.addable = addable;
        this.searchField = searchField;
        this.type = type;
        this.difficulty = difficulty;
        this.equipment = equipment;
        // Null key lists become empty lists, but a non-null list is stored as given, so the caller
        // and this object share the same list.
        this.equipmentKeys = (List<String>) toNonNullList(equipmentKeys);
        this.primaryMuscleGroups = primaryMuscleGroups;
        this.primaryMuscleGroupsKeys = (List<String>) toNonNullList(primaryMuscleGroupsKeys);
        this.secondaryMuscleGroups = secondaryMuscleGroups;
        this.secondaryMuscleGroupsKeys = (List<String>) toNonNullList(secondaryMuscleGroupsKeys);
        // A null duration becomes zero seconds, so readers never have to check it for null.
        this.duration = duration == null ? new Duration(0, TimeUnit.SECONDS) : duration;
        this.video = video;
        this.videoFemale = videoFemale;
        this.image = image;
        this.imageFemale = imageFemale;
        this.thumb = thumb;
        this.thumbFemale = thumbFemale;
        this.order = order;
        this.gpsTrackable = gpsTrackable;
        this.met = met;
        this.clubId = clubId;
        this.pro = pro;
        this.usesWeights = usesWeights;
        this.readOnly = readOnly;
        this.isClass = aClass;
        this.hasDistance = hasDistance;
        this.availableOnKiosk = availableOnKiosk;
        this.kioskRotation = kioskRotation;
        this.avatarScale = avatarScale;
        this.yogaExercise = yogaExercise;
        this.standingAnimation = standingAnimation;
        // An unspecified set type means repetition-based sets.
        this.setType = setType == null ? SetType.REPS : setType;
        this.reps = (List<Integer>) toNonNullList(reps);
        this.timeReps = (List<Integer>) toNonNullList(timeReps);
        // Applies the same null-to-empty rule as toNonNullList, written inline.
        this.restSets = restSets == null ? new ArrayList<Integer>() : restSets;
        this.restAfterExercise = restAfterExercise;
        this.youtubeId = youtubeId;
        this.youtubeIdFemale = youtubeIdFemale;
        this.gender = gender;
    }

    /**
     * Throws IndexOutOfBoundsException when index is outside restSets, so check with hasRestSetAt
     * first.
     */
    public int getRestSetAt(int index) {
        return restSets.get(index);
    }

    /**
     * True when the list is non-empty and i is below its size: with restSets [30, 60], i = 1 gives
     * true and i = 2 gives false, and an empty list always gives false.
     */
    public boolean hasRestSetAt(Integer i) {
        return !restSets.isEmpty() && i < restSets.size();
    }

    /**
     * Uses imageFemale only for FEMALE gender with a non-empty value; otherwise it calls getImage,
     * so the result falls back to the default image path rather than null.
     */
    public String getImageForGender() {
        if (gender == Gender.FEMALE && !TextUtils.isEmpty(imageFemale)) {
            return imageFemale;
        } else {
            return getImage();
        }
    }

    /**
     * Follows the same rule as the image getter but has no default, so a null thumb yields null.
     */
    public String getThumbForGender() {
        if (gender == Gender.FEMALE && !TextUtils.isEmpty(thumbFemale)) {
            return thumbFemale;
        } else {
            return thumb;
        }
    }

    /**
     * Follows the same female-first rule; the result is null when video is null and no female
     * video applies.
     */
    public String getVideoForGender() {
        if (gender == Gender.FEMALE && !TextUtils.isEmpty(videoFemale)) {
            return videoFemale;
        } else {
            return video;
        }
    }

    public String getYoutubeIdForGender() {
        if (gender == Gender.FEMALE && !TextUtils.isEmpty(youtubeIdFemale)) {
            return youtubeIdFemale;
        } else {
            return youtubeId;
        }
    }

    /**
     * The name under which the video is kept in the app's files: the last part of its path.
     */
    public String getVideoFileName() {
        // For example, "/media/videos/squat.mp4" gives "squat.mp4"; a value with no slash has
        // lastIndexOf -1, so the whole string is returned.
        String video = getVideoForGender();
        return video == null ? null : video.substring(video.lastIndexOf('/') + 1);
    }

    public String getImage() {
        // A null image falls back to a fixed relative path; an empty string is returned unchanged.
        return image == null ? "/images/default-act-image.jpg" : image;
    }

    public boolean isCardio() {
        return type == Type.CARDIO;
    }

    /**
     * Gives the rest after the last set: with restSets [30, 45, 60] it returns 60, and with no
     * per-set rests it returns restAfterExercise.
     */
    public int getFinalRestTime() {
        if(!restSets.isEmpty()){
            return restSets.get(restSets.size() - 1);
        } else {
            return restAfterExercise;
        }
    }

    @NonNull
    public final List<?> toNonNullList(List<?> list) {
        return (list == null) ? new ArrayList<>() : list;
    }
}
