/*
 * Converts one ActivityDefinitionJsonModel to and from a JSON object, key by key. parse checks
 * that the parser sits on an object, then for each key moves to the value and lets parseField
 * store it. parseField matches each known key to the field spelled the same way, reads nullable
 * numbers into boxed values and copies arrays into fresh lists. serialize always writes primitive
 * fields but writes reference fields only when non-null, so parsing its output gives back the same
 * values, except for nulls inside lists.
 */
package velrato.android.common.structure.domain.api.activitydefinition.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * LoganSquare mapper of {@link ActivityDefinitionJsonModel}.
 */
public final class ActivityDefinitionJsonModel$$JsonObjectMapper extends JsonMapper<ActivityDefinitionJsonModel> {

  @Override
  public ActivityDefinitionJsonModel parse(JsonParser jsonParser) throws IOException {
    ActivityDefinitionJsonModel instance = new ActivityDefinitionJsonModel();
    // A parser fresh from the input has no current token, and one nextToken puts it on the opening
    // brace. Callers that have already advanced, as the list loops of the response mappers do,
    // skip this step.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    // Non-object input (null, a string, an array) is skipped whole and returns null, so every
    // caller has to expect a null result.
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    // Each pass starts on a FIELD_NAME token. The loop reads the name and then steps onto the
    // value, because parseField expects the parser to sit on the value itself.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // For a key parseField does not know whose value is an object or array, this moves to the
      // closing token. Without it, the loop would read the nested keys as its own. After scalars,
      // and after arrays parseField already read up to END_ARRAY, it does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivityDefinitionJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // getValueAsLong parses a numeric string and gives 0 for null or non-numeric values, so
      // "id": null reads as 0, the same as a missing id.
      instance.id = jsonParser.getValueAsLong();
    } else if ("name".equals(fieldName)) {
      // getValueAsString(null) gives null for a JSON null, an object or an array, and gives the
      // text of numbers and booleans, so "name": 5 reads as "5".
      instance.name = jsonParser.getValueAsString(null);
    } else if ("url_id".equals(fieldName)) {
      instance.url_id = jsonParser.getValueAsString(null);
    } else if ("addable".equals(fieldName)) {
      // getValueAsInt reads true as 1 and false as 0, parses numeric strings, cuts a decimal such
      // as 2.9 to 2, and gives 0 for null. The same holds for every int key below.
      instance.addable = jsonParser.getValueAsInt();
    } else if ("searchfield".equals(fieldName)) {
      instance.searchfield = jsonParser.getValueAsString(null);
    } else if ("type".equals(fieldName)) {
      instance.type = jsonParser.getValueAsInt();
    } else if ("difficulty".equals(fieldName)) {
      instance.difficulty = jsonParser.getValueAsInt();
    } else if ("equipment".equals(fieldName)) {
      instance.equipment = jsonParser.getValueAsString(null);
    } else if ("equipment_keys".equals(fieldName)) {
      // Only a JSON array gives a list, and an empty array gives an empty list. A null or any
      // other value sets the field to null.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // Elements are read as text, so ["a", 3, null] becomes ["a", "3", null], keeping the
          // null entry.
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.equipment_keys = collection;
      } else {
        instance.equipment_keys = null;
      }
    } else if ("primary_muscle_groups".equals(fieldName)) {
      instance.primary_muscle_groups = jsonParser.getValueAsString(null);
    } else if ("primary_muscle_groups_keys".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.primary_muscle_groups_keys = collection;
      } else {
        instance.primary_muscle_groups_keys = null;
      }
    } else if ("secondary_muscle_groups".equals(fieldName)) {
      instance.secondary_muscle_groups = jsonParser.getValueAsString(null);
    } else if ("secondary_muscle_groups_keys".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.secondary_muscle_groups_keys = collection;
      } else {
        instance.secondary_muscle_groups_keys = null;
      }
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.getValueAsLong();
    } else if ("video".equals(fieldName)) {
      instance.video = jsonParser.getValueAsString(null);
    } else if ("video_female".equals(fieldName)) {
      instance.video_female = jsonParser.getValueAsString(null);
    } else if ("img".equals(fieldName)) {
      instance.img = jsonParser.getValueAsString(null);
    } else if ("img_female".equals(fieldName)) {
      instance.img_female = jsonParser.getValueAsString(null);
    } else if ("thumb".equals(fieldName)) {
      instance.thumb = jsonParser.getValueAsString(null);
    } else if ("thumb_female".equals(fieldName)) {
      instance.thumb_female = jsonParser.getValueAsString(null);
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsInt();
    } else if ("gps_trackable".equals(fieldName)) {
      instance.gps_trackable = jsonParser.getValueAsInt();
    } else if ("met".equals(fieldName)) {
      // Read as a double and narrowed to float, so extra digits are lost: 3.14159265 is stored as
      // about 3.1415927.
      instance.met = (float) jsonParser.getValueAsDouble();
    } else if ("club_id".equals(fieldName)) {
      // VALUE_NULL is tested first because getValueAsLong would turn null into 0. The boxed Long
      // keeps "club_id": null apart from 0, and a missing key also leaves it null.
      instance.club_id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("pro".equals(fieldName)) {
      instance.pro = jsonParser.getValueAsInt();
    } else if ("uses_weights".equals(fieldName)) {
      instance.uses_weights = jsonParser.getValueAsInt();
    } else if ("read_only".equals(fieldName)) {
      instance.read_only = jsonParser.getValueAsInt();
    } else if ("is_class".equals(fieldName)) {
      instance.is_class = jsonParser.getValueAsInt();
    } else if ("has_distance".equals(fieldName)) {
      instance.has_distance = jsonParser.getValueAsInt();
    } else if ("available_on_kiosk".equals(fieldName)) {
      instance.available_on_kiosk = jsonParser.getValueAsInt();
    } else if ("kiosk_rotation".equals(fieldName)) {
      // Same null check as club_id, so an explicit JSON null stays null instead of becoming 0.0.
      instance.kiosk_rotation = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Float.valueOf((float) jsonParser.getValueAsDouble());
    } else if ("avatar_scale".equals(fieldName)) {
      instance.avatar_scale = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Float.valueOf((float) jsonParser.getValueAsDouble());
    } else if ("yoga_exercise".equals(fieldName)) {
      instance.yoga_exercise = jsonParser.getValueAsInt();
    } else if ("standing_animation".equals(fieldName)) {
      instance.standing_animation = jsonParser.getValueAsInt();
    } else if ("time_based".equals(fieldName)) {
      // getValueAsBoolean reads a non-zero integer or the string "true" as true and reads null as
      // false, so "time_based": 1 gives true.
      instance.time_based = jsonParser.getValueAsBoolean();
    } else if ("reps".equals(fieldName)) {
      // Unlike the string lists, each element is checked for VALUE_NULL so that it stays null
      // rather than becoming 0: [10, null, 8] gives [10, null, 8].
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.reps = collection;
      } else {
        instance.reps = null;
      }
    } else if ("time_reps".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.time_reps = collection;
      } else {
        instance.time_reps = null;
      }
    } else if ("rest_sets".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<Integer> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt()));
        }
        instance.rest_sets = collection;
      } else {
        instance.rest_sets = null;
      }
    } else if ("rest_after_exercise".equals(fieldName)) {
      instance.rest_after_exercise = jsonParser.getValueAsInt();
    } else if ("youtube_id".equals(fieldName)) {
      instance.youtube_id = jsonParser.getValueAsString(null);
    } else if ("youtube_id_female".equals(fieldName)) {
      instance.youtube_id_female = jsonParser.getValueAsString(null);
    } else if ("instructions".equals(fieldName)) {
      // Read like equipment_keys: non-array values give null and null elements stay in the list.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<String> collection = new ArrayList<>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          collection.add(jsonParser.getValueAsString(null));
        }
        instance.instructions = collection;
      } else {
        instance.instructions = null;
      }
    }
  }

  /**
   * With writeStartAndEnd false, the keys go into an object the caller has already opened. The
   * list loops of the response mappers pass true for each element.
   */
  @Override
  public void serialize(ActivityDefinitionJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Primitive fields have no null state, so they are written every time, including the default 0
    // for keys the input never had.
    jsonGenerator.writeFieldName("id");
    jsonGenerator.writeNumber(object.id);
    // A null string is left out instead of being written as null, and parsing the output leaves
    // the field null again.
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    if (object.url_id != null) {
      jsonGenerator.writeStringField("url_id", object.url_id);
    }
    jsonGenerator.writeFieldName("addable");
    jsonGenerator.writeNumber(object.addable);
    if (object.searchfield != null) {
      jsonGenerator.writeStringField("searchfield", object.searchfield);
    }
    jsonGenerator.writeFieldName("type");
    jsonGenerator.writeNumber(object.type);
    jsonGenerator.writeFieldName("difficulty");
    jsonGenerator.writeNumber(object.difficulty);
    if (object.equipment != null) {
      jsonGenerator.writeStringField("equipment", object.equipment);
    }
    if (object.equipment_keys != null) {
      jsonGenerator.writeFieldName("equipment_keys");
      jsonGenerator.writeStartArray();
      for (String element : object.equipment_keys) {
        // Null entries are dropped, so ["a", null, "b"] is written as ["a","b"] and comes back one
        // element shorter.
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.primary_muscle_groups != null) {
      jsonGenerator.writeStringField("primary_muscle_groups", object.primary_muscle_groups);
    }
    if (object.primary_muscle_groups_keys != null) {
      jsonGenerator.writeFieldName("primary_muscle_groups_keys");
      jsonGenerator.writeStartArray();
      for (String element : object.primary_muscle_groups_keys) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.secondary_muscle_groups != null) {
      jsonGenerator.writeStringField("secondary_muscle_groups", object.secondary_muscle_groups);
    }
    if (object.secondary_muscle_groups_keys != null) {
      jsonGenerator.writeFieldName("secondary_muscle_groups_keys");
      jsonGenerator.writeStartArray();
      for (String element : object.secondary_muscle_groups_keys) {
        if (element != null) {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeFieldName("duration");
    jsonGenerator.writeNumber(object.duration);
    if (object.video != null) {
      jsonGenerator.writeStringField("video", object.video);
    }
    if (object.video_female != null) {
      jsonGenerator.writeStringField("video_female", object.video_female);
    }
    if (object.img != null) {
      jsonGenerator.writeStringField("img", object.img);
    }
    if (object.img_female != null) {
      jsonGenerator.writeStringField("img_female", object.img_female);
    }
    if (object.thumb != null) {
      jsonGenerator.writeStringField("thumb", object.thumb);
    }
    if (object.thumb_female != null) {
      jsonGenerator.writeStringField("thumb_female", object.thumb_female);
    }
    jsonGenerator.writeFieldName("order");
    jsonGenerator.writeNumber(object.order);
    jsonGenerator.writeFieldName("gps_trackable");
    jsonGenerator.writeNumber(object.gps_trackable);
    jsonGenerator.writeFieldName("met");
    // met goes out as a float, so parse gets back the already narrowed value.
    jsonGenerator.writeNumber(object.met);
    // Written only when non-null, which keeps the difference parseField makes between a null and
    // 0.
    if (object.club_id != null) {
      jsonGenerator.writeFieldName("club_id");
      jsonGenerator.writeNumber(object.club_id);
    }
    jsonGenerator.writeFieldName("pro");
    jsonGenerator.writeNumber(object.pro);
    jsonGenerator.writeFieldName("uses_weights");
    jsonGenerator.writeNumber(object.uses_weights);
    jsonGenerator.writeFieldName("read_only");
    jsonGenerator.writeNumber(object.read_only);
    jsonGenerator.writeFieldName("is_class");
    jsonGenerator.writeNumber(object.is_class);
    jsonGenerator.writeFieldName("has_distance");
    jsonGenerator.writeNumber(object.has_distance);
    jsonGenerator.writeFieldName("available_on_kiosk");
    jsonGenerator.writeNumber(object.available_on_kiosk);
    // kiosk_rotation and avatar_scale follow the same rule as club_id.
    if (object.kiosk_rotation != null) {
      jsonGenerator.writeFieldName("kiosk_rotation");
      jsonGenerator.writeNumber(object.kiosk_rotation);
    }
    if (object.avatar_scale != null) {
      jsonGenerator.writeFieldName("avatar_scale");
      jsonGenerator.writeNumber(object.avatar_scale);
    }
    jsonGenerator.writeFieldName("yoga_exercise");
    jsonGenerator.writeNumber(object.yoga_exercise);
    jsonGenerator.writeFieldName("standing_animation");
    jsonGenerator.writeNumber(object.standing_animation);
    jsonGenerator.writeFieldName("time_based");
    // Written as a JSON boolean, although parseField would also accept 0 or 1.
    jsonGenerator.writeBoolean(object.time_based);
    if (object.reps != null) {
      jsonGenerator.writeFieldName("reps");
      jsonGenerator.writeStartArray();
      for (Integer element : object.reps) {
        // As with strings, [10, null, 8] goes out as [10,8], so each value after a null moves up
        // one place.
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.time_reps != null) {
      jsonGenerator.writeFieldName("time_reps");
      jsonGenerator.writeStartArray();
      for (Integer element : object.time_reps) {
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.rest_sets != null) {
      jsonGenerator.writeFieldName("rest_sets");
      jsonGenerator.writeStartArray();
      for (Integer element : object.rest_sets) {
        if (element != null) {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeFieldName("rest_after_exercise");
    jsonGenerator.writeNumber(object.rest_after_exercise);
    if (object.youtube_id != null) {
      jsonGenerator.writeStringField("youtube_id", object.youtube_id);
    }
    if (object.youtube_id_female != null) {
      jsonGenerator.writeStringField("youtube_id_female", object.youtube_id_female);
    }
    if (object.instructions != null) {
      jsonGenerator.writeFieldName("instructions");
      jsonGenerator.writeStartArray();
      for (String element : object.instructions) {
        if (element != null) {
          jsonGenerator.writeString(element);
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
