/*
 * Hosts the sign-in access screen: it inflates the layout, injects its dependencies, sets up the
 * embedded AccessFragment's welcome carousel, and then passes the presenter and a built settings
 * object to the access view. The presenter's static Settings defaults must be set before
 * Settings.build() is called, because the built object is what the view receives. Activity
 * results, resume and pause events are forwarded to the presenter and its collaborators, and back
 * presses first rewind the fragment.
 */
package velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.view

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import android.widget.ImageView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import com.facebook.CallbackManager
import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.GoogleApiAvailability
import velrato.android.common.structure.presentation.base.BaseActivity
import app.ui.view.fadeIn
import app.ui.view.getStatusBarHeight
import app.activity.cardio.data.ComponentProvider
import app.access.view.AccessView
import app.branding.AppBranding
import velrato.android.virtuagym.injection.component.ActivityComponent
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter
import velrato.android.virtuagym.structure.presentation.widget.splashscreen.view.AccessFragment
import javax.inject.Inject

class AccessActivity : BaseActivity() {

    @Inject
    lateinit var accessPresenter: AccessPresenter

    @Inject
    lateinit var accessView: AccessView

    /**
     * Receives every activity result last, after the default handling and any Smart Lock handling.
     */
    @Inject
    lateinit var callbackManager: CallbackManager

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The layout has to be inflated before the views and the fragment below are looked up by
        // id.
        setContentView(R.layout.activity_access)
        (ComponentProvider.getComponent(this) as ActivityComponent).inject(this)

        setStatusBarColor()
        setNavigationBarColor(R.color.navigation_transparent)

        val clubLogo = findViewById<ImageView>(R.id.club_logo)
        val layoutParams = clubLogo.layoutParams as ConstraintLayout.LayoutParams
        // The logo's top margin is set to the status bar height, so the logo sits below the status
        // bar while the side and bottom margins are zeroed.
        val statusBarHeight = resources.getStatusBarHeight()
        layoutParams.setMargins(0, statusBarHeight, 0, 0)
        // Assigning the changed params back to the view makes the new margin take effect.
        findViewById<ImageView>(R.id.club_logo).layoutParams = layoutParams

        // This cast throws if the fragment is missing or is of another type; onBackPressed checks
        // the type instead.
        val accessFragment = supportFragmentManager.findFragmentById(R.id.access_fragment) as AccessFragment
        accessFragment.isBigTitleSupported = true
        accessFragment.isFacebookLoginEnabled = false
        accessFragment.carouselTitles.addAll(resources.getStringArray(R.array.fitness_welcome_titles).toList())
        accessFragment.carouselSubtitles.addAll(resources.getStringArray(R.array.fitness_welcome_subtitles).toList())
        // The !! throws if any of the four drawables cannot be loaded.
        accessFragment.carouselBackgroundImages.addAll(
            listOf( R.drawable.fitness_frontpage_bg1,
                    R.drawable.fitness_frontpage_bg2,
                    R.drawable.fitness_frontpage_bg3,
                    R.drawable.fitness_frontpage_bg4
            ).map { ContextCompat.getDrawable(this, it)!! }
        )
        accessFragment.listener = AccessFragmentListener(this)
        // This is called only after the titles, subtitles, images and listener have been filled
        // in, so the carousel is built from complete data.
        accessFragment.setCarousel()

        // Smart Lock is only offered when requested, not branded, and Play Services is usable
        if (intent.getBooleanExtra("extra_use_google_smart_lock", true) && !AppBranding.enabled && isGooglePlayServicesAvailable()) {
            // These flags are only ever set to true here; when the condition fails they keep
            // whatever value Settings already holds.
            AccessPresenter.Settings.defaultGoogleSmartLockSavingEnabled = true
            AccessPresenter.Settings.defaultGoogleSmartLockAutoLoginEnabled = true
        }

        AccessPresenter.Settings.defaultAutoPreloadEnabled = true

        // build() reads the defaults set just above, so those assignments must stay before this
        // call.
        accessView.onActivityCreated(accessPresenter, AccessPresenter.Settings.build())
    }

    private fun isGooglePlayServicesAvailable(): Boolean {
        // Any result other than SUCCESS, such as services that are missing or need an update,
        // counts as unavailable.
        return GoogleApiAvailability.getInstance().isGooglePlayServicesAvailable(this) == ConnectionResult.SUCCESS
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Only a successful result for request 22 (the account was unlocked) shows a dialog, and it
        // does so before the result is passed on.
        if (requestCode == 22 && resultCode == Activity.RESULT_OK) {
            accessPresenter.view.showUnlockedAccountDialog()
        }

        super.onActivityResult(requestCode, resultCode, data)

        // The Smart Lock presenter sees results only when the built settings enabled Smart Lock.
        if (accessPresenter.settings.isGoogleSmartLockEnabled) {
            accessPresenter.googleSmartLockPresenter.onActivityResult(requestCode, resultCode, data)
        }

        callbackManager.onActivityResult(requestCode, resultCode, data)
    }

    override fun onResume() {
        super.onResume()
        accessPresenter.onViewResumed()
    }

    override fun onPause() {
        super.onPause()
        accessPresenter.onViewPaused()
    }

    /**
     * A back press first returns the fragment to its INITIAL state. Only from that state, or when
     * no AccessFragment is found, does it fall through to the default behaviour.
     */
    override fun onBackPressed() {
        val fragmentAnyNull = supportFragmentManager.findFragmentById(R.id.access_fragment)

        when (fragmentAnyNull) {
            is AccessFragment -> {
                if (fragmentAnyNull.getCurrentScreenState() != AccessFragment.AnimationState.INITIAL) {
                    fragmentAnyNull.goBackToInitial()
                } else {
                    super.onBackPressed()
                }
            }
            else -> super.onBackPressed()
        }
    }

    companion object {

        /**
         * Every state fades the club logo in.
         */
        fun animateClubLogo(activity: AccessActivity, state: AccessFragment.AnimationState) {
            when (state) {
                AccessFragment.AnimationState.INITIAL -> activity.findViewById<ImageView>(R.id.club_logo).fadeIn()
                else -> activity.findViewById<ImageView>(R.id.club_logo).fadeIn()
            }
        }
    }

}
