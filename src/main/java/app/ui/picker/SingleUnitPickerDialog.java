/*
 * Two-button dialog holding an IncrementPicker for one numeric value with a unit label. Callers
 * set minValue, maxValue, unitName, the increment and the starting value before show. onCreate
 * builds the formatter from the unit and increment, and initViews then configures and initializes
 * the picker. getValue reads the picker's current input, so it only works after the dialog has
 * been created.
 */
package app.ui.picker;

import android.content.Context;
import android.os.Bundle;
import android.util.TypedValue;
import android.view.ViewGroup;

import app.res.IdResources;
import app.res.LayoutResources;
import app.ui.dialog.TwoButtonDialog;
import app.ui.numberpicker.Increment;
import app.ui.numberpicker.formatter.IncrementFormatter;
import app.ui.numberpicker.formatter.UnitFormatter;
import velrato.android.common.ui.picker.IncrementPicker;

public class SingleUnitPickerDialog extends TwoButtonDialog implements ValuePicker {
    public IncrementFormatter formatter;
    public int minValue;
    public int maxValue;
    public Increment increment = Increment.create();
    public Increment defaultIncrement = Increment.create();

    public IncrementPicker picker;
    public float value;
    public String unitName;

    public SingleUnitPickerDialog(Context context) {
        super(context);
    }

    /**
     * Sets both fields, so the formatter built in onCreate steps by the same increment as the
     * picker.
     */
    public final void setIncrement(Increment increment) {
        this.increment = increment;
        this.defaultIncrement = increment;
    }

    @Override
    public int getContentLayoutResId() {
        return LayoutResources.single_unit_picker;
    }

    @Override
    public void initViews() {
        this.picker = findViewById(IdResources.number_picker);

        configurePicker();

        this.picker.initialize();
    }

    @Override
    public float getValue() {
        // Reads the picker, not the value field; picker is null until initViews runs.
        return this.picker.getInputValue();
    }

    @Override
    public void setValue(float value) {
        // Only stored; it reaches the picker in configurePicker, so calls made after the dialog is
        // created do not move the picker.
        this.value = value;
    }

    public final void configurePicker() {
        picker.setMinValue(minValue);
        picker.setMaxValue(maxValue);
        picker.setIncrement(increment);
        // onCreate sets formatter before this runs, so the IncrementFormatter fallback is used
        // only if formatter is null at this point.
        if (formatter != null) {
            picker.setFormatter(formatter);
        } else {
            picker.setFormatter(new IncrementFormatter(increment));
        }
        // Width fits the formatted value, 12dp per character
        ViewGroup.LayoutParams layoutParams = picker.getLayoutParams();
        // If the maximum formats to 6 characters, the width is 72dp, which is 144 px at density
        // 2.0.
        layoutParams.width = Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                picker.getFormatter().format(picker.maxValue).length() * 12,
                picker.getContext().getResources().getDisplayMetrics()));
        picker.setLayoutParams(layoutParams);
        picker.setValue(value);

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Must come before super.onCreate, since initViews runs inside it and configurePicker
        // reads formatter.
        formatter = new UnitFormatter(unitName, defaultIncrement);
        super.onCreate(savedInstanceState);
    }
}
