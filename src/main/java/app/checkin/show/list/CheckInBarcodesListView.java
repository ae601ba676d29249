package app.checkin.show.list;

import java.util.List;

import app.common.model.checkin.CheckInBarcode;

/**
 * The check-in barcodes screen: shows the stored barcodes and tells which one is selected.
 */
public interface CheckInBarcodesListView {
    int getCurrentPosition();

    void showBarcodes(List<? extends CheckInBarcode> barcodes);
}
