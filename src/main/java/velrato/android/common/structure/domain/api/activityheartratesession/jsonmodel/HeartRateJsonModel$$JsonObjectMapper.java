/*
 * Maps HeartRateJsonModel, which holds an int hr and a long ts, to and from JSON. parse reads the
 * fields of one object through parseField. serialize always writes both keys, because neither
 * field can be null.
 */
package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class HeartRateJsonModel$$JsonObjectMapper extends JsonMapper<HeartRateJsonModel> {
  @Override
  public HeartRateJsonModel parse(JsonParser jsonParser) throws IOException {
    HeartRateJsonModel instance = new HeartRateJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A top-level value that is not an object, such as JSON null, returns null. A key missing from
    // the object leaves its field at the default of 0.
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
  public void parseField(HeartRateJsonModel instance, String fieldName,
      JsonParser jsonParser) throws IOException {
    if ("hr".equals(fieldName)) {
      // getValueAsInt gives 0 when the value cannot be converted, so "hr": null reads as 0, the
      // same as a missing key. A numeric string such as "72" reads as 72.
      instance.hr = jsonParser.getValueAsInt();
    } else if ("ts".equals(fieldName)) {
      instance.ts = jsonParser.getValueAsLong();
    }
  }

  @Override
  public void serialize(HeartRateJsonModel object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    int lvalue$hr = object.hr;
		jsonGenerator.writeFieldName("hr");
		jsonGenerator.writeNumber(lvalue$hr);
    long lvalue$ts = object.ts;
		jsonGenerator.writeFieldName("ts");
		jsonGenerator.writeNumber(lvalue$ts);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
