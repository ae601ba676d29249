/*
 * Reads and writes one navigation item as a flat JSON object, using the Jackson streaming parser
 * and generator through the LoganSquare mapper base class. parse checks that the input starts an
 * object, then walks its keys and hands each value to parseField, which copies recognized keys
 * into the matching public field of a new model and ignores the rest. serialize writes the same
 * keys back. It always includes the numeric and boolean fields and writes string fields only when
 * they are non-null. The writeStartAndEnd flag lets a caller embed these fields inside an object
 * it has already opened.
 */
package velrato.android.common.structure.domain.api.clubsettings.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

public final class NavigationItemJsonModel$$JsonObjectMapper extends JsonMapper<NavigationItemJsonModel> {
  @Override
  public NavigationItemJsonModel parse(JsonParser jsonParser) throws IOException {
    // The model is created before any key is read, so a key missing from the input leaves its
    // field at the Java default: null for strings, 0 for ints and longs, false for booleans.
    NavigationItemJsonModel instance = new NavigationItemJsonModel();
    // When there is no current token yet, nextToken() runs once so the check below has a token to compare.
    if (jsonParser.getCurrentToken() == null) jsonParser.nextToken();
    // Anything other than an object yields null rather than an exception; for input such as [1, 2]
    // the whole array is skipped first, so the parser ends up past it.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Every key goes to parseField, and skipChildren() runs after each one whether or not the key matched.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      // Moves from the key to its value, so parseField always sees the value token as current.
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For an unknown key whose value is an object or array, this skips to the closing token so
      // the next loop step lands on the following key; after a scalar value it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(NavigationItemJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    // Keys are matched exactly and case-sensitively, and a key not listed here falls through every
    // branch and is dropped. A JSON null for a string key stores null because of the null default
    // passed to getValueAsString.
    if ("android_link".equals(fieldName)) {
      instance.android_link = jsonParser.getValueAsString(null);
    } else if ("deleted".equals(fieldName)) {
      // deleted and pro_only are read as ints, like the order fields, while the visible and
      // divider flags are read as booleans.
      instance.deleted = jsonParser.getValueAsInt();
    } else if ("home_screen_label".equals(fieldName)) {
      instance.home_screen_label = jsonParser.getValueAsString(null);
    } else if ("home_screen_order".equals(fieldName)) {
      // The int getters return 0 instead of throwing when the value cannot be read as a number, so
      // a malformed order reads as 0.
      instance.home_screen_order = jsonParser.getValueAsInt();
    } else if ("home_screen_picture_android".equals(fieldName)) {
      instance.home_screen_picture_android = jsonParser.getValueAsString(null);
    } else if ("home_screen_picture_ios".equals(fieldName)) {
      instance.home_screen_picture_ios = jsonParser.getValueAsString(null);
    } else if ("home_screen_visible".equals(fieldName)) {
      instance.home_screen_visible = jsonParser.getValueAsBoolean();
    } else if ("ios_link".equals(fieldName)) {
      instance.ios_link = jsonParser.getValueAsString(null);
    } else if ("item_background_color".equals(fieldName)) {
      instance.item_background_color = jsonParser.getValueAsString(null);
    } else if ("menu_item_bottom_divider".equals(fieldName)) {
      instance.menu_item_bottom_divider = jsonParser.getValueAsBoolean();
    } else if ("menu_item_icon_android".equals(fieldName)) {
      instance.menu_item_icon_android = jsonParser.getValueAsString(null);
    } else if ("menu_item_label".equals(fieldName)) {
      instance.menu_item_label = jsonParser.getValueAsString(null);
    } else if ("menu_item_order".equals(fieldName)) {
      instance.menu_item_order = jsonParser.getValueAsInt();
    } else if ("menu_item_visible".equals(fieldName)) {
      instance.menu_item_visible = jsonParser.getValueAsBoolean();
    } else if ("navigation_item_id".equals(fieldName)) {
      // navigation_item_id is the only long field.
      instance.navigation_item_id = jsonParser.getValueAsLong();
    } else if ("pro_only".equals(fieldName)) {
      instance.pro_only = jsonParser.getValueAsInt();
    } else if ("web_link_authentication_method".equals(fieldName)) {
      instance.web_link_authentication_method = jsonParser.getValueAsString(null);
    }
  }

  @Override
  public void serialize(NavigationItemJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    if (object.android_link != null) {
      jsonGenerator.writeFieldName("android_link");
      jsonGenerator.writeString(object.android_link);
    }
    // Primitive fields have no null state, so they are written unconditionally; a model parsed
    // from {} serializes back with deleted and the order fields at 0, every flag false and each
    // string key absent.
    jsonGenerator.writeFieldName("deleted");
    jsonGenerator.writeNumber(object.deleted);
    if (object.home_screen_label != null) {
      jsonGenerator.writeFieldName("home_screen_label");
      jsonGenerator.writeString(object.home_screen_label);
    }
    jsonGenerator.writeFieldName("home_screen_order");
    jsonGenerator.writeNumber(object.home_screen_order);
    if (object.home_screen_picture_android != null) {
      jsonGenerator.writeFieldName("home_screen_picture_android");
      jsonGenerator.writeString(object.home_screen_picture_android);
    }
    if (object.home_screen_picture_ios != null) {
      jsonGenerator.writeFieldName("home_screen_picture_ios");
      jsonGenerator.writeString(object.home_screen_picture_ios);
    }
    jsonGenerator.writeFieldName("home_screen_visible");
    jsonGenerator.writeBoolean(object.home_screen_visible);
    if (object.ios_link != null) {
      jsonGenerator.writeFieldName("ios_link");
      jsonGenerator.writeString(object.ios_link);
    }
    if (object.item_background_color != null) {
      jsonGenerator.writeFieldName("item_background_color");
      jsonGenerator.writeString(object.item_background_color);
    }
    jsonGenerator.writeFieldName("menu_item_bottom_divider");
    jsonGenerator.writeBoolean(object.menu_item_bottom_divider);
    if (object.menu_item_icon_android != null) {
      jsonGenerator.writeFieldName("menu_item_icon_android");
      jsonGenerator.writeString(object.menu_item_icon_android);
    }
    if (object.menu_item_label != null) {
      jsonGenerator.writeFieldName("menu_item_label");
      jsonGenerator.writeString(object.menu_item_label);
    }
    jsonGenerator.writeFieldName("menu_item_order");
    jsonGenerator.writeNumber(object.menu_item_order);
    jsonGenerator.writeFieldName("menu_item_visible");
    jsonGenerator.writeBoolean(object.menu_item_visible);
    jsonGenerator.writeFieldName("navigation_item_id");
    jsonGenerator.writeNumber(object.navigation_item_id);
    jsonGenerator.writeFieldName("pro_only");
    jsonGenerator.writeNumber(object.pro_only);
    if (object.web_link_authentication_method != null) {
      jsonGenerator.writeFieldName("web_link_authentication_method");
      jsonGenerator.writeString(object.web_link_authentication_method);
    }

    // The closing brace is written only when this call opened the object, keeping start and end
    // paired for callers that pass false.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
