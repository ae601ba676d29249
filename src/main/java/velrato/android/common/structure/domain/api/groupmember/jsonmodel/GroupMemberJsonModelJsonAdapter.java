package velrato.android.common.structure.domain.api.groupmember.jsonmodel;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonDataException;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;

import kotlin.Metadata;
import kotlin.collections.SetsKt;

@Metadata(
        bv = { 1, 0, 3 },
        d1 = "\0D\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\u000b\n\0\n\u0002\u0010\b\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u000e\n\u0002\b\u0002\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0003\u0018\u00002\b\u0012\u0004\u0012\u00020\u00020\u0001B\r\u0012\u0006\u0010\u0003\u001a\u00020\u0004\u00a2\u0006\u0002\u0010\u0005J\u0010\u0010\u000e\u001a\u00020\u00022\u0006\u0010\u000f\u001a\u00020\u0010H\u0016J\u001a\u0010\u0011\u001a\u00020\u00122\u0006\u0010\u0013\u001a\u00020\u00142\b\u0010\u0015\u001a\u0004\u0018\u00010\u0002H\u0016J\b\u0010\u0016\u001a\u00020\rH\u0016R\u0014\u0010\u0006\u001a\b\u0012\u0004\u0012\u00020\u00070\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\b\u001a\b\u0012\u0004\u0012\u00020\t0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0R\u000e\u0010\n\u001a\u00020\u000bX\u0082\u0004\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\b\u0012\u0004\u0012\u00020\r0\u0001X\u0082\u0004\u00a2\u0006\u0002\n\0\u00a8\u0006\u0017",
        d2 = { "Ldigifit/android/common/structure/domain/api/groupmember/jsonmodel/GroupMemberJsonModelJsonAdapter;", "Lcom/squareup/moshi/JsonAdapter;", "Ldigifit/android/common/structure/domain/api/groupmember/jsonmodel/GroupMemberJsonModel;", "moshi", "Lcom/squareup/moshi/Moshi;", "(Lcom/squareup/moshi/Moshi;)V", "booleanAdapter", "", "intAdapter", "", "options", "Lcom/squareup/moshi/JsonReader$Options;", "stringAdapter", "", "fromJson", "reader", "Lcom/squareup/moshi/JsonReader;", "toJson", "", "writer", "Lcom/squareup/moshi/JsonWriter;", "value", "toString", "common_release" },
        k = 1,
        mv = { 1, 1, 16 }
)
public final class GroupMemberJsonModelJsonAdapter extends JsonAdapter<GroupMemberJsonModel> {

    public final JsonAdapter<Boolean> booleanAdapter;
    public final JsonAdapter<Integer> intAdapter;
    public final JsonReader.Options options;
    public final JsonAdapter<String> stringAdapter;

