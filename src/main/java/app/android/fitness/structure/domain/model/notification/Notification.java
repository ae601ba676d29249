package app.android.fitness.structure.domain.model.notification;

/**
 * A notification the user was sent: its text and image, the deep link it opens, whether it was
 * seen and tapped, and when it was sent.
 */
public class Notification {
    public final String guid;
    public final String text;
    public final String image;
    public final String deeplink;
    public boolean viewed;
    public boolean clicked;
    public final long timestamp;

    public Notification(String guid, String text, String image, String deeplink, boolean viewed, boolean clicked, long timestamp) {
        this.guid = guid;
        this.text = text;
        this.image = image;
        this.deeplink = deeplink;
        this.viewed = viewed;
        this.clicked = clicked;
        this.timestamp = timestamp;
    }
}
