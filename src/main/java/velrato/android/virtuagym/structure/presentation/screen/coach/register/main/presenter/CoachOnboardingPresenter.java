package velrato.android.virtuagym.structure.presentation.screen.coach.register.main.presenter;

import app.coach.onboarding.view.CoachOnboardingActivity;
import rx.subscriptions.CompositeSubscription;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus;

/**
 * The coach onboarding screen: first the registration card (basic info, then the survey), and once
 * the account is made the explanation pager, whose last page goes on to the coach home.
 */
public class CoachOnboardingPresenter {

    public View view;
    public final CompositeSubscription subscriptions = new CompositeSubscription();
    public RegisterNewCoachBus registerNewCoachBus;
    public Navigator navigator;
    /** The explanation page that shows. */
    public int currentPage;
    public boolean registerCardShown;

    public void onPageSelected(int position) {
        currentPage = position;
        view.setPhoneScreenAlpha(position, 1f);
        view.updateScreenStateForExplanationStep(position);
    }

    public void onNextClicked() {
        if (currentPage < view.getLastPage()) {
            view.setCurrentPageOfExplanation(currentPage + 1);
        } else {
            navigator.openHome();
            view.exitActivity();
        }
    }

    /** Back leaves the registration from its first step, goes one step back in it, or one page back in the explanation. */
    public void onBackPressed() {
        switch (view.getOnboardingViewState()) {
            case CLUB_INFO:
                registerNewCoachBus.post(RegisterNewCoachBus.sCancelRegistration);
                break;
            case SURVEY:
                view.goBackOneStepInRegistration();
                break;
            default:
                if (currentPage > 0) {
                    view.setCurrentPageOfExplanation(currentPage - 1);
                }
        }
    }

    /** The explanation's button reads "Get started" on its last page, "Next" before it. */
    public void updateScreenState() {
        CoachOnboardingActivity.OnboardingSteps state = view.getOnboardingViewState();
        if (state == CoachOnboardingActivity.OnboardingSteps.CLUB_INFO || state == CoachOnboardingActivity.OnboardingSteps.SURVEY) {
            return;
        }
        if (currentPage == view.getLastPage()) {
            view.showGetStartedText();
        } else {
            view.showNextText();
        }
    }

    public void onRegistrationCancelled() {
        view.exitActivity();
    }

    /** The new coach is signed in: the registration card leaves and the explanation comes in. */
    public void onAccountCreated() {
        view.animateCoachRegistionOut();
        view.showPhone();
        view.animateInstructionsIn();
        onPageSelected(0);
    }

    public interface View {
        void setPhoneScreenAlpha(int selectedPhone, float alpha);

        int getLastPage();

        void showNextText();

        void showGetStartedText();

        void showNavigationBar();

        void setCurrentPageOfExplanation(int newPage);

        int getExplanationStepsCount();

        void updateScreenStateForExplanationStep(int selectedPage);

        void goBackOneStepInRegistration();

        CoachOnboardingActivity.OnboardingSteps getOnboardingViewState();

        void animateInstructionsIn();

        void showPhone();

        void hidePhone();

        void animateCoachRegistionOut();

        void exitActivity();
    }
}
