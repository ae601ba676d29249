package app.activity.browser.filter.muscle.data;

import app.android.base.core.shared.util.collections.CollectionUtils;
import app.activitydefinition.model.ActivityDefinition;
import app.android.common.structure.domain.model.activityinfo.ActivityInfo;

import java.util.ArrayList;
import java.util.List;

import n2.t.o;

/**
 * Pulls the activity out of each ActivityInfo, keeping input order, without saving anything.
 */
public final class ActivityDefinitionListFunction<T, R> implements o<T, R> {
    public static final ActivityDefinitionListFunction INSTANCE = new ActivityDefinitionListFunction<>();

    @Override
    public final Object call(Object obj) {
        Iterable iterable = (List) obj;
        ArrayList list = new ArrayList<>(CollectionUtils.collectionSizeOrDefault(iterable, 10));
        for (ActivityInfo activityInfo : (Iterable<ActivityInfo>) iterable) {
            ActivityDefinition activityDefinition = activityInfo.activityDefinition;
            // Reading the definition's name means every item needs a non-null activityDefinition,
            // or this throws NullPointerException.
            d2.e.a.e.d0.e.d(activityDefinition.name);
            list.add(activityInfo.activity);
        }
        return list;
    }
}
