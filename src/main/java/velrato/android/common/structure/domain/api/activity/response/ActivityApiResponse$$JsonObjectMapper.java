/*
 * Reads and writes ActivityApiResponse JSON, where only the "result" key is known. parse walks the
 * top-level object and hands each key to parseField. parseField builds the activity list through
 * the LoganSquare mapper of ActivityJsonModel and leaves every other key alone. serialize writes
 * "result" only when it is set.
 */
package velrato.android.common.structure.domain.api.activity.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;

/**
 * LoganSquare mapper of {@link ActivityApiResponse}.
 */
public final class ActivityApiResponse$$JsonObjectMapper extends JsonMapper<ActivityApiResponse> {
  /**
   * Resolved from LoganSquare once, when this class initializes, and shared by parse and serialize
   * for every element.
   */
  private static final JsonMapper<ActivityJsonModel> ACTIVITYJSONMODEL_MAPPER = LoganSquare.mapperFor(ActivityJsonModel.class);

  @Override
  public ActivityApiResponse parse(JsonParser jsonParser) throws IOException {
    ActivityApiResponse instance = new ActivityApiResponse();
    // A parser that has read nothing yet has no current token, so one nextToken moves it onto the
    // opening brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object, such as a JSON null or a number, is skipped whole and gives
    // null instead of an instance.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a key parseField ignored, this jumps past its nested object or array, so the next
      // nextToken lands on the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivityApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ActivityJsonModel> list = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Elements that are not objects parse to null and are dropped, so [{...}, null] gives a
          // one-item list.
          ActivityJsonModel model = ACTIVITYJSONMODEL_MAPPER.parse(jsonParser);
          if (model != null) {
            list.add(model);
          }
        }
        instance.result = list;
      } else {
        // A JSON null or any non-array value leaves result null rather than empty.
        instance.result = null;
      }
    }
  }

  @Override
  public void serialize(ActivityApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.result != null) {
      jsonGenerator.writeArrayFieldStart("result");
      for (ActivityJsonModel model : object.result) {
        // Passing true makes the element mapper write its own braces around each activity.
        ACTIVITYJSONMODEL_MAPPER.serialize(model, jsonGenerator, true);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
