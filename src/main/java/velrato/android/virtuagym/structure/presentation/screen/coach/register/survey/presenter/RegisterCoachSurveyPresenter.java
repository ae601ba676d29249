/*
 * Keeps the survey's answers and refreshes the screen after each one. updateView checks the
 * client-amount button that matches the chosen amount and redraws the physical-location answer
 * once it is given. It then turns the register button on or off by asking CoachSurveyInteractor
 * whether the view's current answers are complete. Pressing register posts sCreateAccount on the
 * bus.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.presenter;

import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import app.android.common.structure.injection.component.DataComponent;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.common.interactor.CoachSurveyInteractor;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.main.model.RegisterNewCoachBus;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption;
import velrato.android.virtuagym.structure.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton;

/**
 * The registration survey: how many clients, which goals, a physical location. The register
 * button is on once all are answered and asks for the account.
 */
public class RegisterCoachSurveyPresenter {

    public View view;
    public DataComponent dataProvider;
    public CoachSurveyInteractor interactor;
    /**
     * Each presenter gets its own bus object, but the events are static, so a post reaches every
     * subscriber of that event.
     */
    public RegisterNewCoachBus registerNewCoachBus = new RegisterNewCoachBus();
    public CoachSurveyAmountOfClientsOption amountOfClients;
    /**
     * Insertion-ordered, so goals keep the order in which they were picked.
     */
    public final Set<CoachSurveyGoalOption> coachGoals = new LinkedHashSet<>();
    public Boolean physicalLocation;
    /**
     * Maps each client-amount button to its option. updateView walks it so that only the chosen
     * option's button is checked; while no amount is chosen, none are.
     */
    public Map<SelectableOutlinedImageButton, CoachSurveyAmountOfClientsOption> amountOfClientsByView = new HashMap<>();

    public void onPhysicalLocationSelected(boolean hasPhysicalLocation) {
        physicalLocation = hasPhysicalLocation;
        updateView();
    }

    public void onRegisterClicked() {
        registerNewCoachBus.post(RegisterNewCoachBus.sCreateAccount);
    }

    public void updateView() {
        for (Map.Entry<SelectableOutlinedImageButton, CoachSurveyAmountOfClientsOption> entry : amountOfClientsByView.entrySet()) {
            entry.getKey().setIsChecked(entry.getValue() == amountOfClients);
        }
        // Null means the question is not answered yet, so neither answer is drawn as chosen.
        if (physicalLocation != null) {
            view.updatePhysicalLocationsVisuals(physicalLocation);
        }
        if (interactor.isComplete(view.getAmountOfClients(), view.getCoachGoals(), view.hasPhysicalLocation())) {
            view.enableRegisterButton();
        } else {
            view.disableRegisterButton();
        }
    }

    public interface View {
        CoachSurveyAmountOfClientsOption getAmountOfClients();

        Set<CoachSurveyGoalOption> getCoachGoals();

        Boolean hasPhysicalLocation();

        List<SelectableOutlinedImageButton> getAmountOfClientsOptionViews();

        void enableRegisterButton();

        void disableRegisterButton();

        void updatePhysicalLocationsVisuals(boolean hasPhysicalLocation);
    }
}
