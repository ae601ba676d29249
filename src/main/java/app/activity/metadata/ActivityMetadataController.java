/*
 * Holds the display flags for an activity's metadata panel and pushes them onto whichever data
 * view, cardio or strength, activityKind selects. Callers set activityKind, metadataView and the
 * public flags, then call the matching update method; setting a flag alone changes nothing on
 * screen. Each update method looks up the child data view in metadataView by id and reaches its
 * presenter. It then either toggles holder clickability and visibility directly, or sets a
 * disabled flag on the presenter and asks it to refresh. With activityKind NONE every update
 * method does nothing.
 */
package app.activity.metadata;

import android.view.View;

import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.metadata.ActivityMetadataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;

import app.activity.cardio.presenter.ActivityCardioPresenter;
import app.activity.strength.presenter.StrengthActivityPresenter;
import app.activity.video.presenter.ActivityPlayerViewBus;
import app.exercise.loader.ExerciseViewModel;
import app.ui.ViewIds;

public class ActivityMetadataController {
    /**
     * Defaults to true, so until changed updateInteractivity makes the cardio stat holders
     * clickable and keeps strength manual input enabled.
     */
    public boolean statsInteractive = true;
    public boolean setsInteractive = true;
    /**
     * Defaults to false, so updateMainStatVisibility hides the strength main stat until a caller
     * turns it on.
     */
    public boolean mainStatVisible = false;
    /**
     * Defaults to false, so updateCardioIndicators hides the heart-rate indicator until this is
     * enabled.
     */
    public boolean pulseEnabled = false;

    /**
     * Parent view searched by id for the cardio or strength data view; it must be set before any
     * update method or slide action runs, since each of them dereferences it.
     */
    public ActivityMetadataView metadataView;
    public ActivityPlayerViewBus playerViewBus;
    /** The view whose swipes slide the data panel away (revealing the skip button) and back. */
    public ActivityMetadataView gestureView;

    public enum ActivityKind {
        NONE,
        CARDIO,
        STRENGTH
    }

    /**
     * Chooses which child view the update methods and the slide actions work on.
     */
    public ActivityKind activityKind = ActivityKind.NONE;

    public final ActivityKind getKind() {
        return activityKind;
    }

    /** The detail page's names for the flags: stats shown (statsInteractive), sets taking edits. */
    public final boolean getShowStats() {
        return statsInteractive;
    }

    public final void setShowStats(boolean showStats) {
        statsInteractive = showStats;
    }

    public final boolean getAreSetsInteractive() {
        return setsInteractive;
    }

    public final void setAreSetsInteractive(boolean interactive) {
        setsInteractive = interactive;
    }

