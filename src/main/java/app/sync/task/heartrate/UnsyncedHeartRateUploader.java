/*
 * Uploads heart-rate sessions that are still marked dirty for the current user, then settles each
 * one locally. call() builds a SQL query, runs it lazily, maps the rows to HeartRateRecord objects
 * and hands the list to UnsyncedHeartRatePoster. The poster sends one post per record and combines
 * them with executeMultipleRequests. A successful post clears the record's dirty flag; a failed
 * one goes to HeartRatePostSuccessCheck, which deletes the record on a client error and otherwise
 * yields 0. The combined outcome reaches a SubscriptionTask, or an error reaches an
 * ObservableSubscriber.
 */
package app.sync.task.heartrate;

import android.content.ContentValues;

import app.android.common.structure.data.api.error.HttpError;
import app.android.common.structure.data.api.response.ApiResponse;
import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.domain.api.heartrate.requester.HeartRateApi;
import app.activity.db.ActivityColumns;
import app.db.heartratesession.ActivityHeartRateSessionTable;
import app.db.heartratesession.HeartRateRepository;
import app.db.heartratesession.HeartRateSelector;
import app.android.common.structure.domain.db.heartrate.operation.HeartRateDeleteQuery;
import app.android.common.structure.domain.db.heartrate.operation.HeartRateUpdateQuery;
import app.android.common.structure.data.db.SqlQueryBuilder.SqlQuery;
import app.android.common.structure.injection.component.DataComponent;
import app.heartrate.session.HeartRateRecord;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.android.common.structure.domain.sync.SubscriptionTask;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.List;

import rx.Single;
import rx.SingleSubscriber;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;


public class UnsyncedHeartRateUploader implements Single.OnSubscribe {
    /**
     * Source of the join condition, the row mapper and the current user id used by call().
     */
    public HeartRateSelector selector;
    public HeartRateApi api;
    public HeartRateRepository repository;

    /**
     * Turns the selected record list into one Single: each record gets its own post chain, and the
     * list of chains is handed to the API to run together.
     */
    public final class UnsyncedHeartRatePoster implements Func1 {
        @Override
        public Object call(Object obj) {
            List unsynced = (List)obj;
            ArrayList calls = new ArrayList();
            Iterator iterator = unsynced.iterator();

            // With an empty list no post is made, and executeMultipleRequests receives an empty
            // list.
            while(iterator.hasNext()) {
                final HeartRateRecord item = (HeartRateRecord) iterator.next();
                // The synced mark follows a successful post; a failed post goes to the success
                // check, whose result must not reach the mark.
                calls.add(api.post(item).flatMap((Func1)(new HeartRateMarkSynced(item))
                ).onErrorResumeNext((Func1)(new HeartRatePostSuccessCheck(item))));
            }

            return api.executeMultipleRequests(calls);
        }

        /**
         * Runs only after a successful post for its record; the response itself is not read.
         */
        public final class HeartRateMarkSynced implements Func1 {
            public HeartRateRecord record;

            public HeartRateMarkSynced(HeartRateRecord item) {
                this.record = item;
            }

            public Object call(Object obj) {
                ApiResponse response = (ApiResponse)obj;
                HeartRateRecord heartRateRecord = this.record;
                List records = Collections.singletonList(heartRateRecord);
                ContentValues cv = new ContentValues();
                // Setting the dirty column to 0 for this one record keeps it out of the dirty = 1
                // selection on the next call().
                cv.put(ActivityHeartRateSessionTable.Companion.getDirtyColumn(), Integer.valueOf(0));
                return new HeartRateUpdateQuery(records, cv).execute();
            }
        }

        /**
         * Receives the error of a failed post and turns it into a Single, so the failure no longer
         * propagates out of that record's chain.
         */
        public final class HeartRatePostSuccessCheck implements Func1 {
            public HeartRateRecord record;

            public HeartRatePostSuccessCheck(HeartRateRecord item) {
                this.record = item;
            }

            public Object call(Object obj) {
                Single observable;
                // A rejected record is removed locally instead of being retried
                if(((HttpError) obj).isClientError()){
                    HeartRateRecord heartRateRecord = this.record;
                    observable = (new HeartRateDeleteQuery(Collections.singletonList(heartRateRecord))).execute();
                } else {
                    // Any other error leaves the record dirty, so the next run selects and posts
                    // it again; the 0 lets this record's chain succeed.
                    observable = ScalarSynchronousSingle.create(Integer.valueOf(0));
                }

                return observable;
            }
        }
    }

    @Override
    public void call(Object o) {
        final SingleSubscriber singleSubscriber = (SingleSubscriber)o;
        final SubscriptionTask send = new SubscriptionTask<>(singleSubscriber, "unsynced activity heart rate values synced");
        final ObservableSubscriber observer = new ObservableSubscriber(singleSubscriber);
        HeartRateSelector heartRateSelector = selector;
        String joinCondition = heartRateSelector.getJoinCondition();
        SqlQueryBuilder builder = new SqlQueryBuilder();
        String[] columns = new String[5];
        columns[0] = new StringBuilder().append(ActivityHeartRateSessionTable.Companion.getTableName()).append(".").append(ActivityHeartRateSessionTable.Companion.getIdColumn()).toString();
        columns[1] = new StringBuilder().append(ActivityColumns.TABLE).append(".").append(ActivityColumns.LOCAL_ID).append(" as activity_local_id").toString();
        columns[2] = new StringBuilder().append(ActivityColumns.TABLE).append(".").append(ActivityColumns.REMOTE_ID).append(" as activity_remote_id").toString();
        columns[3] = new StringBuilder().append(ActivityHeartRateSessionTable.Companion.getTableName()).append(".").append(ActivityHeartRateSessionTable.Companion.getHeartRateValuesColumn()).toString();
        columns[4] = new StringBuilder().append(ActivityHeartRateSessionTable.Companion.getTableName()).append(".").append(ActivityHeartRateSessionTable.Companion.getDirtyColumn()).toString();
        builder.select(columns);
        builder.append("FROM", new String[]{ActivityHeartRateSessionTable.Companion.getTableName()});
        // This is a LEFT JOIN, but the REMOTE_ID IS NOT NULL test below drops every session
        // without a matching activity row, because its joined columns are null.
        builder.append("LEFT JOIN", ActivityColumns.TABLE);
        builder.append("ON", joinCondition);
        builder.append("WHERE", new StringBuilder().append(ActivityHeartRateSessionTable.Companion.getTableName()).append(".").append(ActivityHeartRateSessionTable.Companion.getDirtyColumn()).toString());
        builder.equalTo((Object) Integer.valueOf(1));
        // Only sessions whose activity already has a remote id are sent.
        builder.append("AND", new StringBuilder().append(ActivityColumns.TABLE).append(".").append(ActivityColumns.REMOTE_ID).toString());
        builder.isNotNull();
        builder.append("AND", new StringBuilder().append(ActivityColumns.TABLE).append(".").append(ActivityColumns.USER_ID).toString());
        // The user id is read while the query is built, which is at subscription time.
        builder.equalTo((Object) Integer.valueOf(heartRateSelector.userIdProvider.getUserId()));
        final SqlQuery query = builder.build();
        // fromCallable defers the raw query until subscription, and any exception it throws
        // reaches the ObservableSubscriber as an error.
        Single.fromCallable(() -> DataComponent.getCurrent().database().rawQuery(query.sql, query.args)).map(new MapEntitiesFunction(heartRateSelector.rowMapper)).flatMap(new UnsyncedHeartRatePoster()).subscribe(send, observer);
    }
}
