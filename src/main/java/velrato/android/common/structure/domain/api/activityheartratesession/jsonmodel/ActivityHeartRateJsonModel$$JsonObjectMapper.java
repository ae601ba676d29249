/*
 * Converts ActivityHeartRateJsonModel to and from JSON using Jackson's streaming parser and
 * generator, under the LoganSquare JsonMapper contract. parse walks the fields of one object and
 * hands each value to parseField, which sets the matching field and ignores any other key.
 * serialize writes the same two keys back. activity_instance_id is always written, while
 * tracked_device_json_data is left out when it is null.
 */
package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class ActivityHeartRateJsonModel$$JsonObjectMapper extends JsonMapper<ActivityHeartRateJsonModel> {
  @Override
  public ActivityHeartRateJsonModel parse(JsonParser jsonParser) throws IOException {
    ActivityHeartRateJsonModel instance = new ActivityHeartRateJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Anything other than an object returns null, for example a JSON null or an array. When the
    // value is an array, skipChildren steps past it so the caller's parser stays balanced.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips a nested object or array under a key that parseField did not read. After a scalar
      // value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivityHeartRateJsonModel instance, String fieldName,
      JsonParser jsonParser) throws IOException {
    if ("activity_instance_id".equals(fieldName)) {
      instance.activity_instance_id = jsonParser.getValueAsLong();
    } else if ("tracked_device_json_data".equals(fieldName)) {
      instance.tracked_device_json_data = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(ActivityHeartRateJsonModel object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    long lvalue$activity_instance_id = object.activity_instance_id;
		jsonGenerator.writeFieldName("activity_instance_id");
		jsonGenerator.writeNumber(lvalue$activity_instance_id);
    String lvalue$tracked_device_json_data = object.tracked_device_json_data;
    if (lvalue$tracked_device_json_data != null) {
		jsonGenerator.writeFieldName("tracked_device_json_data");
		jsonGenerator.writeString(lvalue$tracked_device_json_data);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
