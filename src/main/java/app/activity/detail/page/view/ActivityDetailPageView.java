package app.activity.detail.page.view;

import app.exercise.loader.ExerciseViewModel;

/**
 * The detail screen's page: the activity's video and its metadata (sets, weights, notes).
 */
public interface ActivityDetailPageView {
    void playActivityInfo(ExerciseViewModel activityInfo);

    void loadMetadata(ExerciseViewModel activityInfo);

    long getActivityLocalId();

    boolean getIsEditable();

    void setActivityNote(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable);

    void showWeights();

    void hideWeights();

    void enableEditing();

    void disableEditing();

    boolean getShowWeights();
}
