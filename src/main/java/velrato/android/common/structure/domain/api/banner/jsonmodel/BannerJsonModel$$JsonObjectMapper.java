package velrato.android.common.structure.domain.api.banner.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

public final class BannerJsonModel$$JsonObjectMapper extends JsonMapper<BannerJsonModel> {
  @Override
  public BannerJsonModel parse(JsonParser jsonParser) {
    // A non-object value gives null rather than an empty banner.
    BannerJsonModel instance = new BannerJsonModel();
    if (((c) jsonParser).g_3 == null) {
      jsonParser.p();
    }
    if (((c) jsonParser).g_3 != f.START_OBJECT) {
      jsonParser.q();
      return null;
    }
    while (jsonParser.p() != f.END_OBJECT) {
      String fieldName = jsonParser.c();
      jsonParser.p();
      parseField(instance, fieldName, jsonParser);
      jsonParser.q();
    }
    return instance;
  }

  @Override
  public void parseField(BannerJsonModel instance, String fieldName,
      JsonParser jsonParser) {
    // Branches follow key order alphabetically. An unmatched key is ignored and leaves its field
    // at its default.
    if ("app_link".equals(fieldName)) {
      instance.app_link = jsonParser.c(null);
    } else if ("app_link_data".equals(fieldName)) {
      instance.app_link_data = jsonParser.c(null);
    } else if ("club_id".equals(fieldName)) {
      instance.club_id = jsonParser.o();
    } else if ("deleted".equals(fieldName)) {
      instance.deleted = jsonParser.n();
    } else if ("id".equals(fieldName)) {
      instance.id = jsonParser.o();
    } else if ("image".equals(fieldName)) {
      instance.image = jsonParser.c(null);
    } else if ("link".equals(fieldName)) {
      instance.link = jsonParser.c(null);
    } else if ("target".equals(fieldName)) {
      instance.target = jsonParser.n();
    } else if ("timestamp_created".equals(fieldName)) {
      instance.timestamp_created = jsonParser.o();
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jsonParser.o();
    } else if ("title".equals(fieldName)) {
      instance.title = jsonParser.c(null);
    } else if ("valid_from".equals(fieldName)) {
      // The value is checked against VALUE_NULL first, so an explicit null maps to null instead of
      // being read as a number. The primitive long fields have no such check.
      instance.valid_from = ((c) jsonParser).g_3 != f.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    } else if ("valid_till".equals(fieldName)) {
      instance.valid_till = ((c) jsonParser).g_3 != f.VALUE_NULL ? Long.valueOf(jsonParser.o()) : null;
    }
  }

  @Override
  public void serialize(BannerJsonModel object, d2.c.a.a.c jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    // Null strings are skipped entirely, so a field that was absent or null on read stays absent
    // on write.
    String lvalue$app_link = object.app_link;
    if (lvalue$app_link != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("app_link");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$app_link);
    }
    String lvalue$app_link_data = object.app_link_data;
    if (lvalue$app_link_data != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("app_link_data");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$app_link_data);
    }
    // Primitives (club_id, deleted, id, target, both timestamps) are always written, even when
    // they were never present in the parsed JSON.
    long lvalue$club_id = object.club_id;
		jsonGenerator.b("club_id");
		jsonGenerator.h(lvalue$club_id);
    int lvalue$deleted = object.deleted;
		jsonGenerator.b("deleted");
		jsonGenerator.a(lvalue$deleted);
    long lvalue$id = object.id;
		jsonGenerator.b("id");
		jsonGenerator.h(lvalue$id);
    String lvalue$image = object.image;
    if (lvalue$image != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("image");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$image);
    }
    String lvalue$link = object.link;
    if (lvalue$link != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("link");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$link);
    }
    int lvalue$target = object.target;
		jsonGenerator.b("target");
		jsonGenerator.a(lvalue$target);
    long lvalue$timestamp_created = object.timestamp_created;
		jsonGenerator.b("timestamp_created");
		jsonGenerator.h(lvalue$timestamp_created);
    long lvalue$timestamp_edit = object.timestamp_edit;
		jsonGenerator.b("timestamp_edit");
		jsonGenerator.h(lvalue$timestamp_edit);
    String lvalue$title = object.title;
    if (lvalue$title != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("title");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$title);
    }
    // The validity bounds are written only when set. This mirrors the parse side, where an
    // explicit null yields null.
    Long lvalue$valid_from = object.valid_from;
    if (lvalue$valid_from != null) {
      jsonGenerator.b("valid_from");
      jsonGenerator.h(lvalue$valid_from);
    }
    Long lvalue$valid_till = object.valid_till;
    if (lvalue$valid_till != null) {
      jsonGenerator.b("valid_till");
      jsonGenerator.h(lvalue$valid_till);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
