/*
 * Collects an event's parameter values by key in insertion order; put returns the same object, so
 * calls can be chained.
 */
package velrato.android.common.structure.data.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameter values of one analytics event.
 */
public class AnalyticsData {

    public final Map<String, String> values = new LinkedHashMap<>();

    public AnalyticsData put(AnalyticsParam param, String value) {
        values.put(param.key, value);
        return this;
    }
}
