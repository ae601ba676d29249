package app.android.common.structure.domain.api.user.request;

import app.android.common.structure.data.AppPackage;
import app.api.request.ApiRequest2;

/**
 * GET user/current: the signed-in user. The access requester overrides the auth type (and the
 * email and password for Basic auth).
 */
public class UserCurrentApiRequestGet extends ApiRequest2 {
    public final AppPackage appPackage;

    public UserCurrentApiRequestGet(AppPackage appPackage) {
        this.appPackage = appPackage;
    }

    @Override
    public String getPath() {
        return "user/current?app=" + appPackage.packageName;
    }
}
