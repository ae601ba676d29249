/*
 * Runs the coach sign-in screen. It fills the embedded AccessFragment's carousel with titles,
 * subtitles and background images, then sends login taps to CoachingAccessPresenter and sign-up
 * taps to Navigator. The presenter drives the screen back through the View methods implemented
 * here: the loading dialog, the error dialog and navigateToHome. Injection must happen before any
 * injected field is read, and presenter.view is set before the presenter's startup calls so they
 * can call back into this activity. Pause, resume and activity results are passed on to the
 * presenter.
 */
package app.coaching.access.view

import android.content.Intent
import android.os.Bundle
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.structure.domain.UserDetails
import velrato.android.common.structure.domain.branding.AccentColor
import velrato.android.common.structure.presentation.base.BaseActivity
import app.ui.picker.DialogFactory
import app.ui.picker.LoadingDialog
import app.activity.cardio.data.ComponentProvider
import velrato.android.virtuagym.AppFlags
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.coach.access.presenter.CoachingAccessPresenter
import velrato.android.virtuagym.structure.presentation.widget.splashscreen.view.AccessFragment
import javax.inject.Inject

class CoachingAccessActivity : BaseActivity(), CoachingAccessPresenter.View {

    companion object {
        const val EXTRA_LOGGED_MESSAGE = "extra_logged_message"
        const val EXTRA_USE_GOOGLE_SMART_LOCK = "extra_use_google_smart_lock"
    }

    @Inject
    lateinit var presenter: CoachingAccessPresenter
    @Inject
    lateinit var dialogFactory: DialogFactory
    @Inject
    lateinit var userDetails: UserDetails
    private var loadingDialog: LoadingDialog? = null

    @Inject
    lateinit var navigator: Navigator

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_coaching_access)

        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)

        setStatusBarColor()
        setNonGestureBarColor(R.color.navigation_transparent, findViewById<ConstraintLayout>(R.id.root_view))

        // The cast assumes the layout's access_fragment is an AccessFragment, and it throws
        // ClassCastException otherwise.
        val fragment = supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment
        fragment.carouselTitles.addAll(resources.getStringArray(R.array.coach_frontpage_titles).toList())
        fragment.carouselSubtitles.addAll(resources.getStringArray(R.array.coach_frontpage_subtitles).toList())
        // Each getDrawable result is force-unwrapped, so a missing resource crashes here.
        fragment.carouselBackgroundImages.addAll(listOf(R.drawable.coach_frontpage_bg1,
                R.drawable.coach_frontpage_bg2,
                R.drawable.coach_frontpage_bg3,
                R.drawable.coach_frontpage_bg4).map { ContextCompat.getDrawable(this, it)!! })
        // Only the login and sign-up callbacks act; the carousel-stopped and animation-state
        // callbacks are left empty.
        fragment.listener = object : AccessFragment.Listener {
            override fun onCarouselStopped() {
            }

            override fun onAnimationStateChanged(animationState: AccessFragment.AnimationState) {
            }

            override fun onLoginClicked(email: String, password: String) {
                presenter.loginWithEmail(email, password)
            }

            override fun onSignUpClicked(email: String, password: String) {
                navigator.openCoachOnboarding(email, password)
            }
        }
        // The carousel is built only after all three lists are filled and the listener is set.
        fragment.setCarousel()
        findViewById<android.view.View>(R.id.marketing_link).setOnClickListener {
            presenter.navigationToMarketingSite()
        }

        // The view is assigned before the presenter calls below so that they can reach this
        // activity.
        presenter.view = this
        presenter.showErrorMessageIfLoggedOut()

        // A Smart Lock connection is attempted once per onCreate, and only when
        // isSmartLockAvailable passes.
        if (isSmartLockAvailable()) {
            presenter.connectSmartLock()
        }
    }

    override fun onPause() {
        super.onPause()
        presenter.onPause()
    }

    override fun onResume() {
        super.onResume()
        presenter.onResume()
    }

    override fun onBackPressed() {
        with(supportFragmentManager.findFragmentById(R.id.access_fragment)) {
            when {
                // If the fragment has moved past its INITIAL animation state, back returns it to
                // that state instead of leaving. Otherwise the default back handling runs.
                this is AccessFragment && getCurrentScreenState() != AccessFragment.AnimationState.INITIAL -> goBackToInitial()
                else -> super.onBackPressed()
            }
        }
    }

    override fun getFragmentActivity(): FragmentActivity = this

    override fun navigateToHome() {
        navigator.openHome()
        // The activity finishes so that pressing back from home does not return to the sign-in
        // screen.
        finish()
    }

    /**
     * This returns null when the launching intent carries no logged-out message.
     */
    override fun getMessage(): String? = intent.getStringExtra(EXTRA_LOGGED_MESSAGE)

    override fun showLoadingDialog(loadingMessage: String, accentColor: AccentColor) {
        // loadingDialog keeps only the latest dialog, so hideLoadingDialog dismisses that one.
        loadingDialog = LoadingDialog(this, loadingMessage).apply {
            this.accentColor = accentColor.color
            // The dialog is not cancelable, so the user cannot dismiss it with back or an outside
            // tap while a request runs.
            setCancelable(false)
            show()
        }
    }

    override fun hideLoadingDialog() {
        // This does nothing if no loading dialog was ever shown.
        loadingDialog?.dismiss()
    }

    override fun showAccessErrorMessageDialog(title: String, message: String) =
            dialogFactory.createMessageDialog(title, message).show()

    /**
     * Smart Lock is used only when all checks pass. A missing extra counts as true, so callers
     * must pass false explicitly to turn it off. Play Services must report SUCCESS.
     */
    override fun isSmartLockAvailable(): Boolean {
        val extraUseGoogleSmartLock = intent.getBooleanExtra(EXTRA_USE_GOOGLE_SMART_LOCK, true)
        // With no extra, the intent value is true, so AppFlags.disableSmartLock alone decides this
        // step.
        val useSmartLock = extraUseGoogleSmartLock && !AppFlags.disableSmartLock
        // && short-circuits, so Play Services is queried only when the intent, flag and user
        // settings all allow Smart Lock.
        return useSmartLock && !userDetails.hasDisabledSmartLock() &&
                GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(
                        this) == ConnectionResult.SUCCESS
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        // Every result is passed on whatever its requestCode, so the presenter must pick out the
        // codes it handles.
        presenter.handleActivityResult(requestCode, resultCode, data)
    }
}
