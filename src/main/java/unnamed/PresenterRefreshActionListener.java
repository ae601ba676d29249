/*
 * An RxJava Action1 that ignores its Void argument and refreshes the home list fragment's
 * presenter. Id 1 also calls retry after the refresh. Both ids cast the target to
 * HomeListFragment, and any other id throws a NullPointerException.
 */
package unnamed;

import app.fitness.pro.structure.presentation.screen.home.list.view.HomeListFragment;
import rx.functions.Action1;

public final class PresenterRefreshActionListener<T> implements Action1<Void> {
    // Selects which action a call performs.
    public final int id;
    public final Object target;

    public PresenterRefreshActionListener(int n2, Object object) {
        this.id = n2;
        this.target = object;
    }

    @Override
    public final void call(Void void_) {
        switch (this.id) {
            default: {
                throw null;
            }
            case 1: {
                HomeListFragment.accessPresenter((HomeListFragment)this.target).refresh();
                // Retry runs only after refresh has returned.
                HomeListFragment.accessPresenter((HomeListFragment)this.target).retry();
                return;
            }
            // Case 0 falls out of the switch and runs only the refresh.
            case 0: 
        }
        HomeListFragment.accessPresenter((HomeListFragment)this.target).refresh();
    }
}
