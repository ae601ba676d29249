package velrato.android.virtuagym.structure.domain.api.client.response.error;

import app.api.error.ApiError;
import velrato.android.virtuagym.structure.domain.model.response.error.ErrorDetails;

/**
 * Maps a failed API call to its ErrorDetails.
 */
public class ErrorMapper {

    /** Fills the details with the API error the throwable's message names (UNEXPECTED for any other). */
    public static ErrorDetails mapError(ErrorMapper mapper, ErrorDetails details, Throwable error) {
        details.apiError = ApiError.Companion.getApiError(error);
        return details;
    }
}
