/*
 * Builds the name and values lines ahead of the inflated panels and hands itself to the controller
 * as both the metadata view and the gesture view. showActivityInfo is the entry point. It stores
 * the model, shows the cardio or the strength panel, pauses the panel of the previous kind and
 * resumes the new one only when the kind changes, then asks the controller to refresh its flags.
 * Touches pass through a GestureDetector: a downward fling calls the skip-reveal action, and an
 * upward fling calls the slide action.
 */
package velrato.android.ui.activity.presentation.widget.activity.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import app.activity.metadata.ActivityMetadataController;
import app.activity.metadata.ActivityMetadataController.ActivityKind;
import app.activitydefinition.settype.SetEntry;
import app.exercise.loader.ExerciseViewModel;
import rx.functions.Action1;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * The player page's metadata: the activity's name and its sets (or its duration for cardio) over
 * the strength data panel (current set, the sets, note and skip button), which its controller
 * (presenter) drives. A swipe down slides the panel away and reveals the skip button, a swipe up
 * slides it back. A cardio activity shows the cardio panel instead (its duration, distance, speed
 * and kcal).
 */
public class ActivityMetadataView extends LinearLayout {
    /**
     * Must be set before the heart-rate indicator is tapped, because openHeartRate calls it
     * without a null check.
     */
    public ActivityCardioDataView.Listener playerView;
    private final TextView nameView;
    private final TextView valuesView;
    /** The panels' display flags and the updates that apply them. */
    public final ActivityMetadataController presenter = new ActivityMetadataController();
    private final HashMap<Integer, View> viewCache = new HashMap<>();
    private final GestureDetector gestureDetector;
    /**
     * Called with null, since the slide carries no payload.
     */
    private Action1<Object> onSlideAction;
    private Action1<ExerciseViewModel> onSkipRevealAction;
    /**
     * Null until the first showActivityInfo. The fling checks for null, but openHeartRate does
     * not.
     */
    private ExerciseViewModel activityInfo;
    /**
     * Read only when the strength sets line is built, so a change shows at the next
     * showActivityInfo.
     */
    private boolean showWeight;

