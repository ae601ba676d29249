/*
 * Drives account creation for the registration screen. onCreateAccountRequested reads the email,
 * password, basic info and survey from the view, keeps the credentials, shows the registering
 * dialog and hands the interactor's Single to handle. A successful sign-in starts the
 * after-authentication sync and leaves the dialog open; the sync callbacks then close it and
 * either post the account-created event or show an error. An email already in use opens a dialog,
 * from which login retries with the kept credentials.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter;

import app.access.requester.AccessResponse;
import app.ui.view.ViewExtensionsKt;
import rx.Single;
import rx.functions.Action1;
import rx.subscriptions.CompositeSubscription;
import velrato.android.common.structure.domain.sync.SyncBus;
import velrato.android.common.structure.domain.sync.SyncCommander;
import velrato.android.common.structure.domain.sync.SyncService;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.FreemiumCoach;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachInteractor;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.presenter.RegisterCoachSurveyPresenter;
import velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.presenter.RegisterCoachBasicInfoPresenter;

/**
 * Registers the coach with the basic info and the survey's answers and signs the coach in; when
 * the email already has a free account, offers to log in to it. The account counts as made once
 * the sync after signing in has finished.
 */
public class RegisterNewCoachPresenter {

    public View view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public RegisterNewCoachInteractor registerNewCoachInteractor;
    public RegisterNewCoachBus registerNewCoachBus;
    public SyncBus syncBus;
    public SyncCommander syncCommander;
    /**
     * Set on each account request and read by login, so login only has credentials after
     * onCreateAccountRequested has run.
     */
    public FreemiumCoach freemiumCoach;
    /**
     * True only between a successful sign-in and the next sync finish or failure, so sync
     * callbacks that arrive at any other time change nothing.
     */
    private boolean signedIn;

    public void onNextStepRequested() {
        view.goForwardOneStepInRegistration();
    }

    public void onCreateAccountRequested() {
        RegisterCoachBasicInfoPresenter.View basicInfo = view.getCoachRegistrationBasicInfo();
        RegisterCoachSurveyPresenter.View survey = view.getCoachRegistrationSurveyInfo();
        String email = view.getCoachEmail();
        String password = view.getCoachPassword();
        freemiumCoach = new FreemiumCoach(email, password);
        view.showRegisteringDialog();
        handle(registerNewCoachInteractor.registerNewCoach(email, password, basicInfo.getCoachName(), basicInfo.getClubName(),
                survey.getAmountOfClients(), survey.getCoachGoals(), survey.hasPhysicalLocation()));
    }

    /** Logs in to the free account that has the email (the screen asked first). */
    public void login() {
        handle(registerNewCoachInteractor.login(freemiumCoach));
    }

    private void handle(Single<AccessResponse> access) {
        // The work runs off the main thread and its result comes back on it. The subscription is
        // kept in subscriptions, so the owner can drop it.
        subscriptions.add(ViewExtensionsKt.runOnBackgroundReturnOnMain(access).subscribe(new Action1<AccessResponse>() {
            @Override
            public void call(AccessResponse response) {
                if (response.isSuccessful()) {
                    signedIn = true;
                    // The dialog stays open here; onSyncFinished or onSyncFailed closes it once
                    // the sync ends.
                    syncCommander.requestSync(SyncService.SyncType.AFTER_AUTHENTICATION_SYNC);
                } else if (response.isEmailInUse()) {
                    view.hideRegisteringDialog();
                    view.showEmailAlreadyInUseDialog();
                } else {
                    view.hideRegisteringDialog();
                    // Any other refused answer shows the server's status message.
                    view.showSignUpErrorMessage(response.statusMessage);
                }
            }
        }, new Action1<Throwable>() {
            @Override
            public void call(Throwable error) {
                view.hideRegisteringDialog();
                // A failure with no response, for example no network, shows the error with no
                // message.
                view.showSignUpErrorMessage(null);
            }
        }));
    }

    public void onSyncFinished() {
        if (signedIn) {
            // The flag is reset first, so a second sync finish cannot post sAccountCreated again
            // for the same sign-in.
            signedIn = false;
            view.hideRegisteringDialog();
            registerNewCoachBus.post(RegisterNewCoachBus.sAccountCreated);
        }
    }

    public void onSyncFailed() {
        if (signedIn) {
            signedIn = false;
            view.hideRegisteringDialog();
            view.showSignUpErrorMessage(null);
        }
    }

    public interface View {
        void showRegisteringDialog();

        void hideRegisteringDialog();

        void showEmailAlreadyInUseDialog();

        void showSignUpErrorMessage(String statusMessage);

        String getCoachEmail();

        String getCoachPassword();

        RegisterCoachBasicInfoPresenter.View getCoachRegistrationBasicInfo();

        RegisterCoachSurveyPresenter.View getCoachRegistrationSurveyInfo();

        int getCurrentCoachRegistrationPage();

        void goForwardOneStepInRegistration();
    }
}
