/*
 * Converts ClubAppSettingsJsonModel to and from one JSON object. parse checks for an object, then
 * hands each key to parseField, which stores the known keys and builds navigation_items one
 * element at a time through the NavigationItemJsonModel mapper. skipChildren then drops whatever a
 * key left unread. serialize always writes club_id, writes the strings only when non-null and
 * writes the items as an array.
 */
package velrato.android.common.structure.domain.api.clubsettings.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Maps ClubAppSettingsJsonModel to and from one JSON object, one key per public field; the
 * navigation items go through their own mapper.
 */
public final class ClubAppSettingsJsonModel$$JsonObjectMapper extends JsonMapper<ClubAppSettingsJsonModel> {
  /**
   * Resolved once when the class initializes, and shared by parse and serialize.
   */
  private static final JsonMapper<NavigationItemJsonModel> NAVIGATION_ITEM_MAPPER = LoganSquare.mapperFor(NavigationItemJsonModel.class);

  @Override
  public ClubAppSettingsJsonModel parse(JsonParser jsonParser) throws IOException {
    ClubAppSettingsJsonModel instance = new ClubAppSettingsJsonModel();
    // A parser that has read nothing yet is moved onto its first token.
    if (jsonParser.getCurrentToken() == null) jsonParser.nextToken();
    // Non-object input is skipped whole and gives null.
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
  public void parseField(ClubAppSettingsJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("club_id".equals(fieldName)) {
      // getValueAsLong gives 0 for a JSON null or a non-numeric value.
      instance.club_id = jsonParser.getValueAsLong();
    } else if ("home_screen_logo".equals(fieldName)) {
      instance.home_screen_logo = jsonParser.getValueAsString(null);
    } else if ("home_screen_background".equals(fieldName)) {
      instance.home_screen_background = jsonParser.getValueAsString(null);
    } else if ("home_screen_background_type".equals(fieldName)) {
      instance.home_screen_background_type = jsonParser.getValueAsString(null);
    } else if ("navigation_items".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<NavigationItemJsonModel> items = new ArrayList<NavigationItemJsonModel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Unlike the other list loops, this adds whatever the element mapper returns, so [{...},
          // null] gives two entries and the second one is null.
          items.add(NAVIGATION_ITEM_MAPPER.parse(jsonParser));
        }
        instance.navigation_items = items;
      } else {
        // A JSON null or non-array value leaves navigation_items null rather than empty.
        instance.navigation_items = null;
      }
    }
  }

  @Override
  public void serialize(ClubAppSettingsJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // club_id is always written, as 0 when the input lacked it.
    jsonGenerator.writeNumberField("club_id", object.club_id);
    if (object.home_screen_logo != null) {
      jsonGenerator.writeStringField("home_screen_logo", object.home_screen_logo);
    }
    if (object.home_screen_background != null) {
      jsonGenerator.writeStringField("home_screen_background", object.home_screen_background);
    }
    if (object.home_screen_background_type != null) {
      jsonGenerator.writeStringField("home_screen_background_type", object.home_screen_background_type);
    }
    if (object.navigation_items != null) {
      jsonGenerator.writeFieldName("navigation_items");
      jsonGenerator.writeStartArray();
      for (NavigationItemJsonModel item : object.navigation_items) {
        // Null items, such as those parse can add, are skipped, so such a list is written shorter
        // than it was read.
        if (item != null) {
          NAVIGATION_ITEM_MAPPER.serialize(item, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Closes only the object this call opened, so when writeStartAndEnd is false the caller must
    // close it.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
