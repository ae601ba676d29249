/*
 * Plays an end-of-workout celebration inside a FrameLayout: a chained entrance animation for the
 * labels, three star bursts, and an optional cheer sound. Each stage's onAnimationEnd listener
 * calls show() on the next view and starts its animation, so later views begin only when earlier
 * stages finish. Both constructors call initView, which inflates the layout and builds the audio
 * player before startAnimating can read it. startAnimating assigns the first animation of each
 * chain and starts them together.
 */
package velrato.android.ui.activity.presentation.widget.wokoutcomplete

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.view.animation.AlphaAnimation
import android.view.animation.Animation
import android.view.animation.AnimationSet
import android.view.animation.DecelerateInterpolator
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import android.widget.FrameLayout
import android.widget.ImageView
import app.ui.view.show
import velrato.android.virtuagym.pro.zonazero.R
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import workout.sound.ActivityAudioPlayer
import workout.sound.SoundSettings
import kotlinx.android.synthetic.main.widget_workout_completed.view.*
import core.common.data.util.log.Log2

class WorkoutCompletedView : FrameLayout {

    companion object {
        // Shows the given view and starts its animation once the current animation ends.
        internal class AnimationRestartListener(
            private val imageView: ImageView,
            private val nextAnimation: Animation
        ) : Animation.AnimationListener {
            override fun onAnimationRepeat(animation: Animation) {}
            override fun onAnimationStart(animation: Animation) {}
            /**
             * Used as the listener of a star tail animation, so the star image's burst starts only
             * once its tail has finished scaling in.
             */
            override fun onAnimationEnd(animation: Animation) {
                imageView.show()
                imageView.startAnimation(nextAnimation)
            }
        }
    }

    /**
     * Assigned in initView from both constructors, so it is set before startAnimating reads its
     * preferences.
     */
    lateinit var audioPlayer: ActivityAudioPlayer

