package velrato.android.ui.activity.presentation.widget.activity.metadata;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.ArrayList;
import java.util.List;

import app.activitydefinition.settype.SetEntry;
import app.exercise.loader.ExerciseViewModel;
import velrato.android.common.structure.domain.tooltip.Tooltip;
import velrato.android.ui.activity.presentation.widget.activity.cardio.ActivityCardioDataView;

/**
 * The player page's metadata: the activity's name and its sets (or its duration for cardio). The
 * cardio and strength data panels with their controller are not in the build.
 */
public class ActivityMetadataView extends LinearLayout {
    public ActivityCardioDataView.Listener playerView;
    public final ArrayList<Tooltip> tooltips = new ArrayList<>();
    private final TextView nameView;
    private final TextView valuesView;
    /** The sets' state as the planner page sets it: whether the sets take edits. */
    public final ActivityMetadataView presenter = this;
    public boolean setsInteractive = true;
    private boolean showWeight;
    private ExerciseViewModel shown;

    public ActivityMetadataView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        nameView = new TextView(context);
        nameView.setTextSize(20f);
        valuesView = new TextView(context);
        addView(nameView);
        addView(valuesView);
    }

    public ArrayList<Tooltip> getTooltips() {
        return tooltips;
    }

    /** The notes can be opened only where the player allows editing one of them. */
    public void setControlsEnabled(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable) {
        setEnabled(isWorkoutNoteEditable || isPersonalNoteEditable);
    }

    public void loadMetaData(ExerciseViewModel activityInfo) {
        showActivityInfo(activityInfo);
    }

    /** Whether the sets show their weights beside their amounts, which always show. */
    public void setWeights(boolean showReps, boolean showWeight) {
        this.showWeight = showWeight;
    }

    public void updateSetsInteractivity() {
        valuesView.setEnabled(setsInteractive);
    }

    /** The detail page's names: weights shown (applied by updateInteractivity), sets taking edits. */
    public boolean getShowStats() {
        return showWeight;
    }

    public void setShowStats(boolean showStats) {
        showWeight = showStats;
    }

    public boolean getAreSetsInteractive() {
        return setsInteractive;
    }

    public void setAreSetsInteractive(boolean interactive) {
        setsInteractive = interactive;
    }

    public void updateInteractivity() {
        if (shown != null) {
            showActivityInfo(shown);
        }
    }

    public void loadActivityInfo(ExerciseViewModel activityInfo) {
        loadMetaData(activityInfo);
    }

    public void setNoteEditability(boolean isWorkoutNoteEditable, boolean isPersonalNoteEditable) {
        setControlsEnabled(isWorkoutNoteEditable, isPersonalNoteEditable);
    }

    public void showActivityInfo(ExerciseViewModel activityInfo) {
        shown = activityInfo;
        nameView.setText(activityInfo.exerciseDetails.name);
        if (activityInfo.isCardio()) {
            valuesView.setText(activityInfo.exercise.duration.totalMinutes() + " min");
            return;
        }
        StringBuilder sets = new StringBuilder();
        List<SetEntry> entries = activityInfo.exercise.sets;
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
    }
}
