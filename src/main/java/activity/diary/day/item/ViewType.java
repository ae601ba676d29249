package activity.diary.day.item;

/**
 * The view types of the rows of the diary day's and the planner's lists.
 */
public final class ViewType {
    public static final int PlanSelectionItem = 1;
    public static final int PlanPlayItem = 2;
    public static final int DiaryPlanItem = 3;
    public static final int ImportedDiaryPlanItem = 4;
    public static final int PlanHeader = 5;
    public static final int DEVICE_ACTIVITY = 6;

    private ViewType() {
    }
}
