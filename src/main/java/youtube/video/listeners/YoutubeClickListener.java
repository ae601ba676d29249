/*
 * Toggles the YouTube video's media controller on each tap, showing it when hidden and hiding it
 * when shown. Nothing happens until the presenter reports the video as prepared.
 */
package youtube.video.listeners;

import android.view.View;
import android.widget.MediaController;

import youtube.video.presenter.YoutubeVideoViewPresenter;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.youtube.view.YoutubeVideoView;

public final class YoutubeClickListener implements View.OnClickListener {
    public final YoutubeVideoView view;

    @Override
    public final void onClick(View clickedView) {
        YoutubeVideoViewPresenter presenter = this.view.getPresenter();
        // A missing presenter throws a NullPointerException via throw null.
        if (presenter == null) {
            throw null;
        }
        Log2.debug("Video clicked");
        if (presenter.videoPrepared) {
            MediaController controller = presenter.controller;
            // A null controller falls to the else branch, which only logs "Hide controls" without
            // hiding anything.
            if (controller != null && !controller.isShowing()) {
                controller.show();
                Log2.debug("Show controls");
            } else {
                if (controller != null) {
                    controller.hide();
                }
                Log2.debug("Hide controls");
            }
        }
    }

    public YoutubeClickListener(YoutubeVideoView view) {
        this.view = view;
    }
}
