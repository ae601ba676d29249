/*
 * Reads and writes a ScheduleEventJsonModel as JSON with Jackson's streaming parser and generator.
 * parse walks an object's fields and passes each to parseField, which fills the five known fields
 * and ignores the rest. serialize writes those five fields back, leaving out name when it is null.
 */
package velrato.android.virtuagym.structure.domain.model.schedule;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link ScheduleEventJsonModel}.
 */
public final class ScheduleEventJsonModel$$JsonObjectMapper extends JsonMapper<ScheduleEventJsonModel> {

  @Override
  public ScheduleEventJsonModel parse(JsonParser jsonParser) throws IOException {
    ScheduleEventJsonModel instance = new ScheduleEventJsonModel();
    // At the top level the parser may not have read a token yet, so it moves to the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // For anything but an object, such as null or an array, it skips that value and returns null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array that parseField left unread, so the next nextToken lands on
      // the next field name and not inside the nested value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleEventJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("event_id".equals(fieldName)) {
      // Jackson's getValueAsLong gives 0 for a null or non-numeric value, so a missing id becomes
      // 0.
      instance.eventId = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("start".equals(fieldName)) {
      instance.start = jsonParser.getValueAsLong();
    } else if ("cancelled".equals(fieldName)) {
      instance.cancelled = jsonParser.getValueAsInt();
    } else if ("deleted".equals(fieldName)) {
      instance.deleted = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ScheduleEventJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, only the fields are written, into an object the caller has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("event_id", object.eventId);
    // A null name is left out entirely, while the numeric fields are always written.
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    jsonGenerator.writeNumberField("start", object.start);
    jsonGenerator.writeNumberField("cancelled", object.cancelled);
    jsonGenerator.writeNumberField("deleted", object.deleted);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
