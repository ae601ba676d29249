package velrato.android.ui.activity.presentation.screen.activity.player.view;

import java.util.List;

import app.workout.dialog.WorkoutDialogView;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import velrato.android.ui.activity.presentation.screen.activity.player.model.ActivityPlayerItem;
import velrato.android.ui.activity.presentation.widget.dialog.activity.WorkoutCompleted;

/**
 * The activity player screen as its workout driver sees it, with the player items and starting
 * index it was opened with.
 */
public interface ActivityPlayerView extends WorkoutDialogView {

    int getStartingIndex();

    void setStartingIndex(int index);

    List<ActivityPlayerItem> getActivityPlayerItems();

    void showWorkoutPausedDialog(WorkoutPauseFragment workoutPause);

    void showWorkoutCompletedDialog(int totalDuration, int totalCalories, WorkoutCompleted.WorkoutFinishedListener listener);

    void hideInstructionsAsMenuOptions();

    void showInstructionsAsMenuOption();
}
