/*
 * Runs the delete-all clubs operation as a cleanup step and reports its outcome, labelled "clean
 * clubs" under the FOOD_PLAN sync type, to the subscriber given to call.
 */
package app.data.cleanuser;

import app.android.common.structure.domain.job.clean.CleanupAction;
import app.android.common.structure.domain.model.club.ClubDataMapper;
import app.android.common.structure.domain.model.club.operation.DeleteAllClubs;
import app.android.common.structure.domain.sync.SyncOperation;
import app.android.common.structure.domain.sync.SyncType;

import rx.SingleSubscriber;


public class CleanClubs extends CleanupAction {

    public ClubDataMapper clubs;

    @Override
    public void call(Object o) {
        SingleSubscriber singleSubscriber = (SingleSubscriber) o;
        SyncOperation syncOperation = new SyncOperation(singleSubscriber, "clean clubs", SyncType.FOOD_PLAN);
        // Throwing null raises a NullPointerException, so nothing is deleted when the clubs mapper
        // is unset.
        if (clubs == null) {
            throw null;
        }
        new DeleteAllClubs().get().subscribe(syncOperation);
    }
}
