package velrato.android.virtuagym.structure.presentation.screen.coach.welcome.registercoach.basicInfo.presenter;

import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus;

/**
 * The registration's first step: the coach's name and the club's name. Next is on once both are
 * filled and asks for the survey.
 */
public class RegisterCoachBasicInfoPresenter {

    public View view;
    public RegisterNewCoachBus registerNewCoachBus = new RegisterNewCoachBus();

    public void updateView() {
        if (view.getCoachName().trim().isEmpty() || view.getClubName().trim().isEmpty()) {
            view.disableNextButton();
        } else {
            view.enableNextButton();
        }
    }

    public void onNextClicked() {
        registerNewCoachBus.post(RegisterNewCoachBus.sRequestNextStep);
    }

    public interface View {
        String getCoachName();

        String getClubName();

        void enableNextButton();

        void disableNextButton();
    }
}
