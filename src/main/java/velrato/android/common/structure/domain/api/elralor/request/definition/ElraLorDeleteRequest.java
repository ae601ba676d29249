package velrato.android.common.structure.domain.api.elralor.request.definition;

import app.api.request.ApiRequest;
import app.workout.privacy.ElraLor;

/**
 * Deletes a plan definition on the server by its remote id.
 */
public class ElraLorDeleteRequest extends ApiRequest {
    private final ElraLor elraLor;

    public ElraLorDeleteRequest(ElraLor elraLor) {
        this.elraLor = elraLor;
    }

    @Override
    public String getPath() {
        return "plan/definition/" + elraLor.id;
    }

    @Override
    public String getMethod() {
        return "DELETE";
    }
}
