package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

public final class HeartRateJsonModel$$JsonObjectMapper extends JsonMapper<HeartRateJsonModel> {
  @Override
  public HeartRateJsonModel parse(JsonParser jsonParser) {
    // A non-object value gives null rather than an empty heart rate entry.
    HeartRateJsonModel instance = new HeartRateJsonModel();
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
  public void parseField(HeartRateJsonModel instance, String fieldName,
      JsonParser jsonParser) {
    // Keys other than hr and ts are ignored.
    if ("hr".equals(fieldName)) {
      instance.hr = jsonParser.n();
    } else if ("ts".equals(fieldName)) {
      instance.ts = jsonParser.o();
    }
  }

  @Override
  public void serialize(HeartRateJsonModel object, d2.c.a.a.c jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    // Both fields are primitives, so both keys are always written whatever their value. There is
    // no null case to skip.
    int lvalue$hr = object.hr;
		jsonGenerator.b("hr");
		jsonGenerator.a(lvalue$hr);
    long lvalue$ts = object.ts;
		jsonGenerator.b("ts");
		jsonGenerator.h(lvalue$ts);
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
