package app.android.common.structure.domain.db.activity;

/**
 * The diary day's writer of activity rows: the removal of planned activities from the next plan
 * days runs through the operation that it stands for (MarkActivitiesSynced).
 */
public class ActivityDataMapper {
}
