package app.core.client.mobile.planner.model.plan;

import app.unit.Timestamp;

/**
 * A plan the user follows over a period: which plan definition, from when until when, and its sync
 * state (a dirty instance has local changes the server doesn't have yet).
 */
public class PlanInstance {

    public Long localId;
    public Long remoteId;
    public Long planDefinitionLocalId;
    public Long planDefinitionRemoteId;
    public Long userId;
    public Timestamp startDate;
    public Timestamp endDate;
    public boolean deleted;
    public boolean dirty;
}
