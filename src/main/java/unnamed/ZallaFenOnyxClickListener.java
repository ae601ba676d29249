/*
 * Handles clicks on a settings screen, with target being the ZallaFenOnyxSettingsActivity whose
 * presenter holds the view, the model and the navigator. Types 0 to 3 open a picker for gender,
 * goal, age or activity level, passing the value stored in model.settings where the picker takes
 * one. Type 4 checks that the settings are complete and then either opens
 * ZallaFenOnyxMeasureActivity or shows a warning.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.measurement.measure.view.ZallaFenOnyxMeasureActivity;
import velrato.android.virtuagym.structure.presentation.screen.zallafen.onyx.setting.view.ZallaFenOnyxSettingsActivity;

import app.unit.Height;
import velrato.android.common.structure.presentation.transition.TransitionType;
import app.fitness.health.structure.domain.model.body.activitylevel.ActivityLevel;
import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettings;
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.model.ZallaFenOnyxSettingsModel;
import app.fitness.main.structure.presentation.screen.zallafen.onyx.settings.presenter.ZallaFenOnyxSettingsPresenter;
import kotlin.jvm.internal.Intrinsics;

public final class ZallaFenOnyxClickListener implements View.OnClickListener {
    public final int type;
    public final Object target;

    public ZallaFenOnyxClickListener(int type, Object target) {
        this.type = type;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (this.type) {
            case 0: {
                ZallaFenOnyxSettingsPresenter presenter = ((ZallaFenOnyxSettingsActivity) this.target).getPresenter();
                ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView settingsView = presenter.view;
                if (settingsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                ZallaFenOnyxSettingsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ZallaFenOnyxSettings settings = model.settings;
                // model.settings must be non-null or the check throws, while settings.gender
                // itself may be null and goes to the picker as is.
                Intrinsics.checkExpressionValueIsNotNull(settings, "model.settings");
                settingsView.showGenderPicker(settings.gender);
                break;
            }
            case 1: {
                ZallaFenOnyxSettingsPresenter presenter = ((ZallaFenOnyxSettingsActivity) this.target).getPresenter();
                ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView settingsView = presenter.view;
                if (settingsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                ZallaFenOnyxSettingsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ZallaFenOnyxSettings settings = model.settings;
                Intrinsics.checkExpressionValueIsNotNull(settings, "model.settings");
                // The goal may likewise be null and is passed through unchecked.
                settingsView.showGoalPicker(settings.goal);
                break;
            }
            case 2: {
                ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView settingsView = ((ZallaFenOnyxSettingsActivity) this.target).getPresenter().view;
                if (settingsView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // The age picker is opened without the stored age, so this type reads no model at
                // all.
                settingsView.showAgePicker();
                break;
            }
            case 3: {
                ZallaFenOnyxSettingsPresenter presenter = ((ZallaFenOnyxSettingsActivity) this.target).getPresenter();
                ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView view2 = presenter.view;
                if (view2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                ZallaFenOnyxSettingsModel model = presenter.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ZallaFenOnyxSettings settings = model.settings;
                Intrinsics.checkExpressionValueIsNotNull(settings, "model.settings");
                ActivityLevel activityLevel = settings.activityLevel;
                // activityLevel must be non-null here, whereas type 4 treats a null level only as
                // an incomplete setting.
                Intrinsics.checkExpressionValueIsNotNull(activityLevel, "model.settings.activityLevel");
                view2.showActivityLevelPicker(activityLevel);
                break;
            }
            case 4: {
                ZallaFenOnyxSettingsPresenter presenter2 = ((ZallaFenOnyxSettingsActivity) this.target).getPresenter();
                ZallaFenOnyxSettingsModel model = presenter2.model;
                if (model == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("model");
                }
                ZallaFenOnyxSettings settings = model.settings;
                Intrinsics.checkExpressionValueIsNotNull(settings, "model.settings");
                boolean isHasAge;
                // Age counts only when present and positive: 30 passes, while 0 or null does not.
                Integer age = settings.age;
                if (age != null && age > 0) {
                    isHasAge = true;
                } else {
                    isHasAge = false;
                }
                boolean hasActivityLevel = settings.activityLevel != null;
                Height height = settings.height;

                boolean hasHeight;
                // Height likewise needs a positive getValue(), so a Height of 0 counts as missing.
                if (height != null && height.getValue() > 0) {
                    hasHeight = true;
                } else {
                    hasHeight = false;
                }
                // Gender and goal only need to be non-null.
                boolean hasGender = settings.gender != null;
                boolean hasGoal = settings.goal != null;
                // All five must hold: with age 30 and level, gender and goal set but height 0, the
                // result is false and the warning shows.
                boolean isSettingsComplete = isHasAge && hasActivityLevel && hasHeight && hasGender && hasGoal;
                if (isSettingsComplete) {
                    Navigator navigator = presenter2.navigator;
                    if (navigator == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    }
                    ZallaFenOnyxMeasureActivity.Companion companion = ZallaFenOnyxMeasureActivity.Companion;
                    // The navigator's activity is the intent's context and throws if unset; the
                    // companion is only checked, not used.
                    Activity activity = navigator.activity;
                    if (activity == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("activity");
                    }
                    if (companion == null) {
                        throw null;
                    }
                    // The measure screen opens with no extras, pushed in from the right, and
                    // nothing is saved here.
                    navigator.startActivity(new Intent(activity, ZallaFenOnyxMeasureActivity.class), TransitionType.PUSH_IN_FROM_RIGHT);
                } else {
                    ZallaFenOnyxSettingsPresenter.ZallaFenOnyxSettingsView settingsView = presenter2.view;
                    if (settingsView == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("view");
                    }
                    // The warning is the same whichever field is missing.
                    settingsView.showIncompleteWarning();
                }
                break;
            }
            default:
                // Types other than 0 to 4 throw NullPointerException.
                throw null;

        }

    }
}
