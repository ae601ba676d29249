/*
 * Rx mapping step that hands each emitted challenge list, with the interactor given at
 * construction, to ChallengeOverviewInteractor.mapToGridItems and returns the resulting Single of
 * grid items.
 */
package app.challenge.grid;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class MapJoinedChallengesToGridItems<T, R> implements Func1 {
    public final ChallengeOverviewInteractor interactor;

    public MapJoinedChallengesToGridItems(ChallengeOverviewInteractor challengeOverviewInteractor) {
        this.interactor = challengeOverviewInteractor;
    }

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        ChallengeOverviewInteractor challengeOverviewInteractor = this.interactor;
        // Throws on a null list before mapping starts.
        Intrinsics.checkExpressionValueIsNotNull((Object) list, "challenge");
        return ChallengeOverviewInteractor.mapToGridItems(challengeOverviewInteractor, list);
    }
}
