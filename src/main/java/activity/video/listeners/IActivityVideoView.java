/*
 * Declares every call the presenter makes on the activity video view, on top of the hiding calls
 * it inherits from ActivityVideoViewContract: loading, the Pro label, play and pause controls,
 * still and overlay, preparing a video from a Uri and a seconds countdown. The nested Listener
 * carries the single Pro-page callback the widget raises.
 */
package activity.video.listeners;

import android.net.Uri;

import velrato.android.common.structure.presentation.widget.secondscounter.view.SecondsCounter;

/**
 * The activity video view as its presenter drives it.
 */
public interface IActivityVideoView extends ActivityVideoViewContract {

    interface Listener {
        void onGoToProPage();
    }

    /** The listener under the detail page's name for the Pro notice's click. */
    interface ActivityVideoListener extends Listener {
        void goToProPage();

        /**
         * Forwards the widget's callback to goToProPage, so an implementer writes only that one
         * method.
         */
        @Override
        default void onGoToProPage() {
            goToProPage();
        }
    }

    void showLoading();

    void hideLoading();

    void goToProPage();

    void showProLabel();

    void hideProLabel();

    void showVideo();

    void showPlayPauseButton();

    void hidePlayPauseButton();

    void showPlayPauseButtonAnimated();

    void hidePlayPauseButtonAnimated();

    int getDuration();

    void showNoConnectionMessage();

    void showNoVideoMessage();

    void playFromStart();

    void play();

    void pause();

    void showOverlay();

    void showStill();

    void loadStill(String stillId);

    void prepareVideoView(Uri videoUri);

    void startCountdown(int seconds, SecondsCounter.Listener listener);
}
