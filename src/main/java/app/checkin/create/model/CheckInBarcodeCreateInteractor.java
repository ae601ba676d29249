package app.checkin.create.model;

import app.barcode.generation.BarcodeGenerator;
import app.common.data.checkin.CheckInBarcodeDataMapper;
import app.common.model.checkin.CheckInBarcode;

/**
 * Makes a check-in barcode of the entered code through the barcode generator, which rejects a code
 * that can't be encoded.
 */
public final class CheckInBarcodeCreateInteractor {
    public BarcodeGenerator barcodeGenerator;
    public CheckInBarcodeDataMapper dataMapper;

    public CheckInBarcode generate(String name, String note) {
        return new CheckInBarcode(0, barcodeGenerator.generate(name, note).id, 0);
    }
}
