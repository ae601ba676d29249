/*
 * Maps a club goal to true when it is not predefined. As GoalRetriever's first sort key, false
 * orders before true, so predefined goals come before the others.
 */
package app.velrato.goal.filter;

import app.domain.goal.clubgoal.ClubGoalEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class NotPredefinedGoalFilter extends Lambda implements Function1 {
    public static final NotPredefinedGoalFilter INSTANCE = new NotPredefinedGoalFilter();

    public NotPredefinedGoalFilter() {
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        // The unchecked cast means a non-ClubGoalEntity argument fails with ClassCastException.
        ClubGoalEntity clubGoalEntity = (ClubGoalEntity) o;
        Intrinsics.checkParameterIsNotNull(clubGoalEntity, "it");
        return !clubGoalEntity.predefined;
    }
}
