package app.android.common.structure.domain.model.activityheartratesession;

/**
 * The heart-rate graph screen's JSON parser; the screen holds it and calls none of its members
 * (sessions are read with {@link app.heartrate.session.HeartRateJsonConverter}).
 */
public class HeartRateJsonParser {
}