    /**
     * For cardio, toggles the clickability of the four stat holders and decides which of them
     * show. For strength, sets the presenter's manualInputDisabled to the inverse of
     * statsInteractive and lets updateManualInput apply it.
     */
    public final void updateInteractivity() {
        if (activityKind == ActivityKind.CARDIO) {
            if (statsInteractive) {
                ActivityCardioPresenter presenter = ((ActivityCardioDataView) metadataView.findCachedViewById(ViewIds.cardio_metadata)).presenter;
                ActivityCardioDataView view = presenter.view;
                view.findCachedViewById(ViewIds.main_stat_holder).setClickable(true);
                view.findCachedViewById(ViewIds.speed_holder).setClickable(true);
                view.findCachedViewById(ViewIds.distance_holder).setClickable(true);
                view.findCachedViewById(ViewIds.kcal_holder).setClickable(true);
                // While interactive, distance and speed show whenever the exercise supports
                // distance, even with no value yet, and kcal always shows.
                presenter.view.setDistanceHolderVisible(presenter.activityInfo.exerciseDetails.hasDistance);
                presenter.view.setSpeedHolderVisible(presenter.activityInfo.exerciseDetails.hasDistance);
                presenter.view.setKcalHolderVisible(true);
            } else {
                ActivityCardioPresenter presenter = ((ActivityCardioDataView) metadataView.findCachedViewById(ViewIds.cardio_metadata)).presenter;
                ActivityCardioDataView view = presenter.view;
                view.findCachedViewById(ViewIds.main_stat_holder).setClickable(false);
                view.findCachedViewById(ViewIds.speed_holder).setClickable(false);
                view.findCachedViewById(ViewIds.distance_holder).setClickable(false);
                view.findCachedViewById(ViewIds.kcal_holder).setClickable(false);
                ExerciseViewModel activityInfo = presenter.activityInfo;
                // Distance and speed are only shown when both have a recorded value
                boolean distanceKnown = activityInfo.exerciseDetails.hasDistance
                        && activityInfo.exercise.distance.value > 0f
                        && presenter.activityInfo.exercise.speed.value > 0f;
                // Example: hasDistance true, distance 5 and speed 0 gives false, which hides both
                // holders.
                presenter.view.setDistanceHolderVisible(distanceKnown);
                presenter.view.setSpeedHolderVisible(distanceKnown);
                // In read-only mode, zero calories hide the kcal holder.
                presenter.view.setKcalHolderVisible(presenter.activityInfo.getCaloriesBurned() > 0);
            }
        } else if (activityKind == ActivityKind.STRENGTH) {
            if (statsInteractive) {
                StrengthActivityPresenter presenter = ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).presenter;
                presenter.manualInputDisabled = false;
                // The flag only takes effect through this refresh call.
                presenter.updateManualInput();
            } else {
                StrengthActivityPresenter presenter = ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).presenter;
                presenter.manualInputDisabled = true;
                presenter.updateManualInput();
            }
        }
    }

    /**
     * Acts on strength only; cardio and NONE are ignored. INVISIBLE rather than GONE keeps the
     * holder's layout space, so surrounding views don't shift when it toggles.
     */
    public final void updateMainStatVisibility() {
        if (activityKind == ActivityKind.STRENGTH) {
            if (mainStatVisible) {
                ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).findCachedViewById(ViewIds.main_stat_holder).setVisibility(View.VISIBLE);
            } else {
                ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).findCachedViewById(ViewIds.main_stat_holder).setVisibility(View.INVISIBLE);
            }
        }
    }

    /**
     * Acts on cardio only. Chooses between the plain indicator, the connected indicator and hiding
     * it. The choice depends on pulseEnabled, the exercise's heart-rate mode, any recorded data,
     * and whether zallaFenPulse or zallaFenGo is connected.
     */
    public final void updateCardioIndicators() {
        if (activityKind == ActivityKind.CARDIO) {
            if (pulseEnabled) {
                ActivityCardioPresenter presenter = ((ActivityCardioDataView) metadataView.findCachedViewById(ViewIds.cardio_metadata)).presenter;
                ExerciseViewModel activityInfo = presenter.activityInfo;
                if (activityInfo.usesHeartRate()) {
                    boolean pulseIsOn = presenter.zallaFenPulse.isConnected() || presenter.zallaFenGo.isConnected();
                    // Inside this branch usesHeartRate is already true, so this is true exactly
                    // while the activity is unfinished.
                    boolean dataIsUpToDate = !activityInfo.isFinished() && activityInfo.usesHeartRate();
                    // In targeted mode, only a live connection during an unfinished activity shows
                    // the indicator; recorded data alone does not.
                    if (activityInfo.isHeartRateTargeted()) {
                        if (pulseIsOn && dataIsUpToDate) {
                            presenter.view.showConnectedHeartRateIndicator();
                        } else {
                            presenter.view.hideHeartRateIndicator();
                        }
                    } else if (activityInfo.isHeartRateTracked()) {
                        // Tracked mode prefers recorded data: with data present, the plain
                        // indicator shows even after the activity finishes.
                        if (activityInfo.hasHeartRateData()) {
                            presenter.view.showHeartRateIndicator();
                        } else if (pulseIsOn && dataIsUpToDate) {
                            presenter.view.showConnectedHeartRateIndicator();
                        } else {
                            presenter.view.hideHeartRateIndicator();
                        }
                    } else {
                        // && binds tighter than ||, so this reads: recorded data, or a connection
                        // while the activity is unfinished.
                        if (activityInfo.hasHeartRateData() || pulseIsOn && dataIsUpToDate) {
                            presenter.view.showHeartRateIndicator();
                        } else {
                            presenter.view.hideHeartRateIndicator();
                        }
                    }
                } else {
                    presenter.view.hideHeartRateIndicator();
                }
            } else {
                ActivityCardioPresenter presenter = ((ActivityCardioDataView) metadataView.findCachedViewById(ViewIds.cardio_metadata)).presenter;
                presenter.view.hideHeartRateIndicator();
            }
        }
    }

    /**
     * Acts on strength only: sets weightInputDisabled to the inverse of setsInteractive and calls
     * updateWeightInput to apply it; cardio and NONE are ignored.
     */
    public final void updateSetsInteractivity() {
        if (activityKind == ActivityKind.STRENGTH) {
            if (setsInteractive) {
                StrengthActivityPresenter presenter = ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).presenter;
                presenter.weightInputDisabled = false;
                presenter.updateWeightInput();
            } else {
                StrengthActivityPresenter presenter = ((ActivityStrengthDataView) metadataView.findCachedViewById(ViewIds.strength_metadata)).presenter;
                presenter.weightInputDisabled = true;
                presenter.updateWeightInput();
            }
        }
    }
}
