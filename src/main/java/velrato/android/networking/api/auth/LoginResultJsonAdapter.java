package velrato.android.networking.api.auth;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.EmptySet;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000b\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\rH\u0016J\u001a\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0013\u001a\u00020\u0007H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2={"Ldigifit/android/networking/api/auth/LoginResultJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/networking/api/auth/LoginResult;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "networking_release"}, k=1, mv={1, 1, 16})
public final class LoginResultJsonAdapter
extends JsonAdapter<LoginResult> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> nullableStringAdapter;
    public final JsonAdapter<String> stringAdapter;

    public LoginResultJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of("accessToken", "refreshToken");
        this.options = readerOptions;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "accessToken");
        this.stringAdapter = adapter;
        adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "refreshToken");
        this.nullableStringAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(36);
        stringBuilder.append("GeneratedJsonAdapter(LoginResult)");
        String result = stringBuilder.toString();
        return result;
    }

    @Override
    public LoginResult fromJson(JsonReader reader) throws IOException {
        String refreshToken = null;
        String accessToken = null;
        reader.beginObject();
        properties : while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                default: {
                    continue properties;
                }
                case 1: {
                    refreshToken = this.nullableStringAdapter.fromJson(reader);
                    continue properties;
                }
                case 0: {
                    accessToken = this.stringAdapter.fromJson(reader);
                    if (accessToken != null) continue properties;
                    JsonDataException exception = Util.unexpectedNull("accessToken", "accessToken", reader);
                    throw exception;
                }
                case -1: 
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        if (accessToken == null) {
            JsonDataException exception = Util.missingProperty("accessToken", "accessToken", reader);
            throw exception;
        }
        return new LoginResult(accessToken, refreshToken);
    }

    @Override
    public void toJson(JsonWriter writer, LoginResult loginResult) throws IOException {
        if (loginResult == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("accessToken");
        this.stringAdapter.toJson(writer, loginResult.getAccessToken());
        writer.name("refreshToken");
        this.nullableStringAdapter.toJson(writer, loginResult.getRefreshToken());
        writer.endObject();
    }
}
