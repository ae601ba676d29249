/*
 * Dispatches clicks on the ZallaFen Go settings screen by id. Id 0 starts a sync through the
 * presenter's sync controller. Ids 7 and 8 flip the call and WhatsApp notification switches. Ids 1
 * to 6 build a dialog, attach a listener or callback bound to the presenter, and pass it to the
 * presenter's view through showDialog. Id 6 also starts a device connection first. Most dialogs
 * are filled from interactor state when opened: the daily target, the selected option or the
 * stored time.
 */
package unnamed;

import android.view.View;

import app.fitness.common.domain.model.error.LogErrorAction;
import app.unit.Timestamp;
import app.fitness.common.presentation.dialog.OptionPickerDialog;
import app.fitness.common.presentation.dialog.confirm.ConfirmDialog;
import app.fitness.common.presentation.dialog.message.MessageDialog;
import app.fitness.common.presentation.dialog.time.TimeSelectDialog;
import app.fitness.pro.structure.presentation.screen.zallafen.ZallaFenSyncDialog;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.model.ZallaFenGoSettingsInteractor;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.presenter.DailyTargetListener;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.presenter.ListDialogListener;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.presenter.MessageDialogListener;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.presenter.ZallaFenGoSettingsPresenter;
import app.fitness.pro.structure.presentation.screen.zallafen.device.settings.presenter.TimeSelectListener;
import app.fitness.pro.structure.presentation.widget.dialog.DialogFactory;
import app.fitness.pro.structure.presentation.widget.dialog.ListDialog;
import app.fitness.pro.structure.presentation.widget.dialog.NumberInputDialog;
import app.ui.ViewIds;
import velrato.android.common.structure.presentation.widget.switchcompat.BrandAwareSwitch;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.go.setting.view.ZallaFenGoSettingsActivity;
import kotlin.jvm.internal.Intrinsics;

/**
 * Click listener for the ZallaFen Go settings screen. The id picks the action, and for every id
 * handled here the target must be the ZallaFenGoSettingsActivity.
 */
public final class ZallaFenGoSettingsClickListener implements View.OnClickListener {
    // Selects which settings action a click performs.
    public final int id;
    /**
     * The settings activity; each case obtains either its presenter or one of its cached views.
     */
    public final Object target;

