package velrato.android.common.structure.domain.api.elralor.request.user;

import app.api.request.ApiRequest2;

/**
 * The plan definitions the user has planned at some time, with their days filled in.
 */
public class ElraLorUsedRequest extends ApiRequest2 {

    @Override
    public String getPath() {
        return "user/plan/definition/used?fill_days=1";
    }
}
