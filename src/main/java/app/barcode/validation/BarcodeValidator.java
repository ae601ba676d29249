package app.barcode.validation;

import app.common.data.barcode.BarcodeFormat;

/**
 * Checks that an id can be encoded in a format; CODE_39 takes digits, capitals, space and - . $ / + %.
 */
public final class BarcodeValidator {

    public void validate(String id, BarcodeFormat format) {
        if (id.isEmpty() || !id.matches("[0-9A-Z \\-.$/+%]+")) {
            throw new IllegalArgumentException("\"" + id + "\" can't be encoded as " + format);
        }
    }
}
