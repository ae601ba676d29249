/*
 * Kotlin Function1 serving two menu clicks on a FitnessProgressTrackerDetailActivity. Both
 * branches go through the activity's fitnessPresenter field and that presenter's view, and each
 * must be set or UninitializedPropertyAccessException is thrown. Variant 0 hides the menu and then
 * opens the progress tracker settings through the presenter's navigator. Variant 1 first forwards
 * an edit click to the presenter returned by getPresenter(), which is reached separately from
 * fitnessPresenter. It then hides the menu.
 */
package unnamed;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.navigation.Navigator;
import velrato.android.virtuagym.structure.presentation.screen.progress.fitness.presenter.FitnessProgressPresenter;
import velrato.android.virtuagym.structure.presentation.screen.progress.graphdetail.view.FitnessProgressTrackerDetailActivity;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FitnessTrackerClickFunction extends Lambda implements Function1 {
    // Selects which of the shared click handlers this instance runs.
    public final int variant;
    /**
     * Must be a FitnessProgressTrackerDetailActivity; both variants cast to it.
     */
    public final Object target;

    public FitnessTrackerClickFunction(int i, Object obj) {
        super(1);
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final Object invoke(Object obj) {
        switch (this.variant) {
            case 0:
                View view = (View) obj;
                Intrinsics.checkParameterIsNotNull(view, "it");
                FitnessProgressPresenter fitnessPresenter = ((FitnessProgressTrackerDetailActivity) this.target).fitnessPresenter;
                if (fitnessPresenter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fitnessPresenter");
                }
                FitnessProgressPresenter.View presenterView = fitnessPresenter.view;
                if (presenterView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                // The menu is hidden before navigating, so it is already closed when the settings
                // screen opens.
                presenterView.hideMenu();
                Navigator navigator = fitnessPresenter.navigator;
                if (navigator == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("navigator");
                }
                navigator.openProgressTrackerSettings();
                break;
            case 1:
                View view2 = (View) obj;
                Intrinsics.checkParameterIsNotNull(view2, "it");
                ((FitnessProgressTrackerDetailActivity) this.target).getPresenter().onEditClicked();
                FitnessProgressPresenter fitnessPresenter2 = ((FitnessProgressTrackerDetailActivity) this.target).fitnessPresenter;
                if (fitnessPresenter2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("fitnessPresenter");
                }
                FitnessProgressPresenter.View presenterView2 = fitnessPresenter2.view;
                if (presenterView2 == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("view");
                }
                presenterView2.hideMenu();
                break;
            default:
                // Any other variant throws NullPointerException.
                throw null;
        }
        // Both handled variants return Unit.
        return Unit.INSTANCE;
    }
}
