/*
 * Rx step that records each emitted list as the interactor's joinedChallenges and passes that same
 * list onward, leaving the stream's value untouched.
 */
package app.challenge.grid;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class StoreJoinedChallengesAction<T, R> implements Func1<T, R> {
    public final ChallengeOverviewInteractor interactor;

    public StoreJoinedChallengesAction(ChallengeOverviewInteractor challengeOverviewInteractor) {
        this.interactor = challengeOverviewInteractor;
    }

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        ChallengeOverviewInteractor challengeOverviewInteractor = this.interactor;
        // A null list throws here, so the field is never set to null.
        Intrinsics.checkExpressionValueIsNotNull((Object) list, "it");
        challengeOverviewInteractor.joinedChallenges = list;
        return list;
    }
}
