/*
 * Reads and writes the JSON for a member-permissions response. The "result" key goes to the nested
 * model's mapper, and every other key goes to the mapper of the generic base response. Parsing
 * walks the object's keys one at a time. Serializing writes result first, then lets the base
 * mapper add its own keys into the same open object.
 */
package velrato.android.common.structure.domain.api.memberpermissions.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.memberpermissions.jsonmodel.MemberPermissionsJsonModel;

import java.io.IOException;

public final class MemberPermissionsApiResponse$$JsonObjectMapper extends JsonMapper<MemberPermissionsApiResponse> {
  /**
   * Shared mapper for the nested model, used both to read and to write the "result" value.
   */
  public static final JsonMapper<MemberPermissionsJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_MEMBERPERMISSIONS_JSONMODEL_MEMBERPERMISSIONSJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(MemberPermissionsJsonModel.class);
  public JsonMapper<BaseApiResponse<MemberPermissionsJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<MemberPermissionsJsonModel>>() {});

  @Override
  public MemberPermissionsApiResponse parse(JsonParser jsonParser) throws IOException {
    MemberPermissionsApiResponse instance = new MemberPermissionsApiResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object, such as a bare array or JSON null, is skipped whole and
    // yields null rather than a half-built instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If parseField left the parser on the start of an unconsumed object or array, this skips to
      // its end so the loop resumes on the next key; on a scalar or end token it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MemberPermissionsApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      instance.result = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_MEMBERPERMISSIONS_JSONMODEL_MEMBERPERMISSIONSJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(MemberPermissionsApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_MEMBERPERMISSIONS_JSONMODEL_MEMBERPERMISSIONSJSONMODEL__JSONOBJECTMAPPER.serialize(object.result, jsonGenerator, true);
    }
    // Passing false keeps the base mapper from opening or closing an object, so its keys land
    // inside the object started above.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
