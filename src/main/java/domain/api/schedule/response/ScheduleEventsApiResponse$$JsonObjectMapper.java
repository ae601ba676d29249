/*
 * Converts ScheduleEventsApiResponse to and from JSON with Jackson's streaming API. parse() loops
 * over the top-level object's fields and passes each to parseField(), which only handles "result"
 * and builds its events with the shared ScheduleEventJsonModel mapper. serialize() emits the list
 * again under "result".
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

import velrato.android.virtuagym.structure.domain.model.schedule.ScheduleEventJsonModel;

/**
 * LoganSquare mapper of {@link ScheduleEventsApiResponse}.
 */
public final class ScheduleEventsApiResponse$$JsonObjectMapper extends JsonMapper<ScheduleEventsApiResponse> {
  public static final JsonMapper<ScheduleEventJsonModel> EVENT_MAPPER = LoganSquare.mapperFor(ScheduleEventJsonModel.class);

  @Override
  public ScheduleEventsApiResponse parse(JsonParser jsonParser) throws IOException {
    ScheduleEventsApiResponse instance = new ScheduleEventsApiResponse();
    // Steps onto the first token when parsing starts on a fresh parser, so the START_OBJECT check
    // can succeed.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // Input that is not an object is skipped and yields null rather than an empty response.
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field whose value is an object or array, skipChildren skips it and keeps
      // the loop on field names. After the events array it is a no-op, since the parser is already
      // on END_ARRAY.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleEventsApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      // Each array element is parsed in order, so the list keeps the server's event order.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ScheduleEventJsonModel> events = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          events.add(EVENT_MAPPER.parse(jsonParser));
        }
        instance.result = events;
      } else {
        // A non-array value such as null leaves the list null.
        instance.result = null;
      }
    }
  }

  @Override
  public void serialize(ScheduleEventsApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list writes no "result" key at all.
    if (object.result != null) {
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      for (ScheduleEventJsonModel event : object.result) {
        EVENT_MAPPER.serialize(event, jsonGenerator, true);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
