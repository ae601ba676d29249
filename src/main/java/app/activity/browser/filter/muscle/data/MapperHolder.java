/*
 * Carries the cursor mapper that ActivityRepository.queryActivities applies to each row.
 */
package app.activity.browser.filter.muscle.data;

public final class MapperHolder {
    public ActivityCursorMapper mapper;
}
