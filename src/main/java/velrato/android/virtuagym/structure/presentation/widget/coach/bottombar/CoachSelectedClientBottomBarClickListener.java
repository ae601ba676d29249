package velrato.android.virtuagym.structure.presentation.widget.coach.bottombar;

import android.view.View;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;

/**
 * A tap on the selected client's name takes the coach back to the coach home.
 */
public final class CoachSelectedClientBottomBarClickListener implements View.OnClickListener {
    private final CoachSelectedClientBottomBar bar;

    public CoachSelectedClientBottomBarClickListener(CoachSelectedClientBottomBar bar) {
        this.bar = bar;
    }

    @Override
    public void onClick(View view) {
        ((ActivityComponent) ComponentProvider.getComponent(bar)).provideActivityNavigator().openHome();
    }
}
