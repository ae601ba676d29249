package velrato.android.common.structure.data.db;

/**
 * A database row that can't be turned into a model object.
 */
public class InvalidCursorException extends RuntimeException {

    public InvalidCursorException(Throwable cause) {
        super(cause);
    }
}
