/*
 * Rx function that stores each emitted challenge list in the interactor's joinedChallenges field
 * and returns the same list, so the chain continues unchanged.
 */
package app.challenge.grid;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class StoreChallengesAction<T, R> implements Func1<T, R> {
    public final ChallengeOverviewInteractor interactor;

    public StoreChallengesAction(ChallengeOverviewInteractor challengeOverviewInteractor) {
        this.interactor = challengeOverviewInteractor;
    }

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        ChallengeOverviewInteractor challengeOverviewInteractor = this.interactor;
        Intrinsics.checkExpressionValueIsNotNull((Object) list, "it");
        // Replaces the field rather than appending to it, so only the latest list is kept.
        challengeOverviewInteractor.joinedChallenges = list;
        return list;
    }
}
