package velrato.android.common.structure.domain.api.message.requestbody;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.SetsKt;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\08\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000b\u001a\u00020\u00022\u0006\u0010\f\u001a\u00020\rH\u0016J\u001a\u0010\u000e\u001a\u00020\u000f2\u0006\u0010\u0010\u001a\u00020\u00112\b\u0010\u0012\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0013\u001a\u00020\u0007H\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0006\u0012\u0004\u0018\u00010\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\n\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014", d2 = {"Ldigifit/android/common/structure/domain/api/message/requestbody/MessagePutRequestBodyJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/common/structure/domain/api/message/requestbody/MessagePutRequestBody;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "nullableStringAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "common_release"}, k = 1, mv = {1, 1, 16})
public final class MessagePutRequestBodyJsonAdapter extends JsonAdapter<MessagePutRequestBody> {
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;
    public final JsonAdapter<String> nullableStringAdapter;

    public MessagePutRequestBodyJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        options = JsonReader.Options.of(new String[] { "message", "image" });
        JsonAdapter adapter = moshi.adapter(String.class, SetsKt.emptySet(), "message");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl…tySet(),\n      \"message\")");
        stringAdapter = adapter;
        adapter = moshi.adapter(String.class, SetsKt.emptySet(), "image");
        Intrinsics.checkExpressionValueIsNotNull(adapter, "moshi.adapter(String::cl…     emptySet(), \"image\")");
        nullableStringAdapter = adapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(43);
        sb.append("GeneratedJsonAdapter(");
        sb.append("MessagePutRequestBody");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }

    @Override
    public MessagePutRequestBody fromJson(JsonReader reader) throws IOException {
        String message = null;

        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        String str = null;
        while (reader.hasNext()) {
            int selected = reader.selectName(options);
            if (selected != -1) {
                switch (selected) {
                    case 0:
                        message = (String)stringAdapter.fromJson(reader);
                        if (message == null) {
                            JsonDataException throwable = Util.unexpectedNull("message", "message", reader);
                            Intrinsics.checkExpressionValueIsNotNull(throwable, "Util.unexpectedNull(\"mes…       \"message\", reader)");
                            throw throwable;
                        }
                        break;
                    case 1:
                        str = (String)nullableStringAdapter.fromJson(reader);
                        break;
                }

            }
            else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();

        if (message == null) {
            JsonDataException throwable = Util.missingProperty("message", "message", reader);
            Intrinsics.checkExpressionValueIsNotNull(throwable, "Util.missingProperty(\"message\", \"message\", reader)");
            throw throwable;
        } else {
            return new MessagePutRequestBody((String)message, str);
        }
    }

    @Override
    public void toJson(JsonWriter writer, MessagePutRequestBody value) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value == null) {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        } else {
            writer.beginObject();
            writer.name("message");
            stringAdapter.toJson(writer, value.getMessage());
            writer.name("image");
            nullableStringAdapter.toJson(writer, value.getImage());
            writer.endObject();
        }
    }
}
