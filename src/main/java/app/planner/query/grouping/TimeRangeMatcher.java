/*
 * Two predicates that combine whether two (start, end) pairs are equal, using null-safe equality,
 * with the order of two precomputed comparison results. activityTimes starts as an empty list.
 */
package app.planner.query.grouping;

import androidx.core.util.Pair;

import velrato.android.common.structure.presentation.adapter.ListItem;

import java.util.ArrayList;
import java.util.List;

import kotlin.jvm.internal.Intrinsics;

public final class TimeRangeMatcher {

    public List<ListItem> activityTimes = new ArrayList<>();

    public TimeRangeMatcher() {

    }

    /**
     * True when the pairs are equal and startResult is less than endResult, or unequal and
     * startResult is greater. For example, unequal pairs with results 2 and 1 give true.
     */
    public final boolean isOverlapForward(Pair<Long, Long> first, Pair<Long, Long> second, int startResult, int endResult) {
        boolean overlapping = Intrinsics.areEqual(first, second);
        return (overlapping && startResult < endResult)
                || (!overlapping && startResult > endResult);
    }

    /**
     * Mirror of isOverlapForward: equal pairs need startResult greater, and unequal pairs need it
     * smaller. Equal comparison results give false in both methods.
     */
    public final boolean isOverlapBackward(Pair<Long, Long> first, Pair<Long, Long> second, int startResult, int endResult) {
        boolean overlapping = Intrinsics.areEqual(first, second);
        return (!overlapping && startResult < endResult)
                || (overlapping && startResult > endResult);
    }
}
