/*
 * Adds a single button through the single-button base layout; its label comes from
 * getButtonTextResId, its clicks call onButtonClicked with this dialog, and its text takes the
 * accent color.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;

import app.res.IdResources;
import app.res.LayoutResources;

public abstract class SingleButtonDialog extends BaseDialog {
    public Button button;

    public SingleButtonDialog(Context context) {
        super(context);
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.dialog_base_single_button;
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        // Runs the base setup first, so the layout exists and colors is set; subclass initViews
        // runs inside this call, before button is assigned here.
        super.onCreate(savedInstanceState);

        this.button = findViewById(IdResources.button);
        this.button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onButtonClicked(SingleButtonDialog.this);
            }
        });
        this.button.setText(getButtonTextResId());

        applyButtonColors();
    }

    public void applyButtonColors() {
        // getColor is valid here because BaseDialog.onCreate has already assigned colors.
        this.button.setTextColor(getColor());
    }

    public abstract int getButtonTextResId();

    public abstract void onButtonClicked(Dialog clickedDialog);
}
