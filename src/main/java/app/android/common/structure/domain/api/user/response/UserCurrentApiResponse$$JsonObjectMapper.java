/*
 * Reads and writes UserCurrentApiResponse with Jackson's streaming parser. The "result" field is
 * handled through the UserJsonModel mapper, and every other field goes to the mapper of the
 * BaseApiResponse parent. parse walks the object's fields one by one, calling parseField for each.
 */
package app.android.common.structure.domain.api.user.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.user.jsonmodel.UserJsonModel;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link UserCurrentApiResponse}.
 */
public final class UserCurrentApiResponse$$JsonObjectMapper extends JsonMapper<UserCurrentApiResponse> {
  public static final JsonMapper<UserJsonModel> USER_JSON_MODEL_MAPPER = LoganSquare.mapperFor(UserJsonModel.class);
  public JsonMapper<BaseApiResponse<UserJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<UserJsonModel>>() {});

  @Override
  public UserCurrentApiResponse parse(JsonParser jsonParser) throws IOException {
    UserCurrentApiResponse instance = new UserCurrentApiResponse();
    // A parser that has not started yet has no current token, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than a JSON object, such as an array, is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name onto its value before parseField reads it.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left a nested object or array unread, this skips it so that the loop resumes
      // at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserCurrentApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      instance.result = USER_JSON_MODEL_MAPPER.parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserCurrentApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null result is left out of the output instead of being written as JSON null.
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      USER_JSON_MODEL_MAPPER.serialize(object.result, jsonGenerator, true);
    }
    // false because this method already opened the object; the parent only adds its fields into
    // it.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
