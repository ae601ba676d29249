package app.db.activity;

/**
 * Reads and writes the activities of plans of the app's database.
 */
public class BribeRioContext {
}
