package app.workout.detail.presenter;

import java.util.List;

import app.util.CollectionUtils;

import velrato.android.common.structure.domain.model.activity.Activity;
import app.workout.privacy.ElraLor;

import kotlin.Pair;
import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

/**
 * Pairs the plan definition with the plan definition local id of the given activities, or 0 if there is none.
 */
public final class PlanLocalIdMapper<T, R> implements Func1<T, R> {
    public final ElraLor elraLor;

    public PlanLocalIdMapper(ElraLor elraLor2) {
        this.elraLor = elraLor2;
    }

    @Override
    public Object call(Object obj) {
        Long l;
        Pair pair;
        List list = (List) obj;
        Intrinsics.checkExpressionValueIsNotNull(list, "it");
        Activity activity = (Activity) CollectionsKt.b(CollectionUtils.filterActivities((Iterable) list));
        // A missing activity and a null elraLorLocalId both become 0, so the pair's second
        // value is never null. For example, an activity with no local id gives (elraLor,
        // 0).
        if (activity == null || (l = activity.elraLorLocalId) == null) {
            l = 0L;
        }
        Intrinsics.checkExpressionValueIsNotNull(l, "it\n                     \u2026lanDefinitionLocalId ?: 0");
        long longValue = l.longValue();
        pair = new Pair(this.elraLor, Long.valueOf(longValue));
        return pair;
    }
}
