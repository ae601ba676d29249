/*
 * Runs the email sign-in and sign-up flow. It checks connectivity and sends the credentials
 * through accessModel. Each AccessResponse goes to an Action1 handler, which shows a dialog on the
 * view or, on success, refreshes the device token and then requests an after-authentication sync.
 * The login handlers share the failure handling in AccessResponseAction and add analytics and
 * Smart Lock saving on top. The presenter also serves as the Smart Lock view: it logs in with
 * credentials it receives and continues after a credential is saved. view and settings are
 * lateinit, so they must be assigned before any method that reads them, and subscriptions live
 * until onViewPaused clears them.
 */
package velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter

import android.content.Intent
import androidx.fragment.app.FragmentActivity
import com.google.android.gms.auth.api.credentials.Credential
import common.AppBase
import velrato.android.common.structure.data.analytics.AnalyticsData
import velrato.android.common.structure.data.analytics.AnalyticsEvent
import velrato.android.common.structure.data.analytics.AnalyticsParam
import velrato.android.common.structure.data.analytics.AnalyticsScreen
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor
import velrato.android.common.structure.data.network.NetworkDetector
import velrato.android.common.structure.data.session.SessionHandler
import velrato.android.common.structure.domain.UserDetails
import app.access.requester.AccessResponse
import velrato.android.common.structure.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel
import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceListJsonModel
import velrato.android.common.structure.domain.model.club.ClubFeatures
import app.ui.view.subscribeSingleOnAction
import app.ui.view.subscribeSingleOnSuccessWithAction
import velrato.android.common.structure.domain.sync.SyncBus
import velrato.android.common.structure.domain.sync.SyncCommander
import velrato.android.common.structure.domain.sync.SyncService
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter
import velrato.android.common.structure.presentation.google.smartlock.view.GoogleSmartLockView
import velrato.android.virtuagym.AppConfig
import velrato.android.virtuagym.pro.zonazero.R
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper
import velrato.android.virtuagym.structure.presentation.navigation.Navigator
import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel
import velrato.android.virtuagym.structure.presentation.screen.onboarding.view.FitnessOnboardingActivity
import rx.functions.Action1
import core.common.data.util.log.Log2
import rx.subscriptions.CompositeSubscription
import javax.inject.Inject

class AccessPresenter @Inject constructor() : GoogleSmartLockView {

    @Inject
    lateinit var sessionHandler: SessionHandler

    @Inject
    lateinit var accessModel: AccessModel

    @Inject
    lateinit var syncCommander: SyncCommander

    @Inject
    lateinit var deviceRegistrationDataMapper: DeviceRegistrationDataMapper

    @Inject
    lateinit var syncBus: SyncBus

    @Inject
    lateinit var userDetails: UserDetails

    @Inject
    lateinit var googleSmartLockPresenter: GoogleSmartLockPresenter

    @Inject
    lateinit var networkDetector: NetworkDetector

    @Inject
    lateinit var navigator: Navigator

    @Inject
    lateinit var clubFeatures: ClubFeatures

    @Inject
    lateinit var analyticsInteractor: FirebaseAnalyticsInteractor

    /**
     * Holds the sync-event listeners and every in-flight request; clear() unsubscribes them all
     * but leaves the composite usable for the next resume.
     */
    private val subscriptions = CompositeSubscription()
    lateinit var view: View
    var listener: Listener? = null

    /**
     * Hold the last pair passed to onLogin or onSignUp. The success handlers read these fields
     * rather than the response, so a second request sent before the first answers makes the first
     * handler save the later pair.
     */
    var email = ""
    var password = ""

    /**
     * Kept apart from View.settings; nothing shown here copies one into the other.
     */
    lateinit var settings: Settings

    /**
     * Smart Lock reaches the host activity through the view, so this throws if view has not been
     * assigned yet.
     */
    override fun getFragmentActivity(): FragmentActivity? {
        return view.fragmentActivity
    }

    interface Listener {
        fun onReady(block: () -> Unit)
    }

    /**
     * Every dialog and the test-account check go through this interface, so the presenter itself
     * holds no UI state.
     */
    interface View {
        val fragmentActivity: FragmentActivity
        val message: String
        val settings: Settings

        fun showErrorDialog(statusMessage: String?)
        fun showNetworkErrorDialog()
        fun showEmailAlreadyInUseDialog()
        fun showTooManyLoginAttemptsDialog()
        fun showDeactivateDeviceConfirmationDialog(device: InstallAvailableForSwapJsonModel)
        fun showLimitedDeviceItemPickerDialog(message: String, limitedDeviceSwapJsonModel: LimitedDeviceListJsonModel)
        fun dismissLimitedDeviceItemPickerDialog()
        fun showUnauthorizedDialog()
        fun showServerTimeoutDialog()
        fun showLogoutDialog(logoutMessage: String)
        fun showUnlockedAccountDialog()
        fun isTestAccount(email: String?, password: String?): Boolean
        fun showSignupDialog()
        fun showLoggingInDialog()
        fun hideLoadingDialog()
    }

