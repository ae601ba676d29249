package velrato.android.common.structure.data.api.jsonModel;

/**
 * A JSON model of an API answer that can't be turned into a model object.
 */
public class InvalidJsonModelException extends Exception {

    public InvalidJsonModelException(Throwable cause) {
        super(cause);
    }
}
