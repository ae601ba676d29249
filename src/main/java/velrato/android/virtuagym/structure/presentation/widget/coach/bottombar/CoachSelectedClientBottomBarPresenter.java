package velrato.android.virtuagym.structure.presentation.widget.coach.bottombar;

import androidx.lifecycle.Lifecycle;

import app.core.base.Preferences;
import velrato.android.common.structure.domain.UserDetails;

/**
 * The selected-client bar's presenter: the bar sets it up and shows the selected client's name to
 * a coach, or hides itself for anyone else.
 */
public final class CoachSelectedClientBottomBarPresenter {
    public Lifecycle lifecycle;
    public Preferences preferences;
    public UserDetails userDetails;
    public View view;

    public interface View {
        void setLabelText(String name);

        void hideView();
    }
}
