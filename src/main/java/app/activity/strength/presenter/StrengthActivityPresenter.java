/*
 * Drives the strength activity page from an exercise view model. loadActivityInfo must come first,
 * because most update methods read activityInfo and view and throw
 * UninitializedPropertyAccessException when either is unset. The page's state lives in the
 * presenter's fields: current set position, read-only flag, locked weights and note flags. The
 * update methods turn that state into title, value, unit, button tint, clickability and weight
 * columns. While resumed, the player's set index feeds CurrentSetChangeAction, and openSetEditor
 * either warns about external activities or starts the editor screen for a result.
 */
package app.activity.strength.presenter;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.PorterDuff;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;

import androidx.core.content.ContextCompat;

import app.activitydefinition.settype.SetEntry;
import app.activity.video.presenter.ActivityPlayerViewBus;
import app.exercise.loader.ExerciseViewModel;
import app.resources.ResourceProvider;
import app.main.resources.activity.generated.WeightUnit;
import app.main.resources.activity.generated.Colors;
import app.main.resources.activity.generated.Ids;
import app.ui.activity.player.ActivityPlayerBus;
import app.ui.picker.DialogFactory;

import com.google.gson.Gson;

import velrato.android.ui.activity.presentation.screen.activity.editor.strength.view.StrengthActivityEditorActivity;
import velrato.android.ui.activity.presentation.widget.activity.strength.ActivityStrengthDataView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.StrengthSetContainerView;
import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView;

import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.domain.branding.PrimaryColor;
import velrato.android.common.structure.domain.branding.AccentColor;
import app.fitness.base.platform.presentation.tooltips.ui.TooltipPresenter;
import app.deeplink.ActivityNavigator;
import kotlin.jvm.internal.Intrinsics;

public final class StrengthActivityPresenter {
    public ActivityNavigator navigator;
    public TooltipPresenter tooltipPresenter;
    /**
     * Holds the set-index subscription. Resume clears it before adding, so repeated resumes keep
     * at most one subscription live.
     */
    public final rx.subscriptions.CompositeSubscription subscriptions = new rx.subscriptions.CompositeSubscription();
    /**
     * Must be set before any update method runs. Most methods check it and throw
     * UninitializedPropertyAccessException naming "view" when it is null.
     */
    public ActivityStrengthDataView view;
    public ResourceProvider resourceRetriever;
    public ActivityPlayerViewBus activityPlayerViewBus;
    /**
     * openSetEditor only checks this for being set; its emission goes through the static subject
     * on ActivityInfoBus.
     */
    public ActivityInfoBus bus;
    public ExerciseViewModel activityInfo;
    public UserDetails activityRepository;
    /**
     * The source of the player's set index, to which resume subscribes.
     */
    public ActivityPlayerBus appStateStore;
    public DialogFactory dialogFactory;
    /**
     * Copied from manualInputDisabled by updateManualInput. When true, the main stat holder and
     * every set view are made unclickable.
     */
    public boolean isReadOnly;
    public boolean hasNote;
    public boolean hasComment;
    /**
     * A zero-based set index, reset to 0 by loadActivityInfo and replaced by
     * CurrentSetChangeAction. It is shown to the user as index + 1.
     */
    public int currentSetPosition;
    /**
     * Copied from weightInputDisabled by updateWeightInput. When true, weights are hidden and the
     * editor is opened with weights_editable false.
     */
    public boolean weightsLocked;
    /** The stats' and the sets' input as the metadata controller sets them; the update methods apply them. */
    public boolean manualInputDisabled;
    public boolean weightInputDisabled;

    /**
     * Copies the flag and then reapplies clickability at once, so a change takes effect without
     * reloading the exercise.
     */
    public final void updateManualInput() {
        this.isReadOnly = this.manualInputDisabled;
        updateSetClickability();
    }

    /**
     * When weights are not locked, refreshSetContainer reads activityInfo, so calling this before
     * loadActivityInfo with weightInputDisabled false throws.
     */
    public final void updateWeightInput() {
        this.weightsLocked = this.weightInputDisabled;
        refreshSetContainer();
    }

