/*
 * Declares what a workout dialog screen offers the code that drives it: loading state, progress,
 * title, dialogs and pause items, per-set value updates with a finish listener, the exercise list
 * and a maximum value, on top of tooltip display.
 */
package app.workout.dialog;

import android.app.Dialog;

import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import workout.totals.ActivityIds;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import app.fitness.features.workout.screens.components.pause.ui.listeners.OnFinishListener;

import java.util.List;

public interface WorkoutDialogView extends TooltipPresenter.TooltipView {

    void showLoading();

    void hideLoading();

    void setSetValues(int setIndex, int value, OnFinishListener listener);

    void showDialog(Dialog dialog);

    void showItem(WorkoutPauseFragment pause);

    List<ActivityIds> getExercises();

    void setProgress(int progress);

    void setTitle(String title);

    int getMaxValue();
}
