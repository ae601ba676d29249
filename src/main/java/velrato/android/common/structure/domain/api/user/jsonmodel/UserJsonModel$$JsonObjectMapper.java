/*
 * Maps a user JSON object to and from UserJsonModel, and delegates each entry of member_ids to the
 * club-member mapper held in a static field. parse walks the top-level keys and passes each value
 * to parseField, which converts scalars, builds lists for array keys and ignores keys it does not
 * know. serialize writes every primitive field unconditionally but leaves out null strings and
 * lists, and it drops null elements inside lists. Keys the input lacks keep the Java defaults of
 * 0, false or null, and those zeros and falses are written back out as real values.
 */
package velrato.android.common.structure.domain.api.user.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonParser;


import com.fasterxml.jackson.core.JsonToken;
import com.fasterxml.jackson.core.JsonGenerator;
import java.io.IOException;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class UserJsonModel$$JsonObjectMapper extends JsonMapper<UserJsonModel> {
  /**
   * Looked up once when the class is initialised and reused for every element of member_ids in
   * both directions, so nested entries follow the same null and skipping rules as a standalone
   * club-member parse.
   */
  public static final JsonMapper<UserClubMemberJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(UserClubMemberJsonModel.class);

  @Override
  public UserJsonModel parse(JsonParser jp) throws IOException {
    UserJsonModel instance = new UserJsonModel();
    if (jp.getCurrentToken() == null) {
      jp.nextToken();
    }
    // Input that is not an object, such as a JSON null or an array at the top level, is skipped
    // entirely and yields null instead of an empty model.
    if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
      jp.skipChildren();
      return null;
    }
    while (jp.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jp.getCurrentName();
      // Moves from the key to its value, so parseField always sees the value token: a scalar,
      // START_ARRAY or START_OBJECT.
      jp.nextToken();
      parseField(instance, fieldName, jp);
      // After a list branch the parser rests on END_ARRAY, so this does nothing there; it matters
      // for unhandled keys whose values are objects or arrays, whose contents would otherwise be
      // read as keys.
      jp.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(UserJsonModel instance, String fieldName, JsonParser jp) throws IOException {
    if ("activated".equals(fieldName)) {
      // Primitive targets cannot hold null: getValueAsInt yields 0 for JSON null or for text that
      // is not a number, so "activated": null and "activated": 0 end up the same.
      instance.activated = jp.getValueAsInt();
    } else if ("admin_club_ids".equals(fieldName)) {
      // Only a real array fills the list; null or any other value sets the field to null,
      // replacing whatever an earlier duplicate key had stored.
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // Null elements are kept, so [3, null, 7] becomes a three-element list with a null in
          // the middle, while serialize later writes it as [3, 7].
          Integer type = jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getValueAsInt();
          list1.add(type);
        }
        instance.admin_club_ids = list1;
      } else {
        instance.admin_club_ids = null;
      }
    } else if ("birthday".equals(fieldName)) {
      // getValueAsString(null) returns the text of a string or number and null for JSON null, so
      // "birthday": null leaves the field null.
      instance.birthday = jp.getValueAsString(null);
    } else if ("city".equals(fieldName)) {
      instance.city = jp.getValueAsString(null);
    } else if ("club_ids".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          Integer type = jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getValueAsInt();
          list1.add(type);
        }
        instance.club_ids = list1;
      } else {
        instance.club_ids = null;
      }
    } else if ("coach_club_ids".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          Integer type = jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getValueAsInt();
          list1.add(type);
        }
        instance.coach_club_ids = list1;
      } else {
        instance.coach_club_ids = null;
      }
    } else if ("content_language".equals(fieldName)) {
      instance.content_language = jp.getValueAsString(null);
    } else if ("country".equals(fieldName)) {
      instance.country = jp.getValueAsString(null);
    } else if ("cover_photo".equals(fieldName)) {
      instance.cover_photo = jp.getValueAsString(null);
    } else if ("email".equals(fieldName)) {
      instance.email = jp.getValueAsString(null);
    } else if ("employee_club_ids".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> list1 = new ArrayList<Integer>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          Integer type = jp.getCurrentToken() == JsonToken.VALUE_NULL ? null : jp.getValueAsInt();
          list1.add(type);
        }
        instance.employee_club_ids = list1;
      } else {
        instance.employee_club_ids = null;
      }
    } else if ("firstname".equals(fieldName)) {
      instance.firstname = jp.getValueAsString(null);
    } else if ("fitness_points".equals(fieldName)) {
      instance.fitness_points = jp.getValueAsLong();
    } else if ("gender".equals(fieldName)) {
      instance.gender = jp.getValueAsString(null);
    } else if ("has_coach".equals(fieldName)) {
      // getValueAsBoolean gives false for null or text it cannot convert; an integer value counts
      // as true when it is not 0, so 1 becomes true.
      instance.has_coach = jp.getValueAsBoolean();
    } else if ("active_membership".equals(fieldName)) {
      instance.active_membership = jp.getValueAsBoolean();
    } else if ("trial_expired".equals(fieldName)) {
      instance.trial_expired = jp.getValueAsBoolean();
    } else if ("id".equals(fieldName)) {
      // The id is a primitive long, so a response without an id leaves it at 0 rather than
      // failing.
      instance.id = jp.getValueAsLong();
    } else if ("language".equals(fieldName)) {
      instance.language = jp.getValueAsString(null);
    } else if ("lastname".equals(fieldName)) {
      instance.lastname = jp.getValueAsString(null);
    } else if ("length".equals(fieldName)) {
      // The number is read as a double and narrowed to float, so precision beyond float is lost
      // and a value beyond the float range becomes infinity.
      instance.length = (float) jp.getValueAsDouble();
    } else if ("length_unit".equals(fieldName)) {
      instance.length_unit = jp.getValueAsString(null);
    } else if ("member_ids".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<UserClubMemberJsonModel> list1 = new ArrayList<UserClubMemberJsonModel>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // The nested parse starts on the element's START_OBJECT and returns while sitting on its
          // END_OBJECT, so the next nextToken reaches the following element; a non-object element
          // is skipped and added as null.
          UserClubMemberJsonModel type = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER.parse(jp);
          list1.add(type);
        }
        instance.member_ids = list1;
      } else {
        instance.member_ids = null;
      }
    } else if ("nr_followers".equals(fieldName)) {
      instance.nr_followers = jp.getValueAsInt();
    } else if ("nr_following".equals(fieldName)) {
      instance.nr_following = jp.getValueAsInt();
    } else if ("nr_likes".equals(fieldName)) {
      instance.nr_likes = jp.getValueAsInt();
    } else if ("pro".equals(fieldName)) {
      instance.pro = jp.getValueAsInt();
    } else if ("selected_bodymetrics".equals(fieldName)) {
      if (jp.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> list1 = new ArrayList<String>();
        while (jp.nextToken() != JsonToken.END_ARRAY) {
          // Elements are stored as text, and JSON null elements become null entries.
          String type = jp.getValueAsString(null);
          list1.add(type);
        }
        instance.selected_bodymetrics = list1;
      } else {
        instance.selected_bodymetrics = null;
      }
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jp.getValueAsLong();
    } else if ("timezone".equals(fieldName)) {
      instance.timezone = jp.getValueAsString(null);
    } else if ("total_kcal".equals(fieldName)) {
      instance.total_kcal = jp.getValueAsLong();
    } else if ("total_km".equals(fieldName)) {
      instance.total_km = jp.getValueAsLong();
    } else if ("total_min".equals(fieldName)) {
      instance.total_min = jp.getValueAsLong();
    } else if ("user_avatar".equals(fieldName)) {
      instance.user_avatar = jp.getValueAsString(null);
    } else if ("username".equals(fieldName)) {
      instance.username = jp.getValueAsString(null);
    } else if ("username_url".equals(fieldName)) {
      instance.username_url = jp.getValueAsString(null);
    } else if ("weight".equals(fieldName)) {
      instance.weight = (float) jp.getValueAsDouble();
    } else if ("weight_unit".equals(fieldName)) {
      instance.weight_unit = jp.getValueAsString(null);
    }
  }

  @Override
  public void serialize(UserJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // Only the fields are written when this is false, so the caller must have opened the enclosing
    // object itself.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }

    // Written even when the input never had this key, so a model parsed without activated
    // serialises as "activated": 0.
    jsonGenerator.writeFieldName("activated");
    jsonGenerator.writeNumber(object.activated);

    List<Integer> llocaladmin_club_ids = object.admin_club_ids;
    if (llocaladmin_club_ids != null) {
      jsonGenerator.writeFieldName("admin_club_ids");
      jsonGenerator.writeStartArray();
      Iterator localadmin_club_idsIterator = llocaladmin_club_ids.iterator();
      while (localadmin_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) localadmin_club_idsIterator.next();

        // Null elements are dropped rather than written as JSON null, so a list can shrink on a
        // round trip.
        if (object1 != null) {
          jsonGenerator.writeNumber(object1.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    // String fields are written only when non-null; an empty string is still written as "".
    String localBirthday = object.birthday;
    if (localBirthday != null) {
      jsonGenerator.writeFieldName("birthday");
      jsonGenerator.writeString(localBirthday);
    }

    String localCity = object.city;
    if (localCity != null) {
      jsonGenerator.writeFieldName("city");
      jsonGenerator.writeString(localCity);
    }

    List<Integer> lloclub_ids = object.club_ids;
    if (lloclub_ids != null) {
      jsonGenerator.writeFieldName("club_ids");
      jsonGenerator.writeStartArray();
      Iterator loclub_idsIterator = lloclub_ids.iterator();
      while (loclub_idsIterator.hasNext()) {
        Integer object1 = (Integer) loclub_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.writeNumber(object1.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    List<Integer> llocalcoach_club_ids = object.coach_club_ids;
    if (llocalcoach_club_ids != null) {
      jsonGenerator.writeFieldName("coach_club_ids");
      jsonGenerator.writeStartArray();
      Iterator localcoach_club_idsIterator = llocalcoach_club_ids.iterator();
      while (localcoach_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) localcoach_club_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.writeNumber(object1.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    String lcontent_language = object.content_language;
    if (lcontent_language != null) {
      jsonGenerator.writeFieldName("content_language");
      jsonGenerator.writeString(lcontent_language);
    }

    String lcountry = object.country;
    if (lcountry != null) {
      jsonGenerator.writeFieldName("country");
      jsonGenerator.writeString(lcountry);
    }

    String lcover_photo = object.cover_photo;
    if (lcover_photo != null) {
      jsonGenerator.writeFieldName("cover_photo");
      jsonGenerator.writeString(lcover_photo);
    }

    String lemail = object.email;
    if (lemail != null) {
      jsonGenerator.writeFieldName("email");
      jsonGenerator.writeString(lemail);
    }

    List<Integer> lemployee_club_ids = object.employee_club_ids;
    if (lemployee_club_ids != null) {
      jsonGenerator.writeFieldName("employee_club_ids");
      jsonGenerator.writeStartArray();
      Iterator employee_club_idsIterator = lemployee_club_ids.iterator();
      while (employee_club_idsIterator.hasNext()) {
        Integer object1 = (Integer) employee_club_idsIterator.next();

        if (object1 != null) {
          jsonGenerator.writeNumber(object1.intValue());
        }
      }

      jsonGenerator.writeEndArray();
    }

    String lfirstname = object.firstname;
    if (lfirstname != null) {
      jsonGenerator.writeFieldName("firstname");
      jsonGenerator.writeString(lfirstname);
    }

    jsonGenerator.writeFieldName("fitness_points");
    jsonGenerator.writeNumber(object.fitness_points);

    String lgender = object.gender;
    if (lgender != null) {
      jsonGenerator.writeFieldName("gender");
      jsonGenerator.writeString(lgender);
    }

    // Booleans are always written, so an absent has_coach comes out as false.
    jsonGenerator.writeFieldName("has_coach");
    jsonGenerator.writeBoolean(object.has_coach);

    jsonGenerator.writeFieldName("active_membership");
    jsonGenerator.writeBoolean(object.active_membership);

    jsonGenerator.writeFieldName("trial_expired");
    jsonGenerator.writeBoolean(object.trial_expired);

    jsonGenerator.writeFieldName("id");
    jsonGenerator.writeNumber(object.id);

    String llanguage = object.language;
    if (llanguage != null) {
      jsonGenerator.writeFieldName("language");
      jsonGenerator.writeString(llanguage);
    }

    String llastname = object.lastname;
    if (llastname != null) {
      jsonGenerator.writeFieldName("lastname");
      jsonGenerator.writeString(llastname);
    }

    jsonGenerator.writeFieldName("length");
    jsonGenerator.writeNumber(object.length);

    String llength_unit = object.length_unit;
    if (llength_unit != null) {
      jsonGenerator.writeFieldName("length_unit");
      jsonGenerator.writeString(llength_unit);
    }

    List<UserClubMemberJsonModel> lmember_ids = object.member_ids;
    if (lmember_ids != null) {
      jsonGenerator.writeFieldName("member_ids");
      jsonGenerator.writeStartArray();
      Iterator member_idsIterator = lmember_ids.iterator();
      while (member_idsIterator.hasNext()) {
        UserClubMemberJsonModel object1 = (UserClubMemberJsonModel) member_idsIterator.next();

        // Passing true makes each member a full object with its own braces inside the array; null
        // members are dropped, and each member's null fields are omitted by the nested serialize.
        if (object1 != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_USER_JSONMODEL_USERCLUBMEMBERJSONMODEL__JSONOBJECTMAPPER.serialize(object1, jsonGenerator, true);
        }
      }

      jsonGenerator.writeEndArray();
    }

    jsonGenerator.writeFieldName("nr_followers");
    jsonGenerator.writeNumber(object.nr_followers);

    jsonGenerator.writeFieldName("nr_following");
    jsonGenerator.writeNumber(object.nr_following);

    jsonGenerator.writeFieldName("nr_likes");
    jsonGenerator.writeNumber(object.nr_likes);

    jsonGenerator.writeFieldName("pro");
    jsonGenerator.writeNumber(object.pro);

    List<String> lselected_bodymetrics = object.selected_bodymetrics;
    if (lselected_bodymetrics != null) {
      jsonGenerator.writeFieldName("selected_bodymetrics");
      jsonGenerator.writeStartArray();
      Iterator selected_bodymetricsIterator = lselected_bodymetrics.iterator();
      while (selected_bodymetricsIterator.hasNext()) {
        String object1 = (String) selected_bodymetricsIterator.next();

        // A null entry that parseField kept from the input is left out here, so ["a", null] is
        // written as ["a"].
        if (object1 != null) {
          jsonGenerator.writeString(object1);
        }
      }

      jsonGenerator.writeEndArray();
    }

    jsonGenerator.writeFieldName("timestamp_edit");
    jsonGenerator.writeNumber(object.timestamp_edit);

    String ltimezone = object.timezone;
    if (ltimezone != null) {
      jsonGenerator.writeFieldName("timezone");
      jsonGenerator.writeString(ltimezone);
    }

    jsonGenerator.writeFieldName("total_kcal");
    jsonGenerator.writeNumber(object.total_kcal);

    jsonGenerator.writeFieldName("total_km");
    jsonGenerator.writeNumber(object.total_km);

    jsonGenerator.writeFieldName("total_min");
    jsonGenerator.writeNumber(object.total_min);

    String luser_avatar = object.user_avatar;
    if (luser_avatar != null) {
      jsonGenerator.writeFieldName("user_avatar");
      jsonGenerator.writeString(luser_avatar);
    }

    String lusername = object.username;
    if (lusername != null) {
      jsonGenerator.writeFieldName("username");
      jsonGenerator.writeString(lusername);
    }

    String lusername_url = object.username_url;
    if (lusername_url != null) {
      jsonGenerator.writeFieldName("username_url");
      jsonGenerator.writeString(lusername_url);
    }

    // weight is always written, so a model whose input lacked it serialises as 0.0.
    jsonGenerator.writeFieldName("weight");
    jsonGenerator.writeNumber(object.weight);

    String lweight_unit = object.weight_unit;
    if (lweight_unit != null) {
      jsonGenerator.writeFieldName("weight_unit");
      jsonGenerator.writeString(lweight_unit);
    }
    // Closing the object only when it was opened here keeps the braces balanced for both kinds of
    // caller.
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
