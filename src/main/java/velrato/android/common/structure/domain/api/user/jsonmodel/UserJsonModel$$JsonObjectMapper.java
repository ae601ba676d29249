package velrato.android.common.structure.domain.api.user.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonParser;

import d2.a.c.a.a;
import d2.c.a.a.f;
import d2.c.a.a.i.c;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserJsonModel$$JsonObjectMapper extends JsonMapper<UserJsonModel> {
  /**
   * Looked up once and shared by every parse and serialize call of this mapper for the nested
   * member objects.
   */
  public static final JsonMapper<UserClubMemberJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserClubMemberJsonModel.class);

  @Override
  public UserJsonModel parse(JsonParser jp) {
    UserJsonModel instance = new UserJsonModel();
    if (((c) jp).g_3 == null) {
      jp.p();
    }
    // Input that is not an object returns null instead of an empty UserJsonModel.
    if (((c) jp).g_3 != f.START_OBJECT) {
      jp.q();
      return null;
    }
    // Reads key/value pairs until END_OBJECT and hands each one to parseField.
    while (jp.p() != f.END_OBJECT) {
      String fieldName = jp.c();
      jp.p();
      parseField(instance, fieldName, jp);
      jp.q();
    }
    return instance;
  }

  @Override
  public void parseField(UserJsonModel instance, String fieldName, JsonParser jp) {
    // Keys are matched exactly and case-sensitively, and an unrecognised key changes nothing. The
    // literals are distinct, so branch order has no effect on results.
    if ("activated".equals(fieldName)) {
      // The target is an int, so a JSON null cannot be stored as null here, unlike the boxed ids
      // of the member model.
      instance.activated = jp.n();
    } else if ("admin_club_ids".equals(fieldName)) {
      // Any non-array value, including JSON null, sets the list to null. An empty array gives an
      // empty list, not null.
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.p() != f.END_ARRAY) {
          // Null elements are kept, so the list size always equals the array length.
          Integer type = ((c) jp).g_3 == f.VALUE_NULL ? null : jp.n();
          list1.add(type);
        }
        instance.admin_club_ids = list1;
      } else {
        instance.admin_club_ids = null;
      }
    } else if ("birthday".equals(fieldName)) {
      instance.birthday = jp.c(null);
    } else if ("city".equals(fieldName)) {
      instance.city = jp.c(null);
    } else if ("club_ids".equals(fieldName)) {
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.p() != f.END_ARRAY) {
          Integer type = ((c) jp).g_3 == f.VALUE_NULL ? null : jp.n();
          list1.add(type);
        }
        instance.club_ids = list1;
      } else {
        instance.club_ids = null;
      }
    } else if ("coach_club_ids".equals(fieldName)) {
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.p() != f.END_ARRAY) {
          Integer type = ((c) jp).g_3 == f.VALUE_NULL ? null : jp.n();
          list1.add(type);
        }
        instance.coach_club_ids = list1;
      } else {
        instance.coach_club_ids = null;
      }
    } else if ("content_language".equals(fieldName)) {
      instance.content_language = jp.c(null);
    } else if ("country".equals(fieldName)) {
      instance.country = jp.c(null);
    } else if ("cover_photo".equals(fieldName)) {
      instance.cover_photo = jp.c(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jp.c(null);
    } else if ("employee_club_ids".equals(fieldName)) {
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.p() != f.END_ARRAY) {
          Integer type = ((c) jp).g_3 == f.VALUE_NULL ? null : jp.n();
          list1.add(type);
        }
        instance.employee_club_ids = list1;
      } else {
        instance.employee_club_ids = null;
      }
    } else if ("firstname".equals(fieldName)) {
      instance.firstname = jp.c(null);
    } else if ("fitness_points".equals(fieldName)) {
      instance.fitness_points = jp.o();
    } else if ("gender".equals(fieldName)) {
      instance.gender = jp.c(null);
    } else if ("has_coach".equals(fieldName)) {
      instance.has_coach = jp.l();
    } else if ("id".equals(fieldName)) {
      instance.id = jp.o();
    } else if ("language".equals(fieldName)) {
      instance.language = jp.c(null);
    } else if ("lastname".equals(fieldName)) {
      instance.lastname = jp.c(null);
    } else if ("length".equals(fieldName)) {
      // Narrowed from double to float, which drops digits: 1.23456789 becomes 1.2345679.
      instance.length = (float) jp.m();
    } else if ("length_unit".equals(fieldName)) {
      instance.length_unit = jp.c(null);
    } else if ("member_ids".equals(fieldName)) {
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<UserClubMemberJsonModel> list1 = new ArrayList<UserClubMemberJsonModel>();
        while (jp.p() != f.END_ARRAY) {
          // A non-object element comes back as null from the nested mapper and is added as-is.
          UserClubMemberJsonModel type = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER.parse(jp);
          list1.add(type);
        }
        instance.member_ids = list1;
      } else {
        instance.member_ids = null;
      }
    } else if ("nr_followers".equals(fieldName)) {
      instance.nr_followers = jp.n();
    } else if ("nr_following".equals(fieldName)) {
      instance.nr_following = jp.n();
    } else if ("nr_likes".equals(fieldName)) {
      instance.nr_likes = jp.n();
    } else if ("pro".equals(fieldName)) {
      instance.pro = jp.n();
    } else if ("selected_bodymetrics".equals(fieldName)) {
      if (((c) jp).g_3 == f.START_ARRAY) {
        List<String> list1 = new ArrayList<String>();
        while (jp.p() != f.END_ARRAY) {
          String type = jp.c(null);
          list1.add(type);
        }
        instance.selected_bodymetrics = list1;
      } else {
        instance.selected_bodymetrics = null;
      }
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jp.o();
    } else if ("timezone".equals(fieldName)) {
      instance.timezone = jp.c(null);
    } else if ("total_kcal".equals(fieldName)) {
      instance.total_kcal = jp.o();
    } else if ("total_km".equals(fieldName)) {
      instance.total_km = jp.o();
    } else if ("total_min".equals(fieldName)) {
      instance.total_min = jp.o();
    } else if ("user_avatar".equals(fieldName)) {
      instance.user_avatar = jp.c(null);
    } else if ("username".equals(fieldName)) {
      instance.username = jp.c(null);
    } else if ("username_url".equals(fieldName)) {
      instance.username_url = jp.c(null);
    } else if ("weight".equals(fieldName)) {
      instance.weight = (float) jp.m();
    } else if ("weight_unit".equals(fieldName)) {
      instance.weight_unit = jp.c(null);
    }
  }

  /**
   * Keys are written in alphabetical order, matching parseField rather than the declaration order
   * in UserJsonModel.
   */
  @Override
  public void serialize(UserJsonModel object, d2.c.a.a.c jsonGenerator, boolean writeStartAndEnd) {
    // When false, only the fields are written and the caller owns the object's start and end.
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }

    // Primitive fields are always written, even when 0 or false, so their keys are always present
    // in the output.
    jsonGenerator.b("activated");
    jsonGenerator.a(object.activated);

    List<Integer> llocaladmin_club_ids = object.admin_club_ids;
    // A null list leaves the key out entirely. Null elements are skipped, so [3, null, 5] is
    // written with only two values.
    if (llocaladmin_club_ids != null) {
      Iterator localadmin_club_idsIterator = a.a(jsonGenerator, "admin_club_ids", llocaladmin_club_ids);
      while (localadmin_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) localadmin_club_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.a(object1.intValue());
        }
      }

      jsonGenerator.a();
    }

    String localBirthday = object.birthday;
    if (localBirthday != null) {
      jsonGenerator.b("birthday");
      jsonGenerator.c(localBirthday);
    }

    String localCity = object.city;
    if (localCity != null) {
      jsonGenerator.b("city");
      jsonGenerator.c(localCity);
    }

    List<Integer> lloclub_ids = object.club_ids;
    if (lloclub_ids != null) {
      Iterator loclub_idsIterator = a.a(jsonGenerator, "club_ids", lloclub_ids);
      while (loclub_idsIterator.hasNext()) {
        Integer object1 = (Integer) loclub_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.a(object1.intValue());
        }
      }

      jsonGenerator.a();
    }

    List<Integer> llocalcoach_club_ids = object.coach_club_ids;
    if (llocalcoach_club_ids != null) {
      Iterator localcoach_club_idsIterator = a.a(jsonGenerator, "coach_club_ids", llocalcoach_club_ids);
      while (localcoach_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) localcoach_club_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.a(object1.intValue());
        }
      }

      jsonGenerator.a();
    }

    String lcontent_language = object.content_language;
    if (lcontent_language != null) {
      jsonGenerator.b("content_language");
      jsonGenerator.c(lcontent_language);
    }

    String lcountry = object.country;
    if (lcountry != null) {
      jsonGenerator.b("country");
      jsonGenerator.c(lcountry);
    }

    String lcover_photo = object.cover_photo;
    if (lcover_photo != null) {
      jsonGenerator.b("cover_photo");
      jsonGenerator.c(lcover_photo);
    }

    String lemail = object.email;
    if (lemail != null) {
      jsonGenerator.b("email");
      jsonGenerator.c(lemail);
    }

    List<Integer> lemployee_club_ids = object.employee_club_ids;
    if (lemployee_club_ids != null) {
      Iterator employee_club_idsIterator = a.a(jsonGenerator, "employee_club_ids", lemployee_club_ids);
      while (employee_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) employee_club_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.a(object1.intValue());
        }
      }

      jsonGenerator.a();
    }

    String lfirstname = object.firstname;
    if (lfirstname != null) {
      jsonGenerator.b("firstname");
      jsonGenerator.c(lfirstname);
    }

    jsonGenerator.b("fitness_points");
    jsonGenerator.h(object.fitness_points);

    String lgender = object.gender;
    if (lgender != null) {
      jsonGenerator.b("gender");
      jsonGenerator.c(lgender);
    }

    jsonGenerator.b("has_coach");
    jsonGenerator.a(object.has_coach);

    jsonGenerator.b("id");
    jsonGenerator.h(object.id);

    String llanguage = object.language;
    if (llanguage != null) {
      jsonGenerator.b("language");
      jsonGenerator.c(llanguage);
    }

    String llastname = object.lastname;
    if (llastname != null) {
      jsonGenerator.b("lastname");
      jsonGenerator.c(llastname);
    }

    jsonGenerator.b("length");
    jsonGenerator.a(object.length);

    String llength_unit = object.length_unit;
    if (llength_unit != null) {
      jsonGenerator.b("length_unit");
      jsonGenerator.c(llength_unit);
    }

    List<UserClubMemberJsonModel> lmember_ids = object.member_ids;
    // Null entries left by parse are skipped, so the written array can be shorter than member_ids.
    if (lmember_ids != null) {
      Iterator member_idsIterator = a.a(jsonGenerator, "member_ids", lmember_ids);
      while (member_idsIterator.hasNext()) {
        UserClubMemberJsonModel object1 = (UserClubMemberJsonModel) member_idsIterator.next();

        if (object1 != null) {
          // Each member is written as a complete nested object, which is why writeStartAndEnd is
          // true.
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
        }
      }

      jsonGenerator.a();
    }

    jsonGenerator.b("nr_followers");
    jsonGenerator.a(object.nr_followers);

    jsonGenerator.b("nr_following");
    jsonGenerator.a(object.nr_following);

    jsonGenerator.b("nr_likes");
    jsonGenerator.a(object.nr_likes);

    jsonGenerator.b("pro");
    jsonGenerator.a(object.pro);

    List<String> lselected_bodymetrics = object.selected_bodymetrics;
    // Null strings are skipped here as well, so the written array can be shorter than the list.
    if (lselected_bodymetrics != null) {
      Iterator selected_bodymetricsIterator = a.a(jsonGenerator, "selected_bodymetrics", lselected_bodymetrics);
      while (selected_bodymetricsIterator.hasNext()) {
        String object1 = (String) selected_bodymetricsIterator.next();

        if (object1 != null) {
          jsonGenerator.c(object1);
        }
      }

      jsonGenerator.a();
    }

    jsonGenerator.b("timestamp_edit");
    jsonGenerator.h(object.timestamp_edit);

    String ltimezone = object.timezone;
    if (ltimezone != null) {
      jsonGenerator.b("timezone");
      jsonGenerator.c(ltimezone);
    }

    jsonGenerator.b("total_kcal");
    jsonGenerator.h(object.total_kcal);

    jsonGenerator.b("total_km");
    jsonGenerator.h(object.total_km);

    jsonGenerator.b("total_min");
    jsonGenerator.h(object.total_min);

    String luser_avatar = object.user_avatar;
    if (luser_avatar != null) {
      jsonGenerator.b("user_avatar");
      jsonGenerator.c(luser_avatar);
    }

    String lusername = object.username;
    if (lusername != null) {
      jsonGenerator.b("username");
      jsonGenerator.c(lusername);
    }

    String lusername_url = object.username_url;
    if (lusername_url != null) {
      jsonGenerator.b("username_url");
      jsonGenerator.c(lusername_url);
    }

    jsonGenerator.b("weight");
    jsonGenerator.a(object.weight);

    String lweight_unit = object.weight_unit;
    if (lweight_unit != null) {
      jsonGenerator.b("weight_unit");
      jsonGenerator.c(lweight_unit);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
