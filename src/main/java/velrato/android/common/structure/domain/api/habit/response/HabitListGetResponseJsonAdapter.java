package velrato.android.common.structure.domain.api.habit.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import velrato.android.common.structure.domain.api.habit.jsonmodel.HabitJsonModel;
import velrato.android.networking.api.pagination.PaginationMetaJsonModel;

import java.io.IOException;
import java.lang.reflect.Constructor;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Set;

import kotlin.Metadata;
import kotlin.collections.EmptySet;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = {"\0T\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010 \n\u0002\u0018\u0002\n\0\n\u0002\u0010\t\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000e\n\0\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u0011\u001a\u00020\u00022\u0006\u0010\u0012\u001a\u00020\u0013H\u0016J\u001a\u0010\u0014\u001a\u00020\u00152\u0006\u0010\u0016\u001a\u00020\u00172\b\u0010\u0018\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0019\u001a\u00020\u001aH\u0016R\u0016\u0010\u0006\u001a\n\u0012\u0004\u0012\u00020\u0002\u0018\u00010\u0007X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001a\u0010\b\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\n0\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000b\u001a\b\u0012\u0004\u0012\u00020\f0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\r\u001a\u00020\u000eX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\u000f\u001a\b\u0012\u0004\u0012\u00020\u00100\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u001b"}, d2 = {"Ldigifit/android/common/structure/domain/api/habit/response/HabitListGetResponseJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/common/structure/domain/api/habit/response/HabitListGetResponse;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "constructorRef", "Ljava/lang/reflect/Constructor;", "listOfHabitJsonModelAdapter", "", "Ldigifit/android/common/structure/domain/api/habit/jsonmodel/HabitJsonModel;", "longAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "paginationMetaJsonModelAdapter", "Ldigifit/android/networking/api/pagination/PaginationMetaJsonModel;", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "", "common_release"}, k = 1, mv = {1, 1, 16})
public final class HabitListGetResponseJsonAdapter extends JsonAdapter<HabitListGetResponse> {
    public volatile Constructor<HabitListGetResponse> constructorRef;
    public final JsonReader.Options options;
    public final JsonAdapter<List<HabitJsonModel>> listOfHabitJsonModelAdapter;
    public final JsonAdapter<Long> longAdapter;
    public final JsonAdapter<PaginationMetaJsonModel> paginationMetaJsonModelAdapter;

