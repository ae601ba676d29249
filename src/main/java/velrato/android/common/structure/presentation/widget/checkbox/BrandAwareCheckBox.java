package velrato.android.common.structure.presentation.widget.checkbox;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatCheckBox;

/**
 * A check box (switch-like setting) in the brand colour.
 */
public class BrandAwareCheckBox extends AppCompatCheckBox {
    public BrandAwareCheckBox(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
