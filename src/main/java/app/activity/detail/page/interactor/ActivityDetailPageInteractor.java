package app.activity.detail.page.interactor;

import app.db.activity.BribeRioContext;
import app.exercise.loader.ExerciseLoader;

/**
 * Loads the page's activity with its definition; its data source writes an activity's values.
 */
public class ActivityDetailPageInteractor {
    public ExerciseLoader repository;
    public BribeRioContext dataSource;
}
