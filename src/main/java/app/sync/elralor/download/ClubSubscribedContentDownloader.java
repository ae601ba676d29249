package app.sync.elralor.download;

import app.data.db.SqlQueryBuilder;
import app.plan.club.ClubSubscriptionTask;
import app.elralor.request.ElraLorRequester;
import app.sync.ObservableSubscriber;
import app.sync.elralor.ElraLorCombiner;
import app.workout.clubcontent.ClubSubscribedContent;
import app.workout.clubcontent.ClubSubscribedContentMapper;
import app.workout.clubcontent.ContentType;
import app.workout.privacy.ElraLor;
import clubsubscribedcontent.query.ClubSubscribedContentRepository;
import clubsubscribedcontent.query.ClubSubscribedContentTable;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import n2.j_2;
import n2.p;

/**
 * Downloads plan definitions for each club that has subscribed workout content.
 */
public final class ClubSubscribedContentDownloader implements j_2.f {

  public ElraLorRequester elraLorRequester;
  public ClubSubscribedContentRepository clubSubscribedRepository;
  public ElraLorCombiner insertOrDeletePlanDefinitions;

  @Override
  public void call(Object obj) {
    p singleSubscriber = (p) obj;

    if (singleSubscriber == null) {
      Intrinsics.checkParameterIsNotNull(null, "singleSubscriber");
      throw null;
    }
    ClubSubscribedContentRepository repositories = clubSubscribedRepository;
    if (repositories == null) {
      Intrinsics.throwUninitializedPropertyAccessException("clubSubscribedContentRepository");
      throw null;
    }

    // Only rows of workout content type are selected.
    ContentType contentType = ContentType.WORKOUTS;
    if (contentType == null) {
      Intrinsics.checkParameterIsNotNull(null, "contentType");
      throw null;
    }

    SqlQueryBuilder queryBuilder = d2.a.c.a.a.a();
    String[] fromColumns = new String[] {ClubSubscribedContentTable.TABLE};
    queryBuilder.appendClause("FROM", fromColumns);
    queryBuilder.appendCondition("WHERE", ClubSubscribedContentTable.CONTENT_TYPE);
    queryBuilder.appendValue((Object) contentType.getTechnicalValue());
    // Grouping by club id yields one row per club, so each club is requested once.
    String[] groupColumns = new String[] {ClubSubscribedContentTable.CLUB_ID};
    queryBuilder.appendClause("GROUP BY", groupColumns);
    SqlQueryBuilder.SqlQuery sqlQuery = queryBuilder.build();
    Intrinsics.checkExpressionValueIsNotNull(sqlQuery, "query");
    String query = sqlQuery.query;
    Intrinsics.checkExpressionValueIsNotNull(query, "query.query");
    ClubSubscribedContentMapper mapper = repositories.mapper;
    if (mapper == null) {
      Intrinsics.throwUninitializedPropertyAccessException("mapper");
      throw null;
    }

    List<ClubSubscribedContent> clubSubscriptions = repositories.select(query, mapper);
    // With no subscriptions the subscriber gets 0 at once; otherwise the empty loop would never
    // signal it.
    if (clubSubscriptions.isEmpty()) {
      singleSubscriber.a((Object) 0L);
      return;
    }

    // Each club starts its own request with a completion task naming that club, e.g. "subscribed
    // workouts for club 12 finished".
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
      // Requester and combiner are checked for each club, so if either is unset the loop throws
      // after earlier clubs have already started.
      if (requester != null) {
        j_2<List<ElraLor>> fromContentClub =
            requester.getFromContentClub(clubSub.contentClubId, clubSub.clubId);
        ElraLorCombiner elraLorCombiner = insertOrDeletePlanDefinitions;
        if (elraLorCombiner != null) {
          fromContentClub.a(elraLorCombiner).a(clubSubAdder, finallySubscriber);
          continue;
        }

        Intrinsics.throwUninitializedPropertyAccessException("insertOrDeletePlanDefinitions");
        throw null;
      }

      Intrinsics.throwUninitializedPropertyAccessException("elraLorRequester");
      throw null;
    }
  }
}
