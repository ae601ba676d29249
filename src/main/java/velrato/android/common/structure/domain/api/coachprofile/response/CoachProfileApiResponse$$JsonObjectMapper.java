package velrato.android.common.structure.domain.api.coachprofile.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import d2.a.c.a.a;
import d2.c.a.a.f;
import d2.c.a.a.i.c;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

/**
 * Handles the result list itself and passes all other keys to the BaseApiResponse mapper.
 */
public final class CoachProfileApiResponse$$JsonObjectMapper extends JsonMapper<CoachProfileApiResponse> {
  /**
   * Shared across instances and used once for each element of the list.
   */
  public static final JsonMapper<CoachProfileJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(CoachProfileJsonModel.class);
  public JsonMapper<BaseApiResponse<CoachProfileJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<CoachProfileJsonModel>>() {});

  @Override
  public CoachProfileApiResponse parse(JsonParser jsonParser) throws IOException {
    CoachProfileApiResponse instance = new CoachProfileApiResponse();
    if (((c) jsonParser).g_3 == null) jsonParser.p();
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
  public void parseField(CoachProfileApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      // A non-array value for result, including JSON null, leaves result null, never an empty
      // list.
      if (((c) jsonParser).g_3 == f.START_ARRAY) {
        ArrayList<CoachProfileJsonModel> list = new ArrayList<CoachProfileJsonModel>();
        while (jsonParser.p() != f.END_ARRAY) {
          list.add(VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.result = list;
      } else {
        instance.result = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CoachProfileApiResponse object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }

    if (object.result != null) {
      // Writes the field name, opens the array and iterates the list
      Iterator iterator = a.a(jsonGenerator, "result", object.result);
      while (iterator.hasNext()) {
        CoachProfileJsonModel model = (CoachProfileJsonModel) iterator.next();
        // Null entries are dropped from the output, so the serialized array can be shorter than
        // the list.
        if (model != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER.serialize(model, jsonGenerator, true);
        }
      }
      jsonGenerator.a();
    }
    // False means the parent adds its fields inside the object opened above, following result.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
