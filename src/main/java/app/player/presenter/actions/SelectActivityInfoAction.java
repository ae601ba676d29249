/*
 * Moves the planner to a fixed page and shows the given exercise step on the player view, acting
 * as a one-argument function bound to that page index.
 */
package app.player.presenter.actions;

import activity.planner.page.view.ActivityPlayerView;
import app.exercise.loader.ExerciseViewModel;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class SelectActivityInfoAction extends Lambda implements Function1 {

    public final  ActivityPlannerPagePresenter presenter;
    /**
     * The page index is captured at construction, so every invocation navigates to this same page.
     */
    public final int page;

    @Override
    public Object invoke(Object item) {
        ExerciseViewModel it = (ExerciseViewModel)item;
        if (it == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
        // Navigation happens before the null-view check, so when there is no view the page still
        // changes and then the call throws.
        ActivityPlannerPagePresenter.getPageNavigator(this.presenter).goToPage(this.page);
        ActivityPlayerView view = this.presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.showStep(it);
        return Unit.INSTANCE;
    }

    public SelectActivityInfoAction(ActivityPlannerPagePresenter presenter, int page) {
        super(1);
        this.presenter = presenter;
        this.page = page;
    }
}