    /** Shows the activity's sets from the first one on, with its note button. */
    public final void loadActivityInfo(ExerciseViewModel activityInfo) {
        // Stored first, because each update method called below reads this field rather than the
        // parameter.
        this.activityInfo = activityInfo;
        this.currentSetPosition = 0;
        // View is dereferenced directly here, so an unset view fails with NullPointerException
        // rather than the named exception.
        StrengthSetContainerView sets = (StrengthSetContainerView) this.view.getViewById(Ids.sets);
        sets.setSets(activityInfo.exercise.sets, activityInfo.exerciseDetails.setType);
        // Selection happens after setSets, so index 0 refers to the sets just given.
        sets.setSelectedIndex(this.currentSetPosition);
        refreshSetContainer();
        updateMainSetDisplay();
        updateNoteButton();
        // Runs last, so clickability reaches the set views the container holds after setSets.
        updateSetClickability();
    }

    /** While the page is on screen, the player's current set is the one shown. */
    public final void resume() {
        // Clearing first stops an earlier subscription from also updating the position. Each
        // emitted index then runs CurrentSetChangeAction.
        this.subscriptions.clear();
        this.subscriptions.add(this.appStateStore.subscribe(ActivityPlayerBus.SET_INDEX, new CurrentSetChangeAction<>(this)));
    }

    public final void pause() {
        // Stops following the player; currentSetPosition keeps its last value until the next
        // emission or load.
        this.subscriptions.clear();
    }

