package app.android.fitness.structure.presentation.common.bottomnavigation.presenter;

/**
 * The bottom navigation's side of a tab page.
 */
public final class BottomNavigationPresenter {

    /** A page of a bottom navigation tab: told when it is shown and left. */
    public interface BottomNavItemView {
        boolean isActive();

        void onViewStarted();

        void stopPresenter();

        void onViewStopped();

        void scrollToTop();

        void setTitle(String title);

        void onItemSelected(int fromItem);
    }
}
