/*
 * Reads and writes BannerJsonModel as a flat JSON object with thirteen keys. parse loops over the
 * object's fields and routes each one to parseField by its exact key name; unknown keys change
 * nothing and their nested values are skipped. serialize writes every primitive field, zeros
 * included, but leaves out any String or Long field that is null. A parsed banner whose optional
 * keys were missing therefore serializes without them. With writeStartAndEnd set to false, only
 * the fields are written, so a caller can place them inside an object it has already opened.
 */
package velrato.android.common.structure.domain.api.banner.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class BannerJsonModel$$JsonObjectMapper extends JsonMapper<BannerJsonModel> {
  @Override
  public BannerJsonModel parse(JsonParser jsonParser) throws IOException {
    BannerJsonModel instance = new BannerJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input returns null. The check runs after the optional nextToken, so it also works
    // on a fresh parser that is still positioned before its first token.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the field name to its value, which is the token parseField reads.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(BannerJsonModel instance, String fieldName,
      JsonParser jsonParser) throws IOException {
    if ("app_link".equals(fieldName)) {
      // getValueAsString(null) returns null for a JSON null, so the field stays null and serialize
      // later leaves it out.
      instance.app_link = jsonParser.getValueAsString(null);
    } else if ("app_link_data".equals(fieldName)) {
      instance.app_link_data = jsonParser.getValueAsString(null);
    } else if ("club_id".equals(fieldName)) {
      // Primitive numeric fields read 0 for a null or non-numeric value, so "club_id": null and an
      // absent key give the same result.
      instance.club_id = jsonParser.getValueAsLong();
    } else if ("deleted".equals(fieldName)) {
      instance.deleted = jsonParser.getValueAsInt();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.getValueAsLong();
    } else if ("image".equals(fieldName)) {
      instance.image = jsonParser.getValueAsString(null);
    } else if ("link".equals(fieldName)) {
      instance.link = jsonParser.getValueAsString(null);
    } else if ("target".equals(fieldName)) {
      instance.target = jsonParser.getValueAsInt();
    } else if ("timestamp_created".equals(fieldName)) {
      instance.timestamp_created = jsonParser.getValueAsLong();
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jsonParser.getValueAsLong();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.getValueAsString(null);
    } else if ("valid_from".equals(fieldName)) {
      // The VALUE_NULL check keeps an explicit null as null instead of 0. "valid_from": null gives
      // null, and "valid_from": 1500 gives Long 1500. A missing key also leaves null, the field's
      // default.
      instance.valid_from = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    } else if ("valid_till".equals(fieldName)) {
      instance.valid_till = jsonParser.getCurrentToken() != JsonToken.VALUE_NULL ? Long.valueOf(jsonParser.getValueAsLong()) : null;
    }
  }

  @Override
  public void serialize(BannerJsonModel object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    String lvalue$app_link = object.app_link;
    // A null string is skipped, not written as a JSON null.
    if (lvalue$app_link != null) {
		jsonGenerator.writeFieldName("app_link");
		jsonGenerator.writeString(lvalue$app_link);
    }
    String lvalue$app_link_data = object.app_link_data;
    if (lvalue$app_link_data != null) {
		jsonGenerator.writeFieldName("app_link_data");
		jsonGenerator.writeString(lvalue$app_link_data);
    }
    long lvalue$club_id = object.club_id;
		// Primitive fields have no null state, so they are written every time; a banner that was
		// never filled in still emits "club_id":0.
		jsonGenerator.writeFieldName("club_id");
		jsonGenerator.writeNumber(lvalue$club_id);
    int lvalue$deleted = object.deleted;
		jsonGenerator.writeFieldName("deleted");
		jsonGenerator.writeNumber(lvalue$deleted);
    long lvalue$id = object.id;
		jsonGenerator.writeFieldName("id");
		jsonGenerator.writeNumber(lvalue$id);
    String lvalue$image = object.image;
    if (lvalue$image != null) {
		jsonGenerator.writeFieldName("image");
		jsonGenerator.writeString(lvalue$image);
    }
    String lvalue$link = object.link;
    if (lvalue$link != null) {
		jsonGenerator.writeFieldName("link");
		jsonGenerator.writeString(lvalue$link);
    }
    int lvalue$target = object.target;
		jsonGenerator.writeFieldName("target");
		jsonGenerator.writeNumber(lvalue$target);
    long lvalue$timestamp_created = object.timestamp_created;
		jsonGenerator.writeFieldName("timestamp_created");
		jsonGenerator.writeNumber(lvalue$timestamp_created);
    long lvalue$timestamp_edit = object.timestamp_edit;
		jsonGenerator.writeFieldName("timestamp_edit");
		jsonGenerator.writeNumber(lvalue$timestamp_edit);
    String lvalue$title = object.title;
    if (lvalue$title != null) {
		jsonGenerator.writeFieldName("title");
		jsonGenerator.writeString(lvalue$title);
    }
    Long lvalue$valid_from = object.valid_from;
    // Writes valid_from only when it is set. This matches parseField, so a null round-trips as an
    // absent key.
    if (lvalue$valid_from != null) {
      jsonGenerator.writeFieldName("valid_from");
      jsonGenerator.writeNumber(lvalue$valid_from);
    }
    Long lvalue$valid_till = object.valid_till;
    if (lvalue$valid_till != null) {
      jsonGenerator.writeFieldName("valid_till");
      jsonGenerator.writeNumber(lvalue$valid_till);
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