    /**
     * Sync listeners are added on every resume and dropped in onViewPaused, so they don't pile up
     * across resume cycles.
     */
    fun onViewResumed() {
        // Listeners sync events
        subscriptions.add(syncBus.subscribeOnEvent(SyncBus.SYNC_ERROR, SyncErrorAction(this)))
        subscriptions.add(syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, SyncFinishedAction(this)))

        // A user already flagged as new skips the form and goes straight to onboarding or home.
        if (userDetails.isNewUser) {
            goToOnboarding()
        }

        analyticsInteractor.trackScreen(AnalyticsScreen.FITNESS_ACCESS)
    }

    /**
     * The sync request is the action attached to the token-refresh single, so sync is requested
     * only through that subscription, and clearing subscriptions before it fires drops the sync.
     */
    private fun refreshTokenAndSync() {
        subscriptions.add(
            subscribeSingleOnSuccessWithAction(deviceRegistrationDataMapper.refreshToken()) {
                syncCommander.requestSync(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC)
            },
        )
    }

    override fun onCredentialReceived(credential: Credential?) {
        // Only credentials that carry a password log in; a null credential or an id-only one is
        // ignored.
        if (credential?.password != null) {
            onLogin(credential.id, credential.password.toString())
        }
    }

    fun onLogin(
        email: String,
        password: String,
        deviceToDeactivate: String? = null,
    ) {
        // When offline, neither email nor password is stored and no request is made; only the
        // network dialog appears.
        if (networkDetector.isConnected) {
            this.email = email
            this.password = password

            // Test accounts keep a stored test club id, other accounts clear it
            if (view.isTestAccount(email, password)) {
                // An id already stored is left as is, so TEST_REVIEW_CLUB_ID is written only the
                // first time a test account signs in.
                if (!AppBase.prefs.hasStoredTestClubId()) {
                    AppBase.prefs.sharedPreferences.edit()
                        .putLong("test_account_club_id", AppConfig.TEST_REVIEW_CLUB_ID)
                        .apply()
                }
            } else {
                AppBase.prefs.sharedPreferences.edit()
                    .remove("test_account_club_id")
                    .apply()
            }
            // deviceToDeactivate is null for a plain login; a value asks the server to free that
            // device's slot during this login.
            loginWithEmail(email, password, deviceToDeactivate)
        } else {
            view.showNetworkErrorDialog()
        }
    }

    private fun loginWithEmail(
        email: String,
        password: String,
        deviceToDeactivate: String? = null,
    ) {
        // Failure paths hide this dialog. On success it stays open while the token refresh and
        // sync run.
        view.showLoggingInDialog()
        val response = accessModel.loginWithEmail(email, password, deviceToDeactivate)
        subscriptions.add(
            subscribeSingleOnAction(
                response,
                LoginEmailResponseAction(),
            ),
        )
    }

    fun onSignUp(
        email: String,
        password: String,
    ) {
        if (networkDetector.isConnected) {
            this.email = email
            this.password = password

            view.showSignupDialog()
            val response = accessModel.registerWithEmail(email, password)
            subscriptions.add(
                subscribeSingleOnAction(
                    response,
                    SignupEmailResponseAction(),
                ),
            )
        } else {
            view.showNetworkErrorDialog()
        }
    }

    /**
     * Handles the registration reply. A null response means the request itself failed and gets the
     * generic error dialog.
     */
    inner class SignupEmailResponseAction : Action1<AccessResponse> {
        internal inner class SignupException(message: String) : Exception(message)

        override fun call(response: AccessResponse?) {
            // API request failed
            if (response == null) {
                view.hideLoadingDialog()
                view.showErrorDialog(null)
                return
            }

            /**
             * Hidden first on every non-null path; success re-opens the logging-in dialog for the
             * token refresh and sync.
             */
            view.hideLoadingDialog()

            if (!response.isSuccessful) {
                // Failures are logged as a local exception type that wraps the server's status
                // message.
                core.common.data.util.log.Log2.error(SignupException(response.statusMessage))
            }
            if (response.isSuccessful) {
                val eventData = AnalyticsData()
                eventData.put(AnalyticsParam.METHOD, "email")
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_SIGNUP_SUCCESSFUL, eventData)
                view.showLoggingInDialog()
                refreshTokenAndSync()
                storeCredentialsInSmartLock(email, password)
            } else {
                // An email already in use gets its own dialog; any other failure shows the
                // server's status message.
                if (response.isEmailInUse) {
                    view.showEmailAlreadyInUseDialog()
                } else {
                    view.showErrorDialog(response.statusMessage)
                }
            }
        }
    }

    private fun storeCredentialsInSmartLock(
        userEmail: String,
        userPassword: String,
    ) {
        // Saving is gated only by the saving flag, not by the combined isGoogleSmartLockEnabled.
        if (settings.isGoogleSmartLockSavingEnabled) {
            googleSmartLockPresenter.saveCredentials(userEmail, userPassword)
        }
    }

    /**
     * Shared handling for login replies: success starts the token refresh and sync, and each
     * failure gets one dialog. Subclasses call super and add their own success work.
     */
    open inner class AccessResponseAction : Action1<AccessResponse> {
        internal inner class AccessException(message: String) : Exception(message)

        override fun call(response: AccessResponse?) {
            if (response != null && response.isSuccessful) {
                refreshTokenAndSync()
            } else {
                view.hideLoadingDialog()

                if (response != null) {
                    core.common.data.util.log.Log2.error(AccessException(response.statusMessage))

                    // Checked in this order: too many attempts, then device-limit resolution, then
                    // unauthorized, then the generic message. A response matching several
                    // conditions gets only the first dialog.
                    if (response.hasTooManyFailedLoginAttempts()) {
                        view.showTooManyLoginAttemptsDialog()
                    } else if (response.hasLimitedDeviceResolution()) {
                        // Offers the server's swap list so the user can pick a device to
                        // deactivate. The !! makes a missing list throw here.
                        view.showLimitedDeviceItemPickerDialog(
                            response.statusMessage,
                            response.devicesToSwap.result!!,
                        )
                    } else if (response.isUnauthorized()) {
                        view.showUnauthorizedDialog()
                    } else {
                        view.showErrorDialog(response.statusMessage)
                    }
                } else {
                    view.hideLoadingDialog()
                    view.showErrorDialog(null)
                }

                // Runs after every failure, including a null response, when either Smart Lock
                // feature is on.
                if (settings.isGoogleSmartLockEnabled) {
                    googleSmartLockPresenter.onLoginFailed()
                }
            }
        }
    }

    /**
     * Calls super first, so the token refresh or failure dialogs happen before the analytics event
     * and the credential save.
     */
    inner class LoginEmailResponseAction : AccessResponseAction() {
        override fun call(response: AccessResponse?) {
            super.call(response)

            // only track analytics event if the response was successful
            if (response != null && response.isSuccessful) {
                val eventData = AnalyticsData()
                eventData.put(AnalyticsParam.METHOD, "email")
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, eventData)
                storeCredentialsInSmartLock(email, password)
            }
        }
    }

    /**
     * Same as the email login but tagged "facebook" and with no Smart Lock save, because no email
     * or password pair exists for it.
     */
    inner class FacebookResponseAction : AccessResponseAction() {
        override fun call(response: AccessResponse?) {
            super.call(response)

            // only track analytics event if the response was successful
            if (response?.isSuccessful == true) {
                val eventData = AnalyticsData()
                eventData.put(AnalyticsParam.METHOD, "facebook")
                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, eventData)
            }
        }
    }

    /**
     * Hides the loading dialog. It opens home when onboarding is complete and the onboarding
     * activity otherwise.
     */
    fun goToOnboarding() {
        view.hideLoadingDialog()
        if (clubFeatures.isOnboardingComplete()) {
            navigator.openHome()
        } else {
            val onBoardingIntent =
                Intent(navigator.activity, FitnessOnboardingActivity::class.java).apply {
                    // CLEAR_TOP removes activities above an existing onboarding instance instead
                    // of stacking a second copy.
                    addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_PREVIOUS_IS_TOP)
                }
            navigator.activity.startActivity(onBoardingIntent)
            // Must follow startActivity to replace the default transition with the fade pair.
            navigator.activity.overridePendingTransition(
                R.anim.activity_fade_in,
                R.anim.activity_fade_out,
            )
        }
    }

    fun onViewPaused() {
        // Drops pending login and sign-up replies along with the sync listeners, so a reply
        // arriving after pause is never handled.
        subscriptions.clear()

        // Disconnects when either auto-login or saving was enabled, matching the combined flag.
        if (settings.isGoogleSmartLockEnabled) {
            googleSmartLockPresenter.disconnect()
        }
    }

    /**
     * After Smart Lock stores a credential, re-shows the logging-in dialog and starts another
     * token refresh and sync.
     */
    override fun onCredentialSaved() {
        view.showLoggingInDialog()
        refreshTokenAndSync()
    }

    /**
     * Feature flags for this screen. Only the Smart Lock flags are read in this class.
     */
    class Settings(
        var isAutoPreloadEnabled: Boolean = false,
        var isGoogleSmartLockSavingEnabled: Boolean = false,
        var isGoogleSmartLockAutoLoginEnabled: Boolean = false,
    ) {
        /**
         * Computed once at construction, so later changes to the two Smart Lock vars leave it
         * stale. For example, Settings(false, true, false) gives true, and setting
         * isGoogleSmartLockSavingEnabled to false afterwards keeps it true.
         */
        var isGoogleSmartLockEnabled: Boolean = isGoogleSmartLockAutoLoginEnabled || isGoogleSmartLockSavingEnabled

        /**
         * The defaults are process-wide mutable values; build() copies whatever they hold at call
         * time, and later changes affect only later builds.
         */
        companion object Builder {
            var defaultAutoPreloadEnabled: Boolean = false
            var defaultGoogleSmartLockSavingEnabled: Boolean = false
            var defaultGoogleSmartLockAutoLoginEnabled: Boolean = false

            fun build(): Settings {
                return Settings(
                    defaultAutoPreloadEnabled,
                    defaultGoogleSmartLockSavingEnabled,
                    defaultGoogleSmartLockAutoLoginEnabled,
                )
            }
        }
    }
}
