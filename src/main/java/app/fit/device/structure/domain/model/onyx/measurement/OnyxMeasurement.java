package app.fit.device.structure.domain.model.onyx.measurement;

import java.io.Serializable;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * A measurement of the body-composition scale: its values by measurement key (weight, fat, ...).
 */
public class OnyxMeasurement implements Serializable {
    public Map<String, Float> values = new LinkedHashMap<>();
}
