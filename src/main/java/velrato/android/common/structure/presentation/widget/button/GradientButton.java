/*
 * A button with no behaviour beyond AppCompatButton; its one constructor, taking a context and
 * attributes, is the one that layout inflation calls.
 */
package velrato.android.common.structure.presentation.widget.button;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatButton;

/**
 * Button drawn on the brand gradient background.
 */
public class GradientButton extends AppCompatButton {
    public GradientButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
