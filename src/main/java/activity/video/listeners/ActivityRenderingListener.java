/*
 * Handles media player info events for the activity video. Only info code 3 is acted on; every
 * other code returns false as unhandled. On code 3 the listener turns looping on and clears the
 * still image and the overlay from the presenter's view.
 */
package activity.video.listeners;

import android.media.MediaPlayer;

import app.activity.video.presenter.ActivityVideoViewPresenter;

import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityRenderingListener implements MediaPlayer.OnInfoListener {
    public final ActivityVideoView view;

    @Override
    public final boolean onInfo(MediaPlayer mediaPlayer, int i, int i2) {
        if (i != 3) {
            return false;
        }
        Intrinsics.checkExpressionValueIsNotNull((Object) mediaPlayer, "mediaPlayer");
        mediaPlayer.setLooping(true);
        ActivityVideoViewPresenter presenter = this.view.getPresenter();
        presenter.log("onVideoRenderingStarted");
        // With auto-play of downloaded videos enabled, the still is hidden through
        // hideStillAnimated, otherwise through hideStill; either way hideOverlay follows.
        if (presenter.isAutoPlayDownloadedVideoEnabled) {
            ActivityVideoViewContract activityVideoViewContract = presenter.view;
            if (activityVideoViewContract != null) {
                activityVideoViewContract.hideStillAnimated();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        } else {
            ActivityVideoViewContract activityVideoViewContract2 = presenter.view;
            if (activityVideoViewContract2 != null) {
                activityVideoViewContract2.hideStill();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
        }
        ActivityVideoViewContract activityVideoViewContract3 = presenter.view;
        if (activityVideoViewContract3 != null) {
            activityVideoViewContract3.hideOverlay();
            // Returning true marks code 3 as handled; if the presenter's view is unset, an
            // uninitialized-property exception is thrown instead.
            return true;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public ActivityRenderingListener(ActivityVideoView view) {
        this.view = view;
    }
}
