package velrato.android.common.structure.domain.db.clubfeatures;

import extension.feature.data.db.version69extra.Version69ExtraTable;

/**
 * The columns of the club feature table: the features each club switched on or off.
 */
public final class ClubFeatureTable {
    public static final String TABLE = Version69ExtraTable.TABLE_NAME;
    public static final String COLUMN_CLUB_ID = "club_id";
    public static final String COLUMN_CLUB_FEATURE = "club_feature";
    public static final String COLUMN_ENABLED = "enabled";

    private ClubFeatureTable() {
    }
}
