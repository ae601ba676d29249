/*
 * Shared cache of the last loaded barcodes. It starts empty, so lookups before any load find
 * nothing.
 */
package app.checkin.show.presenter;

import java.util.ArrayList;
import java.util.List;

import app.common.data.checkin.CheckInBarcodeRepository;
import app.common.model.checkin.CheckInBarcode;

public final class CheckInBarcodeGetInteractor {
    public CheckInBarcodeRepository repository;
    public List<? extends CheckInBarcode> barcodes = new ArrayList();
}