    /**
     * Ids are not checked here; an unhandled one only fails when a click comes in.
     */
    public ZallaFenGoSettingsClickListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void onClick(View view) {
        switch (this.id) {
            default: {
                // Ids outside 0 to 8 throw a NullPointerException.
                throw null;
            }
            case 8: {
                // The switch is looked up again for its checked state; the negated value is
                // computed before setChecked, so a checked switch becomes unchecked and the
                // reverse.
                BrandAwareSwitch brandAwareSwitch = (BrandAwareSwitch)((ZallaFenGoSettingsActivity)this.target)._$_findCachedViewById(ViewIds.device_setting_whatsapp_notifications_switch);
                // This fails immediately if the view id is not in the cached layout, rather than
                // on setChecked.
                Intrinsics.checkExpressionValueIsNotNull((Object)brandAwareSwitch, "device_setting_whatsapp_notifications_switch");
                boolean bl = !((BrandAwareSwitch)((ZallaFenGoSettingsActivity)this.target)._$_findCachedViewById(ViewIds.device_setting_whatsapp_notifications_switch)).isChecked();
                brandAwareSwitch.setChecked(bl);
                return;
            }
            case 7: {
                // The same toggle as case 8, applied to the call notification switch.
                BrandAwareSwitch brandAwareSwitch = (BrandAwareSwitch)((ZallaFenGoSettingsActivity)this.target)._$_findCachedViewById(ViewIds.device_setting_call_notifications_switch);
                Intrinsics.checkExpressionValueIsNotNull((Object)brandAwareSwitch, "device_setting_call_notifications_switch");
                boolean bl = !((BrandAwareSwitch)((ZallaFenGoSettingsActivity)this.target)._$_findCachedViewById(ViewIds.device_setting_call_notifications_switch)).isChecked();
                brandAwareSwitch.setChecked(bl);
                return;
            }
            case 6: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                // The view is told the sync started before the connection is requested, so its
                // state changes even if connecting later fails.
                presenter.view.onSyncStarted();
                ZallaFenGoSettingsInteractor interactor = presenter.interactor;
                // The connection subscription is kept in the interactor's subscriptions; results
                // go to onConnected and errors are handed to a LogErrorAction.
                interactor.subscriptions.add(interactor.deviceConnector.connect().subscribe(result -> interactor.onConnected(result), new LogErrorAction()));
                ZallaFenSyncDialog dialog = new ZallaFenSyncDialog(presenter.context);
                // Cancelling the sync dialog is reported to the presenter with the dialog
                // interface that was cancelled.
                dialog.setOnCancelListener(dialogInterface -> presenter.onSyncDialogCancelled(dialogInterface));
                // The dialog is stored on the presenter before it is shown, so the presenter can
                // reach it after this click returns.
                presenter.syncDialog = dialog;
                presenter.view.showDialog(dialog);
                return;
            }
            case 5: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                DialogFactory dialogFactory = presenter.dialogFactory;
                ListDialog dialog = new ListDialog(dialogFactory.context);
                // The chained assignment puts the same listener in both the listener and the
                // resultListener fields.
                dialog.resultListener = dialog.listener = new ListDialogListener(presenter);
                presenter.view.showDialog(dialog);
                return;
            }
            case 3: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                MessageDialogListener listener = new MessageDialogListener(presenter);
                // The MessageDialog is held as a ConfirmDialog, and its listener field is set
                // through that type.
                ConfirmDialog dialog = new MessageDialog(presenter.context);
                dialog.listener = listener;
                presenter.view.showDialog(dialog);
                return;
            }
            case 4: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                TimeSelectListener listener = new TimeSelectListener(presenter);
                // The time dialog comes from the presenter's factory and opens at the stored
                // settings time, converted to a Calendar, in 24-hour mode with the primary color.
                TimeSelectDialog dialog = presenter.timeSelectDialogFactory.create();
                dialog.listener = listener;
                Timestamp time = presenter.interactor.settings.getTime();
                dialog.setTime(time.toCalendar(time));
                dialog.is24Hour = true;
                dialog.color = presenter.primaryColor.getColor();
                presenter.view.showDialog(dialog);
                return;
            }
            case 2: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                OptionPickerDialog.Listener listener = option -> presenter.onOptionSelected(option);
                // The picker opens with the interactor's current selection, and a chosen option
                // goes back to presenter.onOptionSelected.
                OptionPickerDialog dialog = new OptionPickerDialog(presenter.context, presenter.interactor.getSelectedOption(), listener);
                presenter.view.showDialog(dialog);
                return;
            }
            case 1: {
                ZallaFenGoSettingsPresenter presenter = ((ZallaFenGoSettingsActivity)this.target).getPresenter();
                String string = presenter.resourceRetriever.getString(R.string.device_setting_daily_target_label);
                DailyTargetListener listener = new DailyTargetListener(presenter);
                NumberInputDialog dialog = new NumberInputDialog(presenter.context, listener);
                // Input is capped at five characters, so the largest target that can be typed is
                // 99999.
                dialog.maxLength = 5;
                dialog.title = string;
                dialog.hint = string;
                dialog.inputType = 2;
                int dailyTarget = presenter.interactor.getDailyTarget();
                // A positive target is shown as its digits, for example 8000 becomes "8000"; zero
                // or a negative target shows "-" instead.
                dialog.setValue(dailyTarget > 0 ? String.valueOf(dailyTarget) : "-");
                presenter.view.showDialog(dialog);
                return;
            }
            // Case 0 is empty and falls through to the sync call, which passes false, the current
            // timestamp and null.
            case 0: 
        }
        ((ZallaFenGoSettingsActivity)this.target).getPresenter().syncController.sync(false, Timestamp.Companion.now(), null);
    }
}
