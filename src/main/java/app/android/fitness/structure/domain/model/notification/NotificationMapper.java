package app.android.fitness.structure.domain.model.notification;

/**
 * Maps the rows of the notification table. {@link #load()} gives the import that the database
 * upgrade runs for some application ids.
 */
public class NotificationMapper {

    /**
     * The import of notifications kept outside the notification table. The first commit keeps
     * none elsewhere, so there is nothing to move.
     */
    public Runnable load() {
        return () -> {
        };
    }
}
