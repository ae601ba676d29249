package app.schedule.overview.presenter;

import app.schedule.overview.model.FilterScheduleEventsFunc;
import app.schedule.overview.model.ScheduleRetrieveInteractor;

import response.parse.ParseFunc;
import app.unit.Timestamp;
import velrato.android.common.structure.domain.UserDetails;
import app.ui.view.ViewExtensionsKt;
import app.android.common.structure.presentation.base.BasePresenter;
import app.resources.ResourceProvider;

import domain.api.schedule.parser.EventApiResponseParser;
import domain.api.schedule.request.ScheduleEventsRequest;
import domain.api.schedule.requester.ScheduleRequester;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;

import java.util.List;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;

import rx.subscriptions.CompositeSubscription;

@Metadata(bv = {1, 0, 3}, d1 = "\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0002\b\u0005\u0018\u00002\u00020\u0001:\u0001!B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u0017\u001a\u00020\u0018H\u0002J\b\u0010\u0019\u001a\u00020\u0018H\u0002J\u0016\u0010\u001a\u001a\u00020\u00182\f\u0010\u001b\u001a\b\u0012\u0004\u0012\u00020\u001d0\u001cH\u0002J\u000e\u0010\u001e\u001a\u00020\u00182\u0006\u0010\u0011\u001a\u00020\u0012J\u0006\u0010\u001f\u001a\u00020\u0018J\u0006\u0010 \u001a\u00020\u0018R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u000e\u0010\u000f\u001a\u00020\u0010X\u0082\u0004\u00a2\u0006\u0002\n\0R\u001a\u0010\u0011\u001a\u00020\u0012X\u0086.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016\u00a8\u0006\"", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/ScheduleDayPresenter;",
        "Ldigifit/android/common/structure/presentation/base/Presenter;", "()V", "interactor",
        "Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;",
        "getInteractor",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;",
        "setInteractor",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/model/ScheduleRetrieveInteractor;)V",
        "resourceRetriever", "Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;",
        "getResourceRetriever", "()Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;",
        "setResourceRetriever", "(Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;)V",
        "subscriptions", "Lrx/subscriptions/CompositeSubscription;", "view",
        "Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/ScheduleDayPresenter$View;",
        "getView",
        "()Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/ScheduleDayPresenter$View;",
        "setView",
        "(Ldigifit/android/virtuagym/structure/presentation/screen/schedule/overview/presenter/ScheduleDayPresenter$View;)V",
        "loadEvents", "", "onErrorLoadingEvents", "onEventsLoaded", "events", "",
        "Ldigifit/android/virtuagym/structure/domain/model/schedule/ScheduleEvent;", "onViewCreated", "onViewPaused",
        "onViewResumed", "View", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class ScheduleDayPresenter extends BasePresenter {
    public ScheduleRetrieveInteractor interactor;
    public ResourceProvider resourceRetriever;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public View view;

    public interface View {
        void clearEvents();

        long getClubId();

        Timestamp getSelectedDay();

        void hideLoader();

        void showError(String str);

        void showEvents(List<ScheduleEvent> list);

        void showLoader();
    }

    public final void loadEvents() {
        this.subscriptions.clear();
        View view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        view.showLoader();
        view.clearEvents();
        CompositeSubscription composite = this.subscriptions;
        ScheduleRetrieveInteractor scheduleRetrieveInteractor = this.interactor;
        if (scheduleRetrieveInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("interactor");
            throw null;
        }
        Timestamp selectedDay = view.getSelectedDay();
        long clubId = view.getClubId();
        if (selectedDay == null) {
            Intrinsics.checkParameterIsNotNull(null, "day");
            throw null;
        }
        ScheduleRequester scheduleRequester = scheduleRetrieveInteractor.scheduleRequester;
        if (scheduleRequester == null) {
            Intrinsics.throwUninitializedPropertyAccessException("scheduleRequester");
            throw null;
        }
        UserDetails userDetails = scheduleRetrieveInteractor.userDetails;
        if (userDetails == null) {
            Intrinsics.throwUninitializedPropertyAccessException("userDetails");
            throw null;
        }
        long userId = userDetails.getUserId();
        ScheduleEventsRequest request = new ScheduleEventsRequest(userId, selectedDay, Long.valueOf(clubId), null, 8, null);
        Single observableExecuteApiRequest = scheduleRequester.executeApiRequest(request);
        EventApiResponseParser eventApiResponseParser = scheduleRequester.eventApiResponseParser;
        if (eventApiResponseParser == null) {
            Intrinsics.throwUninitializedPropertyAccessException("eventApiResponseParser");
            throw null;
        }
        Single parsedEvents = observableExecuteApiRequest.map(new ParseFunc(eventApiResponseParser));
        Intrinsics.checkExpressionValueIsNotNull(parsedEvents, "executeApiRequest(Schedu\u2026(eventApiResponseParser))");
        Single filteredEvents = ViewExtensionsKt.runOnBackgroundReturnOnMain(parsedEvents).map(new FilterScheduleEventsFunc(scheduleRetrieveInteractor));
        Intrinsics.checkExpressionValueIsNotNull(filteredEvents, "scheduleRequester.getEve\u2026efinition(filteredList) }");
        composite.add(ViewExtensionsKt.runOnBackgroundReturnOnMain(filteredEvents).subscribe(new ScheduleEventsLoadedAction(this), new ScheduleLoadErrorAction(this)));
    }
}
