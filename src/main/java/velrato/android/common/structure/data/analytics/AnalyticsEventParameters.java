/*
 * Collects an event's parameters keyed by each key's string, in the order they are added; adding a
 * key again replaces its value.
 */
package velrato.android.common.structure.data.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters of one analytics event.
 */
public class AnalyticsEventParameters {
    public final Map<String, String> values = new LinkedHashMap<>();

    public void add(AnalyticsParameterKey key, String value) {
        values.put(key.key, value);
    }
}
