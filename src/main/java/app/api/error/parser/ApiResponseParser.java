package app.api.error.parser;

import com.bluelinelabs.logansquare.LoganSquare;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.api.response.ApiResponse;

/**
 * Reads the "result" list of an API answer into json models of the given type.
 */
public class ApiResponseParser {

    public <T> List<T> parseResultList(ApiResponse apiResponse, Class<T> type) {
        try {
            JSONArray result = new JSONObject(apiResponse.body).optJSONArray("result");
            return result == null ? new ArrayList<T>() : LoganSquare.parseList(result.toString(), type);
        } catch (JSONException | IOException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The "result" object of an API answer. */
    public JSONObject parseResultObject(ApiResponse apiResponse) {
        try {
            return new JSONObject(apiResponse.body).getJSONObject("result");
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
