/*
 * Converts a GroupJsonModel to and from JSON through Jackson's streaming parser and generator,
 * following LoganSquare's JsonMapper contract. parse walks the keys of one JSON object and hands
 * each value to parseField, which matches the key by exact name and stores it on the instance.
 * serialize writes the fields in a fixed order, with primitives always present and strings only
 * when set.
 */
package velrato.android.common.structure.domain.api.group.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;


public final class GroupJsonModel$$JsonObjectMapper extends JsonMapper<GroupJsonModel> {
  @Override
  public GroupJsonModel parse(JsonParser jsonParser) throws IOException {
    GroupJsonModel instance = new GroupJsonModel();
    // A parser that has not been advanced yet has no current token, so it steps once. When another
    // mapper calls this with the parser already on START_OBJECT, no step is taken.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // A value that is not an object, such as JSON null, a number or an array, yields null.
    // skipChildren consumes a whole array so an enclosing parse stays aligned, and does nothing
    // for a scalar.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the FIELD_NAME token onto its value, which is where parseField expects the
      // parser to be.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // If the value was an object or array that parseField did not read, for example an unknown
      // key with a nested value, this jumps to its closing token so the next nextToken lands on
      // the following key.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(GroupJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Unknown keys are ignored, and a repeated key keeps its last value. Jackson's lenient getters
    // coerce values, so "nr_members":"12" gives 12, "joined":1 gives true, and a non-convertible
    // value gives 0 or false.
    if ("allowed_to_comment".equals(fieldName)) {
      instance.allowed_to_comment = jsonParser.getValueAsInt();
    } else if ("allowed_to_post".equals(fieldName)) {
      instance.allowed_to_post = jsonParser.getValueAsBoolean();
    } else if ("avatar".equals(fieldName)) {
      // getValueAsString(null) returns null for JSON null or any non-scalar value, so avatar can
      // stay null.
      instance.avatar = jsonParser.getValueAsString(null);
    } else if ("club_id".equals(fieldName)) {
      instance.club_id = jsonParser.getValueAsString(null);
    } else if ("descr".equals(fieldName)) {
      instance.descr = jsonParser.getValueAsString(null);
    } else if ("group_id".equals(fieldName)) {
      instance.group_id = jsonParser.getValueAsInt();
    } else if ("header_image".equals(fieldName)) {
      instance.header_image = jsonParser.getValueAsString(null);
    } else if ("joinable".equals(fieldName)) {
      instance.joinable = jsonParser.getValueAsBoolean();
    } else if ("joined".equals(fieldName)) {
      instance.joined = jsonParser.getValueAsBoolean();
    } else if ("language".equals(fieldName)) {
      instance.language = jsonParser.getValueAsString(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("nr_members".equals(fieldName)) {
      instance.nr_members = jsonParser.getValueAsInt();
    } else if ("pending_invitation".equals(fieldName)) {
      instance.pending_invitation = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(GroupJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Passing false lets a caller merge these keys into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    {
      // Primitive fields are always written, so a key missing from the parsed input comes back out
      // as 0 or false.
      int property = object.allowed_to_comment;
      jsonGenerator.writeFieldName("allowed_to_comment");
      jsonGenerator.writeNumber(property);
    }
    {
      boolean property = object.allowed_to_post;
      jsonGenerator.writeFieldName("allowed_to_post");
      jsonGenerator.writeBoolean(property);
    }
    {
      String field = object.avatar;
      // A null string is left out entirely rather than written as JSON null.
      if (field != null) {
        jsonGenerator.writeFieldName("avatar");
        jsonGenerator.writeString(field);
      }
    }
    {
      String field = object.club_id;
      if (field != null) {
        jsonGenerator.writeFieldName("club_id");
        jsonGenerator.writeString(field);
      }
    }
    {
      String field = object.descr;
      if (field != null) {
        jsonGenerator.writeFieldName("descr");
        jsonGenerator.writeString(field);
      }
    }
    {
      int property = object.group_id;
      jsonGenerator.writeFieldName("group_id");
      jsonGenerator.writeNumber(property);
    }
    {
      String field = object.header_image;
      if (field != null) {
        jsonGenerator.writeFieldName("header_image");
        jsonGenerator.writeString(field);
      }
    }
    {
      boolean property = object.joinable;
      jsonGenerator.writeFieldName("joinable");
      jsonGenerator.writeBoolean(property);
    }
    {
      boolean property = object.joined;
      jsonGenerator.writeFieldName("joined");
      jsonGenerator.writeBoolean(property);
    }
    {
      String field = object.language;
      if (field != null) {
        jsonGenerator.writeFieldName("language");
        jsonGenerator.writeString(field);
      }
    }
    {
      String field = object.name;
      if (field != null) {
        jsonGenerator.writeFieldName("name");
        jsonGenerator.writeString(field);
      }
    }
    {
      int property = object.nr_members;
      jsonGenerator.writeFieldName("nr_members");
      jsonGenerator.writeNumber(property);
    }
    {
      boolean property = object.pending_invitation;
      jsonGenerator.writeFieldName("pending_invitation");
      jsonGenerator.writeBoolean(property);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
