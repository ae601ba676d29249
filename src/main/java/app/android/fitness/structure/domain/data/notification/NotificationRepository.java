/*
 * Keeps notifications in the notification table of the database held by DataComponent. getAll
 * reads, on subscription, the rows not marked deleted and turns them into Notification objects via
 * the mapper. store inserts a batch in one transaction, and update rewrites the row with a
 * notification's guid. The mapper must be set before any of these runs.
 */
package app.android.fitness.structure.domain.data.notification;

import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;

import java.util.ArrayList;
import java.util.List;

import app.android.common.structure.injection.component.DataComponent;
import app.android.fitness.structure.domain.model.notification.Notification;
import app.android.fitness.structure.domain.model.notification.NotificationMapper;
import rx.Single;

/**
 * The user's notifications kept on the device (table notification), newest first.
 */
public class NotificationRepository {
    public NotificationMapper mapper;

    public Single<List<Notification>> getAll() {
        return Single.fromCallable(() -> {
            List<Notification> notifications = new ArrayList<>();
            // Try-with-resources closes the cursor even when the mapper throws partway through.
            try (Cursor cursor = database().query("notification", null, "deleted = 0", null, null, null, "timestamp DESC")) {
                while (cursor.moveToNext()) {
                    notifications.add(mapper.fromCursor(cursor));
                }
            }
            return notifications;
        });
    }

    /** Stores the new notifications; those kept already keep whether they were seen and tapped. */
    public void store(List<Notification> notifications) {
        SQLiteDatabase db = database();
        // If anything throws before setTransactionSuccessful, endTransaction rolls back and none
        // of the batch is stored.
        db.beginTransaction();
        try {
            for (Notification notification : notifications) {
                // A row that clashes on a unique constraint is skipped without aborting the rest
                // of the batch.
                db.insertWithOnConflict("notification", null, mapper.toContentValues(notification), SQLiteDatabase.CONFLICT_IGNORE);
            }
            db.setTransactionSuccessful();
        } finally {
            db.endTransaction();
        }
    }

    public void update(Notification notification) {
        // A guid with no stored row changes nothing, and the returned row count is not checked.
        database().update("notification", mapper.toContentValues(notification), "push_notification_guid = ?", new String[]{notification.guid});
    }

    private SQLiteDatabase database() {
        // The database is looked up on every call through getCurrent, so a new app instance gets
        // its own component and database.
        return DataComponent.getCurrent().database();
    }
}
