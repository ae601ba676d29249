/*
 * Builds a login and sign-up screen that sits over a carousel of slides and animates its layout
 * between states. onCreate takes the presenter and helpers from the activity's component, and
 * onViewCreated binds the fields and buttons, sending user input to the presenter. The View
 * methods it implements, such as onLoginRequested, hand the values on to the Listener. setCarousel
 * must run after the view exists, because it snapshots the layout constraints that goBackToInitial
 * later restores with a short animation. The lateinit listener must be set before goBackToInitial
 * or the login and sign-up callbacks run.
 */
package velrato.android.virtuagym.structure.presentation.widget.splashscreen.view

import android.graphics.Color
import android.graphics.drawable.Drawable
import android.os.Build
import android.os.Bundle
import android.text.InputFilter
import android.text.method.LinkMovementMethod
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager

import androidx.constraintlayout.widget.ConstraintSet
import androidx.fragment.app.Fragment
import androidx.transition.AutoTransition
import androidx.transition.TransitionManager

import app.ui.view.addTappableBottomMargin
import app.ui.view.fadeIn
import app.ui.view.gone
import app.ui.view.setOnActionDoneListener
import app.ui.view.show
import velrato.android.common.structure.presentation.keyboard.SoftKeyboardController
import velrato.android.common.structure.presentation.widget.fragment.carousel.CarouselFragment
import velrato.android.common.structure.presentation.widget.input.EmojiInputFilter
import velrato.android.common.structure.presentation.widget.input.InputFilterType
import app.widget.text.AgreementSpanGenerator
import app.ui.picker.DialogFactory
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import app.access.presenter.AccessFragmentPresenter

import kotlinx.android.synthetic.main.fragment_access.*
import kotlinx.android.synthetic.main.fragment_carousel.pager

/**
 *  This fragment handles logging in and signing up, shown on top of a carousel.
 *  Its layout animates between the states in [AnimationState].
 */
class AccessFragment : Fragment(), AccessFragmentPresenter.View {

    /**
     * currenAnimationState holds one of these, and getCurrentScreenState reports it; this class
     * itself only ever assigns INITIAL.
     */
    enum class AnimationState {
        INITIAL,
        SIGN_UP,
        LOGIN
    }

