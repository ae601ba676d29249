/*
 * Kotlin Function1 for two clicks on a HelpSettingsActivity. Variant 0 reads the tooltips checkbox
 * and saves its state in the shared AppSettings preferences under "profile.tooltip_enalbled". When
 * tooltips are turned on, it also removes every stored preference whose key starts with
 * "tooltip.". Variant 1 shows the feedback dialog through the activity's presenter.
 */
package unnamed;

import android.view.View;
import android.widget.CheckBox;

import app.core.base.Preferences;
import app.android.common.settings.AppSettings;
import velrato.android.common.structure.presentation.widget.checkbox.BrandAwareCheckBox;
import velrato.android.common.structure.presentation.widget.dialog.feedback.FeedbackDialogPresenter;
import velrato.android.virtuagym.structure.presentation.screen.settings.help.presenter.HelpSettingsPresenter;
import velrato.android.virtuagym.structure.presentation.screen.settings.help.view.HelpSettingsActivity;
import velrato.virtuagym.app.resources.R;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class HelpSettingsClickFunction extends Lambda implements Function1 {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    public final Object target;

    public HelpSettingsClickFunction(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        boolean isChecked;
        switch (this.variant) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkParameterIsNotNull(view, "it");
                HelpSettingsActivity activity = (HelpSettingsActivity) this.target;
                if (activity.presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                // The checkbox is found through the activity's cached view lookup; a missing view
                // fails the not-null check before anything is written.
                CheckBox tooltipsSettings = (BrandAwareCheckBox) activity._$_findCachedViewById(R.id.tooltips_settings);
                Intrinsics.checkExpressionValueIsNotNull(tooltipsSettings, "tooltips_settings");
                isChecked = tooltipsSettings.isChecked();
                // Saved with apply(), which changes the in-memory preferences at once and writes
                // to disk in the background.
                AppSettings.preferences.edit().putBoolean("profile.tooltip_enalbled", isChecked).apply();
                if (isChecked) {
                    // Only on enabling are keys with the "tooltip." prefix removed; a key such as
                    // "tooltip.home" goes, while "profile.tooltip_enalbled" stays because it does
                    // not start with that prefix.
                    Preferences.removeAllWithPrefix(AppSettings.preferences, "tooltip.");
                    break;
                }
                break;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view2, "it");
                HelpSettingsPresenter presenter = ((HelpSettingsActivity) this.target).presenter;
                if (presenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("presenter");
                }
                // The dialog is shown through the presenter's own feedbackDialogPresenter; the
                // presenter and that field must both be set.
                FeedbackDialogPresenter feedbackDialogPresenter = presenter.feedbackDialogPresenter;
                if (feedbackDialogPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("feedbackDialogPresenter");
                }
                feedbackDialogPresenter.show();
                break;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
        return Unit.INSTANCE;
    }
}
