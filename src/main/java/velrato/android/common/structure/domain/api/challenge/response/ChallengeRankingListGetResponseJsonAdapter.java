/*
 * Converts a ChallengeRankingListGetResponse to and from a JSON object with five keys using Moshi.
 * The constructor creates a name table and child adapters, including one that Moshi resolves for
 * List<ChallengeRankingJsonModel> to handle the result array. toJson writes the keys in a fixed
 * order. fromJson fills locals from matching keys, skips unknown ones, and after the object closes
 * requires all five to have been present. A null value for any of the five keys fails as soon as
 * it is read.
 */
package velrato.android.common.structure.domain.api.challenge.response;

import com.squareup.moshi.JsonAdapter;
import com.squareup.moshi.JsonDataException;
import com.squareup.moshi.JsonReader;
import com.squareup.moshi.JsonWriter;
import com.squareup.moshi.Moshi;
import com.squareup.moshi.Types;
import com.squareup.moshi.internal.Util;

import velrato.android.common.structure.domain.api.challenge.jsonmodel.ChallengeRankingJsonModel;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collections;
import java.util.List;

/**
 * {@code ChallengeRankingListGetResponse} JSON adapter.
 */
public final class ChallengeRankingListGetResponseJsonAdapter extends JsonAdapter<ChallengeRankingListGetResponse> {
  /**
   * Used only for statuscode, which is read as an Integer.
   */
  public final JsonAdapter<Integer> intAdapter;
  public final JsonAdapter<String> stringAdapter;
  /**
   * Shared by result_count and timestamp.
   */
  public final JsonAdapter<Long> longAdapter;
  /**
   * Built from a parameterized type because List.class alone would lose the element type needed to
   * read each entry.
   */
  public final JsonAdapter<List<ChallengeRankingJsonModel>> listOfChallengeRankingJsonModelAdapter;
  public final JsonReader.Options options;


  public ChallengeRankingListGetResponseJsonAdapter(Moshi moshi) {
    // The index of each name here is the case number in fromJson; "result" is 4, for example.
    JsonReader.Options options = JsonReader.Options.of("statuscode", "statusmessage",
        "result_count", "timestamp", "result");
    this.options = options;

    JsonAdapter<Integer> intAdapter = moshi.adapter(Integer.TYPE,
        Collections.<Annotation>emptySet(), "statuscode");
    this.intAdapter = intAdapter;

    JsonAdapter<String> stringAdapter = moshi.adapter(String.class,
        Collections.<Annotation>emptySet(), "statusmessage");
    this.stringAdapter = stringAdapter;

    JsonAdapter<Long> longAdapter = moshi.adapter(Long.TYPE, Collections.<Annotation>emptySet(),
        "result_count");
    this.longAdapter = longAdapter;

    // Parameterized type List<ChallengeRankingJsonModel>
    JsonAdapter<List<ChallengeRankingJsonModel>> listOfChallengeRankingJsonModelAdapter =
        moshi.adapter(com.squareup.moshi.Types.newParameterizedType(List.class, new Type[]{ChallengeRankingJsonModel.class}),
        Collections.<Annotation>emptySet(), "result");
    this.listOfChallengeRankingJsonModelAdapter = listOfChallengeRankingJsonModelAdapter;
  }

  /**
   * Writes the same five keys in table order, with result written through the list adapter.
   */
  @Override public void toJson(JsonWriter writer, ChallengeRankingListGetResponse value)
      throws IOException {
    // A null response is rejected instead of being written as JSON null.
    if (value == null) {
      throw new NullPointerException("value was null! Wrap in .nullSafe() to write nullable values.");
    }
    writer.beginObject();
    writer.name("statuscode");
    intAdapter.toJson(writer, value.getStatuscode());
    writer.name("statusmessage");
    stringAdapter.toJson(writer, value.getStatusmessage());
    writer.name("result_count");
    longAdapter.toJson(writer, value.getResult_count());
    writer.name("timestamp");
    longAdapter.toJson(writer, value.getTimestamp());
    writer.name("result");
    listOfChallengeRankingJsonModelAdapter.toJson(writer, value.getResult());
    writer.endObject();
  }

  /**
   * Keys may arrive in any order, and a repeated key keeps only its last value.
   */
  @Override public ChallengeRankingListGetResponse fromJson(JsonReader reader) throws IOException {
    // Each local stays null until its key is read, which lets the checks after endObject detect
    // missing keys.
    Integer statuscode = null;
    String statusmessage = null;
    Long result_count = null;
    Long timestamp = null;
    List<ChallengeRankingJsonModel> result = null;
    reader.beginObject();
    while (reader.hasNext()) {
      // Returns -1 for any name not in options, which falls into the skip branch.
      switch (reader.selectName(options)) {
        case 0:
          Integer statuscodeFromJson = intAdapter.fromJson(reader);
          if (statuscodeFromJson == null) {
            throw Util.unexpectedNull("statuscode", "statuscode", reader);
          }
          statuscode = statuscodeFromJson;
          break;
        case 1:
          statusmessage = stringAdapter.fromJson(reader);
          if (statusmessage == null) {
            throw Util.unexpectedNull("statusmessage", "statusmessage", reader);
          }
          break;
        case 2:
          Long result_countFromJson = longAdapter.fromJson(reader);
          if (result_countFromJson == null) {
            throw Util.unexpectedNull("result_count", "result_count", reader);
          }
          result_count = result_countFromJson;
          break;
        case 3:
          Long timestampFromJson = longAdapter.fromJson(reader);
          if (timestampFromJson == null) {
            throw Util.unexpectedNull("timestamp", "timestamp", reader);
          }
          timestamp = timestampFromJson;
          break;
        case 4:
          // The whole array is read in one call; a failure inside any element propagates out of
          // this method.
          result = listOfChallengeRankingJsonModelAdapter.fromJson(reader);
          if (result == null) {
            // An explicit null for result is rejected here, so the response never holds a null
            // list.
            throw Util.unexpectedNull("result", "result", reader);
          }
          break;
        // Unknown keys are skipped together with their complete value so that reading continues at
        // the next key.
        case -1:
          // Unknown name, skip it.
          reader.skipName();
          reader.skipValue();
          break;
      }
    }
    reader.endObject();

    // Missing keys are reported in this order, so if both statuscode and result are absent, the
    // error names statuscode.
    if (statuscode == null) {
      throw Util.missingProperty("statuscode", "statuscode", reader);
    }
    if (statusmessage == null) {
      throw Util.missingProperty("statusmessage", "statusmessage", reader);
    }
    if (result_count == null) {
      throw Util.missingProperty("result_count", "result_count", reader);
    }
    if (timestamp == null) {
      throw Util.missingProperty("timestamp", "timestamp", reader);
    }
    if (result == null) {
      throw Util.missingProperty("result", "result", reader);
    }
    // Constructor arguments follow the same order as the option table.
    return new ChallengeRankingListGetResponse(
        statuscode,
        statusmessage,
        result_count,
        timestamp,
        result
    );
  }

  @Override public String toString() {
    // 53 is the exact length of "GeneratedJsonAdapter(ChallengeRankingListGetResponse)": 21 + 31 +
    // 1.
    StringBuilder result = new StringBuilder(53);
    result.append("GeneratedJsonAdapter(").append("ChallengeRankingListGetResponse")
        .append(')');
    return result.toString();
  }
}
