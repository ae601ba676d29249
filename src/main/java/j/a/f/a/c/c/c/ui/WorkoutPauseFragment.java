/*
 * Full-screen rest countdown between workout steps. Its arguments bundle carries duration, title,
 * subtitle and thumbnail. Every second tick writes the remaining time back to "duration", so a
 * restart continues from there. onCreate builds the sound player and image loader and a
 * spinning-hand animation lasting the whole duration. onStart loads the timer and text and starts
 * or resumes the countdown. The stopwatch and the pause button share one toggle that starts,
 * pauses or resumes. A pause freezes the timer ticks and the hand. Skip, or reaching zero, fades
 * the screen out and calls FinishListener.onFinished.
 */
package j.a.f.a.c.c.c.ui;

import android.animation.Animator;
import android.content.Context;
import android.content.res.AssetManager;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.TextUtils;
import android.text.format.DateUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.view.animation.Transformation;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import velrato.android.common.structure.presentation.image.loader.ImageLoader;
import velrato.android.common.structure.presentation.image.loader.ImageSize;
import app.resources.ResourceProvider;
import timer.CountdownTimer;
import timer.TimerInterval;
import velrato.android.virtuagym.pro.zonazero.R;
import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;
import workout.sound.ActivityAudioPlayer;
import workout.sound.SoundSettings;
import kotlin.jvm.internal.Intrinsics;
import core.common.data.util.log.Log2;
import java.util.Objects;

public class WorkoutPauseFragment extends Fragment {
    public Button pauseButton;
    public FinishListener callback;
    public TextView countdownView;
    public RelativeLayout dialogLayout;
    public ImageLoader imageLoader;
    /**
     * Cleared by every stopCountdown, including the one in onPause. After that, onStart no longer
     * restarts the countdown by itself and leaves the resume label showing.
     */
    public boolean resumable = true;
    /**
     * True only between a start or resume and the next stop; picks pause or resume in the toggle.
     */
    public boolean running;
    /**
     * Once set, later starts go through resumeCountdown, so the hand animation is not restarted.
     */
    public boolean started;
    public SpinAnimation spinAnimation;
    public ActivityAudioPlayer soundPlayer;
    public TextView subtitleView;
    /**
     * Ticks are fed to TimerCallback; remainingTicks is loaded from the arguments in onStart.
     */
    public CountdownTimer timer = new CountdownTimer(TimerInterval.TENTH_OF_A_SECOND, new TimerCallback());
    public TextView titleView;
    public View handView;
    public ImageView thumbView;

    public interface FinishListener {
        void onFinished();
    }

    public class SpinAnimation extends RotateAnimation {
        public boolean paused = false;
        public long pausedOffset = 0;

        public SpinAnimation(float f, float f2, int i, float f3, int i2, float f4) {
            super(f, f2, i, f3, i2, f4);
        }

        // While paused, keeps moving the start time so the hand stays where it stopped.
        @Override
        public boolean getTransformation(long j, Transformation transformation) {
            // A pausedOffset of 0 means the elapsed time has not been taken yet. stopCountdown
            // resets it to 0 so each pause takes a fresh value. Example: start time 1000 and first
            // paused frame at 4000 gives an offset of 3000. At frame 6000 the start time moves to
            // 3000, so the elapsed time stays 3000 and the hand does not move.
            if (this.paused && this.pausedOffset == 0) {
                this.pausedOffset = j - getStartTime();
            }
            if (this.paused) {
                setStartTime(j - this.pausedOffset);
            }
            return super.getTransformation(j, transformation);
        }
    }

    public class TimerCallback implements CountdownTimer.TickListener {
        public TimerCallback() {
        }

        @Override
        public void onTick(int i) {
            // Writing the remaining value back means a later onStart reloads it instead of the
            // original duration.
            WorkoutPauseFragment.this.getArguments().putInt("duration", i);
            // Only whole-second values go on; every other tick is ignored. The value is read as
            // milliseconds: 7000 passes and displays "00:07", while 7100 is skipped.
            Object obj = i % 1000 == 0 ? 1 : null;
            if (obj != null) {
                // At exactly 10000 the get-ready clip plays instead of a tick, and only if sound
                // is enabled.
                if (i == 10000) {
                    ActivityAudioPlayer player = WorkoutPauseFragment.this.soundPlayer;
                    if (player == null) {
                        throw null;
                    }
                    Log2.debug(new StringBuilder("playGetReady: ").append(player.isSoundEnabled() ? "get ready!" : "(disabled)")
                            .toString());
                    if (player.isSoundEnabled()) {
                        MediaPlayer mediaPlayer = player.mediaPlayer;
                        ResourceProvider resourceRetriever = player.resourceRetriever;
                        if (resourceRetriever == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                            throw null;
                        }
                        String assetPath = resourceRetriever.getString(R.string.assetpath_audio_get_ready);
                        Intrinsics.checkExpressionValueIsNotNull(assetPath, "resourceRetriever.getStr\u2026ssetpath_audio_get_ready)");
                        player.playAsset(mediaPlayer, assetPath);
                    }
                } else if (i <= 5000) {
                    WorkoutPauseFragment.this.soundPlayer.playCountdownTick((long) (i / 1000));
                }
                WorkoutPauseFragment.this.countdownView.setText(DateUtils.formatElapsedTime((long) (i / 1000)));
            }
        }

