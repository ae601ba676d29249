/*
 * Runs a coaching login screen. An email and password login goes through emailAccessRequester. On
 * success it refreshes the device token and then requests the post-authentication sync. The sync
 * bus's SYNC_FINISHED event, subscribed in onResume, leads to onLoggedIn, which either opens home
 * or logs the user out again when no coach club is stored. Google Smart Lock feeds stored
 * credentials into the same login, saves credentials after a success, and receives forwarded
 * activity results. Every Rx subscription goes into one CompositeSubscription that onPause clears.
 * The public fields are assigned from outside and must be set before any call.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.access.presenter;

import android.content.Intent;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import com.google.android.gms.auth.api.credentials.Credential;

import core.common.data.util.log.Log2;

import common.AppBase;
import velrato.android.common.structure.data.analytics.AnalyticsData;
import velrato.android.common.structure.data.analytics.AnalyticsEvent;
import velrato.android.common.structure.data.analytics.AnalyticsParam;
import velrato.android.common.structure.data.analytics.FirebaseAnalyticsInteractor;
import velrato.android.common.structure.data.session.SessionHandler;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel;
import app.access.requester.AccessResponse;
import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.common.structure.presentation.base.Presenter;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.presentation.google.smartlock.view.GoogleSmartLockView;
import velrato.android.common.structure.presentation.resource.ResourceRetriever;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.domain.db.fcm.deviceregistration.DeviceRegistrationDataMapper;
import velrato.android.virtuagym.structure.domain.preload.FitnessPreloader;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

import java.util.Locale;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import rx.Single;
import rx.Subscription;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;

import static app.ui.view.ViewExtensionsKt.subscribeSingleOnSuccessWithAction;

/**
 * Presenter used as part of MVP. Coaching Access Fragment. This class is responsible for handling all login related interactions.
 */
public final class CoachingAccessPresenter extends Presenter implements GoogleSmartLockView {

    /**
     * Every UI step goes through this reference, and no method here checks it for null.
     */
    public View view;
    /**
     * Holds the login, token refresh, logout and sync-bus subscriptions. Clearing it in onPause
     * unsubscribes all of them, so work still in flight at that point no longer reaches its
     * callback.
     */
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public AccentColor accentColor;
    public Navigator navigator;
    public SyncBus syncBus;
    public SyncCommander syncCommander;
    public DeviceRegistrationDataMapper deviceRegistrationDataMapper;
    public FirebaseAnalyticsInteractor analyticsInteractor;
    public ResourceRetriever resourceRetriever;
    public GoogleSmartLockPresenter googleSmartLockPresenter;
    public FitnessPreloader preloader;
    public AccessModel emailAccessRequester;
    public SessionHandler sessionHandler;
    public UserDetails userDetails;
    /**
     * The last Smart Lock credential that had a password and was used to log in, kept so a failed
     * login can tell whether it used this exact credential.
     */
    private Credential smartLockCredential;
    /**
     * Only ever set to true in this class, so once a Smart Lock credential has failed, automatic
     * Smart Lock retries stop for this presenter's lifetime.
     */
    private boolean smartLockCredentialRejected;

    @Override
    public FragmentActivity getFragmentActivity() {
        return view.getFragmentActivity();
    }

    @Override
    public void onCredentialSaved() {
        // Reached through the GoogleSmartLockView callback after credentials are saved. It shows
        // the loading dialog and starts the same token refresh and sync as a direct login.
        showLoginLoadingDialog();
        refreshTokenAndSync();
    }

