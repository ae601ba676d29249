package velrato.android.common.structure.domain.api.user.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

/**
 * Keys not listed in parseField are ignored on read and leave the field at its default.
 */
public final class UserClubMemberJsonModel$$JsonObjectMapper extends JsonMapper<UserClubMemberJsonModel> {
  @Override
  public UserClubMemberJsonModel parse(JsonParser jp) {
    UserClubMemberJsonModel instance = new UserClubMemberJsonModel();
    if (((c) jp).g_3 == null) {
      jp.p();
    }
    // Any value other than an object yields null, not an empty instance, so callers must
    // null-check the result.
    if (((c) jp).g_3 != f.START_OBJECT) {
      jp.q();
      return null;
    }
    while (jp.p() != f.END_OBJECT) {
      String fieldName = jp.c();
      jp.p();
      parseField(instance, fieldName, jp);
      jp.q();
    }
    return instance;
  }

  @Override
  public void parseField(UserClubMemberJsonModel instance, String fieldName, JsonParser jp) {
    if ("club_id".equals(fieldName)) {
      // A JSON null stays null rather than becoming 0; member_id and super_club_id follow the same
      // rule.
      instance.club_id = ((c) jp).g_3 != f.VALUE_NULL ? Long.valueOf(jp.o()) : null;
    } else if ("external_member_id".equals(fieldName)) {
      instance.external_member_id = jp.c(null);
    } else if ("member_id".equals(fieldName)) {
      instance.member_id = ((c) jp).g_3 != f.VALUE_NULL ? Long.valueOf(jp.o()) : null;
    } else if ("own_member_id".equals(fieldName)) {
      instance.own_member_id = jp.c(null);
    } else if ("super_club_id".equals(fieldName)) {
      instance.super_club_id = ((c) jp).g_3 != f.VALUE_NULL ? Long.valueOf(jp.o()) : null;
    }
  }

  @Override
  public void serialize(UserClubMemberJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) {
    // When false, only the fields are written and the caller owns the object's start and end.
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }

    // Null fields are left out entirely, so written output cannot tell a null id from a missing
    // one.
    if (object.club_id != null) {
      jsonGenerator.b("club_id");
      jsonGenerator.h(object.club_id);
    }

    String localExternal_member_id = object.external_member_id;
    if (localExternal_member_id != null) {
      jsonGenerator.b("external_member_id");
      jsonGenerator.c(localExternal_member_id);
    }

    if (object.member_id != null) {
      jsonGenerator.b("member_id");
      jsonGenerator.h(object.member_id);
    }

    String localOwn_member_id = object.own_member_id;
    if (localOwn_member_id != null) {
      jsonGenerator.b("own_member_id");
      jsonGenerator.c(localOwn_member_id);
    }

    if (object.super_club_id != null) {
      jsonGenerator.b("super_club_id");
      jsonGenerator.h(object.super_club_id);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
