/*
 * Deletes stored check-in barcodes one row at a time by local id, inside a deferred Single that
 * emits the total number of rows removed.
 */
package app.common.data.checkin.request;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.common.data.checkin.CheckInBarcodeTable;
import app.common.model.checkin.CheckInBarcode;
import rx.Single;

/**
 * Deletes the given check-in barcodes from the table; emits how many rows went.
 */
public final class CheckInBarcodeDeleteRequest {
    public final List<CheckInBarcode> barcodes;

    public CheckInBarcodeDeleteRequest(List<CheckInBarcode> barcodes) {
        this.barcodes = barcodes;
    }

    public Single<Integer> execute() {
        // Nothing touches the database until the Single is subscribed, and an empty list emits 0.
        return Single.fromCallable(() -> {
            int deleted = 0;
            for (CheckInBarcode barcode : barcodes) {
                // Each delete matches only the barcode's localId, so a barcode listed twice or
                // already gone adds 0.
                deleted += DataComponent.getCurrent().database().delete(CheckInBarcodeTable.TABLE,
                        CheckInBarcodeTable.ID + " = ?", new String[]{String.valueOf(barcode.localId)});
            }
            return deleted;
        });
    }
}
