/*
 * Builds a CODE_39 Barcode from an id and a name after the injected validator accepts the id. Any
 * failure inside the build, including a validator that was never set, reaches the caller as an
 * IllegalArgumentException.
 */
package app.barcode.generation;

import app.barcode.validation.BarcodeValidator;
import app.common.data.barcode.BarcodeFormat;
import app.common.domain.db.barcode.BarcodeRepository;
import app.common.domain.model.barcode.Barcode;

import kotlin.jvm.internal.Intrinsics;

public final class BarcodeGenerator {
    public BarcodeRepository barcodeRepository;
    public BarcodeValidator barcodeValidator;

    /**
     * A null id or name fails before the try block, so those two errors are not rewrapped.
     */
    public final Barcode generate(String id, String name) {
        if (id == null) {
            Intrinsics.checkParameterIsNotNull(null, "id");
            throw null;
        } else if (name != null) {
            try {
                BarcodeFormat format = BarcodeFormat.CODE_39;
                BarcodeValidator validator = this.barcodeValidator;
                if (validator != null) {
                    validator.validate(id, format);
                    return new Barcode(id, format, name);
                }
                // Reached only when barcodeValidator is null; the throw is caught below and
                // rewrapped.
                Intrinsics.throwUninitializedPropertyAccessException("mBarcodeValidator");
                throw null;
            } catch (Exception e) {
                // Only the message of the original exception is carried over, so callers see one
                // exception type.
                throw new IllegalArgumentException(e.getMessage());
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "name");
            throw null;
        }
    }
}
