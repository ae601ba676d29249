package app.activity.browser.filter.muscle.data;

import app.android.base.core.shared.util.collections.CollectionUtils;
import app.unit.Timestamp;
import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.domain.model.activityinfo.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import n2.t.o;

/**
 * Saves the activity of each ActivityInfo, then emits that same list of activities rather than the
 * save result.
 */
public final class ActivityInfoSaveFunction<T, R> implements o {
    public final ActivityRepository activityRepository;

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        // Pre-sized to the input, or 10 when no size is available.
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ActivityInfo activityInfo : (Iterable<ActivityInfo>) iterable) {
            // Each item needs a non-null activityDefinition, or reading its name throws.
            ActivityDefinition activityDefinition = activityInfo.activityDefinition;
            d2.e.a.e.d0.e.d(activityDefinition.name);
            list.add(activityInfo.activity);
        }
        return this.activityRepository.getActivityDataMapper().save(list).b(new ListSupplierFunction(list));
    }

    public ActivityInfoSaveFunction(ActivityRepository activityRepository, List list, Timestamp timestamp) {
        this.activityRepository = activityRepository;
    }
}
