package velrato.android.common.structure.domain.api.clubsettings.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

import java.io.IOException;

/**
 * Maps NavigationItemJsonModel to and from one JSON object, one key per public field.
 */
public final class NavigationItemJsonModel$$JsonObjectMapper extends JsonMapper<NavigationItemJsonModel> {
  @Override
  public NavigationItemJsonModel parse(JsonParser jsonParser) throws IOException {
    // The instance is created before the token check and is dropped when null is returned.
    NavigationItemJsonModel instance = new NavigationItemJsonModel();
    // When g_3 is still null, p() runs once so the check below has a token to compare.
    if (((c) jsonParser).g_3 == null) jsonParser.p();
    // Input that does not start with START_OBJECT gives null rather than an exception, so callers
    // must handle a null model.
    if (((c) jsonParser).g_3 != f.START_OBJECT) {
      jsonParser.q();
      return null;
    }
    // Every key goes to parseField, and q() runs after each one whether or not the key matched.
    while (jsonParser.p() != f.END_OBJECT) {
      String fieldName = jsonParser.c();
      jsonParser.p();
      parseField(instance, fieldName, jsonParser);
      jsonParser.q();
    }
    return instance;
  }

  @Override
  public void parseField(NavigationItemJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("android_link".equals(fieldName)) {
      instance.android_link = jsonParser.c(null);
    } else if ("deleted".equals(fieldName)) {
      // deleted and pro_only are read with n(), like the order fields, while the visible and
      // divider flags are read with l().
      instance.deleted = jsonParser.n();
    } else if ("home_screen_label".equals(fieldName)) {
      instance.home_screen_label = jsonParser.c(null);
    } else if ("home_screen_order".equals(fieldName)) {
      instance.home_screen_order = jsonParser.n();
    } else if ("home_screen_picture_android".equals(fieldName)) {
      instance.home_screen_picture_android = jsonParser.c(null);
    } else if ("home_screen_picture_ios".equals(fieldName)) {
      instance.home_screen_picture_ios = jsonParser.c(null);
    } else if ("home_screen_visible".equals(fieldName)) {
      instance.home_screen_visible = jsonParser.l();
    } else if ("ios_link".equals(fieldName)) {
      instance.ios_link = jsonParser.c(null);
    } else if ("item_background_color".equals(fieldName)) {
      instance.item_background_color = jsonParser.c(null);
    } else if ("menu_item_bottom_divider".equals(fieldName)) {
      instance.menu_item_bottom_divider = jsonParser.l();
    } else if ("menu_item_icon_android".equals(fieldName)) {
      instance.menu_item_icon_android = jsonParser.c(null);
    } else if ("menu_item_label".equals(fieldName)) {
      instance.menu_item_label = jsonParser.c(null);
    } else if ("menu_item_order".equals(fieldName)) {
      instance.menu_item_order = jsonParser.n();
    } else if ("menu_item_visible".equals(fieldName)) {
      instance.menu_item_visible = jsonParser.l();
    } else if ("navigation_item_id".equals(fieldName)) {
      // navigation_item_id is the only long field. It uses o() here and h() on output, where the
      // int fields use n() and a().
      instance.navigation_item_id = jsonParser.o();
    } else if ("pro_only".equals(fieldName)) {
      instance.pro_only = jsonParser.n();
    } else if ("web_link_authentication_method".equals(fieldName)) {
      instance.web_link_authentication_method = jsonParser.c(null);
    }
  }

  @Override
  public void serialize(NavigationItemJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }

    // Null strings are skipped, so an absent key stays absent on a round trip.
    if (object.android_link != null) {
      jsonGenerator.b("android_link");
      jsonGenerator.c(object.android_link);
    }
    jsonGenerator.b("deleted");
    jsonGenerator.a(object.deleted);
    if (object.home_screen_label != null) {
      jsonGenerator.b("home_screen_label");
      jsonGenerator.c(object.home_screen_label);
    }
    jsonGenerator.b("home_screen_order");
    jsonGenerator.a(object.home_screen_order);
    if (object.home_screen_picture_android != null) {
      jsonGenerator.b("home_screen_picture_android");
      jsonGenerator.c(object.home_screen_picture_android);
    }
    if (object.home_screen_picture_ios != null) {
      jsonGenerator.b("home_screen_picture_ios");
      jsonGenerator.c(object.home_screen_picture_ios);
    }
    jsonGenerator.b("home_screen_visible");
    jsonGenerator.a(object.home_screen_visible);
    if (object.ios_link != null) {
      jsonGenerator.b("ios_link");
      jsonGenerator.c(object.ios_link);
    }
    if (object.item_background_color != null) {
      jsonGenerator.b("item_background_color");
      jsonGenerator.c(object.item_background_color);
    }
    jsonGenerator.b("menu_item_bottom_divider");
    jsonGenerator.a(object.menu_item_bottom_divider);
    if (object.menu_item_icon_android != null) {
      jsonGenerator.b("menu_item_icon_android");
      jsonGenerator.c(object.menu_item_icon_android);
    }
    if (object.menu_item_label != null) {
      jsonGenerator.b("menu_item_label");
      jsonGenerator.c(object.menu_item_label);
    }
    jsonGenerator.b("menu_item_order");
    jsonGenerator.a(object.menu_item_order);
    jsonGenerator.b("menu_item_visible");
    jsonGenerator.a(object.menu_item_visible);
    jsonGenerator.b("navigation_item_id");
    jsonGenerator.h(object.navigation_item_id);
    jsonGenerator.b("pro_only");
    jsonGenerator.a(object.pro_only);
    if (object.web_link_authentication_method != null) {
      jsonGenerator.b("web_link_authentication_method");
      jsonGenerator.c(object.web_link_authentication_method);
    }

    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
