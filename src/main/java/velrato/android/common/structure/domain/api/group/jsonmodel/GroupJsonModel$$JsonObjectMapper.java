package velrato.android.common.structure.domain.api.group.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

/**
 * Reads and writes GroupJsonModel. Keys not listed in parseField are ignored, and the matching
 * field keeps its Java default.
 */
public final class GroupJsonModel$$JsonObjectMapper extends JsonMapper<GroupJsonModel> {
  @Override
  public GroupJsonModel parse(JsonParser jsonParser) {
    GroupJsonModel instance = new GroupJsonModel();
    if (((c) jsonParser).g_3 == null) {
      jsonParser.p();
    }
    // Any value other than an object, such as a JSON null, yields null instead of an instance.
    if (((c) jsonParser).g_3 != f.START_OBJECT) {
      jsonParser.q();
      return null;
    }
    // Each pass handles one key and its value, until END_OBJECT closes the object.
    while (jsonParser.p() != f.END_OBJECT) {
      String fieldName = jsonParser.c();
      jsonParser.p();
      parseField(instance, fieldName, jsonParser);
      jsonParser.q();
    }
    return instance;
  }

  @Override
  public void parseField(GroupJsonModel instance, String fieldName, JsonParser jsonParser) {
    // Keys match exactly and case-sensitively. A key absent from the JSON leaves ints at 0,
    // booleans false and strings null.
    if ("allowed_to_comment".equals(fieldName)) {
      // allowed_to_comment is an int while allowed_to_post is a boolean, so the JSON value types
      // must match these field types.
      instance.allowed_to_comment = jsonParser.n();
    } else if ("allowed_to_post".equals(fieldName)) {
      instance.allowed_to_post = jsonParser.l();
    } else if ("avatar".equals(fieldName)) {
      instance.avatar = jsonParser.c(null);
    } else if ("club_id".equals(fieldName)) {
      instance.club_id = jsonParser.c(null);
    } else if ("descr".equals(fieldName)) {
      instance.descr = jsonParser.c(null);
    } else if ("group_id".equals(fieldName)) {
      instance.group_id = jsonParser.n();
    } else if ("header_image".equals(fieldName)) {
      instance.header_image = jsonParser.c(null);
    } else if ("joinable".equals(fieldName)) {
      instance.joinable = jsonParser.l();
    } else if ("joined".equals(fieldName)) {
      instance.joined = jsonParser.l();
    } else if ("language".equals(fieldName)) {
      instance.language = jsonParser.c(null);
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.c(null);
    } else if ("nr_members".equals(fieldName)) {
      instance.nr_members = jsonParser.n();
    } else if ("pending_invitation".equals(fieldName)) {
      instance.pending_invitation = jsonParser.l();
    }
  }

  /**
   * Primitive fields are always written, and string fields only when non-null. A group parsed
   * without nr_members is written back with nr_members 0.
   */
  @Override
  public void serialize(GroupJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) {
    // False lets a caller write these fields into an object it has already opened.
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    {
      int property = object.allowed_to_comment;
      jsonGenerator.b("allowed_to_comment");
      jsonGenerator.a(property);
    }
    {
      boolean property = object.allowed_to_post;
      jsonGenerator.b("allowed_to_post");
      jsonGenerator.a(property);
    }
    {
      String field = object.avatar;
      if (field != null) {
        jsonGenerator.b("avatar");
        jsonGenerator.c(field);
      }
    }
    {
      String field = object.club_id;
      if (field != null) {
        jsonGenerator.b("club_id");
        jsonGenerator.c(field);
      }
    }
    {
      String field = object.descr;
      if (field != null) {
        jsonGenerator.b("descr");
        jsonGenerator.c(field);
      }
    }
    {
      int property = object.group_id;
      jsonGenerator.b("group_id");
      jsonGenerator.a(property);
    }
    {
      String field = object.header_image;
      if (field != null) {
        jsonGenerator.b("header_image");
        jsonGenerator.c(field);
      }
    }
    {
      boolean property = object.joinable;
      jsonGenerator.b("joinable");
      jsonGenerator.a(property);
    }
    {
      boolean property = object.joined;
      jsonGenerator.b("joined");
      jsonGenerator.a(property);
    }
    {
      String field = object.language;
      if (field != null) {
        jsonGenerator.b("language");
        jsonGenerator.c(field);
      }
    }
    {
      String field = object.name;
      if (field != null) {
        jsonGenerator.b("name");
        jsonGenerator.c(field);
      }
    }
    {
      int property = object.nr_members;
      jsonGenerator.b("nr_members");
      jsonGenerator.a(property);
    }
    {
      boolean property = object.pending_invitation;
      jsonGenerator.b("pending_invitation");
      jsonGenerator.a(property);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
