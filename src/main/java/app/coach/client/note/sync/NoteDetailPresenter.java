package app.coach.client.note.sync;

import android.content.ContentValues;

import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.fitness.structure.domain.db.coach.note.NoteRepository;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.android.fitness.structure.domain.model.coach.note.NoteOverviewState;
import app.ui.view.ViewExtensionsKt;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.presentation.base.Presenter;

/**
 * A coach's note on the selected client, shown and edited: a stored note is loaded into the view,
 * a saved one is stored for the sync, which is then requested.
 */
public final class NoteDetailPresenter extends Presenter {

    public interface View {
        void showContent(String content);

        void showSyncing();
    }

    public View view;
    public NoteOverviewState note;
    public SyncCommander syncCommander;
    public NoteRepository repository;
    public UserDetails userDetails;
    public final CompositeSubscription subscription = new CompositeSubscription();

    public void loadNote(long localId) {
        ViewExtensionsKt.executeIn(subscription, repository.findByLocalId(localId), new ViewModelUpdater(this));
    }

    /** Stores the note (a new one for the selected client when none was loaded), then syncs. */
    public void saveNote(String content, MemberNoteType type) {
        ContentValues values = new ContentValues();
        values.put("content", content);
        values.put("needs_sync", 1);
        if (note == null) {
            CoachClientRepository clients = repository.coachClientRepository;
            values.put("local_member_id", clients.getLocalMemberId());
            values.put("member_id", clients.getMemberId());
            values.put("note_type", type == null ? MemberNoteType.GENERAL.getTechnicalValue() : type.getTechnicalValue());
            values.put("author_name", userDetails.getName());
            values.put("timestamp", System.currentTimeMillis());
        }
        ViewExtensionsKt.executeIn(subscription, repository.save(note == null ? 0 : note.localId, values), new SyncRequester(this));
    }
}
