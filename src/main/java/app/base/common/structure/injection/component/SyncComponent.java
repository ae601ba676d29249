package app.base.common.structure.injection.component;

import app.android.common.structure.injection.component.DataComponent;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The sync component: the objects of the sync service, taken from the data component.
 */
public class SyncComponent {

    public final DataComponent dataComponent;

    public SyncComponent(DataComponent dataComponent) {
        this.dataComponent = dataComponent;
    }

    public UserDetails getUserDetails() {
        return new UserDetails();
    }
}
