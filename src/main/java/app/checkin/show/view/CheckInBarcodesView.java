/*
 * The barcodes screen exposes its current position, the selected barcode and the barcode image.
 */
package app.checkin.show.view;

import android.graphics.Bitmap;

import app.common.model.checkin.CheckInBarcode;

public interface CheckInBarcodesView {
    int getCurrentPosition();

    CheckInBarcode getSelectedBarcode();

    void showBarcodeImage(Bitmap bitmap);
}