    private void refreshTokenAndSync() {
        // The AFTER_AUTHENTICATION_SYNC request is made only in the success callback of the token
        // refresh. Its completion arrives later as SYNC_FINISHED on the sync bus.
        Single responseObservable = deviceRegistrationDataMapper.refreshToken();
        Subscription subscription = subscribeSingleOnSuccessWithAction(responseObservable, new Function1<Object, Unit>() {
            @Override
            public Unit invoke(Object o) {
                syncCommander.requestSync(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
                return Unit.INSTANCE;
            }
        });
        subscriptions.add(subscription);
    }

    private void showLoginLoadingDialog() {
        String loadingMessage = resourceRetriever.getString(R.string.signuplogin_logging_in);
        view.showLoadingDialog(loadingMessage, accentColor);
    }

    @Override
    public void onCredentialReceived(Credential credential) {
        String password = credential.getPassword();
        String email = credential.getId();
        // Credentials without a password are ignored, so no login starts and no loading dialog
        // appears.
        if (password != null) {
            smartLockCredential = credential;
            loginWithEmail(email, password);
        }
    }

    public void loginWithEmail(final String email, final String password) {
        showLoginLoadingDialog();

        Single<AccessResponse> responseObservable = emailAccessRequester.loginWithEmail(email, password, null);

        // LoginEmailResponseAction carries the email and password, so a success can save them and
        // a failure can compare them with the Smart Lock credential.
        Subscription subscription = subscribeSingleOnSuccessWithAction(responseObservable, new LoginEmailResponseAction(email, password));
        subscriptions.add(subscription);
    }

    public final class LoginEmailResponseAction extends AccessResponseAction {
        public final String mEmail;
        public final String mPassword;

        public LoginEmailResponseAction(String email, String password) {
            mEmail = email;
            mPassword = password;
        }

        @Override
        public void call(AccessResponse accessResponse) {
            if (accessResponse != null && accessResponse.isSuccessful()) {
                refreshTokenAndSync();
            } else {
                view.hideLoadingDialog();
                String errorTitle = resourceRetriever.getString(R.string.error);
                String errorMessageWithSystemNotes = resourceRetriever.getString(R.string.error_server_timeout);
                // With the format "%s: %s %s", this yields the error title, a colon, the timeout
                // text and the try-again text. It is used only when the response is null.
                String defaultErrorMessage = String.format(Locale.ENGLISH, "%s: %s %s", errorTitle, errorMessageWithSystemNotes, resourceRetriever.getString(R.string.try_again_later));
                String message = defaultErrorMessage;
                if (accessResponse != null) {
                    String statusMessage = accessResponse.statusMessage;
                    // For a non-null response, its status message replaces the default. A response
                    // flagged both as too many attempts and as unauthorized gets the
                    // too-many-attempts text, because that check comes first.
                    message = statusMessage;
                    // The server's status message is logged as an AccessException before any
                    // replacement text is chosen.
                    Log2.error(new AccessException(statusMessage));
                    if (accessResponse.hasTooManyFailedLoginAttempts()) {
                        String tooManyFailedLoginAttemptsMessage = resourceRetriever.getString(R.string.sync_status_error_too_many_failed_logins);
                        message = tooManyFailedLoginAttemptsMessage;
                    } else if (accessResponse.isUnauthorized()) {
                        String userAndPasswordErrorMessage = resourceRetriever.getString(R.string.signuplogin_login_error_message);
                        message = userAndPasswordErrorMessage;
                    }
                }
                showAccessErrorMessageDialog(message);
                // After a failed login, stored credentials are requested again when Smart Lock is
                // available and no stored credential was rejected. A successful retrieval leads
                // back into loginWithEmail through onCredentialReceived.
                if (smartLockCredential != null && TextUtils.equals(mEmail, smartLockCredential.getId())
                        && TextUtils.equals(mPassword, smartLockCredential.getPassword())) {
                    // Set only when the failed login used exactly the Smart Lock credential's id
                    // and password. TextUtils.equals treats two nulls as equal. A manual login
                    // with other details leaves retries enabled.
                    smartLockCredentialRejected = true;
                }
                if (view.isSmartLockAvailable() && !smartLockCredentialRejected) {
                    googleSmartLockPresenter.autoLogin();
                }
            }
            // Runs after refreshTokenAndSync has already started at the top of this method. It
            // logs the login event with method "email", then offers the credentials to Smart Lock.
            if (accessResponse != null && accessResponse.isSuccessful()) {
                AnalyticsData loginAnalytics = new AnalyticsData();
                loginAnalytics.put(AnalyticsParam.METHOD, "email");

                analyticsInteractor.logEvent(AnalyticsEvent.ACTION_LOGIN_SUCCESSFUL, loginAnalytics);

                // Saving happens only when the view reports Smart Lock as available. A successful
                // save calls back into onCredentialSaved.
                storeCredentialsInSmartLock(mEmail, mPassword);
            }
        }
    }

    private void showAccessErrorMessageDialog(String message) {
        // Every error dialog from this presenter shares the login-error title.
        String title = resourceRetriever.getString(R.string.signuplogin_login_error);
        view.showAccessErrorMessageDialog(title, message);
    }

    private void storeCredentialsInSmartLock(final String email, final String password) {
        if (view.isSmartLockAvailable()) {
            googleSmartLockPresenter.saveCredentials(email, password);
        }
    }

    public void onLoggedIn() {
        view.hideLoadingDialog();

        // Reads the shared preference "profile.coach_clubs" with an empty default. A missing or
        // empty value takes the logout branch.
        if (TextUtils.isEmpty(AppBase.prefs.getString("profile.coach_clubs", ""))) {
            Single logoutObservable = sessionHandler.logout();
            // Users without a coach club are logged out again and shown an error
            Subscription subscription = subscribeSingleOnSuccessWithAction(logoutObservable, new Function1<Object, Unit>() {
                @Override
                public Unit invoke(Object o) {
                    // Runs only when the logout Single succeeds, so the no-coach error appears
                    // after the session has ended.
                    view.hideLoadingDialog();
                    showAccessErrorMessageDialog(resourceRetriever.getString(R.string.no_coach_error));
                    return Unit.INSTANCE;
                }
            });
            subscriptions.add(subscription);
        } else {
            view.navigateToHome();
        }
    }

    /**
     * The sync after a login ends in onLoggedIn; the screen listens only while it is resumed.
     */
    public void onResume() {
        // A fresh listener is added on each resume, and onPause clears it again, so repeated
        // resume/pause cycles do not stack listeners.
        subscriptions.add(syncBus.subscribeOnEvent(SyncBus.SYNC_FINISHED, new Action1<Object>() {
            @Override
            public void call(Object o) {
                onLoggedIn();
            }
        }));
    }

    public void onPause() {
        // clear() unsubscribes the sync listener and also any login, refresh or logout that is
        // still pending. The composite stays usable for the next onResume.
        subscriptions.clear();
    }

    /**
     * The message the screen was opened with (e.g. why the user was logged out) is shown once.
     */
    public void showErrorMessageIfLoggedOut() {
        String message = view.getMessage();
        // TextUtils.isEmpty covers both null and "", so a screen opened without a message shows no
        // dialog.
        if (!TextUtils.isEmpty(message)) {
            showAccessErrorMessageDialog(message);
        }
    }

    /** The coaching product's marketing site, in the in-app web page as the access screen's other links open theirs. */
    public void navigationToMarketingSite() {
        // Both the URL and the page title come from string resources.
        navigator.activityNavigator.openWebPageWithTitle(resourceRetriever.getString(R.string.coach_marketing_url),
                resourceRetriever.getString(R.string.coach_marketing_title));
    }

    public void connectSmartLock() {
        // init(this) registers this presenter as the GoogleSmartLockView, which is how
        // onCredentialReceived and onCredentialSaved get called. autoLogin then asks for stored
        // credentials.
        googleSmartLockPresenter.init(this);
        googleSmartLockPresenter.autoLogin();
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Passes activity results on unchanged, so Smart Lock requests that went through the
        // activity can finish in googleSmartLockPresenter.
        googleSmartLockPresenter.onActivityResult(requestCode, resultCode, data);
    }

    // ----------------------------------------------
    // View contract
    // ----------------------------------------------

    public interface View {
        FragmentActivity getFragmentActivity();

        void navigateToHome();

        void showLoadingDialog(String message, AccentColor accentColor);

        void hideLoadingDialog();

        void showAccessErrorMessageDialog(String title, String message);

        /**
         * Gates both the automatic retry after a failed login and the saving of credentials after
         * a successful one.
         */
        boolean isSmartLockAvailable();

        /**
         * May return null or empty, as handled in showErrorMessageIfLoggedOut.
         */
        String getMessage();
    }

    public View getView() {
        return view;
    }

    public ResourceRetriever getResourceRetriever() {
        return resourceRetriever;
    }

    /**
     * Generic exception handler for expected and unexpected access responses
     */
    public class AccessResponseAction implements Action1<AccessResponse> {
        /**
         * Ignores the response. Subclasses such as LoginEmailResponseAction supply the real
         * handling.
         */
        @Override
        public void call(AccessResponse accessResponse) {
        }

        /**
         * Exception reported when an attempt to authorize fails.
         */
        public final class AccessException extends Exception {
            /**
             * Because this class is inner and non-static, an instance can only be created from
             * within an AccessResponseAction, as in LoginEmailResponseAction's failure path.
             */
            public AccessException(String message) {
                super(message);
            }
        }
    }
}
