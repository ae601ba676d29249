/*
 * Shows a list of text options as radio buttons above a cancel button, reports the tapped option's
 * position to selectionListener and then cancels. The options list must be filled before the
 * dialog is first shown, because initViews builds one RadioOptionButton per entry, once, tinted
 * with the accent color. checkOption marks an option as checked and needs the radio group that
 * initViews sets up.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.res.ColorStateList;
import android.util.TypedValue;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import androidx.appcompat.widget.AppCompatRadioButton;
import androidx.core.widget.CompoundButtonCompat;

import velrato.android.common.structure.domain.branding.AccentColor;
import velrato.android.virtuagym.injection.component.ActivityComponent2;
import app.res.ColorResources;
import app.res.DimenResources;
import app.res.IdResources;
import app.res.LayoutResources;
import app.activity.cardio.data.ComponentProvider;
import app.util.units.DpToPxConverter;

import java.util.Collections;
import java.util.List;
import java.util.Objects;

public abstract class RadioGroupDialog extends CancelDialog implements View.OnClickListener {
    /**
     * Empty by default, which gives a dialog with no options.
     */
    public List<String> options = Collections.emptyList();
    public RadioGroup radioGroup;

    public interface SelectionListener {
        void onSelected(int optionIndex);
    }

    public SelectionListener selectionListener;

    public DpToPxConverter pixelConverter;

    public RadioGroupDialog(Context context) {
        super(context);

        // The cancel button passes this dialog in, so this listener cancels the dialog itself.
        this.onCancelClickListener = new CancelListener() {
            @Override
            public void onCancel(Dialog clickedDialog) {
                clickedDialog.cancel();
            }
        };
    }

    @Override
    public int getContentLayoutResId() {
        return LayoutResources.radio_group;
    }

    @Override
    public void initViews() {
        this.radioGroup = findViewById(IdResources.radio_group);

        // Looks the component up from the radio group's view, assigns colors and dimensions again,
        // and sets pixelConverter for the option padding below.
        final ActivityComponent2 component = (ActivityComponent2) ComponentProvider.getComponent(radioGroup);
        AccentColor accentColor = component.applicationComponent.accentColor();
        dagger.internal.Preconditions.checkNotNull(accentColor, "Cannot return null from a non-@Nullable component method");
        colors = accentColor;
        DpToPxConverter converter = component.applicationComponent.dpToPxConverter();
        dagger.internal.Preconditions.checkNotNull(converter, "Cannot return null from a non-@Nullable component method");
        dimensions = converter;
        DpToPxConverter optionConverter = component.applicationComponent.dpToPxConverter();
        dagger.internal.Preconditions.checkNotNull(optionConverter, "Cannot return null from a non-@Nullable component method");
        pixelConverter = optionConverter;


        for (int i = 0; i < options.size(); i++) {
            String optionText = options.get(i);
            // Created after colors is set, since the button's constructor calls the dialog's
            // getColor for its tint.
            RadioButton option = new RadioOptionButton(getContext(), optionText);
            // The dimension is already in pixels, so it is applied as px to avoid scaling it
            // twice.
            option.setTextSize(TypedValue.COMPLEX_UNIT_PX, option.getContext().getResources().getDimensionPixelSize(DimenResources.text_subhead));
            option.setPadding(this.pixelConverter.toPixels(16.0f), 0, 0, 0);
            // Inserted at index i, so the options fill child positions 0 to size minus one in list
            // order even if the layout has its own children, which keeps indexOfChild equal to the
            // option index.
            radioGroup.addView(option, i);
            // The constructor gave each button RadioGroup params, so the cast holds; the width is
            // set to full width again after adding.
            RadioGroup.LayoutParams layoutParams = (RadioGroup.LayoutParams) option.getLayoutParams();
            layoutParams.width = RadioGroup.LayoutParams.MATCH_PARENT;
            option.setLayoutParams(layoutParams);
        }

        final int optionCount = radioGroup.getChildCount();
        // Every RadioButton child of the group gets this dialog as its click listener, including
        // any declared in the layout.
        for (int i = 0; i < optionCount; i++) {
            final View optionView = radioGroup.getChildAt(i);
            if (optionView instanceof RadioButton) {
                optionView.setOnClickListener(this);
            }
        }
    }

    public void checkOption(int optionIndex) {
        // Out-of-range indices such as -1 or options.size(), and an empty list, are ignored;
        // radioGroup must already be set by initViews.
        if (!options.isEmpty() && optionIndex >= 0 && optionIndex < options.size()) {
            RadioOptionButton radioOption = (RadioOptionButton) radioGroup.getChildAt(optionIndex);
            radioOption.setChecked(true);
        }
    }

    @Override
    public void onClick(View v) {
        // For the options ["a", "b", "c"], tapping "b" gives index 1.
        int index = radioGroup.indexOfChild(v);
        selectionListener.onSelected(index);
        // A tap both reports the choice and closes the dialog.
        cancel();
    }

    /**
     * A non-static inner class, so getColor resolves to the enclosing dialog's accent color.
     */
    public class RadioOptionButton extends AppCompatRadioButton {
        public RadioOptionButton(Context context, String text) {
            super(context);
            setLayoutParams(new RadioGroup.LayoutParams(RadioGroup.LayoutParams.MATCH_PARENT, RadioGroup.LayoutParams.WRAP_CONTENT));
            // Vertical padding comes from the content_spacing dimension.
            int paddingVertical = getResources().getDimensionPixelSize(DimenResources.content_spacing);
            setPadding(0, paddingVertical, 0, paddingVertical);
            setTextColor(getResources().getColor(ColorResources.fg_text_primary));
            CompoundButtonCompat.setButtonTintList(this, ColorStateList.valueOf(getColor()));
            setText(text);
        }
    }
}
