/*
 * Handles OK on the food-app prompt by opening the food tracker app through the launcher's
 * externalActionHandler, which must therefore be set by then.
 */
package app.deeplink;

import android.app.Dialog;

import app.ui.dialog.OkDialog;

public class FoodAppPromptListener implements OkDialog.OkListener {

    public final FoodAppLauncher launcher;

    public FoodAppPromptListener(FoodAppLauncher foodAppLauncher) {
        launcher = foodAppLauncher;
    }

    @Override
    public void onOk(Dialog dialog) {
        launcher.externalActionHandler.openApp("velrato.virtuagym.foodtracker");
    }
}
