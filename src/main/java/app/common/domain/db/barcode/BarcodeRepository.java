package app.common.domain.db.barcode;

/**
 * The barcode store the generator holds; the generator itself reads nothing from it.
 */
public final class BarcodeRepository {
}
