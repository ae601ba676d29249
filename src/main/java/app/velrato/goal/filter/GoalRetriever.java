package app.velrato.goal.filter;

import android.content.res.Resources;

import common.AppBase;
import app.common.R;

import app.android.common.structure.data.db.MapEntitiesFunction;
import app.android.common.structure.data.db.SqlQueryBuilder;
import velrato.android.common.structure.data.db.operation.SelectDatabaseOperation;

import velrato.android.common.structure.domain.UserDetails;
import app.domain.db.clubgoal.ClubGoalRepository;
import velrato.android.common.structure.domain.model.club.ClubFeatures;
import app.domain.goal.clubgoal.ClubGoalEntity;
import app.domain.goal.clubgoal.ClubGoalEntityMapper;

import app.resources.ResourceProvider;

import app.util.CollectionUtils;

import kotlin.Metadata;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

import java.util.ArrayList;
import java.util.List;

@Metadata(bv = {1, 0, 3}, d1 = {"\u0000<\n\u0002\u0018\u0002\n\u0002\u0010\u0000\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010 \n\u0002\u0018\u0002\n\u0000\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0000\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u000e\u0010\u0015\u001a\b\u0012\u0004\u0012\u00020\u00170\u0016H\u0002J\u0012\u0010\u0018\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00170\u00160\u0019J\u0010\u0010\u001a\u001a\u00020\u00172\u0006\u0010\u001b\u001a\u00020\u001cH\u0002R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u001e\u0010\u000f\u001a\u00020\u00108\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\u0000\u001a\u0004\b\u0011\u0010\u0012\"\u0004\b\u0013\u0010\u0014\u00a8\u0006\u001d"}, d2 = {"Ldigifit/android/common/structure/domain/model/goal/GoalRetrieveInteractor;", "", "()V", "clubFeatures", "Ldigifit/android/common/structure/domain/model/club/ClubFeatures;", "getClubFeatures", "()Ldigifit/android/common/structure/domain/model/club/ClubFeatures;", "setClubFeatures", "(Ldigifit/android/common/structure/domain/model/club/ClubFeatures;)V", "clubGoalRepository", "Ldigifit/android/common/structure/domain/db/clubgoal/ClubGoalRepository;", "getClubGoalRepository", "()Ldigifit/android/common/structure/domain/db/clubgoal/ClubGoalRepository;", "setClubGoalRepository", "(Ldigifit/android/common/structure/domain/db/clubgoal/ClubGoalRepository;)V", "resourceRetriever", "Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "getResourceRetriever", "()Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;", "setResourceRetriever", "(Ldigifit/android/common/structure/presentation/resource/ResourceRetriever;)V", "getDefaultGoals", "", "Ldigifit/android/common/structure/domain/model/goal/Goal;", "getGoals", "Lrx/Single;", "toGoal", "clubGoal", "Ldigifit/android/common/structure/domain/model/clubgoal/ClubGoal;", "common_release"}, k = 1, mv = {1, 1, 16})
public final class GoalRetriever {
    public ClubFeatures clubFeatures;
    public ClubGoalRepository clubGoalRepository;
    public ResourceProvider resourceRetriever;

    public final List<Goal> getDefaultGoals() {
        GoalOption[] values = GoalOption.values();
        ArrayList arrayList = new ArrayList(values.length);
        for (GoalOption goalOption : values) {
            ResourceProvider resourceProvider = this.resourceRetriever;
            if (resourceProvider != null) {
                Resources resources = resourceProvider.getResources();
                Intrinsics.checkExpressionValueIsNotNull(resources, "resourceRetriever.resources");
                arrayList.add(goalOption.toGoal(resources));
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                throw null;
            }
        }
        return arrayList;
    }

    public final Single<List<Goal>> getGoals() {
        ClubFeatures clubFeatures2 = this.clubFeatures;
        if (clubFeatures2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("clubFeatures");
            throw null;
        } else if (!AppBase.prefs.getBoolean("feature.enable_custom_goals", false)) {
            List<Goal> defaultGoals = getDefaultGoals();
            ScalarSynchronousSingle<List<Goal>> single = ScalarSynchronousSingle.create(defaultGoals);
            Intrinsics.checkExpressionValueIsNotNull(single, "Single.just(getDefaultGoals())");
            return single;
        } else {
            ClubGoalRepository clubGoalRepository2 = this.clubGoalRepository;
            if (clubGoalRepository2 != null) {
                UserDetails userDetails = clubGoalRepository2.userDetails;
                if (userDetails == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                    throw null;
                }
                long clubId = userDetails.getClubId();
                // Select the club goals of the user's club
                SqlQueryBuilder queryBuilder = new SqlQueryBuilder().select(new String[]{"*"});
                queryBuilder.append("FROM", new String[]{"club_goal"});
                queryBuilder.append("WHERE", "club_id");
                queryBuilder.equalTo(Long.valueOf(clubId));
                SqlQueryBuilder.SqlQuery query = queryBuilder.build();
                Intrinsics.checkExpressionValueIsNotNull(query, "query");
                Single clubGoals = new SelectDatabaseOperation(query).execute();
                ClubGoalEntityMapper clubGoalEntityMapper = clubGoalRepository2.mapper;
                if (clubGoalEntityMapper != null) {
                    Single mappedClubGoals = clubGoals.map(new MapEntitiesFunction(clubGoalEntityMapper));
                    Intrinsics.checkExpressionValueIsNotNull(mappedClubGoals, "SelectDatabaseOperation(\u2026EntitiesFunction(mapper))");
                    Single map = mappedClubGoals.map(new Func1<List<ClubGoalEntity>, List<Goal>>() {
                        @Override
                        public List<Goal> call(List<ClubGoalEntity> clubGoalList) {
                            Intrinsics.checkExpressionValueIsNotNull(clubGoalList, "clubGoals");
                            if (!clubGoalList.isEmpty()) {
                                boolean hasPredefined = false;
                                for (ClubGoalEntity clubGoal : clubGoalList) {
                                    if (clubGoal.predefined) {
                                        hasPredefined = true;
                                        break;
                                    }
                                }
                                // Without any predefined club goal the default goals are used
                                if (hasPredefined) {
                                    // Predefined goals first, then by sort name
                                    Iterable<ClubGoalEntity> sortedGoals = CollectionsKt.sortedWith(clubGoalList,
                                            CollectionUtils.compareBy(new Function1[]{NotPredefinedGoalFilter.INSTANCE, GoalNameSelector.INSTANCE}));
                                    ArrayList<Goal> goals = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(sortedGoals, 10));
                                    for (ClubGoalEntity clubGoal : sortedGoals) {
                                        String name = clubGoal.name;
                                        if (!clubGoal.predefined) {
                                            ResourceProvider resourceProvider = GoalRetriever.this.resourceRetriever;
                                            if (resourceProvider == null) {
                                                Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                                                throw null;
                                            }
                                            name = resourceProvider.getString(R.string.other);
                                            Intrinsics.checkExpressionValueIsNotNull(name, "resourceRetriever.getString(R.string.other)");
                                        }
                                        goals.add(new Goal(clubGoal.id, clubGoal.key, name, clubGoal.predefined));
                                    }
                                    return goals;
                                }
                            }
                            return getDefaultGoals();
                        }
                    });
                    Intrinsics.checkExpressionValueIsNotNull(map, "clubGoalRepository.getCl\u2026()\n\n                    }");
                    return map;
                }
                Intrinsics.throwUninitializedPropertyAccessException("mapper");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("clubGoalRepository");
            throw null;
        }
    }
}