    constructor(context: Context) : super(context) {
        initView()
    }

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs) {
        initView()
    }

    /**
     * Returns the first stage of a three-step chain: label_middle scales in over 300 ms, then
     * label_left and label_right run the same labelAnimation instance, then label_text runs the
     * fade-and-scale set.
     */
    private fun getLabelAnimation(): ScaleAnimation {
        // Passing true makes the children use the set's OvershootInterpolator, so the fade and the
        // scale both overshoot together.
        val bgAnimationSet = AnimationSet(true)
        bgAnimationSet.interpolator = OvershootInterpolator()

        val alphaAnimation = AlphaAnimation(0f, 1f)
        alphaAnimation.duration = 300
        bgAnimationSet.addAnimation(alphaAnimation)
        // Grows from 30% width and 70% height to full size, pivoting at the horizontal centre and
        // 80% down the view, so it swells upward from near its bottom.
        val scaleAnimation = ScaleAnimation(
            0.3f,
            1f,
            0.7f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.8f
        ).apply {
            duration = 300
        }
        bgAnimationSet.addAnimation(scaleAnimation)

        // Same growth as the other label stages, but it pivots 40% down the view, nearer the
        // vertical middle.
        val labelAnimation = ScaleAnimation(
            0.3f,
            1f,
            0.7f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.4f
        ).apply {
            duration = 300
            interpolator = OvershootInterpolator()
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {
                    label_text.show()
                    label_text.startAnimation(bgAnimationSet)
                }
            })
        }

        return ScaleAnimation(
            0.3f,
            1f,
            0.7f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.8f
        ).apply {
            duration = 300
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationRepeat(animation: Animation) {}
                override fun onAnimationStart(animation: Animation) {}
                override fun onAnimationEnd(animation: Animation) {

                    // Both side labels get one shared labelAnimation instance, so they animate in
                    // step.
                    label_left.show()
                    label_left.startAnimation(labelAnimation)
                    label_right.show()
                    label_right.startAnimation(labelAnimation)
                }
            })
        }
    }

    /**
     * The cast requires the component for this view to be an ActivityComponent; any other type
     * throws ClassCastException before the audio player is set.
     */
    private fun initView() {
        View.inflate(context, R.layout.widget_workout_completed, this)
        // Wires the audio player and its preferences from the activity component.
        (ComponentProvider.getComponent(this) as ActivityComponent).apply {
            // The player and its SoundSettings both receive the resource provider; the cheer's
            // asset path is later read through the player's copy.
            audioPlayer = ActivityAudioPlayer().apply {
                audioPreferences = SoundSettings().apply {
                    resourceRetriever = appComponent.resourceProvider()
                }
                assetManager = appComponent.assetManager()
                resourceRetriever = appComponent.resourceProvider()
            }
        }
    }

    /**
     * Timing example: the left tail waits 150 ms and runs 200 ms, ending at 350 ms; the middle and
     * right tails both end at 400 ms. Each 400 ms star burst then finishes at 750, 800 and 800 ms.
     */
    fun startAnimating() {
        label_middle.apply {
            animation = getLabelAnimation()
        }

        stars_tail_left.apply {
            animation = getStarTailAnimation(150, 200, stars_left, getStarAnimation(0.2f, 0.4f, 400))
        }

        stars_tail_middle.apply {
            animation = getStarTailAnimation(100, 300, stars_middle, getStarAnimation(0.5f, 0.2f, 400))
        }

        stars_tail_right.apply {
            animation = getStarTailAnimation(200, 200, stars_right, getStarAnimation(0.8f, 0.4f, 400))
        }

        // Assigning a view's animation does not start it; startNow sets the start time to now, and
        // each tail's startOffset counts from this moment.
        label_middle.animation.startNow()
        stars_tail_left.animation.startNow()
        stars_tail_middle.animation.startNow()
        stars_tail_right.animation.startNow()

        Log2.debug("playEndOfWorkoutCheer: " + if (audioPlayer.audioPreferences.isMotivationEnabled) "yeah!" else "(disabled)")

        // The cheer plays only when motivation is enabled in the sound preferences; otherwise only
        // the debug log above records that it was skipped.
        if (audioPlayer.audioPreferences.isMotivationEnabled) {
            audioPlayer.run {
                playAsset(
                    mediaPlayer,
                    resourceRetriever.getString(R.string.assetpath_audio_cheer)
                )
            }
        }
    }

    /**
     * Grows the tail uniformly from 30% to full size around its centre, 80% down, decelerating,
     * after a delay of offset ms. When it ends, AnimationRestartListener calls show() on imageView
     * and starts starImageAnimation.
     */
    private fun getStarTailAnimation(
        offset: Long,
        duration: Long,
        imageView: ImageView,
        starImageAnimation: Animation
    ) =
        ScaleAnimation(
            0.3f,
            1f,
            0.3f,
            1f,
            Animation.RELATIVE_TO_SELF,
            0.5f,
            Animation.RELATIVE_TO_SELF,
            0.8f
        ).apply {
            interpolator = DecelerateInterpolator()
            this.duration = duration
            startOffset = offset
            setAnimationListener(
                AnimationRestartListener(
                    imageView,
                    starImageAnimation
                )
            )
        }

    private fun getStarAnimation(
        pivotXValue: Float,
        pivotYValue: Float,
        duration: Long
    ): Animation {
        // Over duration ms the star doubles in size around the given relative pivot while fading
        // from opaque to transparent. fillAfter is not set, so afterwards the view draws at its
        // normal size and opacity again.
        val starAnimationSet = AnimationSet(true)
        starAnimationSet.interpolator = DecelerateInterpolator()

        val scaleAnimation = ScaleAnimation(
            1f,
            2f,
            1f,
            2f,
            Animation.RELATIVE_TO_SELF,
            pivotXValue,
            Animation.RELATIVE_TO_SELF,
            pivotYValue
        ).apply {
            this.duration = duration
        }

        starAnimationSet.addAnimation(scaleAnimation)

        val alphaAnimation = AlphaAnimation(1f, 0f).apply {
            this.duration = duration
        }

        starAnimationSet.addAnimation(alphaAnimation)

        return starAnimationSet
    }
}
