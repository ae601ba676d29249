package velrato.android.common.structure.domain.sync;

/**
 * The bus that tells screens a sync has finished; held by the screens, nothing in the build posts
 * on it yet.
 */
public class SyncBus {
}
