package velrato.android.virtuagym.structure.presentation.screen.coach.register.common.interactor;

import java.util.Set;

import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyAmountOfClientsOption;
import velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model.CoachSurveyGoalOption;

/** The survey is answered once the client amount, at least one goal and the physical location are given. */
public class CoachSurveyInteractor {

    public boolean isComplete(CoachSurveyAmountOfClientsOption amountOfClients, Set<CoachSurveyGoalOption> goals, Boolean physicalLocation) {
        return amountOfClients != null && !goals.isEmpty() && physicalLocation != null;
    }
}
