package app.common.model.checkin;

/**
 * A check-in barcode the user stored for the club's entrance: its row id, code and place in the list.
 */
public final class CheckInBarcode {
    public final long localId;
    public final String barcode;
    public final int order;

    public CheckInBarcode(long localId, String barcode, int order) {
        this.localId = localId;
        this.barcode = barcode;
        this.order = order;
    }
}
