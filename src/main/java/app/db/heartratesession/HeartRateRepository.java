package app.db.heartratesession;

/**
 * The store of heart-rate sessions; the uploader holds one (the session rows are read through
 * {@link HeartRateSelector}).
 */
public class HeartRateRepository {
}
