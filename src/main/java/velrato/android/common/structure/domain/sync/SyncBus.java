package velrato.android.common.structure.domain.sync;

/**
 * Bus of sync events. Minimal version: the home screen only holds it.
 */
public class SyncBus {
}
