/*
 * Ties a compound button's checked state to the confirmation screen's action button. Checking the
 * box enables the button and unchecking disables it, so the button follows the box on every
 * toggle.
 */
package app.schedule.detail.covid;

import android.widget.CompoundButton;

import velrato.android.virtuagym.structure.presentation.screen.schedule.detail.view.CovidConfirmationActivity;

public final class CovidCheckedChangeListener
        implements CompoundButton.OnCheckedChangeListener {

    /**
     * The screen whose action button is switched; it is held for as long as the listener exists.
     */
    public final CovidConfirmationActivity activity;

    @Override
    public final void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
        if (isChecked) {
            CovidConfirmationActivity.enableActionButton(activity);
        } else {
            CovidConfirmationActivity.disableActionButton(activity);
        }
    }

    public CovidCheckedChangeListener(CovidConfirmationActivity covidConfirmationActivity) {
        this.activity = covidConfirmationActivity;
    }
}
