/*
 * A text row for settings screens, with only the constructor that inflating from layout XML needs.
 */
package velrato.android.virtuagym.structure.presentation.widget.settings;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * A tappable row of a settings screen.
 */
public class SettingsItemView extends AppCompatTextView {
    public SettingsItemView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
