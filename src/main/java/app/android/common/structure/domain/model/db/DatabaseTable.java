package app.android.common.structure.domain.model.db;

/**
 * The user_info table: the names, avatars and online state of other users, cached for the
 * signed-in user.
 */
public final class DatabaseTable {

    public static final DatabaseTable INSTANCE = new DatabaseTable();

    public static final String TABLE = "user_info";

    private DatabaseTable() {
    }
}
