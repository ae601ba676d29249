package app.android.fitness.structure.domain.db.coach.note;

/**
 * The notes of the selected client that the overview lists; the overview builds its query itself.
 */
public class NoteFilter {
}
