/*
 * Contract that the player page's presenter drives: it loads the exercise metadata and notes,
 * prepares and plays either the 2D video or the 3D animation, toggles which player is shown, and
 * reads the page's ids and auto-play flag.
 */
package velrato.android.ui.activity.presentation.screen.activity.player._page.view;

import app.exercise.loader.ExerciseViewModel;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;

/**
 * The player page as its presenter drives it: the activity's 2D video or 3D animation, its
 * metadata and the page's arguments.
 */
public interface ActivityPlayerPageView extends TooltipPresenter.View {

    void loadMetadata(ExerciseViewModel activityInfo);

    void setActivityNote(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable);

    void prepare2DVideo(ExerciseViewModel activityInfo);

    void prepare3DActivity(ExerciseViewModel activityInfo);

    void play2DVideo(ExerciseViewModel activityInfo, Boolean countDownBeforePlay);

    void play3DActivity(ExerciseViewModel activityInfo, boolean countDownBeforePlay);

    boolean are3DAnimationsSupported();

    /**
     * Show and hide come as a pair for each player, letting the presenter set each player's
     * visibility on its own.
     */
    void show2DVideoPlayer();

    void hide2DVideoPlayer();

    void show3DVideoPlayer();

    void hide3DVideoPlayer();

    long getActivityLocalId();

    long getActivityDefinitionRemoteId();

    boolean isInitialAutoPlayEnabled();

    void enableKeepScreenOn();

    void disableKeepScreenOn();

    void enableHeartRate();

    void showCurrentSet();
}
