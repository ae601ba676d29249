/*
 * Exposes a club goal's sortName as a one-argument function; GoalRetriever passes the shared
 * INSTANCE as its second sort key, after the predefined-first key.
 */
package app.velrato.goal.filter;

import app.domain.goal.clubgoal.ClubGoalEntity;

import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class GoalNameSelector extends Lambda implements Function1 {
    public static final GoalNameSelector INSTANCE = new GoalNameSelector();

    public GoalNameSelector() {
        // The Lambda superclass takes the arity, here one argument.
        super(1);
    }

    @Override
    public Object invoke(Object o) {
        ClubGoalEntity clubGoalEntity = (ClubGoalEntity) o;
        Intrinsics.checkParameterIsNotNull(clubGoalEntity, "it");
        return clubGoalEntity.sortName;
    }
}
