package velrato.android.common.structure.domain.api.elralor.request.definition;

import app.api.request.ApiRequest2;

/**
 * One page of the platform's plan definitions, with their days filled in.
 */
public class ElraLorPlatformRequest extends ApiRequest2 {
    private final int page;
    private final int max;

    public ElraLorPlatformRequest(int page, int max) {
        this.page = page;
        this.max = max;
    }

    @Override
    public String getPath() {
        return "plan/definition/platform?fill_days=1&max_results=" + max + "&page=" + page;
    }
}
