/*
 * Checks that the note overview presenter shows only the selected client's notes of the chosen
 * type, newest first, and shows the no-data state when a type has no notes. Notes are written
 * straight into the member_note table, and RecordingView keeps the last values the presenter
 * reports. The presenter is wired by hand. Because loading finishes off the test thread, each load
 * is followed by polling the main looper until the view reports a result. The test leaves the sync
 * bus at the end so later syncs in the run don't reach this presenter.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.ContentValues;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.fitness.structure.domain.db.coach.note.NoteRepository;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.android.fitness.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewView;
import app.coach.client.note.overview.model.NoteOverViewNoteItem;
import app.coach.client.note.overview.model.NoteOverviewInteractor;
import app.coach.client.note.overview.presenter.NoteOverviewPresenter;
import app.coach.data.CoachClientDataMapper;
import app.domain.model.coach.client.CoachClient;
import velrato.android.common.structure.domain.sync.SyncBus;

/**
 * The note overview lists the selected client's notes of the chosen category, newest first.
 */
@RunWith(RobolectricTestRunner.class)
public class NoteOverviewTest {

    /**
     * Keeps only the state the assertions need, and the other view callbacks do nothing.
     */
    private static final class RecordingView implements NoteOverviewView {
        List<NoteOverViewNoteItem> items;
        /**
         * Starts at -1, so an asserted 0 proves that setNoteCount was really called.
         */
        int count = -1;
        boolean noData;

        @Override public void setNoteCount(int count) { this.count = count; }
        @Override public void showItems(List<NoteOverViewNoteItem> items) { this.items = items; }
        @Override public void showList() { }
        @Override public void hideList() { }
        /**
         * The second load's polling loop waits on this flag.
         */
        @Override public void showNoDataView() { noData = true; }
        @Override public void hideNoDataView() { noData = false; }
        @Override public void showTabTip() { }
        @Override public void hideRefreshIndicator() { }
    }

    /**
     * Notes are tied to a client only by its local member id, because member_id is always 0 here.
     * The type is stored as its technical value and the deleted flag as 1 or 0.
     */
    private static void storeNote(long localMemberId, MemberNoteType type, String content, long time, boolean deleted) {
        ContentValues values = new ContentValues();
        values.put("local_member_id", localMemberId);
        values.put("member_id", 0);
        values.put("note_type", type.getTechnicalValue());
        values.put("content", content);
        values.put("author_name", "Coach Kim");
        values.put("timestamp", time);
        values.put("deleted", deleted ? 1 : 0);
        DataComponent.getCurrent().database().insert("member_note", null, values);
    }

    /**
     * Keeps the item order, so the assertions also check the sorting.
     */
    private static List<String> texts(List<NoteOverViewNoteItem> items) {
        List<String> texts = new ArrayList<>();
        for (NoteOverViewNoteItem item : items) {
            texts.add(item.text);
        }
        return texts;
    }

    @Test
    public void showsTheSelectedClientsNotesOfTheCategoryOnly() throws Exception {
        CoachClient client = new CoachClient();
        client.memberId = 34;
        new CoachClientDataMapper().insert(client);
        // The client is stored and selected before any note is added, and the notes then use its
        // local id.
        CoachClientRepository.select(client);
        storeNote(client.localId, MemberNoteType.NUTRITION, "Less sugar", 1000, false);
        storeNote(client.localId, MemberNoteType.TRAINING, "Squats twice a week", 2000, false);
        storeNote(client.localId, MemberNoteType.NUTRITION, "More protein", 3000, false);
        // This is the newest nutrition note but it is marked deleted, so it must not be listed.
        storeNote(client.localId, MemberNoteType.NUTRITION, "Old advice", 4000, true);
        // The note belongs to the next local id, which is another client, and must be left out.
        storeNote(client.localId + 1, MemberNoteType.NUTRITION, "Another client's note", 5000, false);

        RecordingView view = new RecordingView();
        NoteOverviewPresenter presenter = new NoteOverviewPresenter();
        NoteRepository repository = new NoteRepository();
        repository.coachClientRepository = new CoachClientRepository();
        // The interactor, the repository and a new sync bus are set by hand, with no injection.
        presenter.model = new NoteOverviewInteractor();
        presenter.model.repository = repository;
        presenter.syncBus = new SyncBus();
        presenter.view = view;
        presenter.selectedType = MemberNoteType.NUTRITION;

        // The loop waits up to 200 × 20 ms, about 4 s, idling the main looper until the items
        // arrive.
        presenter.loadNotes();
        for (int i = 0; i < 200 && view.items == null; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }

        // Of the five notes, only the non-deleted nutrition notes of this client remain, ordered
        // by timestamp: 3000 before 1000.
        assertEquals(List.of("More protein", "Less sugar"), texts(view.items));
        assertEquals(2, view.count);

        // Clears the first load's items so that no result from it is left in the view.
        view.items = null;
        presenter.selectedType = MemberNoteType.MEDICAL;
        presenter.loadNotes();
        // The medical type has no notes, so this load ends in the no-data view rather than in
        // items.
        for (int i = 0; i < 200 && !view.noData; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        // A count of 0 here differs from the initial -1, so the call really happened.
        assertEquals(0, view.count);
        // off the sync bus, so later syncs in the run don't reach this presenter
        presenter.subscription.clear();
    }
}
