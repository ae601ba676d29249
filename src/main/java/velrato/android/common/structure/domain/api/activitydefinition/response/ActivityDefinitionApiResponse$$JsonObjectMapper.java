/*
 * Reads and writes ActivityDefinitionApiResponse JSON. parse walks the top-level object and calls
 * parseField for each key. parseField builds "result" as a list through the
 * ActivityDefinitionJsonModel mapper and passes every other key to the mapper of BaseApiResponse,
 * which fills the inherited fields. serialize writes "result", then lets the parent mapper add its
 * keys inside the same object.
 */
package velrato.android.common.structure.domain.api.activitydefinition.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.activitydefinition.jsonmodel.ActivityDefinitionJsonModel;

/**
 * LoganSquare mapper of {@link ActivityDefinitionApiResponse}.
 */
public final class ActivityDefinitionApiResponse$$JsonObjectMapper extends JsonMapper<ActivityDefinitionApiResponse> {
  /**
   * Resolved once from LoganSquare when the class initializes, and shared by parse and serialize.
   */
  public static final JsonMapper<ActivityDefinitionJsonModel> ACTIVITY_DEFINITION_JSON_MODEL_MAPPER = LoganSquare.mapperFor(ActivityDefinitionJsonModel.class);
  /**
   * Looked up through a ParameterizedType so that LoganSquare gets the generic argument of the
   * parent type. As an instance field, it is resolved again for each mapper instance.
   */
  public JsonMapper<BaseApiResponse<ActivityDefinitionJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<ActivityDefinitionJsonModel>>() {});

  @Override
  public ActivityDefinitionApiResponse parse(JsonParser jsonParser) throws IOException {
    ActivityDefinitionApiResponse instance = new ActivityDefinitionApiResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input is skipped whole and gives null.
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
  public void parseField(ActivityDefinitionApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ActivityDefinitionJsonModel> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ActivityDefinitionJsonModel value = ACTIVITY_DEFINITION_JSON_MODEL_MAPPER.parse(jsonParser);
          // Elements that are not objects parse to null and are skipped, so [{...}, null] yields
          // one definition.
          if (value != null) {
            collection.add(value);
          }
        }
        instance.result = collection;
      } else {
        // A JSON null or non-array "result" leaves the list null rather than empty.
        instance.result = null;
      }
    } else {
      // Keys other than "result" are not dropped here: the parent mapper sets whatever
      // BaseApiResponse declares for them.
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(ActivityDefinitionApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      for (ActivityDefinitionJsonModel element : object.result) {
        // Null elements are left out of the written array.
        if (element != null) {
          ACTIVITY_DEFINITION_JSON_MODEL_MAPPER.serialize(element, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false makes the parent write only its keys, into the object this method opened,
    // instead of a nested object.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
