/*
 * Loads a client's main goal by pairing the newest main-goal medical entry with the goal whose key
 * equals that entry's value. Single.zip waits for both the goal list and the entry query, then
 * matches them in one combiner. The zipped result is handed to runOnBackgroundReturnOnMain before
 * it is returned. Both public fields must be set before getSelectedMainGoal is called.
 */
package app.android.fitness.structure.presentation.screen.coach.client.goal;

import app.android.common.structure.data.db.SqlQueryBuilder;
import app.android.common.structure.data.db.SqlQueryBuilder.SqlQuery;
import app.velrato.goal.filter.Goal;
import app.android.common.structure.domain.model.goal.GoalRetrieveInteractor;
import app.ui.view.ViewExtensionsKt;
import app.android.fitness.structure.domain.db.coach.medical.MedicalInfoRepository;
import app.android.fitness.structure.domain.model.coach.medical.MedicalInfo;
import app.android.fitness.structure.domain.model.coach.medical.MedicalInfoType;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.Single;
import rx.functions.Func2;

public final class CoachClientGoalInteractor {
    public GoalRetrieveInteractor goalRetrieveInteractor;
    public MedicalInfoRepository medicalInfoRepository;

    /**
     * Result pair. medicalInfo is required, and the constructor throws on null. goal may be null
     * when no goal key matches the entry's value.
     */
    public static final class CoachClientGoal {
        public final Goal goal;
        public final MedicalInfo medicalInfo;

        public CoachClientGoal(MedicalInfo medicalInfo, Goal goal) {
            if (medicalInfo == null) {
                Intrinsics.checkParameterIsNotNull(null, "medicalInfo");
                throw null;
            }
            this.medicalInfo = medicalInfo;
            this.goal = goal;
        }
    }

    /**
     * Throws UninitializedPropertyAccessException when goalRetrieveInteractor is unset, and
     * otherwise when medicalInfoRepository is unset. In either case no query is built.
     */
    public final Single<CoachClientGoal> getSelectedMainGoal() {
        GoalRetrieveInteractor goalRetriever = this.goalRetrieveInteractor;
        if (goalRetriever != null) {
            Single goals = goalRetriever.retrieveGoals();
            MedicalInfoRepository medicalInfoRepository = this.medicalInfoRepository;
            if (medicalInfoRepository != null) {
                SqlQueryBuilder queryBuilder = medicalInfoRepository.createQuery(MedicalInfoType.MAIN_GOAL);
                // Newest entry first plus limit 1, so findFirst sees only the latest main-goal
                // entry. Without the ordering, which entry came first would depend on row order.
                queryBuilder.appendParts("ORDER BY", new String[]{"timestamp_created DESC"});
                queryBuilder.limit(1);
                SqlQuery query = queryBuilder.build();
                Intrinsics.checkExpressionValueIsNotNull(query, "query");
                Single zipped = Single.zip(goals, medicalInfoRepository.findFirst(query), new Func2() {
                    // Pairs the latest main goal entry with the goal whose key matches its value.
                    @Override
                    public Object a(Object first, Object second) {
                        Iterable goalList = (List) first;
                        MedicalInfo medicalInfo = (MedicalInfo) second;
                        Intrinsics.checkExpressionValueIsNotNull(goalList, "goals");
                        Object selectedGoal = null;
                        // With no main-goal entry the combiner emits null rather than a
                        // CoachClientGoal. Example: entry value "x" with goal keys "a" and "x"
                        // picks the goal keyed "x"; with keys "a" and "b" the result has goal
                        // null.
                        if (medicalInfo != null) {
                            for (Object candidate : goalList) {
                                if (Intrinsics.areEqual((Object) ((Goal) candidate).key, (Object) medicalInfo.value)) {
                                    selectedGoal = candidate;
                                    break;
                                }
                            }
                            Goal goal = (Goal) selectedGoal;
                            return new CoachClientGoal(medicalInfo, goal);
                        }
                        return selectedGoal;
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull((Object) zipped, "Single.zip(\n            …lInfo, goals) }\n        )");
                return ViewExtensionsKt.runOnBackgroundReturnOnMain(zipped);
            }
            Intrinsics.throwUninitializedPropertyAccessException("medicalInfoRepository");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("goalRetrieveInteractor");
        throw null;
    }
}
