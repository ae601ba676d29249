/*
 * Converts JSON to and from UserSettingsApiResponse with LoganSquare over a Jackson streaming
 * parser and generator. parse walks the fields of one JSON object and hands each one to
 * parseField. parseField decodes "result" with the UserSettingsJsonModel mapper and passes every
 * other key to the mapper of the generic BaseApiResponse parent. serialize writes result first and
 * then lets the parent mapper add its own fields to the same object.
 */
package velrato.android.common.structure.domain.api.usersettings.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.usersettings.jsonmodel.UserSettingsJsonModel;

import java.io.IOException;

public final class UserSettingsApiResponse$$JsonObjectMapper extends JsonMapper<UserSettingsApiResponse> {
  /**
   * Static, so the mapper lookup runs once when the class loads and every instance shares it.
   */
  public static final JsonMapper<UserSettingsJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERSETTINGS_JSONMODEL_USERSETTINGSJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserSettingsJsonModel.class);
  /**
   * Mapper for the parent type BaseApiResponse<UserSettingsJsonModel>; fields this class does not
   * know are parsed and written through it.
   */
  public JsonMapper<BaseApiResponse<UserSettingsJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<UserSettingsJsonModel>>() {});

  @Override
  public UserSettingsApiResponse parse(JsonParser jsonParser) throws IOException {
    UserSettingsApiResponse instance = new UserSettingsApiResponse();
    // At the start of a document the parser has no current token yet, so it is moved forward once
    // to reach the first token.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null or an array, is skipped in full and gives
    // null instead of an empty instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // On each pass the current token is a field name: its name is read, the parser moves to the
    // value, parseField consumes it, and skipChildren skips any nested structure left unread, so
    // the next nextToken lands on the following name or on END_OBJECT.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserSettingsApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      instance.result = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERSETTINGS_JSONMODEL_USERSETTINGSJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(UserSettingsApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null result is left out of the output rather than written as a JSON null.
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USERSETTINGS_JSONMODEL_USERSETTINGSJSONMODEL__JSONOBJECTMAPPER.serialize(object.result, jsonGenerator, true);
    }
    // Passing false makes the parent write only its fields, into the object this method already
    // opened.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
