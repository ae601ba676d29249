/*
 * A one-argument click callback for the confirmation screen. Given the clicked view, it reaches
 * the activity's presenter, then that presenter's view, and asks the view to finish with a result.
 * The presenter and its view must both be set before the click, otherwise an
 * uninitialized-property exception is thrown.
 */
package app.schedule.detail.covid;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.presenter.CovidConfirmationPresenter;

import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.CovidConfirmationActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class CovidConfirmationClickAction extends Lambda implements Function1 {

    public final CovidConfirmationActivity activity;

    @Override
    public Object invoke(Object it) {
        // A null clicked view is rejected with an exception that names "it".
        if ((View) it == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
        CovidConfirmationPresenter presenter = this.activity.presenter;
        if (presenter != null) {
            CovidConfirmationPresenter.View view = presenter.view;
            if (view != null) {
                view.finishWithResult();
                return Unit.INSTANCE;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("presenter");
        throw null;
    }

    public CovidConfirmationClickAction(CovidConfirmationActivity covidConfirmationActivity) {
        // Arity 1 matches invoke, which takes a single argument.
        super(1);
        this.activity = covidConfirmationActivity;
    }
}
