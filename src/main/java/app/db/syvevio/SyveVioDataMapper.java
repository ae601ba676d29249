package app.db.syvevio;

/**
 * Reads and writes the body metrics of the app's database.
 */
public class SyveVioDataMapper {
}
