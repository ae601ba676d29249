/*
 * Reads and writes ScheduleJsonModel with the Jackson streaming API for LoganSquare. parse walks
 * one JSON object and hands each field's value to parseField. serialize writes the four fields
 * back, either with or without the enclosing braces.
 */
package velrato.android.virtuagym.structure.domain.model.schedule;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link ScheduleJsonModel}.
 */
public final class ScheduleJsonModel$$JsonObjectMapper extends JsonMapper<ScheduleJsonModel> {
  @Override
  public ScheduleJsonModel parse(JsonParser jsonParser) throws IOException {
    ScheduleJsonModel instance = new ScheduleJsonModel();
    // A fresh parser has no current token yet, so one is read first.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any value that is not an object, such as an array or JSON null, is skipped whole and gives
    // null, not an empty model.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips what parseField left unread, for example an unknown field that holds an object, so
      // the loop's next token is the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ScheduleJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown names are ignored, and missing fields keep the Java defaults (0, null, false, 0).
    if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("active".equals(fieldName)) {
      instance.active = jsonParser.getValueAsBoolean();
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsInt();
    }
  }

  @Override
  public void serialize(ScheduleJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller write these fields into an object it opened itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("id", object.id);
    // A null name is left out rather than written as JSON null, while the three primitive fields
    // are always written.
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    jsonGenerator.writeBooleanField("active", object.active);
    jsonGenerator.writeNumberField("order", object.order);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
