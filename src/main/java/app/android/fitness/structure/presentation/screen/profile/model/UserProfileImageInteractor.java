/*
 * Compresses a bitmap to PNG, puts it base64-encoded into a JSON body with one field and sends it
 * through the inherited executeApiRequest. isOnline lets callers check connectivity first, but
 * uploadProfileImage does not consult it.
 */
package app.android.fitness.structure.presentation.screen.profile.model;

import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import app.api.request.ApiRequest;
import rx.Single;
import velrato.android.common.structure.data.network.NetworkDetector;

/**
 * Uploads the signed-in user's profile picture to the server (PUT user/current with the PNG as
 * base64 under profile_image), when the device is online.
 */
public class UserProfileImageInteractor extends ApiRequester {
    /**
     * Must be set before isOnline is called.
     */
    public NetworkDetector networkDetector;

    public boolean isOnline() {
        return networkDetector.isConnected();
    }

    public Single<ApiResponse> uploadProfileImage(Bitmap image) {
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // PNG is lossless, so the quality argument of 100 does not change the output.
        image.compress(Bitmap.CompressFormat.PNG, 100, png);
        final String body;
        try {
            // NO_WRAP keeps the base64 text free of line breaks inside the JSON string.
            body = new JSONObject().put("profile_image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).toString();
        } catch (JSONException e) {
            // A JSON failure is returned as an error Single rather than thrown, so callers handle
            // it in the same error path as a failed request.
            return Single.error(e);
        }
        // The body is built once before the request exists, and getBody returns that same string.
        return executeApiRequest(new ApiRequest() {
            @Override
            public String getPath() {
                return "user/current";
            }

            @Override
            public String getMethod() {
                return "PUT";
            }

            @Override
            public String getBody() {
                return body;
            }
        });
    }
}
