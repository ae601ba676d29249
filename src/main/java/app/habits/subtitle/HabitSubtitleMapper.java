/*
 * Turns a list of habits into HabitWithSubtitle items, one per habit in input order, as an RxJava
 * Func1 mapping step. Each subtitle is built by the ResourceProvider held in a shared
 * SubtitleDependencies, whose resourceRetriever field must be set before call runs or an
 * uninitialized-property exception is thrown. The habit's type picks the string resource and the
 * arguments passed to it.
 */
package app.habits.subtitle;

import app.util.CollectionUtils;
import app.common.SubtitleStringIds;
import habits.domain.model.Habit;
import velrato.android.features.habits.domain.model.HabitType;
import app.common.ui.habit.HabitWithSubtitle;
import app.resources.ResourceProvider;

import java.util.ArrayList;
import java.util.List;

import kotlin.NoWhenBranchMatchedException;
import kotlin.jvm.internal.Intrinsics;

import rx.functions.Func1;

/**
 * Maps a list of habits to the habits paired with their settings subtitle.
 */
public final class HabitSubtitleMapper<T, R> implements Func1<T, R> {
    /**
     * Checked per habit inside the loop, so a null value only fails for a non-empty list; an empty
     * list maps to an empty result.
     */
    public final SubtitleDependencies dependencies;

    public HabitSubtitleMapper(SubtitleDependencies subtitleDependencies) {
        dependencies = subtitleDependencies;
    }

    @Override
    public Object call(Object t) {
        // The input must be a List of Habit: a non-List fails with ClassCastException on this
        // cast, and other element types fail during iteration.
        List<Habit> habits = (List<Habit>) t;
        Intrinsics.checkExpressionValueIsNotNull(habits, "habits");

        // The size argument only presizes the ArrayList; the list still grows as items are added.
        List<HabitWithSubtitle> result = new ArrayList<>(
                CollectionUtils.collectionSizeOrDefault(habits, 10)
        );

        for (Habit habit : habits) {
            SubtitleDependencies subtitleDependencies = dependencies;
            HabitType type = habit.getType();
            if (subtitleDependencies == null) {
                throw null;
            }
            String subtitle;
            // Branches on HabitType's declaration position: ordinal 0 gives the steps subtitle, 1
            // the cardio one and 2 the strength one. Any further constant reaches default and
            // throws, so a new type needs a case here.
            switch (type.ordinal()) {
                case 0: {
                    ResourceProvider resourceRetriever = subtitleDependencies.resourceRetriever;
                    if (resourceRetriever == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                    // The daily goal goes in already formatted, as the single argument.
                    subtitle = resourceRetriever.formatString(SubtitleStringIds.habit_steps_settings_subtitle, habit.dailyGoalFormatted);
                    Intrinsics.checkExpressionValueIsNotNull(subtitle, "resourceRetriever.getStr\u2026habit.dailyGoalFormatted)");
                    break;
                }
                case 1: {
                    ResourceProvider resourceRetriever = subtitleDependencies.resourceRetriever;
                    if (resourceRetriever == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                    // Passes the size of habit.days and the daily goal truncated toward zero; for
                    // example, 3 days and a goal of 2.9 give the arguments 3 and 2.
                    subtitle = resourceRetriever.getQuantityString(SubtitleStringIds.habit_cardio_settings_subtitle, habit.days.size(), (int) habit.dailyGoal);
                    Intrinsics.checkExpressionValueIsNotNull(subtitle, "resourceRetriever.getStr\u2026 habit.dailyGoal.toInt())");
                    break;
                }
                case 2: {
                    ResourceProvider resourceRetriever = subtitleDependencies.resourceRetriever;
                    if (resourceRetriever == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("resourceRetriever");
                        throw null;
                    }
                    subtitle = resourceRetriever.getQuantityString(SubtitleStringIds.habit_strength_settings_subtitle, habit.days.size(), (int) habit.dailyGoal);
                    Intrinsics.checkExpressionValueIsNotNull(subtitle, "resourceRetriever.getStr\u2026 habit.dailyGoal.toInt())");
                    break;
                }
                default:
                    throw new NoWhenBranchMatchedException();
            }

            HabitWithSubtitle view = new HabitWithSubtitle(habit, subtitle);
            result.add(view);
        }

        return result;
    }

}
