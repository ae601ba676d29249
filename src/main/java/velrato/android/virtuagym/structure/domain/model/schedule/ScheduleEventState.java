/*
 * Turns the API's state strings for a user's class booking into enum constants: fromApiValue
 * checks the constants in declaration order and returns UNKNOWN when none matches.
 */
package velrato.android.virtuagym.structure.domain.model.schedule;

/**
 * The user's state of a class; the detail screen's button and status label go by its ordinal.
 */
public enum ScheduleEventState {
    UNKNOWN(null),
    JOINED("joined"),
    JOINED_FREE_CANCELLATION(null),
    FULLY_BOOKED("fully_booked"),
    CAN_JOIN("can_join"),
    JOINED_NOT_CANCELABLE("joined_not_cancelable"),
    NOT_ENOUGH_CREDITS("not_enough_credits"),
    ON_WAITING_LIST("on_waiting_list"),
    TOO_EARLY_TO_JOIN("too_early_to_join"),
    TOO_LATE_TO_JOIN("too_late_to_join"),
    TOO_LATE_TO_CANCEL("too_late_to_cancel");

    /**
     * Null for UNKNOWN and JOINED_FREE_CANCELLATION, so fromApiValue can never match
     * JOINED_FREE_CANCELLATION.
     */
    public final String apiValue;

    ScheduleEventState(String apiValue) {
        this.apiValue = apiValue;
    }

    public static ScheduleEventState fromApiValue(String value) {
        for (ScheduleEventState state : values()) {
            if (state.apiValue != null && state.apiValue.equals(value)) {
                return state;
            }
        }
        // A null, unlisted or differently cased string such as "Joined" ends here, because equals
        // is case-sensitive.
        return UNKNOWN;
    }
}
