/*
 * Opens the habit settings screens from a host activity. Both open methods build an explicit
 * intent and pass it to startActivityWithTransition, which starts the screen and applies a
 * push-in-from-right animation. The activity field must be set first, because any method that
 * reads it while it is unset throws an UninitializedPropertyAccessException.
 */
package habits.settings.navigation;

import android.app.Activity;
import android.content.Intent;

import velrato.android.common.structure.presentation.transition.TransitionType;

import velrato.android.features.habits.presentation.screen.settings.detail.view.HabitSettingsDetailActivity;
import velrato.android.features.habits.presentation.screen.settings.overview.view.HabitSettingsActivity;

import habits.domain.model.Habit;

import kotlin.jvm.internal.Intrinsics;

public final class NavigatorHabits {
    /**
     * Host activity, assigned from outside, that serves as the intent context and starts the
     * screens.
     */
    public Activity activity;

    public final void openHabitSettings() {
        HabitSettingsActivity.Companion companion = HabitSettingsActivity.Companion;
        Activity activity = this.activity;
        if (activity != null) {
            if (companion == null) {
                throw null;
            }
            if (activity == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
            Intent intent = new Intent(activity, HabitSettingsActivity.class);
            startActivityWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }

    /**
     * Starts the intent and then overrides the pending transition; Android applies that override
     * only right after startActivity, so the order matters. A null transitionType keeps the
     * platform's default animation.
     */
    public final void startActivityWithTransition(Intent intent, TransitionType transitionType) {
        Activity activity = this.activity;
        if (activity != null) {
            activity.startActivity(intent);
            if (transitionType != null) {
                Activity activity2 = this.activity;
                if (activity2 != null) {
                    activity2.overridePendingTransition(transitionType.getEnterAnim(), transitionType.getExitAnim());
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("activity");
                    throw null;
                }
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("activity");
            throw null;
        }
    }

    /**
     * Requires a non-null habit and sends it to the detail screen as an intent extra under the key
     * "extra_habit", so the receiving screen has to read it with the same key.
     */
    public final void openHabitSettingsDetail(Habit habit) {
        if (habit == null) {
            Intrinsics.checkParameterIsNotNull(null, "habit");
            throw null;
        }
        HabitSettingsDetailActivity.Companion companion = HabitSettingsDetailActivity.Companion;
        Activity activity = this.activity;
        if (activity != null) {
            if (companion == null) {
                throw null;
            }
            if (activity == null) {
                Intrinsics.checkParameterIsNotNull(null, "context");
                throw null;
            }
            Intent intent = new Intent(activity, HabitSettingsDetailActivity.class);
            intent.putExtra("extra_habit", habit);
            startActivityWithTransition(intent, TransitionType.PUSH_IN_FROM_RIGHT);
            return;
        }
        Intrinsics.throwUninitializedPropertyAccessException("activity");
        throw null;
    }
}
