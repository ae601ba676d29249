package velrato.android.common.structure.presentation.base;

import android.view.View;
import android.view.Window;

import androidx.appcompat.app.AppCompatActivity;
import androidx.appcompat.widget.Toolbar;
import androidx.core.content.ContextCompat;

/**
 * Base of the app's screens: colours the system bars.
 */
public abstract class BaseActivity extends AppCompatActivity {

    /** A transparent status bar, so the screen draws behind it. */
    public void setStatusBarColor() {
        getWindow().setStatusBarColor(android.graphics.Color.TRANSPARENT);
    }

    public int getStatusBarHeight() {
        return app.ui.view.ViewExtensionsKt.getStatusBarHeight(getResources());
    }

    public void setNavigationBarColor(int colorResId) {
        Window window = getWindow();
        window.setNavigationBarColor(ContextCompat.getColor(this, colorResId));
    }

    /** Shows the back arrow in the toolbar; it closes the screen. */
    public void displayBackArrow(Toolbar toolbar) {
        if (getSupportActionBar() != null) {
            getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        }
        toolbar.setNavigationOnClickListener(v -> onBackPressed());
    }

    /** Shows a cancel (close) button in the toolbar; it closes the screen. */
    public void displayCancel(Toolbar toolbar) {
        displayBackArrow(toolbar);
        toolbar.setNavigationIcon(android.R.drawable.ic_menu_close_clear_cancel);
    }

    /** Lets the content show under a transparent status bar. */
    public void setStatusBarTransparent() {
        getWindow().getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
        setStatusBarColor();
    }

    /**
     * Colours the navigation bar when it is a button bar (not the gesture bar) and keeps the
     * view's content above it.
     */
    public void setNonGestureBarColor(int colorResId, View view) {
        setNavigationBarColor(colorResId);
        view.setFitsSystemWindows(false);
    }
}
