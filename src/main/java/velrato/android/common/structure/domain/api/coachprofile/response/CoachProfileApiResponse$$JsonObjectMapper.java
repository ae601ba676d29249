/*
 * Converts a coach profile API response between JSON and its object form, where the result key
 * carries an array of coach profile objects. Each array element is parsed and written by the coach
 * profile model's own mapper. Every key other than result is handed to the mapper for
 * BaseApiResponse<CoachProfileJsonModel>, which fills and writes the inherited fields on the same
 * instance. On output, result comes first and the base fields follow inside the same object.
 */
package velrato.android.common.structure.domain.api.coachprofile.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.coachprofile.jsonmodel.CoachProfileJsonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class CoachProfileApiResponse$$JsonObjectMapper extends JsonMapper<CoachProfileApiResponse> {
  /**
   * Looked up once when the class is initialized and shared by every element in both parsing and
   * writing.
   */
  public static final JsonMapper<CoachProfileJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(CoachProfileJsonModel.class);
  public JsonMapper<BaseApiResponse<CoachProfileJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<CoachProfileJsonModel>>() {});

  @Override
  public CoachProfileApiResponse parse(JsonParser jsonParser) throws IOException {
    CoachProfileApiResponse instance = new CoachProfileApiResponse();
    if (jsonParser.getCurrentToken() == null) jsonParser.nextToken();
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
  public void parseField(CoachProfileApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<CoachProfileJsonModel> list = new ArrayList<CoachProfileJsonModel>();
        // Each pass leaves the parser on the element's closing token, so the next call to
        // nextToken reaches either the following element or the array's end.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          list.add(VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.result = list;
      } else {
        // A JSON null here gives a null list rather than an empty one; an empty array [] gives an
        // empty list.
        instance.result = null;
      }
    } else {
      // Any key the base mapper does not recognize is dropped there, and parse then skips its
      // value.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(CoachProfileApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.result != null) {
      // Writes the field name, opens the array and iterates the list
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      Iterator iterator = object.result.iterator();
      while (iterator.hasNext()) {
        CoachProfileJsonModel model = (CoachProfileJsonModel) iterator.next();
        // A null entry is not written as JSON null, so a list of three entries with one null
        // writes a two-element array.
        if (model != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_COACHPROFILE_JSONMODEL_COACHPROFILEJSONMODEL__JSONOBJECTMAPPER.serialize(model, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Called even when result is null, so the base fields are written whether or not a result
    // array precedes them.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
