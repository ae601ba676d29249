package app.activity.browser.filter.muscle.view;

import android.view.View;
import android.view.WindowInsets;

/**
 * A single stateless listener that hands each window-insets dispatch to
 * StatisticsFragment.applyInsets and returns the same insets without consuming them.
 */
public final class InsetsListener implements View.OnApplyWindowInsetsListener {
    public static final InsetsListener INSTANCE = new InsetsListener();

    private InsetsListener() {
    }

    @Override
    public final WindowInsets onApplyWindowInsets(View view, WindowInsets insets) {
        StatisticsFragment.applyInsets(view, insets);
        return insets;
    }
}
