/*
 * Handles taps on the activity video frame by driving the presenter of the ActivityVideoView. A
 * tap while playing pauses; any other tap walks a chain of gates in order. Activity info must be
 * initialized, and playback must be allowed, or a pro dialog is shown. Plain cardio may run a
 * countdown without video, a prepared video runs a countdown into playback, and an unprepared one
 * either starts a download or resets to the initial state. The listener keeps no state of its own:
 * every flag it reads or writes lives on the presenter.
 */
package activity.video.listeners;

import android.content.Context;
import android.view.View;

import app.exercise.loader.ExerciseViewModel;
import app.activity.video.presenter.ActivityVideoViewPresenter;
import app.activity.video.presenter.PlayPreparedVideoRunnable;
import app.activity.video.presenter.PlayWithoutVideoRunnable;

import core.common.data.util.log.Log2;

import velrato.android.ui.activity.presentation.widget.video.activity.view.ActivityVideoView;

import java.io.File;

import kotlin.jvm.internal.Intrinsics;

public final class ActivityClickListener implements View.OnClickListener {
    /**
     * The presenter is fetched from this view on every click rather than cached.
     */
    public final ActivityVideoView view;

    @Override
    public final void onClick(View view) {
        ActivityVideoViewPresenter presenter = this.view.getPresenter();
        presenter.log("onVideoFrameClicked");

        if (presenter.isPlaying) {
            presenter.pauseVideo();
        } else {
            // Any tap that tries to start playback clears isCountdownEnabled first, even when a
            // later check stops the start.
            presenter.isCountdownEnabled = false;
            if (!presenter.isActivityInfoInitialized) {
                Log2.warn("play2DVideo - no activity info prepared");
            } else {
                presenter.log("play2DVideo");
                // When playback is not allowed, the tap ends at the pro dialog and nothing is
                // played or downloaded.
                if (!presenter.isAllowedToPlay()) {
                    ActivityVideoViewContract activityVideoViewContract = presenter.view;
                    if (activityVideoViewContract == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    activityVideoViewContract.showAnimationsProDialog();
                } else {
                    ExerciseViewModel activityInfo = presenter.activityInfo;
                    if (activityInfo == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                        throw null;
                    }
                    // Plain cardio only skips the video when the view enables it; otherwise it
                    // falls through to the same prepared and unprepared handling as other
                    // exercises.
                    if (activityInfo.isPlainCardio()) {
                        ActivityVideoViewContract activityVideoViewContract2 = presenter.view;
                        if (activityVideoViewContract2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        if (activityVideoViewContract2.isCardioWithoutVideoPlayingEnabled()) {
                            presenter.log("playWithoutVideo");
                            if (!presenter.isPlaying) {
                                presenter.startCountDown(3, new PlayWithoutVideoRunnable(presenter));
                            }
                            // Returning here keeps the prepared-video branch below from also
                            // starting a countdown.
                            return;
                        }
                    }
                    if (presenter.isVideoPrepared) {
                        presenter.log("playPreparedVideo");
                        if (!presenter.isPlaying) {
                            presenter.startCountDown(3, new PlayPreparedVideoRunnable(presenter));
                        }
                    } else {
                        ExerciseViewModel activityInfo2 = presenter.activityInfo;
                        if (activityInfo2 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                            throw null;
                        }
                        // Download first only when the local video file is missing.
                        boolean shouldDownloadFirst = false;
                        // Without custom text, shouldDownloadFirst stays false and the view resets
                        // to its initial state without the file being checked.
                        if (activityInfo2.hasCustomText()) {
                            ExerciseViewModel activityInfo3 = presenter.activityInfo;
                            if (activityInfo3 == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                                throw null;
                            }
                            Context context = presenter.context;
                            if (context == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("context");
                                throw null;
                            }
                            File filesDir = context.getFilesDir();
                            String fileName = activityInfo3.exerciseDetails.getVideoFileName();
                            // The local copy is looked up directly under the app's files
                            // directory, using the exercise details' video file name.
                            File file = new File(filesDir, fileName);
                            if (!file.exists()) {
                                shouldDownloadFirst = true;
                            }
                        }

                        if (shouldDownloadFirst) {
                            presenter.startDownloadingVideo(true);
                        } else {
                            presenter.showInitialState();
                        }
                    }
                }
            }
        }
    }

    public ActivityClickListener(ActivityVideoView view) {
        this.view = view;
    }
}
