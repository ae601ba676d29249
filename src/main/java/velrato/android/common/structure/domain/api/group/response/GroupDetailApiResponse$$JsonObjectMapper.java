package velrato.android.common.structure.domain.api.group.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.group.jsonmodel.GroupJsonModel;

/**
 * Like the list response, but result holds a single group. Other keys go to the BaseApiResponse
 * mapper.
 */
public final class GroupDetailApiResponse$$JsonObjectMapper extends JsonMapper<GroupDetailApiResponse> {
  public static final JsonMapper<GroupJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(GroupJsonModel.class);
  public JsonMapper<BaseApiResponse<GroupJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<GroupJsonModel>>(){});

  @Override
  public GroupDetailApiResponse parse(JsonParser jsonParser) {
    GroupDetailApiResponse instance = new GroupDetailApiResponse();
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
  public void parseField(GroupDetailApiResponse instance, String fieldName, JsonParser jsonParser) {
    if ("result".equals(fieldName)) {
      {
        GroupJsonModel obj;
        // A non-object result, such as a JSON null, makes this parse return null, so result
        // becomes null.
        obj = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
        instance.result = obj;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(GroupDetailApiResponse object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    {
      GroupJsonModel modelItem = object.result;
      // A null result is left out entirely instead of being written as a JSON null.
      if (modelItem != null) {
        jsonGenerator.b("result");
        VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_GROUP_JSONMODEL_GROUPJSONMODEL__JSONOBJECTMAPPER.serialize(object.result, jsonGenerator, true);
      }
    }
    // Base fields go into the object opened above. False stops the base mapper from opening or
    // closing its own object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
