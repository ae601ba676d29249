package app.common.domain.model.barcode;

import app.common.data.barcode.BarcodeFormat;

/**
 * A generated barcode: the encoded id, its symbology and the name the user gave it.
 */
public final class Barcode {
    public final String id;
    public final BarcodeFormat format;
    public final String name;

    public Barcode(String id, BarcodeFormat format, String name) {
        this.id = id;
        this.format = format;
        this.name = name;
    }
}
