package app.android.fitness.structure.domain.model.notification;

import android.content.ContentValues;
import android.database.Cursor;

import org.json.JSONObject;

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

    public Notification fromCursor(Cursor cursor) {
        return new Notification(
                cursor.getString(cursor.getColumnIndexOrThrow("push_notification_guid")),
                cursor.getString(cursor.getColumnIndexOrThrow("notification_text")),
                cursor.getString(cursor.getColumnIndexOrThrow("notification_image")),
                cursor.getString(cursor.getColumnIndexOrThrow("deeplink")),
                cursor.getInt(cursor.getColumnIndexOrThrow("viewed")) == 1,
                cursor.getInt(cursor.getColumnIndexOrThrow("clicked")) == 1,
                cursor.getLong(cursor.getColumnIndexOrThrow("timestamp")));
    }

    /** A notification of the API: the same fields as the table's columns, the time in seconds. */
    public Notification fromJson(JSONObject json) {
        return new Notification(json.optString("push_notification_guid"), json.optString("notification_text"),
                json.optString("notification_image", null), json.optString("deeplink", null),
                json.optBoolean("viewed"), json.optBoolean("clicked"), json.optLong("timestamp"));
    }

    public ContentValues toContentValues(Notification notification) {
        ContentValues values = new ContentValues();
        values.put("push_notification_guid", notification.guid);
        values.put("notification_text", notification.text);
        values.put("notification_image", notification.image);
        values.put("deeplink", notification.deeplink);
        values.put("viewed", notification.viewed ? 1 : 0);
        values.put("clicked", notification.clicked ? 1 : 0);
        values.put("timestamp", notification.timestamp);
        values.put("dirty", 0);
        values.put("deleted", 0);
        return values;
    }
}
