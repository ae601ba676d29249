/*
 * A SubscriptionTask tied to one club id. On completion it records the current time as that club's
 * sync time for subscribed plan definitions, then runs the base completion. addContent writes the
 * club's workouts into the subscribed content table, one delete and optional insert per workout on
 * the current database. An empty list changes nothing.
 */
package app.plan.club;

import android.content.ContentValues;
import android.database.sqlite.SQLiteDatabase;

import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.workout.privacy.ElraLor;
import clubsubscribedcontent.query.ClubSubscribedContentTable;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;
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
        // The key is the sync type key, then ".club_id.", then the id. For clubId 7 it is the type
        // key followed by ".club_id.7", so each club keeps its own sync time.
        ApiRequestSender.saveSyncTime(SyncType.PLAN_DEFINITION_SUBSCRIBED_CLUB.getKey() + ".club_id." + clubId,
                Timestamp.Factory.now());
        // The time is saved before the base completion runs.
        super.call();
    }

    /** Keeps the club's downloaded workouts as the content it subscribes to; deleted ones leave it. */
    public void addContent(List<ElraLor> workouts) {
        SQLiteDatabase database = DataComponent.getCurrent().database();
        String type = ClubSubscribedContentType.WORKOUTS.technicalValue;
        for (ElraLor workout : workouts) {
            // Deleting by club, type and content id first means a workout already stored is
            // replaced rather than duplicated. Each delete and insert runs as its own statement,
            // with no enclosing transaction.
            database.delete(ClubSubscribedContentTable.TABLE, "club_id = ? AND content_type = ? AND content_id = ?",
                    new String[]{String.valueOf(clubId), type, String.valueOf(workout.id)});
            if (!workout.isDeleted) {
                ContentValues values = new ContentValues();
                values.put(ClubSubscribedContentTable.CLUB_ID, clubId);
                values.put(ClubSubscribedContentTable.CONTENT_TYPE, type);
                // The content id column is named by a string literal, while the other columns come
                // from the table constants.
                values.put("content_id", workout.id);
                database.insert(ClubSubscribedContentTable.TABLE, null, values);
            }
        }
    }
}
