/*
 * Holds the barcode data mapper, which must be set before a delete is issued.
 */
package app.checkin.show.model;

import app.common.data.checkin.CheckInBarcodeDataMapper;

public final class CheckInBarcodeDeleteInteractor {
    public CheckInBarcodeDataMapper dataMapper;
}
