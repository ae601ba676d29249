package velrato.android.common.structure.domain.api.habit.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.util.Set;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0>\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\n\u001a\u00020\u00022\u0006\u0010\u000b\u001a\u00020\fH\u0016J\u001a\u0010\r\u001a\u00020\u000e2\u0006\u0010\u000f\u001a\u00020\u00102\b\u0010\u0011\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0012\u001a\u00020\u0013H\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\b\u001a\u00020\tX\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0014"}, d2 = {"Ldigifit/android/common/structure/domain/api/habit/response/HabitPostResponseJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/common/structure/domain/api/habit/response/HabitPostResponse;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "habitGuidResponseAdapter", "Ldigifit/android/common/structure/domain/api/habit/response/HabitGuidResponse;", "options", "Lcom/squareup/moshi/JsonReader$Options;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "", "common_release"}, k = 1, mv = {1, 1, 16})
public final class HabitPostResponseJsonAdapter extends JsonAdapter<HabitPostResponse> {
    public final JsonReader.Options options;
    public final JsonAdapter<HabitGuidResponse> habitGuidResponseAdapter;

    public HabitPostResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("data");
        Intrinsics.checkExpressionValueIsNotNull(of, "JsonReader.Options.of(\"data\")");
        this.options = of;
        JsonAdapter<HabitGuidResponse> dataAdapter = moshi.adapter(HabitGuidResponse.class, (Set) EmptySet.INSTANCE, "data");
        Intrinsics.checkExpressionValueIsNotNull(dataAdapter, "moshi.adapter(HabitGuidR\u2026java, emptySet(), \"data\")");
        this.habitGuidResponseAdapter = dataAdapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(31);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("HabitPostResponse");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }

    @Override
    public HabitPostResponse fromJson(JsonReader reader) throws IOException {
        Intrinsics.checkParameterIsNotNull(reader, "reader");
        reader.beginObject();
        HabitGuidResponse habitGuidResponse = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index != -1) {
                if (index == 0) {
                    habitGuidResponse = this.habitGuidResponseAdapter.fromJson(reader);
                    if (habitGuidResponse == null) {
                        JsonDataException exception = Util.unexpectedNull("data", "data", reader);
                        Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
                        throw exception;
                    }
                }
            } else {
                reader.skipName();
                reader.skipValue();
            }
        }
        reader.endObject();
        if (habitGuidResponse != null) {
            return new HabitPostResponse(habitGuidResponse);
        }
        JsonDataException missingException = Util.missingProperty("data", "data", reader);
        Intrinsics.checkExpressionValueIsNotNull(missingException, "Util.missingProperty(\"data\", \"data\", reader)");
        throw missingException;
    }

    @Override
    public void toJson(JsonWriter writer, HabitPostResponse value) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value != null) {
            writer.beginObject();
            writer.name("data");
            this.habitGuidResponseAdapter.toJson(writer, value.getData());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
}
