/*
 * Maps an API response whose result key holds a list of club app settings objects. parse walks the
 * top-level object. parseField builds the list with the settings model's mapper and forwards every
 * other key to the mapper for the base response type, so both sets of fields land on one instance.
 * serialize mirrors this by writing the result array first, then letting the base mapper add its
 * fields into the same open object.
 */
package velrato.android.common.structure.domain.api.clubsettings.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.clubsettings.jsonmodel.ClubAppSettingsJsonModel;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Iterator;

public final class ClubAppSettingsApiResponse$$JsonObjectMapper extends JsonMapper<ClubAppSettingsApiResponse> {
  public static final JsonMapper<ClubAppSettingsJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_CLUBSETTINGS_JSONMODEL_CLUBAPPSETTINGSJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(ClubAppSettingsJsonModel.class);
  /**
   * Built from a parameterized type so the base mapper is resolved for BaseApiResponse with this
   * settings model as its type argument.
   */
  public JsonMapper<BaseApiResponse<ClubAppSettingsJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<ClubAppSettingsJsonModel>>() {});

  @Override
  public ClubAppSettingsApiResponse parse(JsonParser jsonParser) throws IOException {
    ClubAppSettingsApiResponse instance = new ClubAppSettingsApiResponse();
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
  public void parseField(ClubAppSettingsApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<ClubAppSettingsJsonModel> list = new ArrayList<ClubAppSettingsJsonModel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The element mapper returns null for any element that is not an object, so an input
          // like [{...}, null] gives a two-entry list whose second entry is null.
          list.add(VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_CLUBSETTINGS_JSONMODEL_CLUBAPPSETTINGSJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser));
        }
        instance.result = list;
      } else {
        // A JSON null or any non-array value leaves result null; for an object value, the
        // skipChildren call in parse then skips its contents.
        instance.result = null;
      }
    } else {
      // Passing this instance to the base mapper compiles only because the response type extends
      // BaseApiResponse<ClubAppSettingsJsonModel>.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ClubAppSettingsApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.result != null) {
      // Writes the field name, opens the array and iterates the list
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      Iterator iterator = object.result.iterator();
      while (iterator.hasNext()) {
        ClubAppSettingsJsonModel model = (ClubAppSettingsJsonModel) iterator.next();
        // Null entries, such as those parse stores for non-object elements, are left out, so the
        // written array can be shorter than the list.
        if (model != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_CLUBSETTINGS_JSONMODEL_CLUBAPPSETTINGSJSONMODEL__JSONOBJECTMAPPER.serialize(model, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false keeps the base mapper from opening or closing a second object, so its fields
    // follow result inside the braces written here.
    parentObjectMapper.serialize(object, jsonGenerator, false);

    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
