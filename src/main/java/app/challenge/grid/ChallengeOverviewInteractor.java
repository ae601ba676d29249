package app.challenge.grid;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import app.android.common.structure.data.api.response.ApiResponse;
import velrato.android.common.structure.domain.UserDetails;
import app.ui.view.ViewExtensionsKt;
import app.android.fitness.structure.domain.api.challenge.ChallengeRequester;
import app.android.fitness.structure.domain.api.challenge.request.ChallengeSearchRequest;
import app.android.fitness.structure.domain.model.challenge.Challenge;
import app.util.CollectionUtils;
import kotlin.collections.CollectionsKt;
import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;
import rx.Single;
import rx.functions.Func1;
import rx.internal.util.ScalarSynchronousSingle;

@Metadata(bv = {1, 0, 3}, d1 = "\0B\n\u0002\u0018\u0002\n\u0002\u0010\0\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0010!\n\u0002\u0018\u0002\n\0\n\u0002\u0010\b\n\u0002\b\u0003\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0007\n\u0002\u0010\u000e\n\u0002\b\u0002\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\u0014\u0010\u0016\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\n0\u0017H\u0002J\u0014\u0010\u0019\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\n0\u0017H\u0002J\u0012\u0010\u001a\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\n0\u0017JR\u0010\u001b\u001a>\u0012\u0018\u0012\u0016\u0012\u0004\u0012\u00020\u0018 \u001c*\n\u0012\u0004\u0012\u00020\u0018\u0018\u00010\n0\n \u001c*\u001e\u0012\u0018\u0012\u0016\u0012\u0004\u0012\u00020\u0018 \u001c*\n\u0012\u0004\u0012\u00020\u0018\u0018\u00010\n0\n\u0018\u00010\u00170\u00172\f\u0010\u001d\u001a\b\u0012\u0004\u0012\u00020\u000b0\nH\u0002J\"\u0010\u001e\u001a\u000e\u0012\n\u0012\b\u0012\u0004\u0012\u00020\u00180\n0\u00172\u0006\u0010\u001f\u001a\u00020 2\u0006\u0010!\u001a\u00020\rR\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u0014\u0010\t\u001a\b\u0012\u0004\u0012\u00020\u000b0\nX\u0082\u000e\u00a2\u0006\u0002\n\0R\u0014\u0010\f\u001a\u00020\r8BX\u0082\u0004\u00a2\u0006\u0006\u001a\u0004\b\u000e\u0010\u000fR\u001e\u0010\u0010\u001a\u00020\u00118\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0012\u0010\u0013\"\u0004\b\u0014\u0010\u0015\u00a8\u0006\"", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeOverviewRetrieveInteractor;", "", "()V", "challengeRequester", "Ldigifit/android/virtuagym/structure/domain/api/challenge/ChallengeRequester;", "getChallengeRequester", "()Ldigifit/android/virtuagym/structure/domain/api/challenge/ChallengeRequester;", "setChallengeRequester", "(Ldigifit/android/virtuagym/structure/domain/api/challenge/ChallengeRequester;)V", "joinedChallenges", "", "Ldigifit/android/virtuagym/structure/domain/model/challenge/Challenge;", "maxResults", "", "getMaxResults", "()I", "userDetails", "Ldigifit/android/common/structure/domain/UserDetails;", "getUserDetails", "()Ldigifit/android/common/structure/domain/UserDetails;", "setUserDetails", "(Ldigifit/android/common/structure/domain/UserDetails;)V", "getJoinedChallengeForLoggedInUser", "Lrx/Single;", "Ldigifit/android/virtuagym/structure/presentation/screen/challenge/overview/model/ChallengeGridItem;", "getJoinedChallengeForOtherUser", "getJoinedChallenges", "mapToChallegeGridItem", "kotlin.jvm.PlatformType", "challenge", "searchChallenges", "query", "", "page", "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class ChallengeOverviewInteractor {
    public ChallengeRequester challengeRequester;
    public List<Challenge> joinedChallenges = new ArrayList();
    public UserDetails userDetails;

    public static final Single mapToGridItems(ChallengeOverviewInteractor challengeOverviewInteractor, List list) {
        if (challengeOverviewInteractor == null) {
            throw null;
        }
        ArrayList arrayList = new ArrayList(CollectionUtils.collectionSizeOrDefault((Iterable) list, 10));
        for (Challenge challenge : (List<Challenge>) list) {
            arrayList.add(new ChallengeGridItem(challenge));
        }
        List items = CollectionsKt.toMutableList((Collection) arrayList);
        Single single = ScalarSynchronousSingle.create(items);
        return single;
    }

    public final Single<List<ChallengeGridItem>> searchChallenges(String str, int i) {
        if (str != null) {
            ChallengeRequester challengeRequester2 = this.challengeRequester;
            if (challengeRequester2 != null) {
                UserDetails userDetails2 = this.userDetails;
                if (userDetails2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                    throw null;
                }
                long clubId = userDetails2.getClubId();
                UserDetails userDetails3 = this.userDetails;
                if (userDetails3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                    throw null;
                }
                int userId = userDetails3.getUserId();
                // With fewer than 10 free places out of 25, a larger page is requested
                int maxResults = 25 - this.joinedChallenges.size() < 10 ? Math.abs(25 - this.joinedChallenges.size()) + 25 : 25 - this.joinedChallenges.size();
                Single<ApiResponse> request = challengeRequester2.executeApiRequest(new ChallengeSearchRequest(str, i, clubId, userId, maxResults));
                Intrinsics.checkExpressionValueIsNotNull((Object) request, "executeApiRequest(Search\u2026bId, userId, maxResults))");
                Single<List<ChallengeGridItem>> gridItems = challengeRequester2.parseChallenges(request).flatMap(new Func1<List<? extends Challenge>, Single<List<ChallengeGridItem>>>() {
                    @Override
                    public final Single<List<ChallengeGridItem>> call(List<? extends Challenge> list) {
                        ChallengeOverviewInteractor challengeOverviewInteractor = ChallengeOverviewInteractor.this;
                        Intrinsics.checkExpressionValueIsNotNull((Object) list, "challenge");
                        return ChallengeOverviewInteractor.mapToGridItems(challengeOverviewInteractor, list);
                    }
                });
                Intrinsics.checkExpressionValueIsNotNull((Object) gridItems, "challengeRequester.getBy\u2026legeGridItem(challenge) }");
                return ViewExtensionsKt.runOnBackgroundReturnOnMain(gridItems);
            }
            Intrinsics.throwUninitializedPropertyAccessException("challengeRequester");
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "query");
        throw null;
    }
}
