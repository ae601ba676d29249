/*
 * A Toolbar that adds nothing of its own; it passes the context and XML attributes straight to the
 * library toolbar.
 */
package velrato.android.common.structure.presentation.widget.toolbar;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.Toolbar;

/**
 * The screens' toolbar in the brand colour.
 */
public class BrandAwareToolbar extends Toolbar {
    public BrandAwareToolbar(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
