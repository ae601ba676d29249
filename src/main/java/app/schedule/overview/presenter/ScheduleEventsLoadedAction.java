/*
 * Success handler for the day's event load. It hides the loader, then shows a no-events message
 * when the list is empty, or otherwise hands the list to the view. The presenter's view must be
 * set, and for an empty list its resource provider too, otherwise an uninitialized-property
 * exception is thrown.
 */
package app.schedule.overview.presenter;

import app.resources.ResourceProvider;

import velrato.android.virtuagym.pro.zonazero.R;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Action1;

public final class ScheduleEventsLoadedAction<T> implements Action1 {

    public final ScheduleDayPresenter presenter;

    @Override
    public final void call(Object obj) {
        // The emitted value is taken as a list of events; a null value fails the check below.
        List it = (List) obj;
        ScheduleDayPresenter scheduleDayPresenter = this.presenter;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        ScheduleDayPresenter.View view = scheduleDayPresenter.view;
        if (view != null) {
            view.hideLoader();
            // An empty list goes to showError with the no-events text instead, so this handler
            // never calls showEvents with an empty list.
            if (it.isEmpty()) {
                ScheduleDayPresenter.View view2 = scheduleDayPresenter.view;
                if (view2 != null) {
                    ResourceProvider resourceProvider = scheduleDayPresenter.resourceRetriever;
                    if (resourceProvider != null) {
                        String message = resourceProvider.getString(R.string.schedule_no_events_on_day);
                        Intrinsics.checkExpressionValueIsNotNull(message, "resourceRetriever.getStr…chedule_no_events_on_day)");
                        view2.showError(message);
                        return;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            // The view is read from the presenter again at each step rather than reused from the
            // first read.
            ScheduleDayPresenter.View view3 = scheduleDayPresenter.view;
            if (view3 != null) {
                view3.showEvents(it);
                return;
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ScheduleEventsLoadedAction(ScheduleDayPresenter scheduleDayPresenter) {
        this.presenter = scheduleDayPresenter;
    }
}
