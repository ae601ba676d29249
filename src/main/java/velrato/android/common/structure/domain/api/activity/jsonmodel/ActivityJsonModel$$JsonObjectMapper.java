/*
 * Converts one activity between its JSON object and ActivityJsonModel for LoganSquare. parse
 * checks that the input starts an object, then visits each key in turn, hands the value to
 * parseField and skips whatever nested value that left unread, so unknown keys are passed over.
 * parseField matches keys to fields, keeps JSON null as null only for the three boxed number
 * fields, and reads the four number arrays through readList. serialize writes the fields back
 * under the same keys: always for primitives, and only when set for boxed numbers, strings and
 * lists.
 */
package velrato.android.common.structure.domain.api.activity.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;


/**
 * LoganSquare mapper of {@link ActivityJsonModel}.
 */
public final class ActivityJsonModel$$JsonObjectMapper extends JsonMapper<ActivityJsonModel> {

  @Override
  public ActivityJsonModel parse(JsonParser jsonParser) throws IOException {
    ActivityJsonModel instance = new ActivityJsonModel();
    // At the start of a stream the parser has no current token yet, so it is moved onto the first
    // one. When this mapper is called for a nested value, the parser already stands on the opening
    // brace.
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      // A value that is not an object gives null, and skipChildren moves past an array so the
      // caller resumes after it.
      jsonParser.skipChildren();
      return null;
    }
    // Each turn lands on a key. getCurrentName reads it, and the next call moves onto its value
    // for parseField.
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // Passes over an object or array that parseField did not consume, such as one under an
      // unknown key. After readList the parser already stands on the closing bracket, so this call
      // does nothing.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ActivityJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("act_inst_id".equals(fieldName)) {
      // JSON null stays null here, while the unboxed fields below read null as 0. For example,
      // act_inst_id null gives null, but act_id null gives 0.
      instance.act_inst_id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("act_id".equals(fieldName)) {
      instance.act_id = jsonParser.getValueAsLong();
    } else if ("user_id".equals(fieldName)) {
      instance.user_id = jsonParser.getValueAsInt();
    } else if ("plan_id".equals(fieldName)) {
      instance.plan_id = jsonParser.getValueAsLong();
    } else if ("plan_inst_id".equals(fieldName)) {
      instance.plan_inst_id = jsonParser.getValueAsLong();
    } else if ("plan_day_index".equals(fieldName)) {
      instance.plan_day_index = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Integer.valueOf(jsonParser.getValueAsInt());
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsInt();
    } else if ("done".equals(fieldName)) {
      instance.done = jsonParser.getValueAsInt();
    } else if ("deleted".equals(fieldName)) {
      instance.deleted = jsonParser.getValueAsInt();
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.getValueAsLong();
    } else if ("strength_duration".equals(fieldName)) {
      instance.strength_duration = jsonParser.getValueAsLong();
    } else if ("steps".equals(fieldName)) {
      instance.steps = jsonParser.getValueAsInt();
    } else if ("kcal".equals(fieldName)) {
      instance.kcal = jsonParser.getValueAsInt();
    } else if ("speed".equals(fieldName)) {
      // The number is read as a double and narrowed to float, so 12.3456789 is kept as about
      // 12.345679.
      instance.speed = (float) jsonParser.getValueAsDouble();
    } else if ("distance".equals(fieldName)) {
      instance.distance = (float) jsonParser.getValueAsDouble();
    } else if ("rest_after_exercise".equals(fieldName)) {
      instance.rest_after_exercise = jsonParser.getValueAsInt();
    } else if ("time_based".equals(fieldName)) {
      // getValueAsBoolean also takes a nonzero integer as true, so 1 reads as true, and 0 or null
      // as false.
      instance.time_based = jsonParser.getValueAsBoolean();
    } else if ("reps".equals(fieldName)) {
      // A value that is not an array, such as null, leaves the list null. Null elements stay in
      // place, so [10, null, 8] reads as 10, null, 8.
      instance.reps = readList(jsonParser, JsonParser::getValueAsInt);
    } else if ("time_reps".equals(fieldName)) {
      instance.time_reps = readList(jsonParser, JsonParser::getValueAsInt);
    } else if ("weights".equals(fieldName)) {
      // Each weight is narrowed from double to float, as speed and distance are.
      instance.weights = readList(jsonParser, p -> (float) p.getValueAsDouble());
    } else if ("rest_sets".equals(fieldName)) {
      instance.rest_sets = readList(jsonParser, JsonParser::getValueAsInt);
    } else if ("timestamp".equals(fieldName)) {
      instance.timestamp = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jsonParser.getValueAsLong();
    } else if ("note".equals(fieldName)) {
      // JSON null, an object or an array gives the default null, and a number gives its text.
      instance.note = jsonParser.getValueAsString(null);
    } else if ("personal_note".equals(fieldName)) {
      instance.personal_note = jsonParser.getValueAsString(null);
    } else if ("external_activity_id".equals(fieldName)) {
      instance.external_activity_id = jsonParser.getValueAsString(null);
    } else if ("external_origin".equals(fieldName)) {
      instance.external_origin = jsonParser.getValueAsString(null);
    } else if ("superset_with_next_act".equals(fieldName)) {
      instance.superset_with_next_act = jsonParser.getValueAsBoolean();
    }
  }

  @Override
  public void serialize(ActivityJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    // writeStartAndEnd is false when the caller has already opened the object and wants only the
    // fields written into it.
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    // Boxed values are left out when null, rather than written as JSON null.
    if (object.act_inst_id != null) {
      jsonGenerator.writeNumberField("act_inst_id", object.act_inst_id);
    }
    // Primitive fields are always written, so an unset count goes out as 0.
    jsonGenerator.writeNumberField("act_id", object.act_id);
    jsonGenerator.writeNumberField("user_id", object.user_id);
    jsonGenerator.writeNumberField("plan_id", object.plan_id);
    jsonGenerator.writeNumberField("plan_inst_id", object.plan_inst_id);
    if (object.plan_day_index != null) {
      jsonGenerator.writeNumberField("plan_day_index", object.plan_day_index);
    }
    jsonGenerator.writeNumberField("order", object.order);
    jsonGenerator.writeNumberField("done", object.done);
    jsonGenerator.writeNumberField("deleted", object.deleted);
    jsonGenerator.writeNumberField("duration", object.duration);
    jsonGenerator.writeNumberField("strength_duration", object.strength_duration);
    jsonGenerator.writeNumberField("steps", object.steps);
    jsonGenerator.writeNumberField("kcal", object.kcal);
    jsonGenerator.writeNumberField("speed", object.speed);
    jsonGenerator.writeNumberField("distance", object.distance);
    jsonGenerator.writeNumberField("rest_after_exercise", object.rest_after_exercise);
    jsonGenerator.writeBooleanField("time_based", object.time_based);
    if (object.reps != null) {
      jsonGenerator.writeArrayFieldStart("reps");
      for (Integer element : object.reps) {
        // A null element is written as JSON null instead of being dropped, so the elements after
        // it keep their positions.
        if (element == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.time_reps != null) {
      jsonGenerator.writeArrayFieldStart("time_reps");
      for (Integer element : object.time_reps) {
        if (element == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.weights != null) {
      jsonGenerator.writeArrayFieldStart("weights");
      for (Float element : object.weights) {
        if (element == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.rest_sets != null) {
      jsonGenerator.writeArrayFieldStart("rest_sets");
      for (Integer element : object.rest_sets) {
        if (element == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeNumber(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.timestamp != null) {
      jsonGenerator.writeNumberField("timestamp", object.timestamp);
    }
    // timestamp_edit is always written, unlike timestamp above, which is left out when null.
    jsonGenerator.writeNumberField("timestamp_edit", object.timestamp_edit);
    if (object.note != null) {
      jsonGenerator.writeStringField("note", object.note);
    }
    if (object.personal_note != null) {
      jsonGenerator.writeStringField("personal_note", object.personal_note);
    }
    if (object.external_activity_id != null) {
      jsonGenerator.writeStringField("external_activity_id", object.external_activity_id);
    }
    if (object.external_origin != null) {
      jsonGenerator.writeStringField("external_origin", object.external_origin);
    }
    // The superset flag is always written, as false when not set.
    jsonGenerator.writeBooleanField("superset_with_next_act", object.superset_with_next_act);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Reads an array element by element, stops at its closing bracket and leaves the parser there.
   * It returns null when the current token does not open an array.
   */
  private static <T> List<T> readList(JsonParser jsonParser, ElementReader<T> reader) throws IOException {
    if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
      return null;
    }
    List<T> list = new ArrayList<>();
    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
      // Only non-null tokens are handed to reader, and a JSON null becomes a null element.
      list.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : reader.read(jsonParser));
    }
    return list;
  }

  /**
   * Reads one element and may throw IOException, which java.util.function.Function cannot, so
   * parser methods such as getValueAsInt can be passed as method references.
   */
  private interface ElementReader<T> {
    T read(JsonParser jsonParser) throws IOException;
  }
}
