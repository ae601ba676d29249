package velrato.android.common.structure.data.analytics;

import java.util.LinkedHashMap;
import java.util.Map;

/**
 * The parameters sent with an analytics event.
 */
public class AnalyticsData {

    public final Map<AnalyticsParam, String> params = new LinkedHashMap<>();

    public void addParam(AnalyticsParam param, String value) {
        params.put(param, value);
    }
}
