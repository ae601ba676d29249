/*
 * Handles a tap on the home screen's navigation button. It gives haptic feedback on the fab_button
 * view and then toggles the presenter's expanded state: it collapses when isFabExpanded is set and
 * expands otherwise. invoke meets the Function1 contract by delegating to invoke2 and returning
 * Unit.INSTANCE.
 */
package app.home.navfab;

import android.view.View;

import velrato.android.virtuagym.structure.presentation.screen.home.overview.view.HomeActivity;
import velrato.android.virtuagym.structure.presentation.widget.navigationfab.BrandAwareNavigationFab;

import app.home.overview.presenter.HomeOverviewPresenter;
import app.ui.ViewIds;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FabClickListener extends Lambda<Unit> implements Function1<View, Unit> {
    public final HomeActivity $this_setupNavigationFab;

    public FabClickListener(HomeActivity homeActivity) {
        super(1);
        this.$this_setupNavigationFab = homeActivity;
    }

    @Override
    public Unit invoke(View view) {
        invoke2(view);
        return Unit.INSTANCE;
    }

    public final void invoke2(View view) {
        // A null view throws through checkParameterIsNotNull, so the feedback and toggle never run
        // without a view.
        if (view == null) {
            Intrinsics.checkParameterIsNotNull(null, "it");
            throw null;
        }
        ((BrandAwareNavigationFab) this.$this_setupNavigationFab._$_findCachedViewById(ViewIds.fab_button)).performHapticFeedback(1);
        HomeOverviewPresenter presenter = this.$this_setupNavigationFab.getPresenter();
        // The flag is read once per tap, so each tap flips the state once; for example,
        // isFabExpanded false leads to expandFab.
        if (presenter.isFabExpanded) {
            presenter.collapseFab();
        } else {
            presenter.expandFab();
        }
    }
}
