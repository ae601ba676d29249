package velrato.android.virtuagym.structure.presentation.base;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.common.structure.domain.UserDetails;
import velrato.android.common.structure.presentation.base.BaseActivity;
import velrato.android.virtuagym.injection.component.ActivityComponent;

/**
 * Base of the fitness screens: colours the status bar in the brand colour.
 */
public abstract class FitnessBaseActivity extends BaseActivity {

    /** The signed-in user, set by the screen's component. */
    public UserDetails userDetails;

    /** Colours the status bar in the brand's primary colour. */
    public void setStatusBarColor() {
        getWindow().setStatusBarColor(((ActivityComponent) ComponentProvider.getComponent(this)).applicationComponent.primaryColor().getColor());
    }
}
