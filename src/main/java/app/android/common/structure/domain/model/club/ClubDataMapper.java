package app.android.common.structure.domain.model.club;

/**
 * Reads and writes the clubs of the app's database.
 */
public class ClubDataMapper {
}
