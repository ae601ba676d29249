/*
 * Plain holder for a client repository, user details and a note filter. It has no behaviour, and
 * the fields stay null until something assigns them.
 */
package app.coach.client.note.source;

import velrato.android.common.structure.domain.UserDetails;
import app.android.fitness.structure.domain.db.coach.client.CoachClientRepository;
import app.android.fitness.structure.domain.db.coach.note.NoteFilter;

public final class NoteSource {
    public CoachClientRepository clientRepository;
    public UserDetails database;
    public NoteFilter noteFilter;
}
