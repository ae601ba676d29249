/*
 * Maps GroupApiResponse, whose "result" key holds an array of groups, to and from JSON. This
 * mapper handles "result" itself and passes every other key to the mapper for
 * BaseApiResponse<GroupJsonModel>. On output, the parent writes its fields after "result" inside
 * the same object.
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

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class GroupApiResponse$$JsonObjectMapper extends JsonMapper<GroupApiResponse> {
  /**
   * Static, so the element mapper is looked up once and shared by all instances.
   */
  public static final JsonMapper<GroupJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupJsonModel.class);
  /**
   * Per-instance mapper for the base response type, used for every key other than "result".
   */
  public JsonMapper<BaseApiResponse<GroupJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<GroupJsonModel>>(){});

  @Override
  public GroupApiResponse parse(JsonParser jsonParser) throws IOException {
    GroupApiResponse instance = new GroupApiResponse();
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
  public void parseField(GroupApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      // Any value other than an array, such as null or an object, sets result to null. An object
      // value is then skipped by the skipChildren call in parse.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
          ArrayList<GroupJsonModel> collection = new ArrayList<GroupJsonModel>();
          while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
              GroupJsonModel item;
              // The parser is already on the element's first token. A null element makes parse
              // return null and that null is added, so [{"group_id":1}, null] gives a list of two.
              item = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
              collection.add(item);
          }
          instance.result = collection;
      }
      else {
          instance.result = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    {
      List<GroupJsonModel> list = object.result;
      if (list != null) {
        // writes the field name, opens the array and iterates the list
        jsonGenerator.writeFieldName("result");
        jsonGenerator.writeStartArray();
        Iterator iterator = list.iterator();
        while (iterator.hasNext()) {
          GroupJsonModel obj = (GroupJsonModel) iterator.next();
          // Null elements are dropped, so the two-element list above serializes as an array of one
          // object.
          if (obj != null) {
            VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.serialize(obj, jsonGenerator, true);
          }
        }
        jsonGenerator.writeEndArray();
      }
    }
    // Passing false makes the parent write its fields into the object already opened here, after
    // "result".
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
