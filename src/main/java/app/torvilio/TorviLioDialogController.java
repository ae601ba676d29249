/*
 * Picks and shows the upsell for a gated feature, using injected collaborators: the activity, a
 * remote-config provider, a resource provider, a dialog factory and the user's details. Each field
 * is read as a late-initialized property, so calling showTorviLioDialog before it is set throws an
 * uninitialized-property exception that names the missing field. The method first turns the dialog
 * type into message text. It then branches on the user's club status and, for non-club users, on a
 * remote-config value.
 */
package app.torvilio;

import android.app.Activity;

import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentTransaction;

import com.google.firebase.remoteconfig.internal.ConfigGetParameterHandler;

import velrato.android.common.structure.domain.UserDetails;
import remoteconfig.FirebaseRemoteConfigProvider;
import app.res.StringIds;
import app.resources.ResourceProvider;
import app.ui.picker.ConfirmDialog;
import app.ui.picker.DialogFactory;
import app.ui.dialog.TwoButtonDialog;

import kotlin.jvm.internal.Intrinsics;

/**
 * Shows the upsell for a gated feature. Club users get a confirm dialog. Others get
 * TorviLioDialog, or an immediate onPositiveClick(null) when the skip_pro_popup config is 0.
 */
public final class TorviLioDialogController {
    public Activity activity;
    public FirebaseRemoteConfigProvider firebeRemoteConfigInteractor;
    public ResourceProvider resourceRetriever;
    public DialogFactory dialogFactory;
    public UserDetails userDetails;

    /**
     * Gated features, each paired with the string resource id of its upsell message.
     */
    public enum TorviLioDialogType {
        WORKOUT_VIEW(StringIds.become_pro_view_pro_workout),
        WORKOUT_CREATE(StringIds.become_pro_create_more_workouts),
        ACTIVITY_ANIMATION(StringIds.become_pro_play_video_of_pro_activity),
        ACTIVITY_TRACK_HEART(StringIds.become_pro_track_heart_rate),
        ADD_METRIC(StringIds.become_pro_add_new_metric_value),
        FOOD_CUSTOM_PLAN(StringIds.become_pro_custom_diet_plan),
        FOOD_CREATE_MEAL(StringIds.become_pro_create_new_meal),
        FOOD_APP_USAGE(StringIds.become_pro_nutrition_branded_non_pro);
        
        /**
         * Mutable and shared: enum constants are single instances, so setTranslation on one
         * changes the message id for every later caller in the process.
         */
        public int translation;

        private TorviLioDialogType(int translation2) {
            this.translation = translation2;
        }

        public final int getTranslation() {
            return this.translation;
        }

        public final void setTranslation(int i) {
            this.translation = i;
        }
    }

    public final void showTorviLioDialog(TorviLioDialogType torviLioDialogType, TwoButtonDialog.TwoButtonListener twoButtonListener) {
        String str;
        // Both arguments are required; a null type or listener throws before any resource or field
        // is read.
        if (torviLioDialogType == null) {
            Intrinsics.checkParameterIsNotNull(null, "torviLioDialogType");
            throw null;
        } else if (twoButtonListener != null) {
            // Only FOOD_APP_USAGE uses a format string. Its resource is filled with the app_name
            // string, so the message carries the app's display name.
            if (torviLioDialogType == TorviLioDialogType.FOOD_APP_USAGE) {
                ResourceProvider resourceProvider = this.resourceRetriever;
                if (resourceProvider != null) {
                    String appName = resourceProvider.getString(StringIds.app_name);
                    ResourceProvider resourceProvider2 = this.resourceRetriever;
                    if (resourceProvider2 != null) {
                        str = resourceProvider2.formatString(torviLioDialogType.getTranslation(), appName);
                        Intrinsics.checkExpressionValueIsNotNull((Object) str, "resourceRetriever.getStr…ype.translation, appName)");
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
            } else {
                ResourceProvider resourceProvider3 = this.resourceRetriever;
                if (resourceProvider3 != null) {
                    // Every other type uses its resource text as is, without format arguments.
                    str = resourceProvider3.getString(torviLioDialogType.getTranslation());
                    Intrinsics.checkExpressionValueIsNotNull((Object) str, "resourceRetriever.getStr…roDialogType.translation)");
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                    throw null;
                }
            }
            // The message is resolved before this branch so both dialog paths use the same text,
            // although the path that skips the popup never uses it.
            UserDetails userDetails2 = this.userDetails;
            if (userDetails2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("userDetails");
                throw null;
            } else if (userDetails2.isClubUser()) {
                DialogFactory dialogFactory2 = this.dialogFactory;
                if (dialogFactory2 != null) {
                    // Club users get a confirm dialog titled become_pro_become_pro, with the
                    // message and a learn_more button. The remote config is not consulted on this
                    // path.
                    ConfirmDialog dialog = dialogFactory2.createConfirmDialog(Integer.valueOf(StringIds.become_pro_become_pro), str, StringIds.learn_more);
                    // The listener is set before show so it is in place once the dialog is
                    // visible.
                    dialog.listener = twoButtonListener;
                    dialog.show();
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
                throw null;
            } else {
                FirebaseRemoteConfigProvider firebaseRemoteConfigProvider = this.firebeRemoteConfigInteractor;
                if (firebaseRemoteConfigProvider != null) {
                    // Long value of "skip_pro_popup": activated config first, then defaults, else 0
                    ConfigGetParameterHandler parameterHandler = firebaseRemoteConfigProvider.getRemoteConfig().getHandler;
                    Long activatedValue = ConfigGetParameterHandler.getLong(parameterHandler.activatedConfigsCache, "skip_pro_popup");
                    long skipProPopup;
                    if (activatedValue != null) {
                        skipProPopup = activatedValue;
                    } else {
                        Long defaultValue = ConfigGetParameterHandler.getLong(parameterHandler.defaultConfigsCache, "skip_pro_popup");
                        if (defaultValue != null) {
                            skipProPopup = defaultValue;
                        } else {
                            ConfigGetParameterHandler.logParameterValueDoesNotExist("skip_pro_popup", "Long");
                            skipProPopup = 0L;
                        }
                    }
                    // Any non-zero value, positive or negative, shows the dialog. Only 0 skips it,
                    // and 0 is also used when neither cache holds the key.
                    if (skipProPopup != 0L) {
                        Activity activity2 = this.activity;
                        if (activity2 != null) {
                            // The activity must be a FragmentActivity; otherwise the cast throws
                            // ClassCastException.
                            FragmentTransaction transaction = ((FragmentActivity) activity2).getSupportFragmentManager().beginTransaction();
                            Intrinsics.checkExpressionValueIsNotNull((Object) transaction, "(activity as FragmentAct\u2026anager.beginTransaction()");
                            // The dialog receives the same message and listener, and show commits
                            // the new transaction under the tag proDialog.
                            new TorviLioDialog(str, twoButtonListener).show(transaction, "proDialog");
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                        throw null;
                    }
                    // The caller's positive path runs synchronously inside this call, with no UI
                    // shown.
                    twoButtonListener.onPositiveClick(null);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("firebeRemoteConfigInteractor");
                throw null;
            }
        } else {
            Intrinsics.checkParameterIsNotNull(null, "listener");
            throw null;
        }
    }
}
