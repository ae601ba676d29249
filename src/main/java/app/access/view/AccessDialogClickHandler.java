/*
 * Handles a button click on a dialog by dispatching on a fixed action code. Code 0 builds a web
 * page intent from the navigator's activity, using the account unlock URL and title strings, and
 * starts it for a result; code 1 asks the navigator to open password reset. In both cases the
 * target's presenter and its navigator must already be set, and the dialog is dismissed only after
 * navigation has started.
 */
package app.access.view;

import android.app.Activity;
import android.content.DialogInterface;

import velrato.android.common.structure.presentation.screen.webpage.view.WebPageActivity;
import velrato.android.virtuagym.pro.zonazero.R;

import velrato.android.virtuagym.structure.presentation.navigation.Navigator;

import kotlin.jvm.internal.Intrinsics;

public final class AccessDialogClickHandler implements DialogInterface.OnClickListener {
    // 0: open the account unlock web page, 1: open the password reset screen
    public final int action;
    /**
     * Cast to AccessView on every click, so a target of any other type fails at that cast.
     */
    public final Object target;

    public AccessDialogClickHandler(int action, Object target) {
        this.action = action;
        this.target = target;
    }

    @Override // android.content.DialogInterface.OnClickListener
    public final void onClick(DialogInterface dialog, int i) {
        int i2 = this.action;
        // Action values other than 0 and 1 reach throw null, which raises a NullPointerException.
        if (i2 != 0) {
            if (i2 == 1) {
                Navigator activityNavigator = AccessView.getPresenter((AccessView) this.target).navigator;
                if (activityNavigator != null) {
                    activityNavigator.openPasswordReset();
                    dialog.dismiss();
                    return;
                }
                // Reached when the presenter's navigator is null; Kotlin's helper throws an
                // uninitialized property exception naming it.
                Intrinsics.throwUninitializedPropertyAccessException("navigator");
                throw null;
            }
            throw null;
        }
        Navigator activityNavigator2 = AccessView.getPresenter((AccessView) this.target).navigator;
        if (activityNavigator2 != null) {
            WebPageActivity.Companion companion = WebPageActivity.Companion;
            Activity activity = activityNavigator2.activity;
            if (activity != null) {
                String string = activity.getString(R.string.account_unlock_url);
                Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.string.account_unlock_url)");
                Activity activity2 = activityNavigator2.activity;
                if (activity2 != null) {
                    String string2 = activity2.getString(R.string.unlock_account);
                    Intrinsics.checkExpressionValueIsNotNull(string2, "activity.getString(R.string.unlock_account)");
                    // Starts the web page for a result with request code 22 and a null third
                    // argument, then closes the dialog.
                    activityNavigator2.startIntentForResult(companion.createIntent(activity, string, string2), 22, null);
                    dialog.dismiss();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("navigator");
        throw null;
    }
}
