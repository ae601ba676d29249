/*
 * Handles completion of a Remote Config fetch. On success it activates the fetched values and,
 * once activation succeeds, reads the "skip_pro_popup" key. On failure it writes a warning that
 * includes the error message. The config instance comes from the constructor and is used for both
 * the activation and the read.
 */
package remoteconfig;

import com.google.android.gms.tasks.OnCompleteListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;

import kotlin.jvm.internal.Intrinsics;

public final class RemoteConfigFetchListener<TResult> implements OnCompleteListener<Void> {
    public final FirebaseRemoteConfig remoteConfig;

    @Override
    public final void onComplete(Task<Void> task) {
        Intrinsics.checkParameterIsNotNull(task, "task");
        if (task.isSuccessful()) {
            // Once the config is successfully fetched it must be activated before newly
            // fetched values are returned.
            remoteConfig.activate().addOnCompleteListener(new OnCompleteListener<Boolean>() {
                @Override
                public void onComplete(Task<Boolean> activateTask) {
                    // If activation fails, the method stops here and produces no message.
                    if (!activateTask.isSuccessful()) {
                        return;
                    }
                    // Passes a fixed success message to a helper before the key is read.
                    d2.e.a.e.d0.e.b("REMOTE CONFIG : Fetch and activate succeeded");
                    StringBuilder builder = new StringBuilder()
                            .append("REMOTE CONFIG : Firebase A/B test experiment | User got : ");
                    // Reads "skip_pro_popup" once activation has completed.
                    d2.a.c.a.a.a(builder, remoteConfig.getString("skip_pro_popup"));
                }
            });
        } else {
            Exception exception = task.getException();
            // If no exception is attached, the message is null and the warning text ends in
            // "null".
            String message = exception != null ? exception.getMessage() : null;
            core.common.data.util.log.Log2.warn(new StringBuilder().append("REMOTE CONFIG : Fetch failed | ").append(message).toString());
        }
    }

    public RemoteConfigFetchListener(FirebaseRemoteConfig remoteConfig) {
        super();
        this.remoteConfig = remoteConfig;
    }
}
