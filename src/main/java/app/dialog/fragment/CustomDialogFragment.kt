/*
 * Presents subclass content in a centred panel over a tappable backdrop, grows it in with an
 * overshoot scale and shrinks it out before reporting that it closed. onViewCreated wires the
 * backdrop to hide(); subclasses then fill the panel through setContentView, setTitle and the
 * button setters, which reach views through synthetic accessors and so need the fragment's view to
 * exist. Button taps and the end of hide() call listener, which is lateinit and must be assigned
 * first.
 */
package app.dialog.fragment

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.animation.Animation
import android.view.animation.OvershootInterpolator
import android.view.animation.ScaleAnimation
import androidx.annotation.StringRes
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import app.ui.view.fadeIn
import app.ui.view.fadeOut
import app.ui.view.gone
import app.ui.view.inflate
import app.ui.view.show
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.pro.zonazero.R
import kotlinx.android.synthetic.main.fragment_dialog_base.*

/**
 * A base fragment that shows its content in a dialog-like panel, with a title, up to three
 * buttons and an outside touch field, and animates it in and out.
 */
abstract class CustomDialogFragment : Fragment() {

    companion object {
        const val HIDE_ANIMATION_DURATION_MILLIS: Long = 150
        const val SHOW_ANIMATION_DURATION_MILLIS: Long = 400
    }

    lateinit var listener: Listener

    protected val dialogView: ConstraintLayout
        get() = custom_dialog

    interface Listener {
        fun onPositiveClicked()

        fun onNegativeClicked()

        fun onNeutralClicked()

        fun dialogClosed()
    }

    private fun initOutsideField() {
        outside_touch_field.setOnClickListener {
            hide()
        }
    }

    private fun inject() {
        ComponentProvider.getComponent(this)
    }

    protected fun hide() {
        val animationDuration = HIDE_ANIMATION_DURATION_MILLIS

        // Drops any show animation still attached, including its fillAfter hold, so the shrink
        // starts from full size.
        dialogView.clearAnimation()
        outside_touch_field.fadeOut(animationDuration)

        // Scales about the panel centre from full size to 75 %, e.g. a 400 px wide panel ends 300
        // px wide, over the same 150 ms as the backdrop fade.
        val scaleAnimation = ScaleAnimation(
            1f, 0.75f, // start, end, x
            1f, 0.75f, // start, end, y
            Animation.RELATIVE_TO_SELF, 0.5f, // pivot point x
            Animation.RELATIVE_TO_SELF, 0.5f // pivot point y
        ).apply {
            duration = animationDuration
            fillAfter = true
            setAnimationListener(object : Animation.AnimationListener {
                override fun onAnimationEnd(animation: Animation) {
                    // Clearing returns the panel to its unscaled state; only then is the backdrop
                    // removed from layout and the listener told.
                    dialogView.clearAnimation()
                    outside_touch_field.gone()
                    listener.dialogClosed()
                }

                override fun onAnimationRepeat(p0: Animation?) {
                    // Not used
                }

                override fun onAnimationStart(p0: Animation?) {
                    // Not used
                }
            })
        }

        dialogView.animation = scaleAnimation
        scaleAnimation.start()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // With a null container no view is inflated and null is returned.
        return container?.inflate(R.layout.fragment_dialog_base)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // initOutsideField installs the default tap-outside-to-hide behaviour, which
        // setOutsideFieldListener can later replace.
        inject()
        initOutsideField()
    }

    protected fun setContentView(contentView: View) {
        dialogView.addView(contentView)

        // The cast relies on the params the ConstraintLayout attached during addView; the content
        // is then pinned between the title above and the neutral button below.
        val params = contentView.layoutParams as ConstraintLayout.LayoutParams

        params.topToBottom = title.id
        params.bottomToTop = neutral_button.id
        contentView.layoutParams = params
    }

    // On tap, listener.onNegativeClicked runs before extraAction; the neutral and positive setters
    // keep the same order.
    protected fun setNegativeButton(buttonText: String, extraAction: () -> Unit) {
        negative_button.show()
        negative_button.text = buttonText
        negative_button.setOnClickListener {
            listener.onNegativeClicked()
            extraAction.invoke()
        }
    }

    protected fun setNeutralButton(buttonText: String, extraAction: () -> Unit) {
        neutral_button.show()
        neutral_button.text = buttonText
        neutral_button.setOnClickListener {
            listener.onNeutralClicked()
            extraAction.invoke()
        }
    }

    // Replaces the default hide() on backdrop taps, so the panel no longer closes by itself unless
    // action does it.
    protected fun setOutsideFieldListener(action: () -> Unit) {
        outside_touch_field.setOnClickListener { action() }
    }

    protected fun setPositiveButton(buttonText: String, extraAction: () -> Unit) {
        positive_button.show()
        positive_button.text = buttonText
        positive_button.setOnClickListener {
            listener.onPositiveClicked()
            extraAction.invoke()
        }
    }

    protected fun setTitle(@StringRes textId: Int) {
        title.setText(textId)
    }

    // Grows the panel from nothing to full size around its centre over 400 ms while the backdrop
    // fades in with the extension's default duration.
    fun show() {
        val animationDuration = SHOW_ANIMATION_DURATION_MILLIS

        outside_touch_field.fadeIn()

        val scaleAnimation = ScaleAnimation(
            0f, 1f, // start, end, x
            0f, 1f, // start, end, y
            Animation.RELATIVE_TO_SELF, 0.5f, // pivot point x
            Animation.RELATIVE_TO_SELF, 0.5f // pivot point y
        ).apply {
            // Tension 1.2 lets the scale run briefly past 1 before settling.
            interpolator = OvershootInterpolator(1.2f)
            duration = animationDuration
            fillAfter = true
        }

        dialogView.animation = scaleAnimation
        scaleAnimation.start()
    }

    protected fun setTitle(titleText: String) {
        title.text = titleText
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }
}
