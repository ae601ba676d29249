package velrato.android.common.structure.domain.api.banner.response;

import com.bluelinelabs.logansquare.JsonMapper;
import com.bluelinelabs.logansquare.LoganSquare;
import com.bluelinelabs.logansquare.ParameterizedType;
import com.fasterxml.jackson.core.JsonParser;

import d2.a.c.a.a;
import d2.c.a.a.f;
import d2.c.a.a.i.c;

import velrato.android.common.structure.data.api.response.BaseApiResponse;
import velrato.android.common.structure.domain.api.banner.jsonmodel.BannerJsonModel;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public final class BannerApiResponse$$JsonObjectMapper extends JsonMapper<BannerApiResponse> {
  /**
   * Banner elements of result go through this shared mapper, so the parse and write rules of
   * BannerJsonModel apply to each entry.
   */
  public static final JsonMapper<BannerJsonModel> VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_BANNER_JSONMODEL_BANNERJSONMODEL__JSONOBJECTMAPPER = LoganSquare.mapperFor(BannerJsonModel.class);

  /**
   * This mapper handles every key other than result, so fields from BaseApiResponse are parsed and
   * written by it.
   */
  public JsonMapper<BaseApiResponse<BannerJsonModel>> parentObjectMapper = LoganSquare.mapperFor(new ParameterizedType<BaseApiResponse<BannerJsonModel>>() {});

  @Override
  public BannerApiResponse parse(JsonParser jsonParser) {
    BannerApiResponse instance = new BannerApiResponse();
    if (((c) jsonParser).g_3 == null) {
      jsonParser.p();
    }
    if (((c) jsonParser).g_3 != f.START_OBJECT) {
      jsonParser.q();
      return null;
    }
    while (jsonParser.p() != f.END_OBJECT) {
      String fieldName = jsonParser.c();
      jsonParser.p();
      parseField(instance, fieldName, jsonParser);
      jsonParser.q();
    }
    return instance;
  }

  @Override
  public void parseField(BannerApiResponse instance, String fieldName,
      JsonParser jsonParser) {
    if ("result".equals(fieldName)) {
      // Any non-array value for result, including JSON null, leaves result null rather than an
      // empty list.
      if (((c) jsonParser).g_3 == f.START_ARRAY) {
        ArrayList<BannerJsonModel> collection1 = new ArrayList<BannerJsonModel>();
        while (jsonParser.p() != f.END_ARRAY) {
          // An element that is not an object comes back null from the banner mapper and is still
          // added, so the list can hold null entries.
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
  public void serialize(BannerApiResponse object, d2.c.a.a.c jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    List<BannerJsonModel> lvalue$result = object.result;
    if (lvalue$result != null) {
      // writes the "result" field name and array start, returns the list's iterator
      Iterator<BannerJsonModel> iterator1 = a.a(jsonGenerator, "result", lvalue$result);
      while (iterator1.hasNext()) {
        BannerJsonModel next = iterator1.next();
        // Null entries are dropped on write, so a list read with nulls is written back shorter.
        if (next != null) {
          VELRATO_ANDROID_COMMON_STRUCTURE_DOMAIN_API_BANNER_JSONMODEL_BANNERJSONMODEL__JSONOBJECTMAPPER.serialize(next, jsonGenerator, true);
        }
      }
      // This runs only when result was non-null, matching the array opened above.
      jsonGenerator.a();
    }
    // The false flag makes the parent add its fields inside the object this method opened, not in
    // a separate wrapper.
    parentObjectMapper.serialize(object, jsonGenerator, false);
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
