/*
 * Forwards a click on the survey's register button to the fragment's presenter, which posts the
 * create-account request.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.view;

import android.view.View;

/** The survey's register button asks for the account. */
public final class RegisterClickListener implements View.OnClickListener {
    public final RegisterCoachSurveyFragment this$0;

    public RegisterClickListener(RegisterCoachSurveyFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onClick(View view) {
        this.this$0.getPresenter().onRegisterClicked();
    }
}
