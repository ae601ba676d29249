/*
 * Parses and writes BannerApiResponse, whose own key is a result array of banners. Every other key
 * goes to a mapper for BaseApiResponse<BannerJsonModel>, which handles the shared response fields.
 * Each banner in the array goes through the BannerJsonModel mapper, which is held in a static
 * field so all instances share one lookup. serialize writes result first, then has the parent
 * mapper append its fields to the same object.
 */
package velrato.android.common.structure.domain.api.banner.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonToken;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerApiResponse$$JsonObjectMapper extends JsonMapper<BannerApiResponse> {
  public static final JsonMapper<BannerJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_BANNER_JSONMODEL_BANNERJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(BannerJsonModel.class);

  /**
   * parseField hands this mapper the same BannerApiResponse instance, so the parent's fields are
   * set directly on this object.
   */
  public JsonMapper<BaseApiResponse<BannerJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<BannerJsonModel>>() {});

  @Override
  public BannerApiResponse parse(JsonParser jsonParser) throws java.io.IOException {
    BannerApiResponse instance = new BannerApiResponse();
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
  public void parseField(BannerApiResponse instance, String fieldName,
      JsonParser jsonParser) throws java.io.IOException {
    if ("result".equals(fieldName)) {
      // Only a JSON array fills result; null or any other value sets result to null. If that value
      // is an object, the skipChildren in parse's loop then skips past it.
      if (jsonParser.getCurrentToken() == JsonToken.START_ARRAY) {
        ArrayList<BannerJsonModel> collection1 = new ArrayList<BannerJsonModel>();
        while (jsonParser.nextToken() != JsonToken.END_ARRAY) {
          // The loop's nextToken already sits on the element, so parse reads it in place. A null
          // element makes parse return null, and that null is added to the list; for example,
          // [{...}, null] yields two entries.
          BannerJsonModel object = VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_BANNER_JSONMODEL_BANNERJSONMODEL__JSONOBJECTMAPPER.parse(jsonParser);
          collection1.add(object);
        }
        instance.result = collection1;
      } else {
        instance.result = null;
      }
    } else {
      parentObjectMapper.parseField(instance, fieldName, jsonParser);
    }
  }

  @Override
  public void serialize(BannerApiResponse object, JsonGenerator jsonGenerator,
      boolean writeStartAndEnd) throws java.io.IOException {
    if (writeStartAndEnd) {
      jsonGenerator.writeStartObject();
    }
    List<BannerJsonModel> lvalue$result = object.result;
    if (lvalue$result != null) {
      // writes the "result" field name and array start, returns the list's iterator
      jsonGenerator.writeFieldName("result");
      jsonGenerator.writeStartArray();
      Iterator<BannerJsonModel> iterator1 = lvalue$result.iterator();
      while (iterator1.hasNext()) {
        BannerJsonModel next = iterator1.next();
        // Null entries are dropped here, so a list parsed from [{...}, null] is written back as a
        // one-element array.
        if (next != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_BANNER_JSONMODEL_BANNERJSONMODEL__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
        }
      }
      jsonGenerator.writeEndArray();
    }
    // Passing false makes the parent write only its fields, continuing the object this method
    // opened instead of nesting a second one.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.writeEndObject();
    }
  }
}
