package velrato.android.common.structure.domain.api.elralor.request.user;

import app.api.request.ApiRequest2;
import app.android.common.structure.domain.sync.SyncType;
import app.userprofile.mapper.LastSyncStore;

/**
 * One page of the plan definitions the user made, changed since the last sync of them.
 */
public class ElraLorMineRequest extends ApiRequest2 {
    private final int page;
    private final int max;

    public ElraLorMineRequest(int page, int max) {
        this.page = page;
        this.max = max;
    }

    @Override
    public String getPath() {
        long syncFrom = LastSyncStore.getLastSync(SyncType.PLAN_DEFINITION_MINE).getSeconds();
        return "user/plan/definition?fill_days=1&max_results=" + max + "&page=" + page + "&sync_from=" + syncFrom;
    }
}
