/*
 * Parses an API response body with LoganSquare into the response type chosen by the subclass, and
 * returns that response's results as a list.
 */
package response.parse;

import com.bluelinelabs.logansquare.LoganSquare;

import velrato.android.common.structure.data.api.response.BaseApiResponse;

import app.android.common.structure.data.api.response.ApiResponse;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public abstract class BaseResponseParser<ApiResponseType extends BaseApiResponse, JsonModelType> {

    public List<JsonModelType> parse(ApiResponse apiResponse) {
        // Never returns null: a null response, null results or an IOException all yield an empty
        // list.
        List models = new ArrayList<>();

        try {
            ApiResponseType response =
                    LoganSquare.parse(apiResponse.body, getApiResponseType());
            if (response != null && response.getResults() != null) {
                models.addAll(response.getResults());
            }
        } catch (IOException e) {
            // Only IOException is caught here; other exceptions thrown while parsing propagate to
            // the caller.
            core.common.data.util.log.Log2.error(e);
        }

        return models;
    }

    public abstract Class<ApiResponseType> getApiResponseType();

}
