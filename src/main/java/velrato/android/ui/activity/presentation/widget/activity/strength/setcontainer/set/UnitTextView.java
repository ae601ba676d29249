/*
 * Renders an integer amount followed by an optional unit, redrawing after either value changes.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

public class UnitTextView extends AppCompatTextView {

    public String unit = "";
    public int amount = 0;

    public UnitTextView(Context context) {
        super(context);
    }

    public UnitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * An empty or null unit shows just the number, otherwise "amount unit", for example 5 and "x"
     * give "5 x".
     */
    public final void updateText() {
        int amount = this.amount;
        String unit = this.unit;

        if (!TextUtils.isEmpty(unit)) {
            setText(amount + " " + unit);
        } else {
            setText(String.valueOf(amount));
        }
    }

    /**
     * Negative values are clamped, so setAmount(-3) shows 0.
     */
    public void setAmount(int amount) {
        this.amount = amount < 0 ? 0 : amount;
        updateText();
    }

    public void setUnit(String unit) {
        this.unit = unit;
        updateText();
    }
}
