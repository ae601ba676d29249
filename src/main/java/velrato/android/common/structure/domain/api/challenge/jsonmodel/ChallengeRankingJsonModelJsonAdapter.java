/*
 * Converts a ChallengeRankingJsonModel to and from a JSON object with seven keys using Moshi. The
 * constructor builds a table of key names and asks the given Moshi for one child adapter per value
 * type. toJson writes every key in a fixed order through those adapters. fromJson matches each
 * incoming key against the table, collects values into locals, and only after the object closes
 * checks them and builds the model. Every key except user_displayname must be present and non-null
 * when reading.
 */
package velrato.android.common.structure.domain.api.challenge.jsonmodel;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.internal.Util;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.util.Collections;

/**
 * {@code ChallengeRankingJsonModel} JSON adapter.
 */
public final class ChallengeRankingJsonModelJsonAdapter extends JsonAdapter<ChallengeRankingJsonModel> {
  /**
   * Used only for user_displayname, the one field that is read without a null check.
   */
  public final JsonAdapter<String> nullableStringAdapter;
  /**
   * Shared by user_id and ranking, both read as Long.
   */
  public final JsonAdapter<Long> longAdapter;
  /**
   * Shared by user_avatar, unit and dif_since_start, each of which is checked for null after
   * reading.
   */
  public final JsonAdapter<String> stringAdapter;
  public final JsonAdapter<Boolean> booleanAdapter;
  public final JsonReader.Options options;


  public ChallengeRankingJsonModelJsonAdapter(Moshi moshi) {
    // The position of each name is the index selectName returns, so fromJson's case numbers depend
    // on this order; for example "unit" is index 3.
    JsonReader.Options options = JsonReader.Options.of("user_displayname", "user_id",
        "user_avatar", "unit", "in_progress", "dif_since_start", "ranking");
    this.options = options;

    JsonAdapter<String> nullableStringAdapter = moshi.adapter(String.class,
        Collections.<Annotation>emptySet(), "user_displayname");
    this.nullableStringAdapter = nullableStringAdapter;

    JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, Collections.<Annotation>emptySet(),
        "user_id");
    this.longAdapter = longAdapter;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class,
        Collections.<Annotation>emptySet(), "user_avatar");
    this.stringAdapter = stringAdapter;

    JsonAdapter<Boolean> booleanAdapter = moshi.adapter(Boolean.TYPE,
        Collections.<Annotation>emptySet(), "in_progress");
    this.booleanAdapter = booleanAdapter;
  }

  /**
   * Writes all seven keys even when a value is null, so output key order is fixed regardless of
   * the model's contents.
   */
  @Override public void toJson(JsonWriter writer, ChallengeRankingJsonModel value) throws IOException {
    // A null model is rejected here rather than written as JSON null.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("user_displayname");
    nullableStringAdapter.toJson(writer, value.getUser_displayname());
    writer.name("user_id");
    longAdapter.toJson(writer, value.getUser_id());
    writer.name("user_avatar");
    stringAdapter.toJson(writer, value.getUser_avatar());
    writer.name("unit");
    stringAdapter.toJson(writer, value.getUnit());
    writer.name("in_progress");
    booleanAdapter.toJson(writer, value.getIn_progress());
    writer.name("dif_since_start");
    stringAdapter.toJson(writer, value.getDif_since_start());
    writer.name("ranking");
    longAdapter.toJson(writer, value.getRanking());
    writer.endObject();
  }

  /**
   * Keys may come in any order; if a key appears twice, the later value overwrites the earlier
   * one.
   */
  @Override public ChallengeRankingJsonModel fromJson(JsonReader reader) throws IOException {
    // Null in these locals means the key has not been seen yet, which the checks after endObject
    // rely on.
    Long user_id = null;
    String user_avatar = null;
    String unit = null;
    Boolean in_progress = null;
    String dif_since_start = null;
    Long ranking = null;
    String user_displayname = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // Returns the key's index in options, or -1 when the name is not in the table.
      switch (reader.selectName(options)) {
        case 0:
          // No null or presence check, so an explicit null or a missing key both leave
          // user_displayname null in the result.
          user_displayname = nullableStringAdapter.fromJson(reader);
          break;
        case 1:
          Long user_idFromJson = longAdapter.fromJson(reader);
          if (user_idFromJson == null) {
            // An explicit JSON null for a required key fails immediately with a JsonDataException
            // naming the key.
            throw Util.unexpectedNull("user_id", "user_id", reader);
          }
          user_id = user_idFromJson;
          break;
        case 2:
          user_avatar = stringAdapter.fromJson(reader);
          if (user_avatar == null) {
            throw Util.unexpectedNull("user_avatar", "user_avatar", reader);
          }
          break;
        case 3:
          unit = stringAdapter.fromJson(reader);
          if (unit == null) {
            throw Util.unexpectedNull("unit", "unit", reader);
          }
          break;
        case 4:
          Boolean in_progressFromJson = booleanAdapter.fromJson(reader);
          if (in_progressFromJson == null) {
            throw Util.unexpectedNull("in_progress", "in_progress", reader);
          }
          in_progress = in_progressFromJson;
          break;
        case 5:
          dif_since_start = stringAdapter.fromJson(reader);
          if (dif_since_start == null) {
            throw Util.unexpectedNull("dif_since_start", "dif_since_start", reader);
          }
          break;
        case 6:
          Long rankingFromJson = longAdapter.fromJson(reader);
          if (rankingFromJson == null) {
            throw Util.unexpectedNull("ranking", "ranking", reader);
          }
          ranking = rankingFromJson;
          break;
        // Unknown keys are tolerated: both the name and its whole value, including nested objects
        // or arrays, are consumed so the loop stays aligned.
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Required keys absent from the object are reported only after the whole object has been
    // consumed.
    if (user_id == null) {
      throw Util.missingProperty("user_id", "user_id", reader);
    }
    if (user_avatar == null) {
      throw Util.missingProperty("user_avatar", "user_avatar", reader);
    }
    if (unit == null) {
      throw Util.missingProperty("unit", "unit", reader);
    }
    if (in_progress == null) {
      throw Util.missingProperty("in_progress", "in_progress", reader);
    }
    if (dif_since_start == null) {
      throw Util.missingProperty("dif_since_start", "dif_since_start", reader);
    }
    if (ranking == null) {
      throw Util.missingProperty("ranking", "ranking", reader);
    }
    // Arguments follow the constructor's parameter order, which differs from the order the locals
    // are declared in.
    return new ChallengeRankingJsonModel(
        user_displayname,
        user_id,
        user_avatar,
        unit,
        in_progress,
        dif_since_start,
        ranking
    );
  }

  @Override public String toString() {
    // 47 is the exact length of "GeneratedJsonAdapter(ChallengeRankingJsonModel)": 21 + 25 + 1.
    StringBuilder result = new StringBuilder(47);
    result.append("GeneratedJsonAdapter(").append("ChallengeRankingJsonModel")
        .append(')');
    return result.toString();
  }
}
