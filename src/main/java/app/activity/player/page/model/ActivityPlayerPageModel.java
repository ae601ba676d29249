package app.activity.player.page.model;

import app.ui.view.ViewExtensionsKt;
import app.db.activity.BribeRioContext;
import app.exercise.loader.ExerciseLoader;
import app.exercise.loader.ExerciseViewModel;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import rx.Single;

/**
 * The activity the player page shows, and its loading from the database.
 */
public class ActivityPlayerPageModel {
    public ExerciseViewModel activityInfo;
    public ExerciseLoader activityInfoLoader;
    /** Saves the shown activity's values. */
    public BribeRioContext repository;

    /**
     * The activity with this local id and its definition. The definition's remote id is the one
     * stored with the activity. Delivered on the main thread, where the page shows it.
     */
    public Single<ActivityInfo> loadActivity(long activityLocalId, long activityDefinitionRemoteId) {
        return ViewExtensionsKt.runOnBackgroundReturnOnMain(activityInfoLoader.find(activityLocalId, activityDefinitionRemoteId));
    }
}
