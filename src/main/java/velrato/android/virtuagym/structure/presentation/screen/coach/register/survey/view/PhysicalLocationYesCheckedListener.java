/*
 * Reports the physical-location answer "yes" to the survey presenter whenever the yes button's
 * checked state changes. isChecked is not read, so unchecking also reports yes.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.register.survey.view;

import velrato.android.virtuagym.structure.presentation.widget.outlinedimagebutton.SelectableOutlinedImageButton;

/** The survey's "yes" answer to a physical location. */
public final class PhysicalLocationYesCheckedListener implements SelectableOutlinedImageButton.OnCheckedChangeListener {
    public final RegisterCoachSurveyFragment this$0;

    public PhysicalLocationYesCheckedListener(RegisterCoachSurveyFragment fragment) {
        this.this$0 = fragment;
    }

    @Override
    public final void onCheckedChanged(boolean isChecked) {
        this.this$0.getPresenter().onPhysicalLocationSelected(true);
    }
}
