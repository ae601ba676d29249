/*
 * Converts a single club-membership JSON object to and from UserClubMemberJsonModel using
 * Jackson's streaming parser and generator. parse positions on the object and hands each key and
 * its value to parseField. parseField fills the matching field and ignores any other key.
 * serialize writes the same five keys back and leaves out any that are null.
 */
package velrato.android.common.structure.domain.api.user.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;

public final class UserClubMemberJsonModel$$JsonObjectMapper extends JsonMapper<UserClubMemberJsonModel> {
  @Override
  public UserClubMemberJsonModel parse(JsonParser jp) throws IOException {
    // The instance is created before the token check but is returned only when the input starts
    // with an object; otherwise the value is skipped and null comes back, so callers must handle a
    // null result.
    UserClubMemberJsonModel instance = new UserClubMemberJsonModel();
    // At the top of a stream no token has been read yet, so the parser is advanced once; when
    // called for an array element it already sits on that element's first token.
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // skipChildren jumps past a nested object or array that parseField did not consume, such as
      // the value of an unknown key, so the next nextToken lands on a key or the closing brace;
      // for scalar values it does nothing.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserClubMemberJsonModel instance, String fieldName, JsonParser jp) throws IOException {
    if ("club_id".equals(fieldName)) {
      // A JSON null gives a null Long, so a null id stays distinct from 0; a number such as 42
      // becomes Long 42.
      instance.club_id = jp.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("external_member_id".equals(fieldName)) {
      instance.external_member_id = jp.getValueAsString(null);
    } else if ("member_id".equals(fieldName)) {
      instance.member_id = jp.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    } else if ("own_member_id".equals(fieldName)) {
      instance.own_member_id = jp.getValueAsString(null);
    } else if ("super_club_id".equals(fieldName)) {
      instance.super_club_id = jp.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jp.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(UserClubMemberJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // When this is false only the fields are written and the caller must have opened the enclosing
    // object; true makes the object self-contained, as used for each array element by the user
    // mapper.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Null fields are skipped rather than written as JSON null, so parsing the output leaves them
    // null again.
    if (object.club_id != null) {
      jsonGenerator.writeFieldName("club_id");
      jsonGenerator.writeNumber(object.club_id);
    }

    String localExternal_member_id = object.external_member_id;
    if (localExternal_member_id != null) {
      jsonGenerator.writeFieldName("external_member_id");
      jsonGenerator.writeString(localExternal_member_id);
    }

    if (object.member_id != null) {
      jsonGenerator.writeFieldName("member_id");
      jsonGenerator.writeNumber(object.member_id);
    }

    String localOwn_member_id = object.own_member_id;
    if (localOwn_member_id != null) {
      jsonGenerator.writeFieldName("own_member_id");
      jsonGenerator.writeString(localOwn_member_id);
    }

    if (object.super_club_id != null) {
      jsonGenerator.writeFieldName("super_club_id");
      jsonGenerator.writeNumber(object.super_club_id);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
