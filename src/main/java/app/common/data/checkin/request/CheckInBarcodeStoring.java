/*
 * Inserts check-in barcodes after the highest stored sort order and emits how many rows went in;
 * the work runs when the Single is subscribed.
 */
package app.common.data.checkin.request;

import android.content.ContentValues;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.common.data.checkin.CheckInBarcodeTable;
import app.common.model.checkin.CheckInBarcode;
import rx.Single;

/**
 * Stores the given check-in barcodes, each after the last one in the list's order; emits how many
 * were stored.
 */
public final class CheckInBarcodeStoring {
    public final List<CheckInBarcode> barcodes;

    public CheckInBarcodeStoring(List<CheckInBarcode> barcodes) {
        this.barcodes = barcodes;
    }

    public Single<Integer> execute() {
        return Single.fromCallable(() -> {
            SQLiteDatabase database = DataComponent.getCurrent().database();
            int stored = 0;
            for (CheckInBarcode barcode : barcodes) {
                int order;
                // The maximum is read again for each barcode, so each insert sees the one before
                // it: with a highest order of 3, two barcodes get 4 and 5.
                try (Cursor cursor = database.rawQuery("SELECT MAX(" + CheckInBarcodeTable.ORDER_COLUMN + ") FROM " + CheckInBarcodeTable.TABLE, null)) {
                    order = cursor.moveToFirst() ? cursor.getInt(0) + 1 : 1;
                }
                ContentValues values = new ContentValues();
                // Only the code and the computed order are written; the table assigns the row id.
                values.put(CheckInBarcodeTable.BARCODE, barcode.barcode);
                values.put(CheckInBarcodeTable.ORDER_COLUMN, order);
                // insert returns -1 on failure; that barcode isn't counted and the loop goes on.
                if (database.insert(CheckInBarcodeTable.TABLE, null, values) != -1) {
                    stored++;
                }
            }
            return stored;
        });
    }
}
