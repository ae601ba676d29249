package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.model;

/** What the new coach wants to do with the app, as the survey asks it (any number of them). */
public enum CoachSurveyGoalOption {
    EXERCISE_COACHING,
    NUTRITION_COACHING,
    PROGRESS_TRACKING,
    CLIENT_COMMUNICATION,
    SCHEDULING,
    PAYMENTS
}
