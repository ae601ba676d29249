/*
 * Turns a refused-login response body into LimitedDeviceResultJsonModel for LoganSquare. parse
 * checks for an opening object, then walks its keys, handing each value to parseField and skipping
 * any nested value that was left unread. parseField builds the device list in a single pass, with
 * nested loops for the result object, its devices array and each device object.
 */
package velrato.android.common.structure.domain.api.access.limiteddevice;

import com.bluelinelabs.logansquare.JsonMapper;
import com.fasterxml.jackson.core.JsonGenerator;
import com.fasterxml.jackson.core.JsonParser;
import com.fasterxml.jackson.core.JsonToken;

import java.io.IOException;

/**
 * LoganSquare mapper of {@link LimitedDeviceResultJsonModel}: reads
 * {"result": {"devices": [{"device_name", "install_guid"}, ...]}}; other keys are skipped.
 */
public final class LimitedDeviceResultJsonModel$$JsonObjectMapper extends JsonMapper<LimitedDeviceResultJsonModel> {

    @Override
    public LimitedDeviceResultJsonModel parse(JsonParser jp) throws IOException {
        LimitedDeviceResultJsonModel instance = new LimitedDeviceResultJsonModel();
        if (jp.getCurrentToken() == null) {
            jp.nextToken();
        }
        // Input that is not an object gives null instead of an empty model.
        if (jp.getCurrentToken() != JsonToken.START_OBJECT) {
            jp.skipChildren();
            return null;
        }
        while (jp.nextToken() != JsonToken.END_OBJECT) {
            String fieldName = jp.getCurrentName();
            jp.nextToken();
            parseField(instance, fieldName, jp);
            // Skips an object or array under any key other than result. After result, the parser
            // already stands on that object's closing brace, so this call does nothing.
            jp.skipChildren();
        }
        return instance;
    }

    @Override
    public void parseField(LimitedDeviceResultJsonModel instance, String fieldName, JsonParser jp) throws IOException {
        // A result that is JSON null or not an object leaves instance.result unset.
        if ("result".equals(fieldName) && jp.getCurrentToken() == JsonToken.START_OBJECT) {
            LimitedDeviceListJsonModel list = new LimitedDeviceListJsonModel();
            while (jp.nextToken() != JsonToken.END_OBJECT) {
                String listField = jp.getCurrentName();
                jp.nextToken();
                if ("devices".equals(listField) && jp.getCurrentToken() == JsonToken.START_ARRAY) {
                    // Each object element becomes one device. The loop ends at the first token
                    // that is not an object, normally the array's closing bracket.
                    while (jp.nextToken() == JsonToken.START_OBJECT) {
                        InstallAvailableForSwapJsonModel device = new InstallAvailableForSwapJsonModel();
                        while (jp.nextToken() != JsonToken.END_OBJECT) {
                            String deviceField = jp.getCurrentName();
                            jp.nextToken();
                            if ("device_name".equals(deviceField)) {
                                // JSON null gives null, and a number gives its text.
                                device.device_name = jp.getValueAsString(null);
                            } else if ("install_guid".equals(deviceField)) {
                                device.install_guid = jp.getValueAsString(null);
                            }
                            // Skips a nested value under an unknown device key, so the loop
                            // resumes at the device's next key.
                            jp.skipChildren();
                        }
                        list.devices.add(device);
                    }
                }
                jp.skipChildren();
            }
            // If result appears twice, the later list replaces the earlier one.
            instance.result = list;
        }
    }

    @Override
    public void serialize(LimitedDeviceResultJsonModel object, JsonGenerator jsonGenerator, boolean writeStartAndEnd) throws IOException {
        if (writeStartAndEnd) {
            jsonGenerator.writeStartObject();
            jsonGenerator.writeEndObject();
        }
    }
}
