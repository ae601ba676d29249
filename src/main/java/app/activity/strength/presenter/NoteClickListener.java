/*
 * On a click, opens the notes screen for the presenter's current exercise through the data view's
 * navigator, passing whether the exercise has a note and a comment.
 */
package app.activity.strength.presenter;

import android.view.View;

import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import app.exercise.loader.ExerciseViewModel;
import app.deeplink.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class NoteClickListener implements View.OnClickListener {
    public final ActivityStrengthDataView view;

    public NoteClickListener(ActivityStrengthDataView activityStrengthDataView) {
        this.view = activityStrengthDataView;
    }

    @Override
    public final void onClick(View view) {
        // The presenter is fetched from the view on each click, not when the listener is built.
        StrengthActivityPresenter presenter = this.view.getPresenter();
        ActivityStrengthDataView dataView = presenter.view;
        if (dataView != null) {
            ExerciseViewModel activityInfo = presenter.activityInfo;
            if (activityInfo != null) {
                // The flags are read as they stand at click time, and updateNoteButton uses the
                // same flags to choose the button's look.
                boolean hasNote = presenter.hasNote;
                boolean hasComment = presenter.hasComment;
                ActivityNavigator activityNavigator = dataView.navigator;
                if (activityNavigator != null) {
                    activityNavigator.openActivityNotes(activityInfo, hasNote, hasComment);
                    return;
                }
                // View, activityInfo and navigator must all be set; the first one found missing
                // throws UninitializedPropertyAccessException naming it.
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }
}
