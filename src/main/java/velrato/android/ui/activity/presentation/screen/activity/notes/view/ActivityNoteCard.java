package velrato.android.ui.activity.presentation.screen.activity.notes.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import velrato.android.library.ui.resources.R;

/**
 * A note of the notes screen: its title and text; a tap on the text (or, for an empty note, on
 * the add placeholder) opens the note's editor.
 */
public class ActivityNoteCard extends LinearLayout {
    private final TextView titleView;
    private final TextView noteView;
    private final TextView placeholderView;

    public ActivityNoteCard(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        titleView = new TextView(context);
        titleView.setTextSize(16f);
        noteView = new TextView(context);
        View spacing = new View(context);
        spacing.setId(R.id.note_spacing);
        spacing.setMinimumHeight(Math.round(8 * getResources().getDisplayMetrics().density));
        spacing.setVisibility(GONE);
        placeholderView = new TextView(context);
        placeholderView.setText(R.string.add_note);
        placeholderView.setVisibility(GONE);
        addView(titleView);
        addView(noteView);
        addView(spacing);
        addView(placeholderView);
    }

    public void setCardTitle(String title) {
        titleView.setText(title);
    }

    public void setCardNote(String note) {
        noteView.setText(note);
    }

    public void setNoteAction(View.OnClickListener listener) {
        placeholderView.setVisibility(GONE);
        noteView.setOnClickListener(listener);
    }

    public void setPlaceholderAction(View.OnClickListener listener) {
        placeholderView.setVisibility(VISIBLE);
        placeholderView.setOnClickListener(listener);
        noteView.setOnClickListener(listener);
    }

    /** Shows the note only: nothing on the card opens the editor. */
    public void collapse() {
        placeholderView.setVisibility(GONE);
        noteView.setOnClickListener(null);
        noteView.setClickable(false);
    }
}
