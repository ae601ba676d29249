package velrato.android.common.structure.domain.api.group.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import d2.a.c.a.a;
import d2.c.a.a.f;
import d2.c.a.a.i.c;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

/**
 * Maps a response whose result is a list of groups. Every other key goes to the BaseApiResponse
 * mapper.
 */
public final class GroupApiResponse$$JsonObjectMapper extends JsonMapper<GroupApiResponse> {
  public static final JsonMapper<GroupJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupJsonModel.class);
  public JsonMapper<BaseApiResponse<GroupJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<GroupJsonModel>>(){});

  @Override
  public GroupApiResponse parse(JsonParser jsonParser) {
    GroupApiResponse instance = new GroupApiResponse();
    if (((c) jsonParser).g_3 == null) {
      jsonParser.p();
    }
    if (((c) jsonParser).g_3 != f.START_OBJECT) {
      jsonParser.q();
      return null;
    }
    while (jsonParser.p() != f.END_OBJECT) {
      String fieldName = jsonParser.c();
      jsonParser.p();
      parseField(instance, fieldName, jsonParser);
      jsonParser.q();
    }
    return instance;
  }

  @Override
  public void parseField(GroupApiResponse instance, String fieldName, JsonParser jsonParser) {
    if ("result".equals(fieldName)) {
      // A result that is not an array, for example a JSON null, sets result to null rather than to
      // an empty list.
      if (((c) jsonParser).g_3 == f.START_ARRAY) {
          ArrayList<GroupJsonModel> collection = new ArrayList<GroupJsonModel>();
          while (jsonParser.p() != f.END_ARRAY) {
              GroupJsonModel item;
              // An element that is not an object parses to null and is still added, so the list
              // can hold null entries.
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
  public void serialize(GroupApiResponse object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    {
      List<GroupJsonModel> list = object.result;
      if (list != null) {
        // writes the field name, opens the array and iterates the list
        Iterator iterator = a.a(jsonGenerator, "result", list);
        while (iterator.hasNext()) {
          GroupJsonModel obj = (GroupJsonModel) iterator.next();
          // Null entries are skipped when writing, so a list of 3 with one null is written as an
          // array of 2.
          if (obj != null) {
            VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.serialize(obj, jsonGenerator, true);
          }
        }
        jsonGenerator.a();
      }
    }
    // False makes the base mapper write its fields into this same object instead of opening a
    // second one. This must run before the object is closed below.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
