/*
 * Reads and writes ScheduleApiResponse as JSON with Jackson's streaming API. parse() walks the
 * top-level object and hands each field to parseField(), which acts only on "result" and fills it
 * through the shared ScheduleJsonModel mapper. serialize() writes that list back under the same
 * key.
 */
package domain.api.schedule.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleJsonModel;

/**
 * LoganSquare mapper of {@link ScheduleApiResponse}.
 */
public final class ScheduleApiResponse$$JsonObjectMapper extends JsonMapper<ScheduleApiResponse> {
  public static final JsonMapper<ScheduleJsonModel> SCHEDULE_MAPPER = LoganSquare.mapperFor(ScheduleJsonModel.class);

  @Override
  public ScheduleApiResponse parse(JsonParser jsonParser) throws IOException {
    ScheduleApiResponse instance = new ScheduleApiResponse();
    // A parser not yet advanced is stepped onto its first token, so the object check below sees
    // real input.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Any other top-level value is skipped whole, and null is returned instead of an empty
      // response.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field whose value is an object or array, this skips the nested value so the
      // loop lands on the next field name. After a parsed result array it does nothing, because
      // the parser already sits on END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ScheduleJsonModel> schedules = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          schedules.add(SCHEDULE_MAPPER.parse(jsonParser));
        }
        instance.result = schedules;
      } else {
        // A non-array value such as JSON null yields a null list, not an empty one.
        instance.result = null;
      }
    }
  }

  @Override
  public void serialize(ScheduleApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list omits the "result" key entirely rather than writing null.
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      for (ScheduleJsonModel schedule : object.result) {
        SCHEDULE_MAPPER.serialize(schedule, jsonGenerator, true);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
