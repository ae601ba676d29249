/*
 * Reads an answer of the form {"result":[...]} into ElraLorApiResponse and writes it back. parse
 * walks the top-level keys, uses only "result" and skips the others whole; each array element goes
 * to the ElraLorJsonModel mapper. serialize writes "result" only when the list is non-null.
 */
package velrato.android.common.structure.domain.api.elralor.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorJsonModel;

/**
 * LoganSquare mapper of {@link ElraLorApiResponse}.
 */
public final class ElraLorApiResponse$$JsonObjectMapper extends JsonMapper<ElraLorApiResponse> {
  /**
   * Looked up once and shared by parse and serialize.
   */
  private static final JsonMapper<ElraLorJsonModel> ELRALORJSONMODEL_MAPPER = LoganSquare.mapperFor(ElraLorJsonModel.class);

  @Override
  public ElraLorApiResponse parse(JsonParser jsonParser) throws IOException {
    ElraLorApiResponse instance = new ElraLorApiResponse();
    if (jsonParser.getCurrentToken() == null) {
      jsonParser.nextToken();
    }
    if (jsonParser.getCurrentToken() != JsonToken.START_OBJECT) {
      jsonParser.skipChildren();
      return null;
    }
    while (jsonParser.nextToken() != JsonToken.END_OBJECT) {
      String fieldName = jsonParser.getCurrentName();
      jsonParser.nextToken();
      parseField(instance, fieldName, jsonParser);
      jsonParser.skipChildren();
    }
    return instance;
  }

  @Override
  public void parseField(ElraLorApiResponse instance, String fieldName, JsonParser jsonParser) throws IOException {
    if ("result".equals(fieldName)) {
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        List<ElraLorJsonModel> list = new ArrayList<>();
        // Each model parse ends on its END_OBJECT, so nextToken lands on the next element or the
        // closing bracket.
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          ElraLorJsonModel model = ELRALORJSONMODEL_MAPPER.parse(jsonParser);
          // Elements that aren't objects parse to null and are dropped, so the list can be shorter
          // than the array; e.g. [{...},null,{...}] gives two models.
          if (model != null) {
            list.add(model);
          }
        }
        instance.result = list;
      } else {
        // A "result" that is null or not an array leaves null, not an empty list; an object there
        // is then skipped by parse.
        instance.result = null;
      }
    }
  }

  @Override
  public void serialize(ElraLorApiResponse object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    if (object.result != null) {
      jsonGenerator.writeArrayFieldStart("result");
      for (ElraLorJsonModel model : object.result) {
        ELRALORJSONMODEL_MAPPER.serialize(model, jsonGenerator, true);
      }
      jsonGenerator.writeEndArray();
    }
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