    public HabitListGetResponseJsonAdapter(Moshi moshi) {
        Intrinsics.checkParameterIsNotNull(moshi, "moshi");
        JsonReader.Options of = JsonReader.Options.of("data", "timestamp", "meta");
        Intrinsics.checkExpressionValueIsNotNull(of, "JsonReader.Options.of(\"data\", \"timestamp\", \"meta\")");
        this.options = of;
        JsonAdapter<List<HabitJsonModel>> listAdapter = moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List.class, new Type[]{HabitJsonModel.class}), (Set) EmptySet.INSTANCE, "data");
        Intrinsics.checkExpressionValueIsNotNull(listAdapter, "moshi.adapter(Types.newP\u2026      emptySet(), \"data\")");
        this.listOfHabitJsonModelAdapter = listAdapter;
        JsonAdapter<Long> timestampAdapter = moshi.adapter(Long.TYPE, (Set) EmptySet.INSTANCE, "timestamp");
        Intrinsics.checkExpressionValueIsNotNull(timestampAdapter, "moshi.adapter(Long::clas\u2026Set(),\n      \"timestamp\")");
        this.longAdapter = timestampAdapter;
        JsonAdapter<PaginationMetaJsonModel> metaAdapter = moshi.adapter(PaginationMetaJsonModel.class, (Set) EmptySet.INSTANCE, "meta");
        Intrinsics.checkExpressionValueIsNotNull(metaAdapter, "moshi.adapter(Pagination\u2026java, emptySet(), \"meta\")");
        this.paginationMetaJsonModelAdapter = metaAdapter;
    }

    @Override
    public String toString() {
        StringBuilder sb = new StringBuilder(39);
        sb.append("GeneratedJsonAdapter");
        sb.append('(');
        sb.append("HabitListGetResponse");
        sb.append(')');
        String sb2 = sb.toString();
        Intrinsics.checkExpressionValueIsNotNull(sb2, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb2;
    }

    @Override
    public HabitListGetResponse fromJson(JsonReader reader) throws IOException {
        try {
            Intrinsics.checkParameterIsNotNull(reader, "reader");
            reader.beginObject();
            HabitListGetResponse habitListGetResponse = null;
            int i = -1;
            List<HabitJsonModel> list = null;
            Long timestamp = null;
            PaginationMetaJsonModel paginationMetaJsonModel = null;
            while (reader.hasNext()) {
                int index = reader.selectName(this.options);
                if (index != -1) {
                    if (index != 0) {
                        if (index != 1) {
                            if (index == 2) {
                                paginationMetaJsonModel = this.paginationMetaJsonModelAdapter.fromJson(reader);
                                if (paginationMetaJsonModel == null) {
                                    JsonDataException exception = Util.unexpectedNull("meta", "meta", reader);
                                    Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"meta\", \"meta\", reader)");
                                    throw exception;
                                }
                            }
                        } else {
                            Long timestampValue = this.longAdapter.fromJson(reader);
                            if (timestampValue != null) {
                                timestamp = Long.valueOf(timestampValue.longValue());
                            } else {
                                JsonDataException exception = Util.unexpectedNull("timestamp", "timestamp", reader);
                                Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"tim\u2026     \"timestamp\", reader)");
                                throw exception;
                            }
                        }
                    } else {
                        list = this.listOfHabitJsonModelAdapter.fromJson(reader);
                        if (list == null) {
                            JsonDataException exception = Util.unexpectedNull("data", "data", reader);
                            Intrinsics.checkExpressionValueIsNotNull(exception, "Util.unexpectedNull(\"dat\u2026          \"data\", reader)");
                            throw exception;
                        }
                        // marks "data" as present so the default value is not used
                        i &= -2;
                    }
                } else {
                    reader.skipName();
                    reader.skipValue();
                }
            }
            reader.endObject();
            Constructor<HabitListGetResponse> constructor = this.constructorRef;
            if (constructor == null) {
                Class<HabitListGetResponse> cls = HabitListGetResponse.class;
                constructor = cls.getDeclaredConstructor(new Class[]{List.class, Long.TYPE, PaginationMetaJsonModel.class, Integer.TYPE, Util.DEFAULT_CONSTRUCTOR_MARKER});
                this.constructorRef = constructor;
                Intrinsics.checkExpressionValueIsNotNull(constructor, "HabitListGetResponse::cl\u2026tructorRef =\n        it }");
            }
            Object[] objArr = new Object[5];
            objArr[0] = list;
            if (timestamp != null) {
                objArr[1] = Long.valueOf(timestamp.longValue());
                if (paginationMetaJsonModel != null) {
                    objArr[2] = paginationMetaJsonModel;
                    objArr[3] = Integer.valueOf(i);
                    objArr[4] = null;
                    habitListGetResponse = constructor.newInstance(objArr);
                    Intrinsics.checkExpressionValueIsNotNull(habitListGetResponse, "localConstructor.newInst\u2026mask0,\n        null\n    )");
                    return habitListGetResponse;
                }
                JsonDataException missingMetaException = Util.missingProperty("meta", "meta", reader);
                Intrinsics.checkExpressionValueIsNotNull(missingMetaException, "Util.missingProperty(\"meta\", \"meta\", reader)");
                throw missingMetaException;
            }
            JsonDataException missingTimestampException = Util.missingProperty("timestamp", "timestamp", reader);
            Intrinsics.checkExpressionValueIsNotNull(missingTimestampException, "Util.missingProperty(\"ti\u2026mp\", \"timestamp\", reader)");
            throw missingTimestampException;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    @Override
    public void toJson(JsonWriter writer, HabitListGetResponse value) throws IOException {
        Intrinsics.checkParameterIsNotNull(writer, "writer");
        if (value != null) {
            writer.beginObject();
            writer.name("data");
            this.listOfHabitJsonModelAdapter.toJson(writer, value.getData());
            writer.name("timestamp");
            this.longAdapter.toJson(writer, Long.valueOf(value.getTimestamp()));
            writer.name("meta");
            this.paginationMetaJsonModelAdapter.toJson(writer, value.getMeta());
            writer.endObject();
            return;
        }
        throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }

    // Rethrows any throwable, including checked reflection exceptions, without declaring it
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
