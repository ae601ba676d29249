package app.android.fitness.structure.domain.model.challenge;

import java.io.Serializable;
import java.util.Locale;

/**
 * A challenge of the community or the user's club, and whether the user has joined it: its image,
 * description, end time (seconds since the epoch; 0 for none) and the user's progress in it.
 */
public final class Challenge implements Serializable {
    public final long id;
    public final String name;
    public final boolean joined;
    public String imageUrl = "";
    public String description = "";
    public long endTimestamp;
    public int progress;
    public boolean isPrivate;
    public boolean isPersonal;
    public boolean isCompleted;

    public Challenge(long id, String name, boolean joined) {
        this.id = id;
        this.name = name;
        this.joined = joined;
    }

    public boolean isJoined() {
        return joined;
    }

    /** The user's progress in percent, 0 to 100. */
    public int progressPercentage() {
        return Math.max(0, Math.min(100, progress));
    }

    public long remainingSeconds() {
        if (endTimestamp == 0) {
            return Long.MAX_VALUE;
        }
        return endTimestamp - System.currentTimeMillis() / 1000;
    }

    public boolean isOpenForJoining() {
        return remainingSeconds() > 0;
    }

    /** The time left as hours, minutes and seconds (00:00:00 once it ended; empty without an end). */
    public String remainingTimeText() {
        if (endTimestamp == 0) {
            return "";
        }
        long seconds = Math.max(0, remainingSeconds());
        return String.format(Locale.ROOT, "%02d:%02d:%02d", seconds / 3600, seconds / 60 % 60, seconds % 60);
    }

    public String descriptionText() {
        return description;
    }
}
