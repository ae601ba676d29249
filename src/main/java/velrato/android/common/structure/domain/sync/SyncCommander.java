package velrato.android.common.structure.domain.sync;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

/**
 * Starts a sync of the given type: SyncService runs it in the foreground, the type's name being
 * the intent action.
 */
public class SyncCommander {

    public final Context context;

    public SyncCommander(Context context) {
        this.context = context;
    }

    public void requestSync(SyncService.SyncType syncType) {
        Intent intent = new Intent(context, SyncService.class).setAction(syncType.name());
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            context.startForegroundService(intent);
        } else {
            context.startService(intent);
        }
    }
}
