/*
 * Reads and writes CoachProfileJsonModel with Jackson's streaming parser: parse walks the object's
 * fields, hands each value to parseField and then skips anything left, so unknown keys, nested
 * objects included, are ignored. serialize always writes both ids and writes name only when it is
 * non-null.
 */
package velrato.android.common.structure.domain.api.coachprofile.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link CoachProfileJsonModel}.
 */
public final class CoachProfileJsonModel$$JsonObjectMapper extends JsonMapper<CoachProfileJsonModel> {

  @Override
  public CoachProfileJsonModel parse(JsonParser jsonParser) throws IOException {
    CoachProfileJsonModel instance = new CoachProfileJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as null or an array, is skipped whole and gives null,
    // not an empty model.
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
  public void parseField(CoachProfileJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("profile_id".equals(fieldName)) {
      // getValueAsLong gives 0 for a null or non-numeric value, so a missing or null id reads as
      // 0; a numeric string such as "12" reads as 12.
      instance.profile_id = jsonParser.getValueAsLong();
    } else if ("coach_id".equals(fieldName)) {
      instance.coach_id = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(CoachProfileJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    jsonGenerator.writeNumberField("profile_id", object.profile_id);
    jsonGenerator.writeNumberField("coach_id", object.coach_id);
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
