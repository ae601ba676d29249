/*
 * Static setters that assign the presenter and the dialog factory to the activity's fields. Each
 * must run before the activity uses that field, and neither checks its argument.
 */
package velrato.android.virtuagym.structure.presentation.screen.coach.membership.view;

import app.ui.picker.DialogFactory;
import velrato.android.virtuagym.structure.presentation.screen.coach.membership.presenter.CoachMembershipPresenter;

/** Sets the screen's injected fields. */
public final class CoachMembershipActivity_MembersInjector {
    public static void injectPresenter(CoachMembershipActivity activity, CoachMembershipPresenter presenter) {
        activity.presenter = presenter;
    }

    public static void injectDialogFactory(CoachMembershipActivity activity, DialogFactory dialogFactory) {
        activity.dialogFactory = dialogFactory;
    }
}
