/*
 * Encodes a bitmap as PNG, puts it in base64 into a JSON body and sends it as a PUT through
 * MessageRequester's PutRequest. The "image_id" is then read from the answer. The caller
 * subscribes and receives the id on the main thread, and a failure at any step arrives as an error
 * of the Single.
 */
package velrato.android.common.structure.domain.api.image;

import android.graphics.Bitmap;
import android.util.Base64;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.ByteArrayOutputStream;

import app.android.common.structure.data.api.requester.ApiRequester;
import app.android.common.structure.data.api.response.ApiResponse;
import rx.Single;
import rx.android.schedulers.AndroidSchedulers;
import rx.functions.Func1;
import rx.schedulers.Schedulers;
import velrato.android.common.structure.domain.api.message.MessageRequester;

/**
 * Uploads a picked image ("PUT v0/image", body {"image": the PNG in base64}) and gives the id the API
 * keeps it under ({"result":{"image_id"}}), answered on the main thread.
 */
public class ImageUploadRequester extends ApiRequester {

    public Single<String> post(Bitmap bitmap) {
        // Compression and base64 encoding run right here on the calling thread, before subscribeOn
        // takes effect, so a large bitmap costs time on the caller's thread.
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        // For PNG the quality value 100 is ignored, because the format is lossless.
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, png);
        String body;
        try {
            // NO_WRAP leaves out line breaks, so the base64 text goes into the JSON value as one
            // unbroken string.
            body = new JSONObject().put("image", Base64.encodeToString(png.toByteArray(), Base64.NO_WRAP)).toString();
        } catch (JSONException e) {
            // The JSON error becomes a failed Single instead of being thrown, so the caller
            // handles every failure in one place.
            return Single.error(e);
        }
        return executeApiRequest(new MessageRequester.PutRequest("image", body)).map(new Func1<ApiResponse, String>() {
            @Override
            public String call(ApiResponse apiResponse) {
                try {
                    return new JSONObject(apiResponse.body).getJSONObject("result").getString("image_id");
                } catch (JSONException e) {
                    // Func1 cannot throw a checked exception, so a missing "result" or "image_id"
                    // is wrapped in an unchecked one, and RxJava passes it to onError.
                    throw new IllegalStateException(e);
                }
            }
        }).subscribeOn(Schedulers.io()).observeOn(AndroidSchedulers.mainThread());
    }
}