    /**
     * Filled by clone in setCarousel and reapplied by goBackToInitial; until setCarousel runs it
     * holds no constraints.
     */
    private var initialConstrainSet = ConstraintSet()
    /**
     * stopCarousel and goBackToInitial check isInitialized, so they skip the carousel if
     * setCarousel never created it.
     */
    private lateinit var carouselFragment: CarouselFragment
    private var currenAnimationState = AnimationState.INITIAL
    /**
     * These lists are read only in setCarousel and passed to the carousel as the same list
     * objects, so fill them before calling it.
     */
    val carouselSubtitles: MutableList<String> = mutableListOf()
    val carouselTitles: MutableList<String> = mutableListOf()
    val carouselBackgroundImages: MutableList<Drawable> = mutableListOf()
    var isBigTitleSupported = true
    /**
     * Checked only inside setCarousel; enabling it afterwards does not reveal the button.
     */
    var isFacebookLoginEnabled = false
    /**
     * Reading this before assignment throws UninitializedPropertyAccessException, e.g. in
     * goBackToInitial.
     */
    lateinit var listener: Listener
    lateinit var presenter: AccessFragmentPresenter
    lateinit var softKeyboardController: SoftKeyboardController
    lateinit var dialogFactory: DialogFactory

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Throws ClassCastException if the host's component is not an ActivityComponent.
        val component = ComponentProvider.getComponent(this) as ActivityComponent
        val presenter = AccessFragmentPresenter()
        presenter.navigator = component.provideNavigator()
        presenter.networkDetector = component.provideNetworkDetector()
        this.presenter = presenter
        // A null from the component fails here, at creation, instead of later at first keyboard
        // use.
        softKeyboardController = component.provideSoftKeyboardController()
            ?: throw NullPointerException("Cannot return null from a non-@Nullable component method")
        dialogFactory = component.dialogFactory()
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_access, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        activity?.window?.clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN)

        email.filters = arrayOf(EmojiInputFilter(InputFilterType.EMAIL))
        // Caps the password at 50 characters; the minimum is reported by the presenter through
        // showPasswordLengthError.
        password.filters = arrayOf(InputFilter.LengthFilter(50))

        login_button.setOnClickListener {
            presenter.onLoginClicked(email.text.toString(), password.text.toString())
        }

        sign_up_button.setOnClickListener {
            presenter.onSignUpClicked(email.text.toString(), password.text.toString())
        }

        facebook_login_button.setOnClickListener {
            presenter.onNewFacebookLoginRequested()
        }

        cancel_button.setOnClickListener {
            goBackToInitial()
        }

        forgot_password_button.setOnClickListener {
            presenter.onForgotPasswordRequested()
        }

        dev_settings_button.setOnClickListener {
            presenter.onDevSettingsRequested()
        }

        // The keyboard's done action on the password field does the same as tapping the login
        // button.
        password.setOnActionDoneListener {
            presenter.onLoginClicked(email.text.toString(), password.text.toString())
        }

        // Sets the text to be in the agreement_of_use text view, with clickable links.
        val applicationContext = this.activity!!.applicationContext
        // The first two callbacks both open the privacy policy; the third opens the terms of use.
        val agreementString = AgreementSpanGenerator.createAgreementText(
            applicationContext,
            { presenter.onPrivacyPolicyClicked() },
            { presenter.onPrivacyPolicyClicked() },
            { presenter.onTermsOfUseClicked() }
        )

        agreement_of_use.text = agreementString
        agreement_of_use.highlightColor = Color.parseColor("#11000000")
        // LinkMovementMethod is what makes the clickable spans in the agreement text respond to
        // taps.
        agreement_of_use.movementMethod = LinkMovementMethod.getInstance()

        constraint_layout.addTappableBottomMargin()

        // Below Android M an overlay is shown instead of the blur view.
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.M) {
            blur_view.gone()
            blur_shadow.gone()
            overlay_view.show()
        } else {
            overlay_view.gone()
        }

        // The presenter gets its view only after every widget is bound, so callbacks from it can
        // touch the views.
        presenter.view = this
        hideDevSettings()
    }

    /**
     * If fragmentManager is null, no carousel is created and carouselFragment stays uninitialized.
     * The commit is scheduled rather than run at once, so the properties set on the next lines are
     * in place before the carousel's own lifecycle starts.
     */
    fun setCarousel() {
        if (isFacebookLoginEnabled) {
            facebook_login_button.show()
        }

        fragmentManager?.apply {
            carouselFragment = CarouselFragment()
            beginTransaction().replace(R.id.carousel_fragment_holder, carouselFragment).commitAllowingStateLoss()
            carouselFragment.subtitles = carouselSubtitles
            carouselFragment.titles = carouselTitles
            carouselFragment.backgroundImages = carouselBackgroundImages
            carouselFragment.isBigTitleSupported = isBigTitleSupported
        }

        // Taken after the Facebook button may have been shown, so restoring this snapshot keeps
        // that button's state.
        initialConstrainSet.clone(constraint_layout)
    }

    /**
     * Freezes the carousel by turning off paging on both the fragment and its pager and stopping
     * the auto-scroll timer.
     */
    private fun stopCarousel() {
        if (this::carouselFragment.isInitialized) {
            carouselFragment.apply {
                isPagingEnabled = false
                pager.isPagingEnabled = false
                autoScrollTimer.stop()
            }
        }
    }

    /**
     * Undoes stopCarousel by re-enabling paging and restarting it, then hides the keyboard and
     * animates the layout back to the snapshot.
     */
    fun goBackToInitial() {
        if (this::carouselFragment.isInitialized) {
            carouselFragment.apply {
                isPagingEnabled = true
                pager.isPagingEnabled = true
                startCarousel()
            }
        }

        softKeyboardController.hideKeyboard(email.windowToken)
        // This must come before applyTo so that the constraint change is recorded and animated
        // rather than applied instantly.
        TransitionManager.beginDelayedTransition(constraint_layout, createAnimationTransition())

        initialConstrainSet.applyTo(constraint_layout)
        blur.fadeIn()
        currenAnimationState = AnimationState.INITIAL
        // The listener is told after the state field changes, so getCurrentScreenState already
        // returns INITIAL during the callback.
        listener.onAnimationStateChanged(currenAnimationState)
    }

    /**
     * Called at the end of onViewCreated, so the developer settings button starts hidden.
     */
    fun hideDevSettings() {
        dev_settings_button.gone()
    }

    override fun getCurrentScreenState(): AnimationState {
        return currenAnimationState
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun showNoNetworkError() {
        val title = getString(R.string.signuplogin_error_network)
        val message = getString(R.string.signuplogin_error_network_message)
        dialogFactory.createErrorDialog(title, message).show()
    }

    override fun showPasswordLengthError(minimumLength: Int) {
        // minimumLength is used as the format argument of the validation message.
        password.error = resources.getString(R.string.validate_minimum_required, minimumLength)
    }

    override fun hideEmailError() {
        email.error = null
    }

    override fun hidePasswordError() {
        password.error = null
    }

    override fun showEmailEmptyError() {
        email.error = resources.getString(R.string.email_invalid)
    }

    fun setFocusOnEmail() {
        email.requestFocus()
    }

    fun setFocusOnPassword() {
        password.requestFocus()
    }

    override fun onLoginRequested(email: String, password: String) {
        listener.onLoginClicked(email, password)
    }

    override fun onSignUpRequested(email: String, password: String) {
        listener.onSignUpClicked(email, password)
    }

    /**
     * ORDERING_TOGETHER runs the fades and bounds changes at once, and all of them finish in 200
     * ms.
     */
    private fun createAnimationTransition(): AutoTransition {
        val transition = AutoTransition()
        transition.ordering = AutoTransition.ORDERING_TOGETHER
        transition.duration = 200
        return transition
    }

    /**
     * Implemented by the host; onLoginClicked and onSignUpClicked receive the email and password
     * passed through onLoginRequested and onSignUpRequested.
     */
    interface Listener {

        fun onCarouselStopped()
        fun onAnimationStateChanged(animationState: AnimationState)
        fun onLoginClicked(email: String, password: String)
        fun onSignUpClicked(email: String, password: String)
    }

    companion object
}
