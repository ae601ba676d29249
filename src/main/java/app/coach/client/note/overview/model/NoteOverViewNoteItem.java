/*
 * Immutable list row for one note in the note overview, holding its id, texts, type, creation time
 * and list position.
 */
package app.coach.client.note.overview.model;

import app.unit.Timestamp;
import app.android.fitness.structure.domain.model.coach.note.MemberNoteType;

import kotlin.jvm.internal.Intrinsics;

public final class NoteOverViewNoteItem {
    public final Timestamp createdAt;
    public final long noteId;
    public final int position;
    public final String subtitle;
    public final String text;
    public final String name;
    public final MemberNoteType type;

    /**
     * name, text and createdAt must be non-null and are checked in that order. The first null
     * throws before any field is assigned. subtitle and type are stored without a check and may be
     * null.
     */
    public NoteOverViewNoteItem(long noteId, String subtitle, String name, MemberNoteType type, String text, Timestamp createdAt, int position) {
        if (name == null) {
            Intrinsics.checkParameterIsNotNull(null, "name");
            throw null;
        } else if (text == null) {
            Intrinsics.checkParameterIsNotNull(null, "text");
            throw null;
        } else if (createdAt != null) {
            this.noteId = noteId;
            this.subtitle = subtitle;
            this.name = name;
            this.type = type;
            this.text = text;
            this.createdAt = createdAt;
            this.position = position;
        } else {
            Intrinsics.checkParameterIsNotNull(null, "createdAt");
            throw null;
        }
    }
}
