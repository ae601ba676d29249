package app.common.data.barcode;

/**
 * Symbologies a barcode is generated in.
 */
public enum BarcodeFormat {
    CODE_39
}
