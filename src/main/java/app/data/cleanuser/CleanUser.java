/*
 * Signs the user out as a cleanup step: call wraps the subscriber in a USER SyncOperation, then
 * subscribes it to a Single whose work is done by SignOutAction.
 */
package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.Single;
import rx.SingleSubscriber;


public class CleanUser extends CleanupAction {

    @Override
    public void call(Object o) {
        SingleSubscriber callback = (SingleSubscriber) o;
        SyncOperation singleSubscriber = new SyncOperation(callback, "clean user", SyncType.USER);
        SignOutAction signOutAction = new SignOutAction(this);
        Single.create(signOutAction).subscribe(singleSubscriber);
    }
}
