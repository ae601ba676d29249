/*
 * Handles the loaded list of activities. It keeps the list on the presenter, builds the playlist
 * from it and the view's max value, and hands that playlist to the player controller. It then
 * shows the current item's activity. After 200 ms, a TooltipsRunnable either shows the activity
 * player tooltips or signals the player page bus. The order matters: the playlist must be stored
 * before requirePlaylist and showActivityInfo run, because both read it and throw while it is
 * unset.
 */
package workout.presenter;

import android.os.Handler;

import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.fitness.features.workout.player.playlist.ActivityPlayerController;
import app.fitness.features.workout.player.playlist.ActivityPlaylistFactory;
import app.workout.dialog.WorkoutDialogView;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

import java.util.ArrayList;
import java.util.List;

public final class PlaylistLoadAction<T> implements Action1 {
    public final WorkoutPresenter presenter;

    @Override
    public void call(Object o) {
        List list = (List) o;
        Intrinsics.checkExpressionValueIsNotNull(list, "activityInfos");
        // The list is kept by reference, so replaceActivity and WorkoutTotalsAction later work on
        // this same object.
        presenter.activities = list;
        ActivityPlaylistFactory activityPlaylistFactory = presenter.activityPlaylistFactory;
        if (activityPlaylistFactory == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityPlaylistFactory");
            throw null;
        }
        WorkoutDialogView view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // The playlist is assigned before anything reads it, and replaces any playlist built
        // earlier.
        presenter.playlist = activityPlaylistFactory.create(list, view.getMaxValue());
        ActivityPlayerController activityPlayerController = presenter.activityPlayerController;
        if (activityPlayerController == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityPlayerController");
            throw null;
        }
        activityPlayerController.setPlaylist(WorkoutPresenter.requirePlaylist(presenter));
        // This is the item the new playlist reports as current, so it is shown as the first
        // activity.
        ActivityInfo current = WorkoutPresenter.requirePlaylist(presenter).getCurrent().activityInfo;
        WorkoutPresenter.showActivityInfo(presenter, current);
        TooltipsInteractor tooltipsInteractor = presenter.tooltipsInteractor;
        if (tooltipsInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("tooltipsInteractor");
            throw null;
        }
        // The same view object is used as the tooltip view, because WorkoutDialogView is
        // assignable to TooltipPresenter.View.
        TooltipPresenter.View tooltipView = presenter.view;
        if (tooltipView == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        ArrayList<Tooltip> tooltips = tooltipView.getTooltips();
        Intrinsics.checkExpressionValueIsNotNull(tooltips, "view.tooltips");
        // The tooltip list is read now but checked for visibility only when the runnable runs. The
        // Handler binds to the calling thread's Looper.
        new Handler().postDelayed(new TooltipsRunnable(tooltipsInteractor, tooltips, tooltipView), 200L);
    }

    public PlaylistLoadAction(WorkoutPresenter presenter) {
        this.presenter = presenter;
    }
}
