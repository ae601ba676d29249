/*
 * Reads and writes ElraLorJsonModel with Jackson's streaming parser. parse walks the object's
 * fields, hands each value to parseField and skips whatever parseField left unread. List fields go
 * through readList with a per-element reader, and act_days nests readList twice with the
 * ActivityJsonModel mapper reading each activity. serialize writes every primitive field but
 * writes id, club_id, strings and lists only when non-null, so a null there is omitted rather than
 * written as JSON null.
 */
package velrato.android.common.structure.domain.api.elralor.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.domain.api.activity.jsonmodel.ActivityJsonModel;

/**
 * LoganSquare mapper of {@link ElraLorJsonModel}.
 */
public final class ElraLorJsonModel$$JsonObjectMapper extends JsonMapper<ElraLorJsonModel> {
  /**
   * Looked up once when the class loads and shared by parse and serialize for every activity.
   */
  private static final JsonMapper<ActivityJsonModel> ACTIVITYJSONMODEL_MAPPER = LoganSquare.mapperFor(ActivityJsonModel.class);

  @Override
  public ElraLorJsonModel parse(JsonParser jsonParser) throws IOException {
    ElraLorJsonModel instance = new ElraLorJsonModel();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      // A non-object value gives null; ElraLorApiResponse's mapper drops such nulls from its list.
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      // After a list field readList stops on END_ARRAY, where skipChildren does nothing; after an
      // unknown object or array value it skips the whole value.
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ElraLorJsonModel instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("id".equals(fieldName)) {
      // id and club_id keep JSON null as null so a missing id differs from 0; the primitive fields
      // read null as 0, e.g. "goal":null gives goal 0.
      instance.id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("name".equals(fieldName)) {
      instance.name = jsonParser.getValueAsString(null);
    } else if ("timestamp_edit".equals(fieldName)) {
      instance.timestamp_edit = jsonParser.getValueAsLong();
    } else if ("order".equals(fieldName)) {
      instance.order = jsonParser.getValueAsLong();
    } else if ("thumb".equals(fieldName)) {
      instance.thumb = jsonParser.getValueAsString(null);
    } else if ("description".equals(fieldName)) {
      instance.description = jsonParser.getValueAsString(null);
    } else if ("difficulty".equals(fieldName)) {
      instance.difficulty = jsonParser.getValueAsInt();
    } else if ("duration".equals(fieldName)) {
      instance.duration = jsonParser.getValueAsLong();
    } else if ("goal".equals(fieldName)) {
      instance.goal = jsonParser.getValueAsLong();
    } else if ("privacy_setting".equals(fieldName)) {
      instance.privacy_setting = jsonParser.getValueAsInt();
    } else if ("equipment".equals(fieldName)) {
      instance.equipment = jsonParser.getValueAsString(null);
    } else if ("equipment_keys".equals(fieldName)) {
      // readList gives null when the value isn't an array, e.g. null or a string; a null element
      // stays a null entry without calling the reader.
      instance.equipment_keys = readList(jsonParser, p -> p.getValueAsString(null));
    } else if ("day_names".equals(fieldName)) {
      instance.day_names = readList(jsonParser, p -> p.getValueAsString(null));
    } else if ("repeat_nr".equals(fieldName)) {
      instance.repeat_nr = jsonParser.getValueAsInt();
    } else if ("pro".equals(fieldName)) {
      instance.pro = jsonParser.getValueAsInt();
    } else if ("days_per_week".equals(fieldName)) {
      instance.days_per_week = jsonParser.getValueAsInt();
    } else if ("is_custom".equals(fieldName)) {
      instance.is_custom = jsonParser.getValueAsInt();
    } else if ("is_public".equals(fieldName)) {
      instance.is_public = jsonParser.getValueAsInt();
    } else if ("is_circuit_training".equals(fieldName)) {
      instance.is_circuit_training = jsonParser.getValueAsInt();
    } else if ("club_id".equals(fieldName)) {
      instance.club_id = jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : Long.valueOf(jsonParser.getValueAsLong());
    } else if ("deleted".equals(fieldName)) {
      instance.deleted = jsonParser.getValueAsInt();
    } else if ("act_days".equals(fieldName)) {
      // Each day is itself read by readList and each activity by the shared mapper; e.g.
      // [[a,b],[],null] gives a two-activity day, an empty day and a null entry.
      instance.act_days = readList(jsonParser, p -> readList(p, ACTIVITYJSONMODEL_MAPPER::parse));
    }
  }

  @Override
  public void serialize(ElraLorJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.id != null) {
      // Left out when null, matching the null that a missing or null id parses to.
      jsonGenerator.writeNumberField("id", object.id);
    }
    if (object.name != null) {
      jsonGenerator.writeStringField("name", object.name);
    }
    // Primitive fields are always written, so a 0 read from a missing key comes back as an
    // explicit 0.
    jsonGenerator.writeNumberField("timestamp_edit", object.timestamp_edit);
    jsonGenerator.writeNumberField("order", object.order);
    if (object.thumb != null) {
      jsonGenerator.writeStringField("thumb", object.thumb);
    }
    if (object.description != null) {
      jsonGenerator.writeStringField("description", object.description);
    }
    jsonGenerator.writeNumberField("difficulty", object.difficulty);
    jsonGenerator.writeNumberField("duration", object.duration);
    jsonGenerator.writeNumberField("goal", object.goal);
    jsonGenerator.writeNumberField("privacy_setting", object.privacy_setting);
    if (object.equipment != null) {
      jsonGenerator.writeStringField("equipment", object.equipment);
    }
    if (object.equipment_keys != null) {
      jsonGenerator.writeArrayFieldStart("equipment_keys");
      for (String element : object.equipment_keys) {
        if (element == null) {
          // Null entries are written as JSON null, keeping each string's index through a round
          // trip.
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    if (object.day_names != null) {
      jsonGenerator.writeArrayFieldStart("day_names");
      for (String element : object.day_names) {
        if (element == null) {
          jsonGenerator.writeNull();
        } else {
          jsonGenerator.writeString(element);
        }
      }
      jsonGenerator.writeEndArray();
    }
    jsonGenerator.writeNumberField("repeat_nr", object.repeat_nr);
    jsonGenerator.writeNumberField("pro", object.pro);
    jsonGenerator.writeNumberField("days_per_week", object.days_per_week);
    jsonGenerator.writeNumberField("is_custom", object.is_custom);
    jsonGenerator.writeNumberField("is_public", object.is_public);
    jsonGenerator.writeNumberField("is_circuit_training", object.is_circuit_training);
    if (object.club_id != null) {
      jsonGenerator.writeNumberField("club_id", object.club_id);
    }
    jsonGenerator.writeNumberField("deleted", object.deleted);
    if (object.act_days != null) {
      jsonGenerator.writeArrayFieldStart("act_days");
      for (List<ActivityJsonModel> day : object.act_days) {
        // Each day becomes its own inner array and must not be null, as its entries are iterated
        // directly.
        jsonGenerator.writeStartArray();
        for (ActivityJsonModel element : day) {
          ACTIVITYJSONMODEL_MAPPER.serialize(element, jsonGenerator, true);
        }
        jsonGenerator.writeEndArray();
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }

  /**
   * Expects the parser on the field's value; for a non-array it returns null without moving the
   * parser, otherwise it returns with the parser on END_ARRAY.
   */
  private static <T> List<T> readList(JsonParser jsonParser, ElementReader<T> reader) throws IOException {
    if (jsonParser.getCurrentToken() != JsonToken.START_ARRAY) {
      return null;
    }
    List<T> list = new ArrayList<>();
    // Each loop step advances from where the reader stopped, so a reader must finish on its
    // element's last token; ending elsewhere would shift the walk onto the wrong tokens.
    while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
      list.add(jsonParser.getCurrentToken() == JsonToken.VALUE_NULL ? null : reader.read(jsonParser));
    }
    return list;
  }

  /**
   * Its read may throw IOException, which the java.util.function interfaces don't allow, so the
   * lambdas passed to readList need it.
   */
  private interface ElementReader<T> {
    T read(JsonParser jsonParser) throws IOException;
  }
}
