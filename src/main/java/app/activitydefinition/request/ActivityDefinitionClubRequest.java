/*
 * Gives the API path for club activity definitions, asking only for changes since the last
 * recorded club sync.
 */
package app.activitydefinition.request;

import android.net.Uri;

import app.api.request.ApiRequest2;
import app.userprofile.mapper.LastSyncStore;
import app.android.common.structure.domain.sync.SyncType;

public class ActivityDefinitionClubRequest extends ApiRequest2 {

    @Override
    public String getPath() {
        String syncFrom = String.valueOf(LastSyncStore.getLastSync(SyncType.ACTIVITY_DEFINITION_CLUB).getSeconds());

        // For example, a last club sync of 1500 seconds gives
        // activity/definition/club?sync_from=1500.
        return Uri.parse("activity/definition/club")
            .buildUpon()
            .appendQueryParameter("sync_from", syncFrom)
            .build()
            .toString();
    }

}
