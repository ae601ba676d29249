/*
 * Turns API event models into ScheduleEvent objects one for one, keeping list order, with no
 * filtering.
 */
package domain.model.schedule;

import java.util.ArrayList;
import java.util.List;

import app.unit.Timestamp;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEvent;
import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventJsonModel;

/**
 * Maps the API's schedule events to the events the screens show.
 */
public class ScheduleEventMapper {

    public List<ScheduleEvent> fromJsonModels(List<ScheduleEventJsonModel> jsonModels) {
        List<ScheduleEvent> events = new ArrayList<>();
        // A null list throws NullPointerException here; an empty list gives an empty result.
        for (ScheduleEventJsonModel jsonModel : jsonModels) {
            // The numeric event id becomes its decimal string, and start is read as seconds
            // through Timestamp.Factory.ofSeconds.
            events.add(new ScheduleEvent(String.valueOf(jsonModel.eventId), jsonModel.name, Timestamp.Factory.ofSeconds(jsonModel.start)));
        }
        return events;
    }
}
