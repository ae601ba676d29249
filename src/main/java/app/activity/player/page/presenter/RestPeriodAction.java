/*
 * Runs once the next playlist item's activity has loaded. It stores the loaded activity on the
 * next item and on the model, then presents it and updates the UI. When the next item is an
 * exercise set, it also publishes that set's index on the player bus. It then works out a rest
 * length from stored preferences, with fallbacks that depend on the current item's type, and opens
 * the pause dialog. The dialog's title and subtitle depend on whether the next item is a later
 * set, a first set, a cardio item or another item.
 */
package app.activity.player.page.presenter;

import android.text.format.DateUtils;
import android.util.Pair;

import common.AppBase;
import app.fitness.base.platform.domain.activity.model.ActivityInfo;
import app.util.units.Duration;
import app.resources.ResourceProvider;
import app.fitness.common.design.res.R;
import app.ui.activity.player.ActivityPlayerBus;
import app.fitness.features.workout.player.playlist.CardioItem;
import app.fitness.features.workout.player.playlist.ExerciseSetItem;
import app.fitness.features.workout.player.playlist.PlaylistItem;
import kotlin.jvm.internal.Intrinsics;
import rx.functions.Action1;

public final class RestPeriodAction<T> implements Action1 {
    /**
     * The creating action; its presenter is the one used for every step below.
     */
    public final ActivityLoadAction loadAction;
    /**
     * The pair of current item (first) and next item (second) that the load was started for.
     */
    public final Pair playlistPair;

