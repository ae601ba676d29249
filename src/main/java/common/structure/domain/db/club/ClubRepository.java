package common.structure.domain.db.club;

import common.AppBase;
import common.model.Club;

/**
 * The clubs the app knows: the user's primary club as the session stored it.
 */
public class ClubRepository {

    /** The club with this id; a club the app holds nothing of has no portal group. */
    public Club getClubById(long clubId) {
        if (clubId != 0L && clubId == AppBase.prefs.getPrimaryClubId()) {
            return new Club(clubId, AppBase.prefs.getInt("primary_club.portal_group_id", 0));
        }
        return new Club(clubId, 0);
    }
}
