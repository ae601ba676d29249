/*
 * Handles the food-app deep link. When prefs report canTorviLio but not isPro, it shows a dialog
 * whose positive button opens the upgrade screen. Otherwise the first launch shows a one-time
 * prompt, and every later launch opens the food tracker app directly. FoodAppPromptListener
 * handles the prompt's OK button.
 */
package app.deeplink;

import android.app.Activity;
import android.app.Dialog;

import velrato.android.virtuagym.pro.zonazero.R;

import app.ui.dialog.FoodAppPromptDialog;
import common.AppBase;
import velrato.android.common.structure.presentation.navigation.ExternalActionHandler;
import app.resources.ResourceProvider;
import app.torvilio.TorviLioDialogController;
import app.ui.dialog.TwoButtonDialog;

public class FoodAppLauncher {

    public TorviLioDialogController dialogManager;
    public ResourceProvider dialogHelper;

    public ActivityNavigator navigator;
    public ExternalActionHandler externalActionHandler;

    /**
     * The activity is used for the installed-app check and as the host of the prompt dialog.
     */
    public Activity mActivity;

    public void launch() {
        if (AppBase.prefs.canTorviLio() && !AppBase.prefs.isPro()) {
            TwoButtonDialog.TwoButtonListener listener = new TwoButtonDialog.TwoButtonListener() {
                @Override
                public void onNegativeClick(Dialog dialog) {
                    // Cancel only closes the dialog, and nothing else runs.
                    dialog.cancel();
                }

                @Override
                public void onPositiveClick(Dialog dialog) {
                    navigator.openProUpgrade();
                }
            };

            dialogManager.showTorviLioDialog(TorviLioDialogController.TorviLioDialogType.FOOD_APP_USAGE, listener);

        } else {
            // Whether the app is installed only chooses the prompt button's label, launch or
            // install.
            boolean foodAppInstalled = externalActionHandler.isAppInstalled(mActivity, "velrato.virtuagym.foodtracker");

            if (!AppBase.prefs.getBoolean("usersettings.prompted_nutritionapp_launch", false)) {
                // The flag is written before the dialog shows, so the prompt appears only once
                // even if it is dismissed without pressing OK.
                AppBase.prefs.sharedPreferences.edit().putBoolean("usersettings.prompted_nutritionapp_launch", true).apply();

                String message = dialogHelper.getString(R.string.dialog_nutritionapp_prompt_launch);
                int buttonStringResource = foodAppInstalled ? R.string.dialog_button_nutritionapp_launch : R.string.dialog_button_nutritionapp_install;
                FoodAppPromptDialog dialog = new FoodAppPromptDialog(mActivity, message, buttonStringResource);
                dialog.listener = new FoodAppPromptListener(this);
                dialog.show();
            } else {
                externalActionHandler.openApp("velrato.virtuagym.foodtracker");
            }
        }
    }
}
