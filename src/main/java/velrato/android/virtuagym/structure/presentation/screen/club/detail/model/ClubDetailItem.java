package velrato.android.virtuagym.structure.presentation.screen.club.detail.model;

import java.io.Serializable;

/**
 * The club a club detail screen opens on.
 */
public class ClubDetailItem implements Serializable {

    public final long clubId;

    public ClubDetailItem(long clubId) {
        this.clubId = clubId;
    }
}
