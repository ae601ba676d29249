package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model;

/** How many clients the new coach has, as the survey asks it; sent with the registration. */
public enum CoachSurveyAmountOfClientsOption {
    CLIENTS_0_TILL_3,
    CLIENTS_4_TILL_10,
    CLIENTS_11_TILL_20,
    CLIENTS_MORE_THAN_20
}
