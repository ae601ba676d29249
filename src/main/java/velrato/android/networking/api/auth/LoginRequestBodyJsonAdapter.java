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

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0012\u001a\u00020\tH\u0016R\u000e\u0010\u0006\u001a\u00020\u0007X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0013", d2={"Ldigifit/android/networking/api/auth/LoginRequestBodyJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/networking/api/auth/LoginRequestBody;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "networking_release"}, k=1, mv={1, 1, 16})
public final class LoginRequestBodyJsonAdapter
extends JsonAdapter<LoginRequestBody> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public LoginRequestBodyJsonAdapter(Moshi moshi) {
        JsonReader.Options readerOptions = JsonReader.Options.of("username", "password");
        this.options = readerOptions;
        JsonAdapter<String> adapter = moshi.adapter(String.class, EmptySet.INSTANCE, "username");
        this.stringAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder(44);
        stringBuilder.append("GeneratedJsonAdapter(LoginRequestBody)");
        String result = stringBuilder.toString();
        return result;
    }

    @Override
    public LoginRequestBody fromJson(JsonReader reader) throws IOException {
        String username = null;
        String password = null;
        reader.beginObject();
        properties : while (reader.hasNext()) {
            switch (reader.selectName(this.options)) {
                default: {
                    continue properties;
                }
                case 1: {
                    password = this.stringAdapter.fromJson(reader);
                    if (password == null) {
                        JsonDataException exception = Util.unexpectedNull("password", "password", reader);
                        throw exception;
                    }
                    continue properties;
                }
                case 0: {
                    username = this.stringAdapter.fromJson(reader);
                    if (username != null) continue properties;
                    JsonDataException exception = Util.unexpectedNull("username", "username", reader);
                    throw exception;
                }
                case -1: 
            }
            reader.skipName();
            reader.skipValue();
        }
        reader.endObject();
        if (username == null) {
            JsonDataException exception = Util.missingProperty("username", "username", reader);
            throw exception;
        }
        if (password == null) {
            JsonDataException exception = Util.missingProperty("password", "password", reader);
            throw exception;
        }
        return new LoginRequestBody(username, password);
    }

    @Override
    public void toJson(JsonWriter writer, LoginRequestBody loginRequestBody) throws IOException {
        if (loginRequestBody == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
        writer.beginObject();
        writer.name("username");
        this.stringAdapter.toJson(writer, loginRequestBody.getUsername());
        writer.name("password");
        this.stringAdapter.toJson(writer, loginRequestBody.getPassword());
        writer.endObject();
    }
}
