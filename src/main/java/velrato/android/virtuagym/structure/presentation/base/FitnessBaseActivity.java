package velrato.android.virtuagym.structure.presentation.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

import app.activity.cardio.data.ComponentProvider;
import velrato.android.virtuagym.injection.component.ActivityComponent;

/**
 * Base of the fitness screens: colours the system bars.
 */
public abstract class FitnessBaseActivity extends AppCompatActivity {

    /** Colours the navigation bar, and the view behind it, where the system shows buttons there. */
    public void setNonGestureBarColor(int colorRes, View view) {
        int color = ContextCompat.getColor(this, colorRes);
        getWindow().setNavigationBarColor(color);
        view.setBackgroundColor(color);
    }

    /** Colours the status bar in the brand's primary colour. */
    public void setStatusBarColor() {
        getWindow().setStatusBarColor(((ActivityComponent) ComponentProvider.getComponent(this)).applicationComponent.primaryColor().getColor());
    }
}
