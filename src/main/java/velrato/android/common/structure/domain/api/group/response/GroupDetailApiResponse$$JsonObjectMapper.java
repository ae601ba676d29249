/*
 * Maps GroupDetailApiResponse, whose "result" key holds a single group object, to and from JSON.
 * Other keys, and the remaining output fields, go through the mapper for
 * BaseApiResponse<GroupJsonModel>.
 */
package velrato.android.common.structure.domain.api.group.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;


import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

public final class GroupDetailApiResponse$$JsonObjectMapper extends JsonMapper<GroupDetailApiResponse> {
  public static final JsonMapper<GroupJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupJsonModel.class);
  public JsonMapper<BaseApiResponse<GroupJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<GroupJsonModel>>(){});

  @Override
  public GroupDetailApiResponse parse(JsonParser jsonParser) throws IOException {
    GroupDetailApiResponse instance = new GroupDetailApiResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupDetailApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      {
        GroupJsonModel obj;
        // The nested parse consumes the whole object and stops on its END_OBJECT, so the outer
        // skipChildren does nothing. A null, scalar or array value makes it return null, and an
        // array is skipped inside.
        obj = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
        instance.result = obj;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupDetailApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    {
      GroupJsonModel modelItem = object.result;
      if (modelItem != null) {
        jsonGenerator.writeFieldName("result");
        // Passing true makes the group write its own braces, nesting it as the value of "result".
        VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.serialize(object.result, jsonGenerator, true);
      }
    }
    // Base fields follow "result" in the same object, so false suppresses a second pair of braces.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