    /**
     * True for cardio or timed exercises. For example, an exercise that is neither returns false.
     * Throws if activityInfo is unset.
     */
    public final boolean isNoteEnabled() {
        ExerciseViewModel exerciseViewModel = activityInfo;
        if (exerciseViewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
            throw null;
        }

        // activityInfo is read again for the timed check, and that read has the same unset check.
        if (!exerciseViewModel.isCardio()) {
            ExerciseViewModel exerciseViewModel2 = activityInfo;
            if (exerciseViewModel2 == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
            if (!exerciseViewModel2.isTimed()) {
                return false;
            }
        }

        return true;
    }

    /**
     * Chooses one of three looks for the note button: accent-tinted when notes are enabled, gone
     * when there is neither a note nor a comment, and otherwise visible with the secondary text
     * tint.
     */
    public final void updateNoteButton() {
        if (isNoteEnabled()) {
            ActivityStrengthDataView view = this.view;
            if (view != null) {
                ImageButton imageButton = (ImageButton) view.getViewById(Ids.activity_note);
                Intrinsics.checkExpressionValueIsNotNull(imageButton, "activity_note");
                imageButton.setVisibility(View.VISIBLE);
                ImageButton noteButton = (ImageButton) view.getViewById(Ids.activity_note);
                // The accent color is taken from the view and must be set there, or this throws
                // naming "accentColor".
                AccentColor accentColor = view.accentColor;
                if (accentColor == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("accentColor");
                    throw null;
                }
                noteButton.setColorFilter(accentColor.getColor(), PorterDuff.Mode.SRC_IN);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // Reached only when notes are not enabled, so the button is hidden just in that case and
        // only when both flags are false.
        if (!this.hasNote && !this.hasComment) {
            ActivityStrengthDataView view = this.view;
            if (view != null) {
                ImageButton imageButton = (ImageButton) view.getViewById(Ids.activity_note);
                Intrinsics.checkExpressionValueIsNotNull(imageButton, "activity_note");
                // Gone, so the hidden button takes no layout space.
                imageButton.setVisibility(View.GONE);
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // Notes are not enabled, but a note or comment exists, so the button stays visible in the
        // muted secondary color.
        ActivityStrengthDataView view = this.view;
        if (view != null) {
            ImageButton imageButton = (ImageButton) view.getViewById(Ids.activity_note);
            Intrinsics.checkExpressionValueIsNotNull(imageButton, "activity_note");
            imageButton.setVisibility(View.VISIBLE);
            ((ImageButton) view.getViewById(Ids.activity_note)).setColorFilter(ContextCompat.getColor(view.getContext(), Colors.fg_text_secondary), PorterDuff.Mode.SRC_IN);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Applies one clickability value to the main stat holder and to each child of the set
     * container: false when read-only, true otherwise. The two branches differ only in that value.
     */
    public final void updateSetClickability() {
        if (this.isReadOnly) {
            ActivityStrengthDataView view = this.view;
            if (view != null) {
                LinearLayout linearLayout = (LinearLayout) view.getViewById(Ids.main_stat_holder);
                Intrinsics.checkExpressionValueIsNotNull(linearLayout, "main_stat_holder");
                linearLayout.setClickable(false);
                ActivityStrengthDataView view2 = this.view;
                if (view2 != null) {
                    StrengthSetContainerView strengthSetContainerView = (StrengthSetContainerView) view2.getViewById(Ids.sets);
                    int length = strengthSetContainerView.getChildCount();
                    for (int i2 = 0; i2 < length; i2++) {
                        // Each child is cast to StrengthSetView, so a child of another type throws
                        // ClassCastException. The null check only covers getChildAt returning
                        // null.
                        LinearLayout linearLayout2 = (StrengthSetView) strengthSetContainerView.getChildAt(i2);
                        if (linearLayout2 != null) {
                            linearLayout2.setClickable(false);
                        }
                    }
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("view");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        // Re-enables clicks, so turning read-only off undoes the branch above.
        ActivityStrengthDataView view3 = this.view;
        if (view3 != null) {
            LinearLayout linearLayout3 = (LinearLayout) view3.getViewById(Ids.main_stat_holder);
            Intrinsics.checkExpressionValueIsNotNull(linearLayout3, "main_stat_holder");
            linearLayout3.setClickable(true);
            ActivityStrengthDataView view4 = this.view;
            if (view4 != null) {
                StrengthSetContainerView strengthSetContainerView = (StrengthSetContainerView) view4.getViewById(Ids.sets);
                int length2 = strengthSetContainerView.getChildCount();
                for (int i3 = 0; i3 < length2; i3++) {
                    LinearLayout linearLayout4 = (StrengthSetView) strengthSetContainerView.getChildAt(i3);
                    if (linearLayout4 != null) {
                        linearLayout4.setClickable(true);
                    }
                }
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    /**
     * Sets the main title from the current position plus one, then the amount and unit of that
     * set. For example, position 2 gives the edit_set string formatted with 3.
     */
    public final void updateMainSetDisplay() {
        ActivityStrengthDataView view = this.view;
        String string;
        if (view != null) {
            ResourceProvider resourceProvider = this.resourceRetriever;
            if (resourceProvider != null) {
                // The formatted string comes from the resource provider, which must be set or this
                // throws naming "resourceRetriever".
                string = resourceProvider.formatString(WeightUnit.edit_set, this.currentSetPosition + 1);
                Intrinsics.checkExpressionValueIsNotNull(string, "resourceRetriever.getStr\u2026, currentSetPosition + 1)");
                view.setMainSetTitleText$activity_ui_release(string);
                ExerciseViewModel exerciseViewModel = this.activityInfo;
                if (exerciseViewModel != null) {
                    SetEntry setEntry = exerciseViewModel.getSetAt(this.currentSetPosition);
                    // When getSetAt returns null, the value shown is 0 rather than an error.
                    int amount = setEntry != null ? setEntry.amount : 0;
                    view = this.view;
                    if (view != null) {
                        view.setMainSetValue$activity_ui_release(amount);
                        exerciseViewModel = this.activityInfo;
                        if (exerciseViewModel != null) {
                            // getSetAt is called a second time for the unit. When it returns null
                            // the unit is empty, matching the 0 value above.
                            setEntry = exerciseViewModel.getSetAt(this.currentSetPosition);
                            string = setEntry != null ? setEntry.getUnit() : "";
                            view = this.view;
                            if (view != null) {
                                view.setMainSetUnit$activity_ui_release(string);
                                return;
                            }
                            Intrinsics.throwUninitializedPropertyAccessException("view");
                            throw null;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
            Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("view");
        throw null;
    }

    public final void refreshSetContainer() {
        // Weights are only shown when they may be edited and the exercise uses them.
        boolean showWeights;
        // activityInfo is only read when weights are not locked, so locked weights can be applied
        // before any exercise is loaded, though the view must still be set.
        if (!this.weightsLocked) {
            ExerciseViewModel exerciseViewModel = this.activityInfo;
            if (exerciseViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
            showWeights = exerciseViewModel.exerciseDetails.usesWeights;
        } else {
            showWeights = false;
        }
        ActivityStrengthDataView view = this.view;
        if (view == null) {
            Intrinsics.throwUninitializedPropertyAccessException("view");
            throw null;
        }
        if (showWeights) {
            ((StrengthSetContainerView) view.getViewById(Ids.sets)).showWeights();
        } else {
            ((StrengthSetContainerView) view.getViewById(Ids.sets)).hideWeights();
        }
    }

    /**
     * Always dismisses the sets tooltip first. Then it either shows a warning dialog for
     * alternate-type exercises or opens the editor screen at the given set index for a result.
     */
    public final void openSetEditor(int currentSetPosition) {
        TooltipPresenter tooltipPresenter = this.tooltipPresenter;
        if (tooltipPresenter != null) {
            tooltipPresenter.dismissTooltip("activity_player_sets");
            ExerciseViewModel exerciseViewModel = this.activityInfo;
            if (exerciseViewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                throw null;
            }
            // External activities cannot be edited here, only a warning is shown.
            if (exerciseViewModel.hasAlternateType()) {
                DialogFactory dialogFactory = this.dialogFactory;
                if (dialogFactory != null) {
                    // The dialog gets the warning title resource and the external-activity
                    // message. The view is only checked for being set before the dialog is shown.
                    Dialog dialog = dialogFactory.createMessageDialog(Integer.valueOf(WeightUnit.warning), WeightUnit.activity_player_edit_external_activity_warning);
                    ActivityStrengthDataView view = this.view;
                    if (view != null) {
                        dialog.show();
                        return;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("dialogFactory");
                    throw null;
                }
            } else {
                ActivityInfoBus activityInfoBus = this.bus;
                if (activityInfoBus != null) {
                    // Emits null on activityInfoChanges before the editor opens. Listeners of
                    // activityInfoSubject do not receive this.
                    ActivityInfoBus.activityInfoChanges.onNext((ExerciseViewModel) null);
                    // Editing weights is allowed exactly when weights are not locked.
                    boolean editable = !this.weightsLocked;
                    ActivityNavigator navigator = this.navigator;
                    if (navigator != null) {
                        ExerciseViewModel activityInfo = this.activityInfo;
                        if (activityInfo != null) {
                            StrengthActivityEditorActivity.Companion companion = StrengthActivityEditorActivity.Companion;
                            // The editor intent is built against the navigator's activity, which
                            // must be non-null, or checkParameterIsNotNull throws naming
                            // "context".
                            Activity activity = navigator.activity;
                            if (companion == null) {
                                throw null;
                            } else if (activity != null) {
                                Intent intent = new Intent(activity, StrengthActivityEditorActivity.class);
                                // The model is passed as a Gson JSON string, so the editor
                                // receives serialized data rather than this object.
                                intent.putExtra("extra_activity_info_json", new Gson().toJson(activityInfo));
                                // The editor receives the caller's index, which may differ from
                                // currentSetPosition when a specific set was clicked.
                                intent.putExtra("extra_current_set_position", currentSetPosition);
                                intent.putExtra("weights_editable", editable);
                                // Started for a result with request code 9, which whoever handles
                                // the result must match.
                                navigator.startIntentForResult(intent, 9, null);
                                return;
                            } else {
                                Intrinsics.checkParameterIsNotNull(null, "context");
                                throw null;
                            }
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("activityInfo");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("bus");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("tooltipPresenter");
            throw null;
        }
    }
}
