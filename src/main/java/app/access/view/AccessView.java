package app.access.view;

import android.app.Activity;
import android.app.Dialog;

import androidx.fragment.app.FragmentActivity;

import velrato.android.common.structure.domain.api.access.limiteddevice.InstallAvailableForSwapJsonModel;
import velrato.android.common.structure.domain.api.access.limiteddevice.LimitedDeviceListJsonModel;
import velrato.android.virtuagym.pro.zonazero.R;
import velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter;

import velrato.android.virtuagym.structure.presentation.screen.access.model.AccessModel;
import velrato.android.common.structure.presentation.google.smartlock.presenter.GoogleSmartLockPresenter;
import velrato.android.common.structure.domain.branding.AccentColor;
import app.ui.picker.ConfirmDialog;
import app.ui.picker.DialogFactory;
import app.ui.picker.LoadingDialog;
import app.ui.dialog.TwoButtonDialog;
import com.google.android.material.dialog.MaterialAlertDialogBuilder;
import app.widget.dialog.LimitedDeviceItemPickerDialog;

import java.util.Arrays;
import java.util.Locale;

import kotlin.Metadata;
import kotlin.jvm.internal.Intrinsics;

@Metadata(bv = {1, 0, 3}, d1 = "\0l\n\u0002\u0018\u0002\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\u0002\b\u0005\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0018\u0002\n\0\n\u0002\u0010\u0002\n\u0002\b\u0003\n\u0002\u0010\u000e\n\u0002\b\u0003\n\u0002\u0010\u000b\n\u0002\b\u0005\n\u0002\u0018\u0002\n\u0002\b\u0006\n\u0002\u0018\u0002\n\u0002\b\u0002\n\u0002\u0010\b\n\u0002\b\u000b\u0018\u00002\u00020\u0001B\u0007\b\u0007\u00a2\u0006\u0002\u0010\u0002J\b\u0010\u001d\u001a\u00020\u001eH\u0016J\b\u0010\u001f\u001a\u00020\u001eH\u0016J\b\u0010 \u001a\u00020\nH\u0016J\b\u0010!\u001a\u00020\"H\u0016J\b\u0010#\u001a\u00020\u001cH\u0016J\b\u0010$\u001a\u00020\u001eH\u0016J\u001c\u0010%\u001a\u00020&2\b\u0010'\u001a\u0004\u0018\u00010\"2\b\u0010(\u001a\u0004\u0018\u00010\"H\u0016J\u0016\u0010)\u001a\u00020\u001e2\u0006\u0010\u0019\u001a\u00020\u001a2\u0006\u0010\u001b\u001a\u00020\u001cJ\u0010\u0010*\u001a\u00020\u001e2\u0006\u0010+\u001a\u00020,H\u0016J\b\u0010-\u001a\u00020\u001eH\u0016J\u0012\u0010.\u001a\u00020\u001e2\b\u0010/\u001a\u0004\u0018\u00010\"H\u0016J\u0018\u00100\u001a\u00020\u001e2\u0006\u00101\u001a\u00020\"2\u0006\u00102\u001a\u000203H\u0016J\u0010\u00104\u001a\u00020\u001e2\u0006\u00105\u001a\u000206H\u0002J\b\u00107\u001a\u00020\u001eH\u0016J\u0010\u00108\u001a\u00020\u001e2\u0006\u00109\u001a\u00020\"H\u0016J\u0010\u0010:\u001a\u00020\u001e2\u0006\u0010/\u001a\u00020\"H\u0002J\b\u0010;\u001a\u00020\u001eH\u0016J\b\u0010<\u001a\u00020\u001eH\u0016J\b\u0010=\u001a\u00020\u001eH\u0016J\b\u0010>\u001a\u00020\u001eH\u0016J\b\u0010?\u001a\u00020\u001eH\u0016J\b\u0010@\u001a\u00020\u001eH\u0016R\u001e\u0010\u0003\u001a\u00020\u00048\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0005\u0010\u0006\"\u0004\b\u0007\u0010\bR\u001e\u0010\t\u001a\u00020\n8\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u000b\u0010\f\"\u0004\b\r\u0010\u000eR\u0010\u0010\u000f\u001a\u0004\u0018\u00010\u0010X\u0082\u000e\u00a2\u0006\u0002\n\0R\u001e\u0010\u0011\u001a\u00020\u00128\u0006@\u0006X\u0087.\u00a2\u0006\u000e\n\0\u001a\u0004\b\u0013\u0010\u0014\"\u0004\b\u0015\u0010\u0016R\u000e\u0010\u0017\u001a\u00020\u0018X\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u0019\u001a\u00020\u001aX\u0082.\u00a2\u0006\u0002\n\0R\u000e\u0010\u001b\u001a\u00020\u001cX\u0082.\u00a2\u0006\u0002\n\0\u00a8\u0006A", d2 = {"Ldigifit/android/virtuagym/structure/presentation/screen/access/virtuagym/view/AccessView;",
        "Ldigifit/android/virtuagym/structure/presentation/screen/access/virtuagym/presenter/AccessPresenter$View;",
        "()V", "accentColor", "Ldigifit/android/common/structure/domain/branding/AccentColor;", "getAccentColor",
        "()Ldigifit/android/common/structure/domain/branding/AccentColor;", "setAccentColor",
        "(Ldigifit/android/common/structure/domain/branding/AccentColor;)V", "activity",
        "Landroidx/fragment/app/FragmentActivity;", "getActivity", "()Landroidx/fragment/app/FragmentActivity;",
        "setActivity", "(Landroidx/fragment/app/FragmentActivity;)V", "devicePickerDialog",
        "Ldigifit/android/virtuagym/structure/presentation/widget/dialog/limiteddevicelogin/LimitedDeviceItemPickerDialog;",
        "dialogFactory", "Ldigifit/android/common/ui/dialog/DialogFactory;", "getDialogFactory",
        "()Ldigifit/android/common/ui/dialog/DialogFactory;", "setDialogFactory",
        "(Ldigifit/android/common/ui/dialog/DialogFactory;)V", "loadingDialog",
        "Ldigifit/android/common/ui/dialog/LoadingDialog;", "presenter",
        "Ldigifit/android/virtuagym/structure/presentation/screen/access/virtuagym/presenter/AccessPresenter;",
        "settings",
        "Ldigifit/android/virtuagym/structure/presentation/screen/access/virtuagym/presenter/AccessPresenter$Settings;",
        "dismissLimitedDeviceItemPickerDialog", "", "finish", "getFragmentActivity", "getMessage", "", "getSettings",
        "hideLoadingDialog", "isTestAccount", "", "email", "password", "onActivityCreated",
        "showDeactivateDeviceConfirmationDialog", "device",
        "Ldigifit/android/common/structure/domain/api/access/limiteddevice/InstallAvailableForSwapJsonModel;",
        "showEmailAlreadyInUseDialog", "showErrorDialog", "statusMessage", "showLimitedDeviceItemPickerDialog",
        "message", "limitedDeviceSwapJsonModel",
        "Ldigifit/android/common/structure/domain/api/access/limiteddevice/LimitedDeviceListJsonModel;",
        "showLoadingDialog", "messageId", "", "showLoggingInDialog", "showLogoutDialog", "logoutMessage",
        "showMessageDialog", "showNetworkErrorDialog", "showServerTimeoutDialog", "showSignupDialog",
        "showTooManyLoginAttemptsDialog", "showUnauthorizedDialog", "showUnlockedAccountDialog",
        "app-fitness_cmaRelease"}, k = 1, mv = {1, 1, 16})
