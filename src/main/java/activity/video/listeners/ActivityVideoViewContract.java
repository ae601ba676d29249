package activity.video.listeners;

/**
 * What the video listeners ask of the activity video view.
 */
public interface ActivityVideoViewContract {
    void showAnimationsProDialog();

    boolean isCardioWithoutVideoPlayingEnabled();

    void hideStillAnimated();

    void hideStill();

    void hideOverlay();
}
