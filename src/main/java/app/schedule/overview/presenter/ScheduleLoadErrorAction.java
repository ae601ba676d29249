/*
 * Error handler for the day's event load. Whatever the failure, it hides the loader and shows the
 * schedule-unavailable message taken from the resource provider. The presenter's view and resource
 * provider must both be set, otherwise an uninitialized-property exception is thrown.
 */
package app.schedule.overview.presenter;

import app.resources.ResourceProvider;

import velrato.android.virtuagym.pro.zonazero.R;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class ScheduleLoadErrorAction<T> implements Action1 {

    public final ScheduleDayPresenter presenter;

    @Override
    public final void call(Object obj) {
        // The throwable is cast but never used, so every kind of error leads to the same message.
        Throwable th = (Throwable) obj;
        ScheduleDayPresenter scheduleDayPresenter = this.presenter;
        ScheduleDayPresenter.View view = scheduleDayPresenter.view;
        if (view != null) {
            view.hideLoader();
            ScheduleDayPresenter.View view2 = scheduleDayPresenter.view;
            if (view2 != null) {
                ResourceProvider resourceProvider = scheduleDayPresenter.resourceRetriever;
                if (resourceProvider != null) {
                    // The message text is resolved when the error arrives, not when the handler is
                    // built.
                    String message = resourceProvider.getString(R.string.schedule_unavailable);
                    Intrinsics.checkExpressionValueIsNotNull(message, "resourceRetriever.getStr…ing.schedule_unavailable)");
                    view2.showError(message);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ScheduleLoadErrorAction(ScheduleDayPresenter scheduleDayPresenter) {
        this.presenter = scheduleDayPresenter;
    }
}
