/*
 * Rx function that turns a list of challenges into a Single of grid items by passing the list and
 * the interactor it was built with to ChallengeOverviewInteractor.mapToGridItems.
 */
package app.challenge.grid;

import java.util.List;

import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

public final class MapChallengesToGridItems<T, R> implements Func1 {
    public final ChallengeOverviewInteractor interactor;

    public MapChallengesToGridItems(ChallengeOverviewInteractor challengeOverviewInteractor) {
        this.interactor = challengeOverviewInteractor;
    }

    @Override
    public Object call(Object obj) {
        List list = (List) obj;
        ChallengeOverviewInteractor challengeOverviewInteractor = this.interactor;
        // A null list throws here, before any mapping happens.
        Intrinsics.checkExpressionValueIsNotNull((Object) list, "challenge");
        return ChallengeOverviewInteractor.mapToGridItems(challengeOverviewInteractor, list);
    }
}
