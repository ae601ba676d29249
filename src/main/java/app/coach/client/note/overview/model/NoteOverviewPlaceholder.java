/*
 * Empty type with no fields or methods, held by NoteOverviewInteractor.
 */
package app.coach.client.note.overview.model;

public final class NoteOverviewPlaceholder {
}
