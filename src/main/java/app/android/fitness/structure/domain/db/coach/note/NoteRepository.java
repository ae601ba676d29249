/*
 * Reads and writes rows of the member_note table through the current DataComponent database, with
 * each call wrapped in Single.fromCallable so the work runs only on subscription. findForSelect is
 * the single reader: it takes a query that starts at FROM and maps each row to a
 * NoteOverviewState. findByLocalId builds such a query for one _id, and save chooses between
 * insert and update by the id.
 */
package app.android.fitness.structure.domain.db.coach.note;

import android.content.ContentValues;
import android.database.Cursor;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.data.db.SqlQueryBuilder.SqlQuery;
import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;
import app.android.fitness.structure.domain.model.coach.note.NoteOverviewState;
import app.unit.Timestamp;
import rx.Single;

/**
 * Reads the coach's notes on clients from the member_note table.
 */
public class NoteRepository {

    public CoachClientRepository coachClientRepository;

    /** The note of this row. */
    public Single<NoteOverviewState> findByLocalId(long localId) {
        // An id with no row gives an empty list, so get(0) throws and the Single fails.
        return findForSelect(new SqlQuery("FROM member_note WHERE _id = ?", new String[]{String.valueOf(localId)})).map(notes -> notes.get(0));
    }

    /** Stores the values in this row, or in a new row when the id is 0; gives the rows stored. */
    public Single<Integer> save(long localId, ContentValues values) {
        return Single.fromCallable(() -> {
            if (localId == 0) {
                // Maps insert's -1 result to 0 rows stored and any other result to 1.
                return DataComponent.getCurrent().database().insert("member_note", null, values) == -1 ? 0 : 1;
            }
            // Returns the update's own count, which is 0 when no row has this _id.
            return DataComponent.getCurrent().database().update("member_note", values, "_id = ?", new String[]{String.valueOf(localId)});
        });
    }

    /** Runs the query ("FROM member_note ...", without SELECT) and reads its notes. */
    public Single<List<NoteOverviewState>> findForSelect(SqlQuery query) {
        return Single.fromCallable(() -> {
            List<NoteOverviewState> notes = new ArrayList<>();
            // The SQL is joined as given, so "FROM member_note WHERE _id = ?" runs as "SELECT *
            // FROM member_note WHERE _id = ?". Try-with-resources closes the cursor even when a
            // column lookup throws.
            try (Cursor cursor = DataComponent.getCurrent().database().rawQuery("SELECT * " + query.sql, query.args)) {
                while (cursor.moveToNext()) {
                    NoteOverviewState note = new NoteOverviewState();
                    note.localId = cursor.getLong(cursor.getColumnIndexOrThrow("_id"));
                    note.noteId = cursor.getLong(cursor.getColumnIndexOrThrow("note_id"));
                    note.localMemberId = cursor.getLong(cursor.getColumnIndexOrThrow("local_member_id"));
                    note.memberId = cursor.getLong(cursor.getColumnIndexOrThrow("member_id"));
                    // A null or unknown note_type gives a null type, as fromTechnicalValue returns
                    // null for those.
                    note.type = MemberNoteType.fromTechnicalValue(cursor.getString(cursor.getColumnIndexOrThrow("note_type")));
                    note.content = cursor.getString(cursor.getColumnIndexOrThrow("content"));
                    note.authorName = cursor.getString(cursor.getColumnIndexOrThrow("author_name"));
                    note.timestamp = Timestamp.Factory.fromDbValue(cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
                    notes.add(note);
                }
            }
            return notes;
        });
    }
}
