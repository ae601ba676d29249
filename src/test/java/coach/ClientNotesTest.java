/*
 * Drives the note overview and note editor for a client selected only in the local store; no
 * server is involved. selectCategory calls the spinner's listener directly. await polls the main
 * looper while a condition is false. The saved note is checked in the member_note table and
 * through the sync service start that the shadow application records, then reopened from the list.
 * Finally a refresh and a category change are checked.
 */
package coach;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.Spinner;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.function.BooleanSupplier;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.coach.data.CoachClientDataMapper;
import app.domain.model.coach.client.CoachClient;
import app.fitness.pro.structure.presentation.screen.coach.client.note.editor.view.NoteEditorActivity;
import app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewActivity;
import app.fitness.pro.structure.presentation.screen.coach.client.note.overview.view.NoteOverviewFragment;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * A note added under a category in the client's note overview is stored for the selected-client
 * sync, which is requested, and shows under that category only; a tapped note opens with its text;
 * a pull on the list requests the sync too.
 */
@RunWith(RobolectricTestRunner.class)
public class ClientNotesTest {

    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Polls up to 200 times at 20 ms, about 4 seconds, idling the main looper each pass so
        // posted UI work runs. The final assert turns a timeout into a test failure.
        for (int i = 0; i < 200 && !condition.getAsBoolean(); i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertTrue(condition.getAsBoolean());
    }

    private static void selectCategory(Spinner category, int position) {
        // Calls the listener directly, so the overview reacts even when the position is already
        // selected; the view is null and the id equals the position.
        category.getOnItemSelectedListener().onItemSelected(category, null, position, position);
    }

    @Test
    public void aNoteAddedUnderACategoryIsSyncedAndShowsUnderThatCategoryOnly() throws Exception {
        CoachClient client = new CoachClient();
        client.memberId = 34;
        new CoachClientDataMapper().insert(client);
        CoachClientRepository.select(client);

        ActivityController<NoteOverviewActivity> overview = Robolectric.buildActivity(NoteOverviewActivity.class).setup();
        Spinner category = overview.get().findViewById(R.id.category);
        ListView list = overview.get().findViewById(R.id.list);
        // Category position 3 is the one stored as "nutrition", per the database check below.
        selectCategory(category, 3);
        // The empty category first shows the no-data view, which confirms the overview has
        // finished loading.
        await(() -> overview.get().findViewById(R.id.no_data).getVisibility() == View.VISIBLE);

        overview.get().findViewById(R.id.add_note).performClick();
        // The editor intent is built into the editor controller so it carries whatever the
        // overview put in it for the category.
        Intent intent = shadowOf(overview.get()).getNextStartedActivity();
        ActivityController<NoteEditorActivity> editor = Robolectric.buildActivity(NoteEditorActivity.class, intent).setup();
        ((EditText) editor.get().findViewById(R.id.content)).setText("More protein");
        editor.get().findViewById(R.id.save).performClick();
        // Save finishes the editor once the note is written; the checks below depend on that
        // write.
        await(() -> editor.get().isFinishing());
        editor.destroy();

        // getNextStartedService returns the earliest recorded service start, so the
        // selected-client sync must be the first service started in this test.
        assertEquals(SyncService.SyncType.SELECTED_COACH_CLIENT_SYNC.name(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());
        try (Cursor cursor = DataComponent.getCurrent().database().rawQuery(
                "SELECT note_type, needs_sync FROM member_note WHERE local_member_id = ?", new String[]{String.valueOf(client.localId)})) {
            assertTrue(cursor.moveToFirst());
            assertEquals("nutrition", cursor.getString(0));
            assertEquals(1, cursor.getInt(1));
        }

        // Pausing and resuming makes the overview load its list again, now with the new note.
        overview.pause().resume();
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 1);
        // Tapping row 0 opens the editor on the stored note, whose text must come back as "More
        // protein".
        list.performItemClick(list, 0, 0);
        ActivityController<NoteEditorActivity> detail = Robolectric.buildActivity(NoteEditorActivity.class,
                shadowOf(overview.get()).getNextStartedActivity()).setup();
        await(() -> ((EditText) detail.get().findViewById(R.id.content)).getText().toString().equals("More protein"));
        detail.destroy();

        ((NoteOverviewFragment) overview.get().getSupportFragmentManager().findFragmentById(R.id.content)).onRefresh();
        assertEquals(SyncService.SyncType.SELECTED_COACH_CLIENT_SYNC.name(),
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedService().getAction());

        // Position 2 is another category, which holds no note, so the list hides.
        selectCategory(category, 2);
        await(() -> list.getVisibility() == View.GONE);
        overview.destroy();
    }
}
