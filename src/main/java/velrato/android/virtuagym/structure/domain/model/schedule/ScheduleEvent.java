package velrato.android.virtuagym.structure.domain.model.schedule;

import com.google.gson.annotations.SerializedName;

import java.util.ArrayList;
import java.util.List;

import app.unit.Timestamp;

/**
 * One class of the club's schedule as the screens show it, read from the API's event JSON (Gson);
 * times are in seconds. The detail screen gets it as that JSON too.
 */
public final class ScheduleEvent {

    /** A link the club adds to a class; members may open it once they joined. */
    public static final class Link {
        public String title;
        public String url;
    }

    @SerializedName("event_id")
    public String eventId;
    public String name;
    public long start;
    public long end;
    public String description;
    public String location;
    @SerializedName("image_id")
    public String imageId;
    @SerializedName("video_id")
    public String videoId;
    public Link link;
    public List<Instructor> instructors = new ArrayList<>();
    public int calories;
    public int difficulty;
    public int attendees;
    @SerializedName("max_attendees")
    public int maxAttendees;
    public int credits;
    @SerializedName("service_name")
    public String serviceName;
    /** Seconds before the start until which a cancel gives the credits back; -1 for never. */
    @SerializedName("free_cancellation_period")
    public long freeCancellationPeriodSeconds = -1;
    @SerializedName("covid_confirmation_required")
    public boolean covidConfirmationRequired;
    /** The user's state as the API names it, see {@link ScheduleEventState}. */
    public String state;
    /** Set by the detail screen: until when a cancel is free. */
    public transient String freeCancellationText;

    public ScheduleEvent() {
    }

    public ScheduleEvent(String eventId, String name, Timestamp startTime) {
        this.eventId = eventId;
        this.name = name;
        this.start = startTime.getSeconds();
    }

    public Timestamp getStartTime() {
        return Timestamp.Factory.ofSeconds(start);
    }

    public Timestamp getEndTime() {
        return Timestamp.Factory.ofSeconds(end);
    }

    /** -1 ms when the class has no free cancellation. */
    public Timestamp getFreeCancellationPeriod() {
        return freeCancellationPeriodSeconds < 0 ? Timestamp.Factory.ofMillis(-1) : Timestamp.Factory.ofSeconds(freeCancellationPeriodSeconds);
    }

    /** The user's state; a joined class is still free to cancel before its start less the period. */
    public ScheduleEventState getState() {
        ScheduleEventState eventState = ScheduleEventState.fromApiValue(state);
        if (eventState == ScheduleEventState.JOINED && freeCancellationPeriodSeconds >= 0
                && Timestamp.Factory.now().getSeconds() < start - freeCancellationPeriodSeconds) {
            return ScheduleEventState.JOINED_FREE_CANCELLATION;
        }
        return eventState;
    }
}
