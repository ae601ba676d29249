package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import n2.j_2;
import n2.p;

import shared.text.format.helper.DatabaseQueries;

public class CleanUser extends CleanupAction {

    @Override
    public void call(Object o) {
        p callback = (p) o;
        // The sign-out steps report their completion through a sync operation tagged with the user
        // sync type.
        SyncOperation singleSubscriber = new SyncOperation(callback, "clean user", SyncType.USER);
        SignOutAction signOutAction = new SignOutAction(this);
        DatabaseQueries.subscribe(new j_2(signOutAction), singleSubscriber);
    }
}
