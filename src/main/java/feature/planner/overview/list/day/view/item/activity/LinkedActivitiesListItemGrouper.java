package feature.planner.overview.list.day.view.item.activity;

import java.util.ArrayList;
import java.util.List;

import app.activity.mapper.Activity2;
import kotlin.jvm.functions.Function1;

/**
 * Puts activities linked into a superset (each linked with the next one) into one row.
 */
public class LinkedActivitiesListItemGrouper {

    /** The items in order, each run of two or more linked activities replaced by toGroup's row for it. */
    public List<Object> group(List<?> items, Function1<List<Object>, ?> toGroup) {
        List<Object> result = new ArrayList<>();
        List<Object> run = new ArrayList<>();
        for (Object item : items) {
            if (item instanceof PlannerActivityItem) {
                run.add(item);
                Object activity = ((PlannerActivityItem) item).linkedActivity;
                if (activity instanceof Activity2 && ((Activity2) activity).supersetWithNext) {
                    continue;
                }
            }
            flush(run, result, toGroup);
            run = new ArrayList<>();
            if (!(item instanceof PlannerActivityItem)) {
                result.add(item);
            }
        }
        flush(run, result, toGroup);
        return result;
    }

    private static void flush(List<Object> run, List<Object> result, Function1<List<Object>, ?> toGroup) {
        if (run.size() > 1) {
            result.add(toGroup.invoke(run));
        } else {
            result.addAll(run);
        }
    }
}
