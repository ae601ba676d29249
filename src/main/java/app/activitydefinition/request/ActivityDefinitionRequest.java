/*
 * Gives the API path for the general activity definition list, limited to changes since the last
 * recorded sync of that type.
 */
package app.activitydefinition.request;

import android.net.Uri;

import app.api.request.ApiRequest2;
import app.userprofile.mapper.LastSyncStore;
import app.android.common.structure.domain.sync.SyncType;

public class ActivityDefinitionRequest extends ApiRequest2 {

    @Override
    public String getPath() {
        String syncFrom = String.valueOf(LastSyncStore.getLastSync(SyncType.ACTIVITY_DEFINITION).getSeconds());

        // For example, a last sync of 1500 seconds gives activity/definition?sync_from=1500.
        return Uri.parse("activity/definition")
            .buildUpon()
            .appendQueryParameter("sync_from", syncFrom)
            .build()
            .toString();
    }

}
