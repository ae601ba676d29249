/*
 * A plain ProgressBar under the app's own type, built from layout attributes only.
 */
package velrato.android.common.structure.presentation.widget.loader;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

/**
 * The app's loading spinner.
 */
public class BrandAwareLoader extends ProgressBar {
    public BrandAwareLoader(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
