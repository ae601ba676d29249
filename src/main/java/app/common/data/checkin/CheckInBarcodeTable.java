package app.common.data.checkin;

import common.structure.data.db.version40.Version40Table;

/**
 * Columns of the check-in barcode table (created by Version40Table).
 */
public final class CheckInBarcodeTable {
    public static final String TABLE = Version40Table.TABLE_NAME;
    public static final String ID = "_id";
    public static final String BARCODE = "barcode";
    public static final String ORDER_COLUMN = "sort_order";

    private CheckInBarcodeTable() {
    }
}
