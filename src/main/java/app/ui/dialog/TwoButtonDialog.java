/*
 * Dialog frame with positive and negative buttons from the ok/cancel layout, wired during
 * bindViews and so before subclass initViews runs. Button labels come from positiveActionText and
 * negativeActionText when they are non-empty, otherwise from the layout's own text. Each click
 * goes to listener if one is set; the dialog does not dismiss itself.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;

import app.res.IdResources;
import app.res.LayoutResources;

public abstract class TwoButtonDialog extends BaseDialog {
    public Button negativeButton;
    public Button positiveButton;
    public String positiveActionText;
    public String negativeActionText;
    /**
     * Read at click time, so it can be set or replaced before or after the dialog is shown.
     */
    public TwoButtonListener listener;

    public TwoButtonDialog(Context context) {
        super(context);
    }

    public interface TwoButtonListener {
        void onPositiveClick(Dialog dialog);

        void onNegativeClick(Dialog dialog);
    }

    public void setListener(TwoButtonListener listener) {
        this.listener = listener;
    }

    @Override
    public int getLayoutResId() {
        return LayoutResources.dialog_ok_cancel;
    }

    @Override
    public void bindViews() {
        // Frame setup runs first; the buttons must be found before colors, labels and click
        // handlers are applied.
        super.bindViews();
        findButtons();
        applyButtonColors();
        // The texts are read only once, here, so they must be set before the dialog is first
        // shown; null or empty keeps the layout text.
        if (!TextUtils.isEmpty(positiveActionText)) {
            positiveButton.setText(positiveActionText);
        }
        if (!TextUtils.isEmpty(negativeActionText)) {
            negativeButton.setText(negativeActionText);
        }
        bindPositiveClick();
        negativeButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onNegativeClick(TwoButtonDialog.this);
                }
            }
        });
    }

    public void applyButtonColors() {
        positiveButton.setTextColor(getColor());
        negativeButton.setTextColor(getColor());
    }

    public void findButtons() {
        // The ids come from the ok/cancel layout; a subclass that overrides getLayoutResId must
        // keep both buttons.
        positiveButton = findViewById(IdResources.button_ok);
        negativeButton = findViewById(IdResources.button_cancel);
    }

    /**
     * A null listener at click time makes the positive click a no-op.
     */
    public void bindPositiveClick() {
        positiveButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (listener != null) {
                    listener.onPositiveClick(TwoButtonDialog.this);
                }
            }
        });
    }
}
