/*
 * Converts JSON to and from GroupTable, handling only the keys group_id and name. parse loops over
 * the fields of one object and passes each one to parseField, which ignores every other key.
 * serialize writes the two fields and wraps them in braces only when asked.
 */
package velrato.android.common.structure.domain.db.group;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class GroupTable$$JsonObjectMapper extends JsonMapper<GroupTable> {
  @Override
  public GroupTable parse(JsonParser jsonParser) throws IOException {
    GroupTable instance = new GroupTable();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Input that is not an object is skipped and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Skips the nested object or array of a key that parseField ignored, so the loop goes on at
      // the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupTable instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("group_id".equals(fieldName)) {
      // getIntValue throws if the current value is not a number.
      instance.groupId = jsonParser.getIntValue();
    } else if ("name".equals(fieldName)) {
      // getValueAsString(null) gives null when the value is a JSON null or not a scalar.
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(GroupTable object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // groupId is a primitive, so it is always written, as 0 if it was never set; name is left out
    // when null.
    int v = object.groupId;
    jsonGenerator.writeFieldName("group_id");
    jsonGenerator.writeNumber(v);
    String str = object.name;
    if (str != null) {
      jsonGenerator.writeFieldName("name");
      jsonGenerator.writeString(str);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
