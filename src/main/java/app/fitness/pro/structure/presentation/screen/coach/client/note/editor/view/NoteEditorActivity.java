/*
 * Edits one coach note. onCreate injects the presenter, makes this activity its view, shows the
 * category name for the passed type and, when a note id was passed, asks the presenter to load it;
 * the text comes back through showContent. Save hands the typed text and the passed type to the
 * presenter. showSyncing shows a short message and closes the screen.
 */
package app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import app.activity.cardio.data.ComponentProvider;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.coach.client.note.sync.NoteDetailPresenter;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * Shows and edits a coach's note on the selected client: a stored note (by its row id) or, with
 * none, a new note of the given category.
 */
public class NoteEditorActivity extends AppCompatActivity implements NoteDetailPresenter.View {
    public static final String EXTRA_NOTE_ID = "note_id";
    public static final String EXTRA_NOTE_TYPE = "note_type";
    public static final Companion Companion = new Companion();

    public static final class Companion {
        /**
         * noteId is a boxed Long and may be null for a new note. The key is still put with a null
         * value, which onCreate checks for.
         */
        public Intent newIntent(Context context, Long noteId, MemberNoteType type) {
            return new Intent(context, NoteEditorActivity.class).putExtra(EXTRA_NOTE_ID, noteId).putExtra(EXTRA_NOTE_TYPE, type);
        }
    }

    public NoteDetailPresenter presenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_note_editor);
        ((ActivityComponent) ComponentProvider.getComponent(this)).inject(this);
        presenter.view = this;
        // type may be null. The label falls back to GENERAL, but saveNote still receives the null.
        MemberNoteType type = (MemberNoteType) getIntent().getSerializableExtra(EXTRA_NOTE_TYPE);
        // The name is picked by the enum's ordinal, so note_categories must list names in
        // MemberNoteType order; for example, the third constant shows the third string.
        String[] categories = getResources().getStringArray(R.array.note_categories);
        ((TextView) findViewById(R.id.category)).setText(categories[(type == null ? MemberNoteType.GENERAL : type).ordinal()]);
        // hasExtra alone is not enough because newIntent always puts the key, possibly with null.
        // Once both checks pass, the 0 default is never used.
        if (getIntent().hasExtra(EXTRA_NOTE_ID) && getIntent().getSerializableExtra(EXTRA_NOTE_ID) != null) {
            presenter.loadNote(getIntent().getLongExtra(EXTRA_NOTE_ID, 0));
        }
        findViewById(R.id.save).setOnClickListener(view ->
                presenter.saveNote(((EditText) findViewById(R.id.content)).getText().toString(), type));
    }

    @Override
    protected void onDestroy() {
        // Clears the presenter's pending subscriptions before the activity goes away.
        presenter.subscription.clear();
        super.onDestroy();
    }

    @Override
    public void showContent(String content) {
        ((EditText) findViewById(R.id.content)).setText(content);
    }

    @Override
    public void showSyncing() {
        android.widget.Toast.makeText(this, R.string.note_syncing, android.widget.Toast.LENGTH_SHORT).show();
        finish();
    }
}
