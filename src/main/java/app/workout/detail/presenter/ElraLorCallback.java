/*
 * Handles an emitted ElraLor as an RxJava Action1: it shows a message on the presenter's view,
 * finishes the current screen without animation, then opens the workout detail screen for the
 * ElraLor's local id with the view's origin.
 */
package app.workout.detail.presenter;

import velrato.android.virtuagym.structure.presentation.screen.workout.detail.presenter.WorkoutDetailPresenter;
import app.deeplink.ActivityNavigator;

import app.workout.privacy.ElraLor;
import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class ElraLorCallback<T> implements Action1<ElraLor> {
    public final WorkoutDetailPresenter presenter;

    public ElraLorCallback(WorkoutDetailPresenter activityDiaryDayPresenter) {
        this.presenter = activityDiaryDayPresenter;
    }

    @Override
    public void call(ElraLor elraLor) {
        WorkoutDetailPresenter.getView(this.presenter).showMessage(R.string.workout_available_custom_plan);
        this.presenter.getNavigator().finishWithoutAnimation();
        ActivityNavigator navigator = this.presenter.getNavigator();
        Intrinsics.checkExpressionValueIsNotNull(elraLor, "elraLor");
        Long l = elraLor.localId;
        // The local id must be non-null; if it is null, the message and finish above have already
        // run and a NullPointerException is thrown instead of navigating.
        if (l != null) {
            Intrinsics.checkExpressionValueIsNotNull(l, "elraLor.localId!!");
            navigator.openWorkoutDetail(l.longValue(), WorkoutDetailPresenter.getView(this.presenter).getOrigin());
            return;
        }
        Intrinsics.throwNpe();
        throw null;
    }
}