    public ActivityMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(20f);
        valuesView = new TextView(context);
        addView(nameView);
        addView(valuesView);
        LayoutInflater.from(context).inflate(R.layout.widget_activity_meta_data, this, true);
        presenter.metadataView = this;
        presenter.gestureView = this;
        findCachedViewById(R.id.heart_rate_indicator).setOnClickListener(this::openHeartRate);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event lets the detector see the rest of the gesture; without
                // this, onFling would never fire.
                return true;
            }

            @Override
            public boolean onFling(MotionEvent e1, MotionEvent e2, float velocityX, float velocityY) {
                // A positive velocityY is a downward move in screen coordinates. A purely
                // horizontal fling, with velocityY equal to 0, does nothing.
                if (velocityY > 0 && onSkipRevealAction != null && activityInfo != null) {
                    onSkipRevealAction.call(activityInfo);
                } else if (velocityY < 0 && onSlideAction != null) {
                    onSlideAction.call(null);
                }
                return true;
            }
        });
    }

    /**
     * The cardio panel's heart-rate indicator (shown as the controller's updateCardioIndicators
     * decides): recorded heart rates open the activity's graph, otherwise measuring starts on it.
     */
    private void openHeartRate(View indicator) {
        long localId = activityInfo.exercise.localId;
        // Recorded heart-rate data opens the measurement screen; otherwise measuring starts for
        // this activity.
        if (activityInfo.hasHeartRateData()) {
            playerView.onGoToHeartRateMeasurementScreen(localId);
        } else {
            playerView.onGoToHeartRateMeasure(localId);
        }
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    private ActivityStrengthDataView strengthView() {
        return (ActivityStrengthDataView) findCachedViewById(R.id.strength_metadata);
    }

    public void setOnSlideAction(Action1<Object> action) {
        onSlideAction = action;
    }

    public void setOnSkipRevealAction(Action1<ExerciseViewModel> action) {
        onSkipRevealAction = action;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent event) {
        // The detector watches touches aimed at child views, but returning false leaves those
        // touches with the children.
        gestureDetector.onTouchEvent(event);
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event);
    }

    public ArrayList<Tooltip> getTooltips() {
        // Only the strength panel has tooltips. Cardio, or no kind yet, returns a new empty list.
        if (presenter.activityKind == ActivityKind.STRENGTH) {
            return strengthView().getTooltips();
        }
        return new ArrayList<>();
    }

    /** The notes can be opened only where the player allows editing one of them. */
    public void setControlsEnabled(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable) {
        setEnabled(isWorkoutNoteEditable || isPersonalNoteEditable);
        // The note flags are stored on the strength presenter whatever kind is showing; the button
        // refreshes now only for strength.
        strengthView().presenter.hasNote = isWorkoutNoteEditable;
        strengthView().presenter.hasComment = isPersonalNoteEditable;
        if (presenter.activityKind == ActivityKind.STRENGTH) {
            strengthView().presenter.updateNoteButton();
        }
    }

    public void loadMetaData(ExerciseViewModel activityInfo) {
        showActivityInfo(activityInfo);
    }

    /** Whether the sets show their weights beside their amounts, which always show. */
    public void setWeights(boolean showReps, boolean showWeight) {
        // Takes effect only when showActivityInfo next rebuilds the sets line.
        this.showWeight = showWeight;
    }

    /** The strength panel follows the player's current set only while the page is on screen. */
    public void resumeStrength() {
        strengthView().presenter.resume();
    }

    public void pauseStrength() {
        strengthView().presenter.pause();
    }

    public void resumeCardio() {
        ActivityCardioDataView cardioView = (ActivityCardioDataView) findCachedViewById(R.id.cardio_metadata);
        // The note button is refreshed before the presenter resumes. The edit tip is offered only
        // while the stats are interactive, and showEditTooltip shows it once.
        cardioView.presenter.updateNoteButton();
        cardioView.presenter.resume();
        if (presenter.statsInteractive) {
            cardioView.showEditTooltip();
        }
    }

    public void pauseCardio() {
        ((ActivityCardioDataView) findCachedViewById(R.id.cardio_metadata)).presenter.subscriptions.clear();
    }

    /** The detail page's names for loadMetaData and setControlsEnabled. */
    public void loadActivityInfo(ExerciseViewModel activityInfo) {
        loadMetaData(activityInfo);
    }

    public void setNoteEditability(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable) {
        setControlsEnabled(isWorkoutNoteEditable, isPersonalNoteEditable);
    }

    public void showActivityInfo(ExerciseViewModel activityInfo) {
        this.activityInfo = activityInfo;
        nameView.setText(activityInfo.exerciseDetails.name);
        if (activityInfo.isCardio()) {
            // Cardio shows only whole minutes, as totalMinutes gives them, followed by " min".
            valuesView.setText(activityInfo.exercise.duration.totalMinutes() + " min");
            // The strength panel is paused only when leaving strength, so it is not paused twice.
            if (presenter.activityKind == ActivityKind.STRENGTH) {
                pauseStrength();
            }
            strengthView().setVisibility(GONE);
            ActivityCardioDataView cardioView = (ActivityCardioDataView) findCachedViewById(R.id.cardio_metadata);
            // The presenter receives the model before the panel binds and shows the duration.
            cardioView.presenter.activityInfo = activityInfo;
            cardioView.setVisibility(VISIBLE);
            cardioView.bindActivityInfo(activityInfo);
            cardioView.presenter.showDuration(activityInfo.exercise.duration);
            // The panel resumes only on a change of kind, so reloading another cardio activity
            // does not resume it a second time.
            if (presenter.activityKind != ActivityKind.CARDIO) {
                presenter.activityKind = ActivityKind.CARDIO;
                resumeCardio();
            }
            presenter.updateInteractivity();
            presenter.updateCardioIndicators();
            return;
        }
        // Leaving cardio clears the cardio presenter's subscriptions before the strength panel
        // takes over.
        if (presenter.activityKind == ActivityKind.CARDIO) {
            pauseCardio();
        }
        findCachedViewById(R.id.cardio_metadata).setVisibility(GONE);
        StringBuilder sets = new StringBuilder();
        List<SetEntry> entries = activityInfo.exercise.sets;
        // Sets are joined by two spaces, each as its amount directly followed by its unit, plus a
        // space, the weight value, a space and the weight unit when showWeight is set. With
        // amounts 10 and 8 and a unit "x", this gives "10x  8x".
        for (SetEntry set : entries) {
            if (sets.length() > 0) {
                sets.append("  ");
            }
            sets.append(set.amount).append(set.getUnit());
            if (showWeight) {
                sets.append(' ').append(set.weight.getValue()).append(' ').append(set.weight.getUnit());
            }
        }
        valuesView.setText(sets.toString());

        strengthView().setVisibility(VISIBLE);
        strengthView().presenter.loadActivityInfo(activityInfo);
        // Mirrors the cardio branch: the strength presenter resumes only on a change of kind.
        if (presenter.activityKind != ActivityKind.STRENGTH) {
            presenter.activityKind = ActivityKind.STRENGTH;
            resumeStrength();
        }
        // The controller refreshes interactivity first, then the sets and the main stat, which it
        // applies to the strength panel.
        presenter.updateInteractivity();
        presenter.updateSetsInteractivity();
        presenter.updateMainStatVisibility();
    }
}
