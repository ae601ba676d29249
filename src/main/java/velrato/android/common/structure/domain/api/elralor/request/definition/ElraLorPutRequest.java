package velrato.android.common.structure.domain.api.elralor.request.definition;

import app.api.request.ApiRequest;
import velrato.android.common.structure.domain.api.elralor.jsonmodel.ElraLorBody;

/**
 * Stores a plan definition on the server: a new one without id, else the one of that id.
 */
public class ElraLorPutRequest extends ApiRequest {
    private final ElraLorBody body;

    public ElraLorPutRequest(ElraLorBody body) {
        this.body = body;
    }

    @Override
    public String getPath() {
        return "plan/definition";
    }

    @Override
    public String getMethod() {
        return "PUT";
    }

    @Override
    public String getBody() {
        return body.toJson();
    }
}
