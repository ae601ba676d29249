/*
 * An Rx mapping step that drops cancelled or deleted events from a list of raw schedule events and
 * turns the rest into domain events through the interactor's mapper. The mapper is read on each
 * call, so it must be set on the interactor by then. For example, an event with cancelled 0 and
 * deleted 1 is dropped.
 */
package app.schedule.overview.model;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventJsonModel;

import domain.model.schedule.ScheduleEventMapper;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class FilterScheduleEventsFunc<T, R> implements Func1 {

    public final ScheduleRetrieveInteractor interactor;

    @Override
    public final Object call(Object obj) {
        List it = (List) obj;
        Intrinsics.checkExpressionValueIsNotNull(it, "it");
        // Kept events stay in input order. An empty input gives an empty list, which is still
        // passed to the mapper.
        ArrayList filteredList = new ArrayList();
        Iterator it2 = it.iterator();
        while (it2.hasNext()) {
            Object element = it2.next();
            ScheduleEventJsonModel event = (ScheduleEventJsonModel) element;
            // only events with both flags at 0 are kept
            if (event.cancelled == 0 && event.deleted == 0) {
                filteredList.add(element);
            }
        }
        ScheduleEventMapper scheduleEventMapper = interactor.eventMapper;
        if (scheduleEventMapper != null) {
            return scheduleEventMapper.fromJsonModels(filteredList);
        }
        // Reached only when the interactor's mapper field is still null.
        Intrinsics.throwUninitializedPropertyAccessException("scheduleEventMapper");
        throw null;
    }

    public FilterScheduleEventsFunc(ScheduleRetrieveInteractor scheduleRetrieveInteractor) {
        this.interactor = scheduleRetrieveInteractor;
    }
}
