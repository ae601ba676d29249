/*
 * Routes a click from the note overview screen to one of two actions picked by id. Id 1 forwards
 * the click to the category spinner so it opens as if tapped directly. Id 0 opens the note editor
 * through the presenter's navigator and passes in the note type the presenter currently has
 * selected. Both cases cast the target to NoteOverviewFragment.
 */
package unnamed;

import android.app.Activity;
import android.view.View;
import android.widget.Spinner;

import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view.NoteEditorActivity;
import app.coach.client.note.overview.presenter.NoteOverviewPresenter;
import app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment;
import app.ui.ViewIds;
import kotlin.jvm.internal.Intrinsics;

public final class CategorySpinnerClickListener implements View.OnClickListener {
    // Selects which action a click performs.
    public final int id;
    /**
     * The fragment that both cases act on; it is cast on each click, so a wrong type surfaces as a
     * ClassCastException only when clicked.
     */
    public final Object target;

    /**
     * Nothing is validated here; an unhandled id is only detected when a click arrives.
     */
    public CategorySpinnerClickListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                // Throwing null raises a NullPointerException, so any id other than 0 or 1 fails
                // on its first click.
                throw null;
            }
            case 1: {
                ((Spinner)((NoteOverviewFragment)this.target)._$_findCachedViewById(ViewIds.category)).performClick();
                return;
            }
            // Case 0 is empty and leaves the switch, so the code after the switch is its handler.
            case 0: 
        }
        NoteOverviewPresenter presenter = ((NoteOverviewFragment)this.target).getPresenter();
        Navigator navigator = presenter.navigator;
        // The navigator is checked before it is used, so an unset navigator throws an
        // UninitializedPropertyAccessException naming "navigator" instead of an anonymous
        // NullPointerException.
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        MemberNoteType selectedType = presenter.selectedType;
        NoteEditorActivity.Companion companion = NoteEditorActivity.Companion;
        Activity activity = navigator.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        // The selected type is read from the presenter at click time, so the editor gets whatever
        // type is chosen when tapped; the second argument to newIntent is null.
        navigator.startIntent(companion.newIntent(activity, null, selectedType));
    }
}