    public GroupMemberJsonModelJsonAdapter(Moshi moshi) {
        super();
        if (moshi == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "moshi");
            throw null;
        }
        JsonReader.Options readerOptions = JsonReader.Options.of("user_id", "user_displayname", "user_avatar", "is_online");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(readerOptions, "JsonReader.Options.of(\"u\u2026ser_avatar\", \"is_online\")");
        this.options = readerOptions;
        JsonAdapter<Integer> intJsonAdapter = moshi.adapter(Integer.TYPE, SetsKt.emptySet(), "user_id");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(intJsonAdapter, "moshi.adapter(Int::class\u2026a, emptySet(), \"user_id\")");
        this.intAdapter = intJsonAdapter;
        JsonAdapter<String> stringJsonAdapter = moshi.adapter(String.class, SetsKt.emptySet(), "user_displayname");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(stringJsonAdapter, "moshi.adapter(String::cl\u2026      \"user_displayname\")");
        this.stringAdapter = stringJsonAdapter;
        JsonAdapter<Boolean> booleanJsonAdapter = moshi.adapter(Boolean.TYPE, SetsKt.emptySet(), "is_online");
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(booleanJsonAdapter, "moshi.adapter(Boolean::c\u2026Set(),\n      \"is_online\")");
        this.booleanAdapter = booleanJsonAdapter;
    }

    @Override
    public GroupMemberJsonModel fromJson(JsonReader reader) throws IOException {
        if (reader == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "reader");
            throw null;
        }
        reader.beginObject();
        Integer userId = null;
        String displayName = null;
        String avatar = null;
        Boolean isOnline = null;
        while (reader.hasNext()) {
            int index = reader.selectName(this.options);
            if (index == -1) {
                reader.skipName();
                reader.skipValue();
            } else if (index == 0) {
                Integer parsedUserId = this.intAdapter.fromJson(reader);
                if (parsedUserId != null) {
                    userId = parsedUserId.intValue();
                } else {
                    JsonDataException exception = Util.unexpectedNull("user_id", "user_id", reader);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.unexpectedNull(\"use\u2026       \"user_id\", reader)");
                    throw exception;
                }
            } else if (index == 1) {
                String parsedDisplayName = this.stringAdapter.fromJson(reader);
                if (parsedDisplayName == null) {
                    JsonDataException exception = Util.unexpectedNull("user_displayname", "user_displayname", reader);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.unexpectedNull(\"use\u2026ser_displayname\", reader)");
                    throw exception;
                }
                displayName = parsedDisplayName;
            } else if (index == 2) {
                String parsedAvatar = this.stringAdapter.fromJson(reader);
                if (parsedAvatar == null) {
                    JsonDataException exception = Util.unexpectedNull("user_avatar", "user_avatar", reader);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.unexpectedNull(\"use\u2026\", \"user_avatar\", reader)");
                    throw exception;
                }
                avatar = parsedAvatar;
            } else if (index != 3) {
                continue;
            } else {
                Boolean parsedIsOnline = this.booleanAdapter.fromJson(reader);
                if (parsedIsOnline == null) {
                    JsonDataException exception = Util.unexpectedNull("is_online", "is_online", reader);
                    kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.unexpectedNull(\"is_\u2026     \"is_online\", reader)");
                    throw exception;
                }
                isOnline = parsedIsOnline.booleanValue();
            }
        }
        reader.endObject();
        if (userId == null) {
            JsonDataException exception = Util.missingProperty("user_id", "user_id", reader);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.missingProperty(\"user_id\", \"user_id\", reader)");
            throw exception;
        } else if (displayName == null) {
            JsonDataException exception = Util.missingProperty("user_displayname", "user_displayname", reader);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.missingProperty(\"us\u2026ser_displayname\", reader)");
            throw exception;
        } else if (avatar == null) {
            JsonDataException exception = Util.missingProperty("user_avatar", "user_avatar", reader);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.missingProperty(\"us\u2026tar\",\n            reader)");
            throw exception;
        } else if (isOnline != null) {
            return new GroupMemberJsonModel(userId.intValue(), displayName, avatar, isOnline.booleanValue());
        } else {
            JsonDataException exception = Util.missingProperty("is_online", "is_online", reader);
            kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull((Object) exception, "Util.missingProperty(\"is\u2026ne\", \"is_online\", reader)");
            throw exception;
        }
    }

    @Override
    public void toJson(JsonWriter writer, GroupMemberJsonModel value) throws IOException {
        if (writer == null) {
            kotlin.jvm.internal.Intrinsics.checkParameterIsNotNull(null, "writer");
            throw null;
        } else if (value != null) {
            writer.beginObject();
            writer.name("user_id");
            this.intAdapter.toJson(writer, value.getUser_id());
            writer.name("user_displayname");
            this.stringAdapter.toJson(writer, value.getUser_displayname());
            writer.name("user_avatar");
            this.stringAdapter.toJson(writer, value.getUser_avatar());
            writer.name("is_online");
            this.booleanAdapter.toJson(writer, Boolean.valueOf(value.is_online()));
            writer.endObject();
        } else {
            throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
        }
    }

    @Override
    public String toString() {
        StringBuilder append = new StringBuilder(45).append("GeneratedJsonAdapter(");
        append.append("GroupMemberJsonModel");
        append.append(')');
        String sb = append.toString();
        kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(sb, "StringBuilder(capacity).\u2026builderAction).toString()");
        return sb;
    }

}
