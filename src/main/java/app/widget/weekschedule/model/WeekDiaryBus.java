package app.widget.weekschedule.model;

import rx.subjects.PublishSubject;

/**
 * Bus of the week diary widget: home opens its quick actions on each event.
 */
public class WeekDiaryBus {

    public final PublishSubject<Object> events = PublishSubject.create();
}
