/*
 * Rx action that ignores the value it receives and shows the "activity_player" tooltips on the
 * presenter's view. It does this only when the model holds activity info that is not yet
 * completed, so a missing or finished activity shows no tooltips.
 */
package app.activity.player.page.presenter;

import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;

public final class TooltipShowSubscriber<T> implements Action1<Object> {
    public final ActivityPlayerPagePresenter presenter;

    @Override
    public final void call(Object object) {
        ExerciseViewModel activityInfo = this.presenter.getModel().activityInfo;
        if (activityInfo != null && !activityInfo.isCompleted()) {
            this.presenter.tooltipPresenter.showTooltips(this.presenter.view, "activity_player");
        }
    }

    public TooltipShowSubscriber(ActivityPlayerPagePresenter activityPlayerPagePresenter) {
        this.presenter = activityPlayerPagePresenter;
    }
}
