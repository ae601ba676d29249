package app.activity.browser.filter.muscle.data;

import androidx.core.util.Pair;

import app.android.base.core.shared.util.collections.CollectionUtils;
import app.android.common.structure.domain.model.activity.Activity;
import app.android.common.structure.domain.model.activityinfo.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import n2.t.o;

/**
 * Stamps every activity with the same date range and limit, saves them, then emits the stamped
 * activities.
 */
public final class ApplyDateRangeFunction<T, R> implements o {
    public final ActivityRepository activityRepository;
    public final Pair dateRange;
    public final Integer limit;

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ActivityInfo activityInfo : (Iterable<ActivityInfo>) iterable) {
            Activity activity = activityInfo.activity;
            Pair pair = this.dateRange;
            // The pair's first element is the start and its second is the end; a null dateRange
            // throws here.
            activity.dateRangeStart = (Long) pair.first;
            activity.dateRangeEnd = (Long) pair.second;
            // Activities are changed in place, so the ActivityInfo items passed in see the new
            // values too.
            activity.limit = this.limit;
            list.add(activity);
        }
        return this.activityRepository.getActivityDataMapper().save(list).b(new ConstantListFunction(list));
    }

    public ApplyDateRangeFunction(ActivityRepository activityRepository, Pair dateRange, Integer limit) {
        this.activityRepository = activityRepository;
        this.dateRange = dateRange;
        this.limit = limit;
    }
}
