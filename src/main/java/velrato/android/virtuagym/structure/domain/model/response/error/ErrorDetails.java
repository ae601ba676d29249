package velrato.android.virtuagym.structure.domain.model.response.error;

import app.api.error.ApiError;

/**
 * What went wrong in an API call: the API error it names (its messageId is the text to show).
 */
public final class ErrorDetails {
    public ApiError apiError = ApiError.UNEXPECTED;
}
