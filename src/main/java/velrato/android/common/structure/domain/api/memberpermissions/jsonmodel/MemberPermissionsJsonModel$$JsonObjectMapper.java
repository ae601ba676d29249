/*
 * Reads and writes MemberPermissionsJsonModel with Jackson's streaming API. parse walks one JSON
 * object and hands each field's value token to parseField, which fills member_permissions from a
 * string array and ignores other names; serialize writes the list back as an array.
 */
package velrato.android.common.structure.domain.api.memberpermissions.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * LoganSquare mapper of {@link MemberPermissionsJsonModel}.
 */
public final class MemberPermissionsJsonModel$$JsonObjectMapper extends JsonMapper<MemberPermissionsJsonModel> {

  @Override
  public MemberPermissionsJsonModel parse(JsonParser jsonParser) throws IOException {
    MemberPermissionsJsonModel instance = new MemberPermissionsJsonModel();
    // A parser that has not started has no current token, so it is moved onto the first one.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Any input other than an object is skipped whole and gives null.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown field holding an object or array, this skips its contents so the loop
      // resumes at the next field name.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(MemberPermissionsJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("member_permissions".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<String> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // A JSON null element is stored as null; a number is stored as its text.
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.member_permissions = collection;
      } else {
        // A value that is not an array, such as null, leaves the list null.
        instance.member_permissions = null;
      }
    }
  }

  @Override
  public void serialize(MemberPermissionsJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // With false, the caller has opened the object and only the field is written.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // A null list writes no field, rather than a null value.
    if (object.member_permissions != null) {
      jsonGenerator.writeArrayFieldStart("member_permissions");
      for (String element : object.member_permissions) {
        jsonGenerator.writeString(element);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
