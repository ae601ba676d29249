package velrato.android.common.structure.data.api.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.bluelinelabs.logansquare.util.SimpleArrayMap;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link BaseApiResponse}, which holds no fields of its own: the subclass
 * mappers hand it the fields they don't read, and it leaves them unread.
 */
public final class BaseApiResponse$$JsonObjectMapper<T> extends JsonMapper<BaseApiResponse<T>> {

    public BaseApiResponse$$JsonObjectMapper(ParameterizedType type, ParameterizedType typeT, SimpleArrayMap partialMappers) {
    }

    @Override
    public BaseApiResponse<T> parse(JsonParser jsonParser) throws IOException {
        throw new UnsupportedOperationException("BaseApiResponse is abstract");
    }

    @Override
    public void parseField(BaseApiResponse<T> instance, String fieldName, JsonParser jsonParser) throws IOException {
    }

    @Override
    public void serialize(BaseApiResponse<T> object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeEndObject();
        }
    }
}
