package velrato.android.common.structure.presentation.base;

import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: colours the system bars.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** A transparent status bar, so the screen draws behind it. */
    public void setStatusBarColor() {
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public void setNavigationBarColor(int colorResId) {
        Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, colorResId));
    }
}
