package velrato.android.common.structure.presentation.base;

import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: system bar colour and the toolbar's back arrow.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** Colours the navigation bar, and the view behind it, where the system shows buttons there. */
    public void setNonGestureBarColor(int colorRes, View view) {
        int color = ContextCompat.getColor(this, colorRes);
        getWindow().setNavigationBarColor(color);
        view.setBackgroundColor(color);
    }

    /** Shows the back arrow in the toolbar; tapping it closes the screen. */
    public void displayBackArrow(Toolbar toolbar) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(view -> finish());
    }
}
