package velrato.android.common.structure.domain.api.activityheartratesession.jsonmodel;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonParser;

import d2.c.a.a.f;
import d2.c.a.a.i.c;

public final class ActivityHeartRateJsonModel$$JsonObjectMapper extends JsonMapper<ActivityHeartRateJsonModel> {
  @Override
  public ActivityHeartRateJsonModel parse(JsonParser jsonParser) {
    // The instance is built up front but thrown away when the input is not a START_OBJECT, so
    // callers get null for any non-object value.
    ActivityHeartRateJsonModel instance = new ActivityHeartRateJsonModel();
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
  public void parseField(ActivityHeartRateJsonModel instance, String fieldName,
      JsonParser jsonParser) {
    // Keys other than these two fall through with no effect, so extra fields in the payload are
    // ignored.
    if ("activity_instance_id".equals(fieldName)) {
      instance.activity_instance_id = jsonParser.o();
    } else if ("tracked_device_json_data".equals(fieldName)) {
      instance.tracked_device_json_data = jsonParser.c(null);
    }
  }

  @Override
  public void serialize(ActivityHeartRateJsonModel object, d2.c.a.a.c jsonGenerator,
      boolean writeStartAndEnd) {
    if (writeStartAndEnd) {
      jsonGenerator.h();
    }
    // activity_instance_id is a primitive and is always written, whatever its value.
    // tracked_device_json_data is written only when non-null.
    long lvalue$activity_instance_id = object.activity_instance_id;
		jsonGenerator.b("activity_instance_id");
		jsonGenerator.h(lvalue$activity_instance_id);
    String lvalue$tracked_device_json_data = object.tracked_device_json_data;
    if (lvalue$tracked_device_json_data != null) {
		((d2.c.a.a.k.c)jsonGenerator).b("tracked_device_json_data");
		((d2.c.a.a.k.c)jsonGenerator).c(lvalue$tracked_device_json_data);
    }
    if (writeStartAndEnd) {
      jsonGenerator.c();
    }
  }
}
