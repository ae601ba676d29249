package activity.video.listeners;

/**
 * The video widget's listener as a page gives it: a click on the Pro notice of a Pro activity.
 */
public interface ActivityVideoListener extends IActivityVideoView.Listener {
    void onProClick();

    @Override
    default void onGoToProPage() {
        onProClick();
    }
}