public final class AccessView implements AccessPresenter.View {
    public FragmentActivity activity;
    public DialogFactory dialogFactory;
    public AccentColor accentColor;
    public AccessPresenter presenter;
    public LoadingDialog loadingDialog;
    public AccessPresenter.Settings settings;
    public LimitedDeviceItemPickerDialog devicePickerDialog;

    public static final AccessPresenter getPresenter(AccessView accessView) {
        AccessPresenter accessPresenter = accessView.presenter;
        if (accessPresenter == null) {
            Intrinsics.throwUninitializedPropertyAccessException("presenter");
            throw null;
        }
        return accessPresenter;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public FragmentActivity getFragmentActivity() {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        return fragmentActivity;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public String getMessage() {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        String stringExtra = activity.getIntent().getStringExtra("extra_logged_message");
        return stringExtra == null ? "" : stringExtra;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showErrorDialog(String str) {
        if (str == null) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            str = activity.getString(R.string.error_action_requires_network);
            Intrinsics.checkExpressionValueIsNotNull(str, "activity.getString(R.str\u2026_action_requires_network)");
        }
        showMessageDialog(str);
    }

    public final void showLoadingDialog(int messageId) {
        hideLoadingDialog();
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        LoadingDialog loadingDialog2 = new LoadingDialog(fragmentActivity, messageId);
        this.loadingDialog = loadingDialog2;
        if (loadingDialog2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        AccentColor accentColor2 = this.accentColor;
        if (accentColor2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("accentColor");
            throw null;
        }
        loadingDialog2.accentColor = accentColor2.getColor();
        LoadingDialog loadingDialog3 = this.loadingDialog;
        if (loadingDialog3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        loadingDialog3.setCancelable(false);
        LoadingDialog loadingDialog4 = this.loadingDialog;
        if (loadingDialog4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
            throw null;
        }
        loadingDialog4.show();
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showNetworkErrorDialog() {
        Activity activity = this.activity;
        if (activity != null) {
            String string = activity.getString(R.string.error_action_requires_network);
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026_action_requires_network)");
            showMessageDialog(string);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showLoggingInDialog() {
        showLoadingDialog(R.string.signuplogin_logging_in);
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showSignupDialog() {
        showLoadingDialog(R.string.signing_up);
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showServerTimeoutDialog() {
        Locale locale = Locale.ENGLISH;
        Intrinsics.checkExpressionValueIsNotNull(locale, "Locale.ENGLISH");
        Object[] objArr = new Object[3];
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        objArr[0] = activity.getString(R.string.error);
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        objArr[1] = activity2.getString(R.string.error_server_timeout);
        Activity activity3 = this.activity;
        if (activity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        objArr[2] = activity3.getString(R.string.try_again_later);
        String format = String.format(locale, "%s: %s %s", Arrays.copyOf(objArr, 3));
        Intrinsics.checkExpressionValueIsNotNull(format, "java.lang.String.format(locale, format, *args)");
        showMessageDialog(format);
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showUnauthorizedDialog() {
        Activity activity = this.activity;
        if (activity != null) {
            String string = activity.getString(R.string.signuplogin_login_error_message);
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(R.str\u2026ogin_login_error_message)");
            showMessageDialog(string);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showTooManyLoginAttemptsDialog() {
        FragmentActivity fragmentActivity = this.activity;
        if (fragmentActivity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        MaterialAlertDialogBuilder builder = new MaterialAlertDialogBuilder(fragmentActivity);
        Activity activity2 = this.activity;
        if (activity2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        MaterialAlertDialogBuilder titleBuilder = builder.setTitle(activity2.getString(R.string.signuplogin_login_error));
        Activity activity3 = this.activity;
        if (activity3 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        MaterialAlertDialogBuilder messageBuilder = titleBuilder.setMessage(activity3.getString(R.string.too_many_login_attempts));
        Activity activity4 = this.activity;
        if (activity4 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        MaterialAlertDialogBuilder positiveButton = messageBuilder.setPositiveButton(activity4.getString(R.string.unlock_account), new AccessDialogClickHandler(0, this));
        Activity activity5 = this.activity;
        if (activity5 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        positiveButton.setNegativeButton(activity5.getString(R.string.forgot_password_confirm), new AccessDialogClickHandler(1, this)).show();
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public boolean isTestAccount(String email, String password) {
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        if (Intrinsics.areEqual((Object) activity.getString(R.string.apple_test_account_username), (Object) email)) {
            Activity activity2 = this.activity;
            if (activity2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            if (Intrinsics.areEqual((Object) activity2.getString(R.string.apple_test_account_password), (Object) password)) {
                return true;
            }
        }
        return false;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showLogoutDialog(String str) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(null, "logoutMessage");
            throw null;
        }
        DialogFactory dialogFactory2 = this.dialogFactory;
        if (dialogFactory2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
        }
        Activity activity = this.activity;
        if (activity == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
        dialogFactory2.createMessageDialog(activity.getString(R.string.logged_out), str).show();
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showUnlockedAccountDialog() {
        DialogFactory dialogFactory2 = this.dialogFactory;
        if (dialogFactory2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
        }
        dialogFactory2.createMessageDialog(Integer.valueOf(R.string.account_unlocked_title), R.string.account_unlocked_message).show();
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void hideLoadingDialog() {
        LoadingDialog loadingDialog2 = this.loadingDialog;
        if (loadingDialog2 != null) {
            if (loadingDialog2 != null) {
                loadingDialog2.dismiss();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("loadingDialog");
                throw null;
            }
        }
    }

    public final void onActivityCreated(AccessPresenter accessPresenter, AccessPresenter.Settings settings) {
        if (accessPresenter == null) {
            Intrinsics.checkParameterIsNotNull(null, "presenter");
            throw null;
        } else if (settings != null) {
            this.settings = settings;
            this.presenter = accessPresenter;
            if (accessPresenter != null) {
                accessPresenter.view = this;
                AccessPresenter.Settings settings2 = getSettings();
                accessPresenter.settings = settings2;
                if (settings2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                } else if (settings2.isAutoPreloadEnabled()) {
                    AccessModel accessModel = accessPresenter.accessModel;
                    if (accessModel == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("accessModel");
                        throw null;
                    } else if (accessModel.preloader.isRunning()) {
                        accessModel.preloader.stop();
                    }
                }
                AccessPresenter.View view = accessPresenter.view;
                if (view == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                String message = view.getMessage();
                if (message.length() > 0) {
                    AccessPresenter.View view2 = accessPresenter.view;
                    if (view2 == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    view2.showLogoutDialog(message);
                }
                AccessPresenter.Settings settings3 = accessPresenter.settings;
                if (settings3 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("settings");
                    throw null;
                } else if (settings3.isGoogleSmartLockEnabled()) {
                    GoogleSmartLockPresenter googleSmartLockPresenter = accessPresenter.googleSmartLockPresenter;
                    if (googleSmartLockPresenter != null) {
                        googleSmartLockPresenter.init(accessPresenter);
                        AccessPresenter.Settings settings4 = accessPresenter.settings;
                        if (settings4 == null) {
                            Intrinsics.throwUninitializedPropertyAccessException("settings");
                            throw null;
                        } else if (settings4.isGoogleSmartLockAutoLoginEnabled()) {
                            GoogleSmartLockPresenter googleSmartLockPresenter2 = accessPresenter.googleSmartLockPresenter;
                            if (googleSmartLockPresenter2 != null) {
                                googleSmartLockPresenter2.autoLogin();
                            } else {
                                Intrinsics.throwUninitializedPropertyAccessException("googleSmartLockPresenter");
                                throw null;
                            }
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("googleSmartLockPresenter");
                        throw null;
                    }
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("presenter");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "settings");
            throw null;
        }
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showDeactivateDeviceConfirmationDialog(final InstallAvailableForSwapJsonModel installAvailableForSwapJsonModel) {
        if (installAvailableForSwapJsonModel != null) {
            Activity activity = this.activity;
            if (activity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            String string = activity.getString(R.string.limited_device_deactivate_confirmation, installAvailableForSwapJsonModel.getDevice_name());
            Intrinsics.checkExpressionValueIsNotNull(string, "activity.getString(\n    \u2026ice.device_name\n        )");
            DialogFactory dialogFactory2 = this.dialogFactory;
            if (dialogFactory2 != null) {
                ConfirmDialog createConfirmDialog = dialogFactory2.createConfirmDialog(string);
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    createConfirmDialog.positiveActionText = activity2.getString(R.string.yes);
                    createConfirmDialog.listener = new TwoButtonDialog.TwoButtonListener() {
                        @Override
                        public void onNegativeClick(Dialog dialog) {
                            if (dialog != null) {
                                dialog.cancel();
                            }
                        }

                        @Override
                        public void onPositiveClick(Dialog dialog) {
                            AccessPresenter accessPresenter = AccessView.getPresenter(AccessView.this);
                            InstallAvailableForSwapJsonModel device = installAvailableForSwapJsonModel;
                            if (device == null) {
                                Intrinsics.checkParameterIsNotNull(null, "device");
                                throw null;
                            }
                            AccessPresenter.View view = accessPresenter.view;
                            if (view == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("view");
                                throw null;
                            }
                            view.dismissLimitedDeviceItemPickerDialog();
                            accessPresenter.onLogin(accessPresenter.getEmail(), accessPresenter.getPassword(), device.getInstall_guid());
                            if (dialog != null) {
                                dialog.dismiss();
                            }
                        }
                    };
                    createConfirmDialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
        }
        Intrinsics.checkParameterIsNotNull(null, "device");
        throw null;
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showEmailAlreadyInUseDialog() {
        DialogFactory dialogFactory2 = this.dialogFactory;
        if (dialogFactory2 == null) {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
        }
        ConfirmDialog confirmDialog = dialogFactory2.createConfirmDialog(R.string.signup_already_email_exists_title, R.string.signup_already_email_exists);
        confirmDialog.listener = new TwoButtonDialog.TwoButtonListener() {
            @Override
            public void onNegativeClick(Dialog dialog) {
                if (dialog != null) {
                    dialog.dismiss();
                }
            }

            @Override
            public void onPositiveClick(Dialog dialog) {
                AccessPresenter accessPresenter = AccessView.getPresenter(AccessView.this);
                accessPresenter.onLogin(accessPresenter.getEmail(), accessPresenter.getPassword(), null);
                if (dialog != null) {
                    dialog.dismiss();
                }
            }
        };
        confirmDialog.show();
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void showLimitedDeviceItemPickerDialog(String str, LimitedDeviceListJsonModel limitedDeviceListJsonModel) {
        if (str == null) {
            Intrinsics.checkParameterIsNotNull(null, "message");
            throw null;
        } else if (limitedDeviceListJsonModel != null) {
            LimitedDeviceItemPickerDialog.Listener listener = new LimitedDeviceItemPickerDialog.Listener() {
                @Override
                public void onItemSelected(InstallAvailableForSwapJsonModel item) {
                    if (item == null) {
                        Intrinsics.checkParameterIsNotNull(null, "item");
                        throw null;
                    }
                    AccessPresenter.View view = AccessView.getPresenter(AccessView.this).view;
                    if (view == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                    view.showDeactivateDeviceConfirmationDialog(item);
                }
            };
            FragmentActivity fragmentActivity = this.activity;
            if (fragmentActivity == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
            LimitedDeviceItemPickerDialog createLimitedDeviceItemPickerDialog = new LimitedDeviceItemPickerDialog(fragmentActivity, str, limitedDeviceListJsonModel, listener);
            this.devicePickerDialog = createLimitedDeviceItemPickerDialog;
            if (createLimitedDeviceItemPickerDialog != null) {
                createLimitedDeviceItemPickerDialog.show();
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "limitedDeviceSwapJsonModel");
            throw null;
        }
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public void dismissLimitedDeviceItemPickerDialog() {
        LimitedDeviceItemPickerDialog limitedDeviceItemPickerDialog = this.devicePickerDialog;
        if (limitedDeviceItemPickerDialog != null && limitedDeviceItemPickerDialog.isShowing()) {
            LimitedDeviceItemPickerDialog limitedDeviceItemPickerDialog2 = this.devicePickerDialog;
            if (limitedDeviceItemPickerDialog2 != null) {
                limitedDeviceItemPickerDialog2.dismiss();
            }
            this.devicePickerDialog = null;
        }
    }

    public final void showMessageDialog(String str) {
        DialogFactory dialogFactory2 = this.dialogFactory;
        if (dialogFactory2 != null) {
            Activity activity = this.activity;
            if (activity != null) {
                dialogFactory2.createMessageDialog(activity.getString(R.string.signuplogin_login_error), str).show();
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("activity");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
            throw null;
        }
    }

    @Override // velrato.android.virtuagym.structure.presentation.screen.access.virtuagym.presenter.AccessPresenter.View
    public AccessPresenter.Settings getSettings() {
        AccessPresenter.Settings settings = this.settings;
        if (settings != null) {
            return settings;
        }
        Intrinsics.throwUninitializedPropertyAccessException("settings");
        throw null;
    }
}