    @Override
    public void call(Object o) {
        ActivityInfo activityInfo = (ActivityInfo) o;
        Pair pair = playlistPair;
        PlaylistItem currentItem = (PlaylistItem) pair.first;
        PlaylistItem nextItem = (PlaylistItem) pair.second;
        Intrinsics.checkExpressionValueIsNotNull(activityInfo, "activityInfo");
        // Later steps read nextItem.activityInfo for the dialog text, so setting it here makes
        // them use the freshly loaded data.
        nextItem.activityInfo = activityInfo;
        // The page plays the model's activity once the rest is over, so the model takes it too.
        this.loadAction.presenter.getModel().activityInfo = activityInfo;
        ActivityPlayerPagePresenter.presentActivityInfo(this.loadAction.presenter, activityInfo);
        ActivityPlayerPagePresenter.updateUI(this.loadAction.presenter, activityInfo);
        boolean nextIsSet = nextItem instanceof ExerciseSetItem;
        if (nextIsSet) {
            ActivityPlayerBus activityPlayerBus = this.loadAction.presenter.activityPlayerBus;
            if (activityPlayerBus == null) {
                // An unset late-initialised presenter field throws
                // UninitializedPropertyAccessException naming the property; the same guard repeats
                // for each such field below.
                Intrinsics.throwUninitializedPropertyAccessException("activityPlayerBus");
                throw null;
            }
            activityPlayerBus.publishSetIndex(((ExerciseSetItem) nextItem).setIndex);
        }
        ActivityPlayerPagePresenter presenter = this.loadAction.presenter;
        Intrinsics.checkExpressionValueIsNotNull(currentItem, "currentPlaylistItem");
        Intrinsics.checkExpressionValueIsNotNull(nextItem, "nextPlaylistItem");
        if (presenter.playerRestPeriodInteractor == null) {
            Intrinsics.throwUninitializedPropertyAccessException("playerRestPeriodInteractor");
            throw null;
        }
        // A user setting wins; otherwise the activity's rest period, then the definition's default, then 30 seconds.
        int restPeriod;
        if (currentItem instanceof ExerciseSetItem) {
            ExerciseSetItem setItem = (ExerciseSetItem) currentItem;
            // The value -1 is the default that getInt returns when nothing is stored, so it means
            // unset. Any stored value, including 0, is used as it is; for example, a stored 45
            // gives 45.
            restPeriod = AppBase.prefs.getInt("restperiod.betweensets", -1);
            if (restPeriod == -1) {
                restPeriod = setItem.activityInfo.getRepsFor(Integer.valueOf(setItem.setIndex));
            }
        } else {
            // Example: with nothing stored, an activity rest of 0 and a definition rest of 60 give
            // 60. If both are 0 or less, the rest is 30.
            restPeriod = AppBase.prefs.getInt("restperiod.afterexercise", -1);
            if (restPeriod == -1) {
                ActivityInfo currentInfo = currentItem.activityInfo;
                if (currentInfo.activity.getRestAfterExercise() > 0) {
                    restPeriod = currentInfo.activity.getRestAfterExercise();
                } else if (currentInfo.definition.restAfterExercise > 0) {
                    restPeriod = currentInfo.definition.restAfterExercise;
                } else {
                    restPeriod = 30;
                }
            }
        }
        // Only a next set with an index above 0 gets the "next set" title with an ordinal. A set
        // at index 0 falls through to the generic upcoming title further on.
        if (nextIsSet) {
            ExerciseSetItem setItem = (ExerciseSetItem) nextItem;
            int setIndex = setItem.setIndex;
            if (setIndex > 0) {
                ActivityInfo nextInfo = setItem.activityInfo;
                ResourceProvider resourceRetriever = presenter.resourceRetriever;
                if (resourceRetriever == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
                String[] ordinals = resourceRetriever.getResources().getStringArray(R.array.ordinals);
                Intrinsics.checkExpressionValueIsNotNull(ordinals, "resourceRetriever.resour\u2026ngArray(R.array.ordinals)");
                // The set index selects straight into the ordinals array, so index 2 takes its
                // third entry.
                String ordinal = ordinals[setIndex];
                ResourceProvider resourceRetriever1 = presenter.resourceRetriever;
                if (resourceRetriever1 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
                String title = resourceRetriever1.formatString(R.string.next_exercise_next_set, ordinal);
                String subtitle = presenter.formatSet(nextInfo, setIndex);
                Intrinsics.checkExpressionValueIsNotNull(title, "title");
                presenter.showPauseDialog(nextInfo, restPeriod, title, subtitle);
                // Returning here skips the generic title path, so the dialog opens only once.
                return;
            }
        }
        ResourceProvider resourceRetriever = presenter.resourceRetriever;
        if (resourceRetriever == null) {
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            throw null;
        }
        // This is the generic path, used for every item that is not a set with an index above 0.
        String title = resourceRetriever.getString(R.string.workout_pause_upcoming);
        ActivityInfo nextInfo = nextItem.activityInfo;
        String subtitle = nextInfo.definition.name;
        // An exercise set's subtitle gets the formatted set appended, and a cardio item's gets its
        // duration. Any other item shows the definition name alone.
        if (nextIsSet) {
            int setIndex = ((ExerciseSetItem) nextItem).setIndex;
            subtitle = subtitle + " " + presenter.formatSet(nextInfo, setIndex);
        } else if (nextItem instanceof CardioItem) {
            Duration duration = nextInfo.activity.duration;
            Intrinsics.checkExpressionValueIsNotNull(duration, "nextActivity.duration");
            int seconds = duration.totalSeconds();
            // formatElapsedTime writes MM:SS or H:MM:SS, so 90 seconds becomes 01:30.
            subtitle = subtitle + " " + DateUtils.formatElapsedTime(seconds);
        }
        Intrinsics.checkExpressionValueIsNotNull(title, "title");
        Intrinsics.checkExpressionValueIsNotNull(subtitle, "subtitle");
        presenter.showPauseDialog(nextInfo, restPeriod, title, subtitle);
    }

    /**
     * The pair is kept as given; call casts its halves to PlaylistItem each time it runs.
     */
    public RestPeriodAction(ActivityLoadAction loadAction, Pair pair) {
        this.loadAction = loadAction;
        this.playlistPair = pair;
    }
}
