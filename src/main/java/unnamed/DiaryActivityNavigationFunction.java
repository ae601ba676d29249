/*
 * A Kotlin one-argument function that takes a number, reads it as a long, opens that activity
 * through the diary day presenter's navigator and returns Unit. Id 0 opens it with the
 * FROM_DIARY_ACTIVITIES_DETAIL origin. Id 1 opens it with the view's selected day and the
 * presenter's plan day index. Both ids also pass whether the view reports tooltips as shown, and
 * both cast the target to ActivityDiaryDayPresenter.
 */
package unnamed;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import app.diary.day.presenter.ActivityDiaryDayPresenter;
import app.android.ui.activity.presentation.screen.activity.browser.filter.muscle.presenter.FilterMuscleGroupPresenter;

public final class DiaryActivityNavigationFunction extends Lambda implements Function1 {
    // Selects which navigation an invocation performs.
    public final int id;
    /**
     * The diary day presenter; its navigator and view are read at each call rather than captured
     * here.
     */
    public final Object target;

    public DiaryActivityNavigationFunction(int n2, Object object) {
        // The arity passed to Lambda is 1, which matches Function1.
        super(1);
        this.id = n2;
        this.target = object;
    }

    @Override
    public final Object invoke(Object object) {
        switch (this.id) {
            default: {
                // Any id other than 0 or 1 throws a NullPointerException when invoked.
                throw null;
            }
            case 1: {
                // The argument is cast to Number and converted with longValue, so a boxed Integer
                // such as 42 is opened as 42L just like a Long.
                long longValue = ((Number)object).longValue();
                ActivityDiaryDayPresenter presenter = (ActivityDiaryDayPresenter)this.target;
                Navigator navigator = presenter.navigator;
                if (navigator == null) {
                    // An unset navigator fails with an UninitializedPropertyAccessException naming
                    // it, before any view value is read.
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                    throw null;
                }
                // The tooltip flag, the selected day and the plan day index are all read at call
                // time, so they reflect the screen's state at the moment of the tap.
                navigator.openActivity(longValue, ActivityDiaryDayPresenter.accessView(presenter).tooltipsShown(), ActivityDiaryDayPresenter.accessView((ActivityDiaryDayPresenter)this.target).getSelectedDay(), ((ActivityDiaryDayPresenter)this.target).planDayIndex);
                return Unit.INSTANCE;
            }
            // Case 0 leaves the switch empty-handed, so the origin-based navigation below is what
            // it runs.
            case 0: 
        }
        long longValue = ((Number)object).longValue();
        ActivityDiaryDayPresenter presenter = (ActivityDiaryDayPresenter)this.target;
        Navigator navigator = presenter.navigator;
        if (navigator == null) {
            Intrinsics.throwUninitializedPropertyAccessException("navigator");
            throw null;
        }
        // This path gives the navigator only the origin, the id and the tooltip flag; no day or
        // plan index goes along with it.
        navigator.openActivityWithOrigin(FilterMuscleGroupPresenter.DayActions.FROM_DIARY_ACTIVITIES_DETAIL, longValue, ActivityDiaryDayPresenter.accessView(presenter).tooltipsShown());
        return Unit.INSTANCE;
    }
}
