/*
 * Downloads the workout plan definitions of every club the user has subscribed content for and
 * stores them, reporting once to the caller's subscriber. It reads the subscribed-content rows
 * from the local repository. For each club it fetches that club's definitions, hands them to
 * ClubSubscriptionTask, and passes them to ElraLorCombiner to save or delete. A counting wrapper
 * around the caller's subscriber turns the per-club results into one success or error.
 */
package app.sync.elralor.download;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.plan.club.ClubSubscriptionTask;
import app.elralor.request.ElraLorRequester;
import app.android.common.structure.domain.sync.ObservableSubscriber;
import app.sync.elralor.ElraLorCombiner;
import app.workout.clubcontent.ClubSubscribedContent;
import app.workout.clubcontent.ClubSubscribedContentMapper;
import velrato.android.common.structure.domain.model.clubsubscribedcontent.ClubSubscribedContentType;
import app.workout.privacy.ElraLor;
import velrato.android.common.structure.domain.db.clubsubscribedcontent.ClubSubscribedContentRepository;
import clubsubscribedcontent.query.ClubSubscribedContentTable;

import java.util.List;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.SingleSubscriber;

public final class ClubSubscribedContentDownloader implements Single.OnSubscribe {

  public ElraLorRequester elraLorRequester;
  public ClubSubscribedContentRepository clubSubscribedRepository;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  @Override
  public void call(Object obj) {
    SingleSubscriber singleSubscriber = (SingleSubscriber) obj;

    if (singleSubscriber == null) {
      Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
      throw null;
    }
    ClubSubscribedContentRepository repositories = clubSubscribedRepository;
    if (repositories == null) {
      Intrinsics.throwUninitializedPropertyAccessException("clubSubscribedContentRepository");
      throw null;
    }

    ClubSubscribedContentType contentType = ClubSubscribedContentType.WORKOUTS;
    if (contentType == null) {
      Intrinsics.checkParameterIsNotNull(null, "contentType");
      throw null;
    }

    // The query keeps only WORKOUTS rows and groups them by club id, so each club yields one row
    // and is requested once.
    SqlQueryBuilder queryBuilder = d2.a.c.a.a.a();
    String[] fromColumns = new String[] {ClubSubscribedContentTable.TABLE};
    queryBuilder.append("FROM", fromColumns);
    queryBuilder.append("WHERE", ClubSubscribedContentTable.CONTENT_TYPE);
    queryBuilder.equalTo((Object) contentType.technicalValue);
    String[] groupColumns = new String[] {ClubSubscribedContentTable.CLUB_ID};
    queryBuilder.append("GROUP BY", groupColumns);
    SqlQueryBuilder.SqlQuery sqlQuery = queryBuilder.build();
    Intrinsics.checkExpressionValueIsNotNull(sqlQuery, "query");
    ClubSubscribedContentMapper mapper = repositories.mapper;
    if (mapper == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mapper");
      throw null;
    }

    List<ClubSubscribedContent> clubSubscriptions = repositories.select(sqlQuery, mapper);
    // No subscribed clubs means nothing to download, so the caller succeeds at once with 0L.
    if (clubSubscriptions.isEmpty()) {
      singleSubscriber.onSuccess((Object) 0L);
      return;
    }

    // One report for all clubs: once the last club's workouts are stored, or at an error.
    final SingleSubscriber allClubs = singleSubscriber;
    // Counts the clubs still pending; e.g. with 3 clubs, the third success takes it from 1 to 0
    // and only then reaches the caller, carrying that last club's value.
    final AtomicInteger clubsLeft = new AtomicInteger(clubSubscriptions.size());
    singleSubscriber = new SingleSubscriber() {
      @Override
      public void onSuccess(Object value) {
        if (clubsLeft.decrementAndGet() == 0) {
          allClubs.onSuccess(value);
        }
      }

      @Override
      public void onError(Throwable error) {
        // Errors are passed straight through and do not touch the counter.
        allClubs.onError(error);
      }
    };

    for (ClubSubscribedContent clubSub : clubSubscriptions) {
      ClubSubscriptionTask clubSubAdder =
          new ClubSubscriptionTask(
              singleSubscriber,
              d2.a.c.a.a.a("subscribed workouts for club ")
                  .append(clubSub.clubId)
                  .append(" finished")
                  .toString(),
              clubSub.clubId);

      ObservableSubscriber finallySubscriber = new ObservableSubscriber(singleSubscriber);
      ElraLorRequester requester = elraLorRequester;
      if (requester != null) {
        // The club is queried through its content club id together with its own id.
        Single<List<ElraLor>> fromContentClub =
            requester.getFromContentClub(clubSub.contentClubId, clubSub.clubId);
        // The fetched list is first handed to clubSubAdder.addContent and then to the combiner;
        // the combiner's result goes to clubSubAdder and any error goes to finallySubscriber, both
        // of which wrap the counter.
        ElraLorCombiner elraLorCombiner = insertOrDeletePlanDefinitions;
        if (elraLorCombiner != null) {
          ((Single) fromContentClub.doOnSuccess(clubSubAdder::addContent).flatMap(elraLorCombiner)).subscribe(clubSubAdder, finallySubscriber);
          continue;
        }

        // An unset requester or combiner throws on the first club, before that club's chain is
        // subscribed.
        Intrinsics.throwUninitializedPropertyAccessException("insertOrDeletePlanDefinitions");
        throw null;
      }

      Intrinsics.throwUninitializedPropertyAccessException("elraLorRequester");
      throw null;
    }
  }
}