        @Override
        public void onComplete() {
            WorkoutPauseFragment.this.soundPlayer.stop();
            // fadeOutAndHide uses getView, so it is skipped once the fragment is no longer added.
            if (WorkoutPauseFragment.this.isAdded()) {
                WorkoutPauseFragment.this.fadeOutAndHide();
            }
            // The callback is null after onDetach, so a countdown ending after detach notifies
            // nobody.
            if (WorkoutPauseFragment.this.callback != null) {
                WorkoutPauseFragment.this.callback.onFinished();
            }
        }
    }

    @Override
    public void onCreate(Bundle bundle) {
        Log2.debug("onCreate: ");
        super.onCreate(bundle);
        // Dependencies come from the host's ActivityComponent, so the fragment must be attached to
        // a host that provides one.
        ActivityComponent inject = (ActivityComponent) ComponentProvider.getComponent(this);
        ActivityAudioPlayer activityAudioPlayer = new ActivityAudioPlayer();
        SoundSettings soundSettings = new SoundSettings();
        ResourceProvider resourceProvider = inject.appComponent.resourceProvider();
        Objects.requireNonNull(resourceProvider, "Cannot return null from a non-@Nullable component method");
        soundSettings.resourceRetriever = resourceProvider;
        // The player is wired by hand: the sound settings, the asset manager and the resource
        // provider all come from the component.
        activityAudioPlayer.audioPreferences = soundSettings;
        AssetManager assetManager = inject.appComponent.assetManager();
        Objects.requireNonNull(assetManager, "Cannot return null from a non-@Nullable component method");
        activityAudioPlayer.assetManager = assetManager;
        ResourceProvider resourceProvider2 = inject.appComponent.resourceProvider();
        Objects.requireNonNull(resourceProvider2, "Cannot return null from a non-@Nullable component method");
        activityAudioPlayer.resourceRetriever = resourceProvider2;
        this.soundPlayer = activityAudioPlayer;
        Context context = inject.appComponent.context();
        Objects.requireNonNull(context, "Cannot return null from a non-@Nullable component method");
        ImageLoader imageLoader = new ImageLoader(context);
        this.imageLoader = imageLoader;
        // One full 0-to-360 turn around the hand's own centre (mode 1 with pivots 0.5, 0.5),
        // linear speed. Its length is the "duration" argument, so the hand makes one turn over the
        // whole countdown. A missing argument gives 0.
        this.spinAnimation = new SpinAnimation(0.0f, 360.0f, 1, 0.5f, 1, 0.5f);
        this.spinAnimation.setInterpolator(new LinearInterpolator());
        this.spinAnimation.setDuration((long) getArguments().getInt("duration"));
    }

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater layoutInflater, @Nullable ViewGroup viewGroup, @Nullable Bundle bundle) {
        // Inflated without a parent, so the layout's root parameters are not applied.
        View inflate = getActivity().getLayoutInflater().inflate(R.layout.dialog_workout_pause, null);
        inflate.setFitsSystemWindows(true);
        this.handView = inflate.findViewById(R.id.hand);
        this.countdownView = (TextView) inflate.findViewById(R.id.countdown);
        this.titleView = (TextView) inflate.findViewById(R.id.title);
        this.subtitleView = (TextView) inflate.findViewById(R.id.subtitle);
        this.thumbView = (ImageView) inflate.findViewById(R.id.thumb);
        this.pauseButton = (Button) inflate.findViewById(R.id.button_pause);
        this.dialogLayout = (RelativeLayout) inflate.findViewById(R.id.dialogLayout);
        // One three-state toggle: not started starts, running pauses, paused resumes.
        View.OnClickListener anonymousClass1 = new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (!WorkoutPauseFragment.this.started) {
                    WorkoutPauseFragment.this.startCountdown();
                } else if (WorkoutPauseFragment.this.running) {
                    WorkoutPauseFragment.this.stopCountdown();
                } else {
                    WorkoutPauseFragment.this.resumeCountdown();
                }
            }
        };
        inflate.findViewById(R.id.stopwatch).setOnClickListener(anonymousClass1);
        this.pauseButton.setOnClickListener(anonymousClass1);
        inflate.findViewById(R.id.button_skip).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reset ends the countdown early; onFinished is then called here rather than from
                // onComplete.
                WorkoutPauseFragment.this.timer.reset();
                WorkoutPauseFragment.this.fadeOutAndHide();
                if (WorkoutPauseFragment.this.callback != null) {
                    WorkoutPauseFragment.this.callback.onFinished();
                }
            }
        });
        // Tapping the background only fades the screen; the timer keeps running and still reaches
        // onComplete.
        this.dialogLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                WorkoutPauseFragment.this.fadeOutAndHide();
            }
        });
        return inflate;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Dropping the listener here keeps completion or skip from calling into a detached host.
        this.callback = null;
    }

    @Override
    public void onPause() {
        Log2.debug("onPause");
        super.onPause();
        // Leaving the screen always pauses the countdown, which also clears resumable.
        stopCountdown();
    }

    @Override
    public void onStart() {
        super.onStart();
        // Reloads the saved remaining time, which may already be lower after earlier ticks.
        this.timer.remainingTicks = getArguments().getInt("duration");
        // Rounds partial seconds up: 7300 becomes 7.3, then 8, shown as "00:08".
        this.countdownView.setText(DateUtils.formatElapsedTime((long) ((int) Math.ceil((double) (((float) this.timer.remainingTicks) / 1000.0f)))));
        String string = getArguments().getString("title");
        this.titleView.setText(string);
        string = getArguments().getString("subtitle");
        this.subtitleView.setText(string);
        String string2 = getArguments().getString("thumbnail");
        // Without a thumbnail URL the image view keeps its existing content.
        if (!TextUtils.isEmpty(string2)) {
            this.imageLoader.load(string2, ImageSize.ACTIVITY_THUMB_180_180).placeholder(R.drawable.ic_activity_default_thumb_strength).into(this.thumbView);
        }
        // The countdown starts automatically only while resumable is still true. After any pause,
        // the user must press resume.
        if (this.resumable) {
            if (this.started) {
                resumeCountdown();
            } else {
                startCountdown();
            }
        } else {
            this.pauseButton.setText(R.string.btn_workout_pause_resume);
        }
    }

    public final void fadeOutAndHide() {
        // A 500 ms fade to transparent. The view becomes invisible afterwards but stays in the
        // layout.
        getView().animate().alpha(0.0f).setDuration(500).setListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationRepeat(Animator animator) {
            }

            @Override
            public void onAnimationStart(Animator animator) {
            }

            @Override
            public void onAnimationEnd(Animator animator) {
                View view = WorkoutPauseFragment.this.getView();
                // The view can be gone by the time the fade ends, so it is checked before hiding.
                if (view != null) {
                    view.setVisibility(View.INVISIBLE);
                }
            }

            @Override
            public void onAnimationCancel(Animator animator) {
            }
        });
    }

    public final void startCountdown() {
        Log2.debug("startCountdown");
        this.started = true;
        this.running = true;
        this.pauseButton.setText(R.string.btn_workout_pause_pause);
        this.timer.start();
        // Starting the animation resets the hand to zero degrees; resumeCountdown never does this.
        this.handView.startAnimation(this.spinAnimation);
    }

    public final void resumeCountdown() {
        Log2.debug("resumeCountdown");
        this.running = true;
        this.pauseButton.setText(R.string.btn_workout_pause_pause);
        this.timer.start();
        // Clearing paused lets the animation continue from the shifted start time, so the hand
        // goes on from where it stopped.
        this.spinAnimation.paused = false;
    }

    public final void stopCountdown() {
        Log2.debug("stopCountdown");
        this.running = false;
        this.pauseButton.setText(R.string.btn_workout_pause_resume);
        // Unsubscribing stops the tick callbacks without resetting the timer the way skip does.
        this.timer.unsubscribe();
        SpinAnimation spinAnimation = this.spinAnimation;
        // Only the first pause resets the offset; repeated stops keep the captured offset.
        if (!spinAnimation.paused) {
            spinAnimation.pausedOffset = 0;
            spinAnimation.paused = true;
        }
        this.resumable = false;
    }
}
