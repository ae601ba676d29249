package clubsubscribedcontent.query;

import common.structure.data.db.version73.Version73Table;

/**
 * The column names of the club subscribed content table (created by Version73Table).
 */
public final class ClubSubscribedContentTable {

    public static final String TABLE = Version73Table.TABLE_NAME;
    public static final String CLUB_ID = "club_id";
    public static final String CONTENT_TYPE = "content_type";

    private ClubSubscribedContentTable() {
    }
}
