package app.common.data.checkin;

/**
 * Where the check-in barcodes are read from: the table, through its mapper.
 */
public final class CheckInBarcodeRepository {
    public CheckInBarcodeDataMapper mapper = new CheckInBarcodeDataMapper();
}
