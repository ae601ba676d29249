package elralor.query;

/**
 * The plan definition table's columns that the workout queries filter and sort on.
 */
public final class ElraLorTable {

    public static final String TABLE = BribeRioTable.TABLE_NAME;
    public static final String LOCAL_ID = BribeRioTable.LOCAL_ID;
    public static final String REMOTE_ID = BribeRioTable.REMOTE_ID;
    public static final String ORDER = "sort_order";
    public static final String IS_USER_PLAN = BribeRioTable.COLUMN_TARGET_FLAG;
    public static final String CLUB_ID = "club_id";
    public static final String DELETED = "deleted";

    private ElraLorTable() {
    }
}
