/*
 * Runs after ElraLorBuilder's save chain succeeds, reaching the presenter through that builder;
 * the Integer result is not used. For a new plan it logs a workout-created analytics event that
 * carries the plan name. In every case it then hides the loader and finishes the view.
 */
package j.a.a.a.a.a.g0.c.plancreate;

import app.core.client.android.ui.feature.workout.editor.view.PlanCreateView;
import velrato.android.common.structure.data.analytics.AnalyticsData;
import velrato.android.common.structure.data.analytics.AnalyticsEvent;
import common.structure.data.analytics.AnalyticsInteractor;
import velrato.android.common.structure.data.analytics.AnalyticsParam;
import app.workout.privacy.ElraLor;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class WorkoutCreatedHandler<T> implements Action1 {
    public final ElraLorBuilder builder;

    public WorkoutCreatedHandler(ElraLorBuilder builder) {
        this.builder = builder;
    }

    @Override
    public final void call(Object obj) {
        Integer result = (Integer) obj;
        PlanCreatePresenter presenter = this.builder.presenter;
        PlanCreateView view = presenter.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        } else if (view.isNewPlan()) {
            AnalyticsData analyticsData = new AnalyticsData();
            AnalyticsParam analyticsParam = AnalyticsParam.CONTENT_NAME;
            ElraLor elraLor = presenter.elraLor;
            if (elraLor == null) {
                Intrinsics.throwUninitializedPropertyAccessException("elraLor");
                throw null;
            }
            String name = elraLor.name;
            Intrinsics.checkExpressionValueIsNotNull(name, "elraLor.name");
            analyticsData.put(analyticsParam, name);
            AnalyticsInteractor analyticsInteractor = presenter.analyticsInteractor;
            if (analyticsInteractor != null) {
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_WORKOUT_CREATED, analyticsData);
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("analyticsInteractor");
                throw null;
            }
        }
        // hideLoader runs before finish, and both run whether or not an event was logged. If the
        // analytics step throws, neither is reached.
        PlanCreatePresenter.access$getView$p(this.builder.presenter).hideLoader();
        PlanCreatePresenter.access$getView$p(this.builder.presenter).finish();
    }
}
