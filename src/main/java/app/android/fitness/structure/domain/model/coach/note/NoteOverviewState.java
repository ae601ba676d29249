package app.android.fitness.structure.domain.model.coach.note;

import app.unit.Timestamp;

/**
 * A coach's note on a client, as a row of the member_note table holds it.
 */
public class NoteOverviewState {
    public long localId;
    public long noteId;
    public long localMemberId;
    public long memberId;
    public MemberNoteType type;
    public String content;
    public String authorName;
    public Timestamp timestamp;
}
