/*
 * Builds a CheckInBarcode from the cursor's current row, reading the row id, code and sort order
 * in that order.
 */
package app.common.data.checkin;

import android.database.Cursor;

import app.common.model.checkin.CheckInBarcode;
import app.data.EntityMapper;

/**
 * Reads a check-in barcode from its table row.
 */
public final class CheckInBarcodeDataMapper implements EntityMapper.CursorMapper<CheckInBarcode> {
    @Override
    public CheckInBarcode fromCursor(Cursor cursor) {
        // Columns are found by name, so a row that lacks any of them throws instead of reading a
        // wrong index.
        return new CheckInBarcode(cursor.getLong(cursor.getColumnIndexOrThrow(CheckInBarcodeTable.ID)),
                cursor.getString(cursor.getColumnIndexOrThrow(CheckInBarcodeTable.BARCODE)),
                cursor.getInt(cursor.getColumnIndexOrThrow(CheckInBarcodeTable.ORDER_COLUMN)));
    }
}
