package app.workout.dialog;

import android.app.Dialog;

import app.fitness.core.common.ui.presentation.tooltip.TooltipPresenter;
import workout.totals.ActivityIds;
import j.a.f.a.c.c.c.ui.WorkoutPauseFragment;
import app.fitness.feature.tracker.screens.session.edit.ui.WorkoutSetEditor;

import java.util.List;

/**
 * View contract for the workout dialog; it also acts as the tooltip view, so a TooltipPresenter
 * can show tooltips on it.
 */
public interface WorkoutDialogView extends TooltipPresenter.TooltipView {

    void showLoading();

    void hideLoading();

    void setSetValues(int setIndex, int value, WorkoutSetEditor.Listener listener);

    void showDialog(Dialog dialog);

    void showItem(WorkoutPauseFragment pause);

    List<ActivityIds> getExercises();

    void setProgress(int progress);

    void setTitle(String title);

    int getMaxValue();
}
