package app.plan.club;

import app.unit.Timestamp;
import app.android.common.structure.domain.sync.SubscriptionTask;
import app.android.common.structure.domain.sync.SyncType;
import app.core.client.mobile.planner.sync.state.ApiRequestSender;

import rx.SingleSubscriber;

/**
 * Update sync time stamp for club plan subscription
 */
public final class ClubSubscriptionTask extends SubscriptionTask<Long> {
    public final long clubId;

    public ClubSubscriptionTask(SingleSubscriber<? super Long> subscriber, String message, long clubId) {
        super(subscriber, message);
        this.clubId = clubId;
    }

    @Override
    public void call() {
        // The key is the subscribed-club sync key, then ".club_id.", then the id, so each club
        // keeps its own sync time.
        ApiRequestSender.saveSyncTime(SyncType.PLAN_DEFINITION_SUBSCRIBED_CLUB.getKey() + ".club_id." + clubId,
                Timestamp.Factory.now());
        // Runs only after the sync time has been saved.
        super.call();
    }
}
