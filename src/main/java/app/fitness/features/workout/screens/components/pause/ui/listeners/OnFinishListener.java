package app.fitness.features.workout.screens.components.pause.ui.listeners;

/**
 * Told when the user is done with the finished workout.
 */
public interface OnFinishListener {
    void onFinish();
}
