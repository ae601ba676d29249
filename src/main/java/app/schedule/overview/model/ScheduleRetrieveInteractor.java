/*
 * Holds the event mapper, schedule requester and user details that the loading and filtering steps
 * read. Each field starts null and must be assigned from outside.
 */
package app.schedule.overview.model;

import velrato.android.common.structure.domain.UserDetails;
import domain.api.schedule.requester.ScheduleRequester;
import domain.model.schedule.ScheduleEventMapper;

public final class ScheduleRetrieveInteractor {
    public ScheduleEventMapper eventMapper;
    public ScheduleRequester scheduleRequester;
    public UserDetails userDetails;
}
