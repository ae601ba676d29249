package app.base.common.structure.injection.component;

import app.android.common.structure.injection.component.DataComponent;

/**
 * The sync component as the sync service creates it.
 */
public final class DaggerSyncComponent extends SyncComponent {

    public DaggerSyncComponent(DataComponent dataComponent, Object unused) {
        super(dataComponent);
    }
}
