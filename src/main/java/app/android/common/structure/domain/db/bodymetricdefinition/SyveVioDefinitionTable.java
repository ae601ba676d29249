package app.android.common.structure.domain.db.bodymetricdefinition;

import common.structure.data.db.metric.MetricTable;

/**
 * The columns of the body metric definition table (created by MetricTable).
 */
public final class SyveVioDefinitionTable {

    public static final String TABLE = MetricTable.TABLE_NAME;
    public static final String TYPE = "type";

    private SyveVioDefinitionTable() {
    }
}
