/*
 * Makes a raised button look and act disabled when run: it stops clicks, greys its text and
 * background from the colour resources, and flattens its shadow.
 */
package button.disabled;

import android.content.res.ColorStateList;

import androidx.core.content.ContextCompat;
import androidx.core.view.ViewCompat;

import velrato.android.common.structure.presentation.widget.button.BrandAwareRaisedButton;

import app.main.resources.activity.generated.Colors;

public final class ButtonDisabler implements Runnable {

    public final BrandAwareRaisedButton button;

    public ButtonDisabler(BrandAwareRaisedButton button) {
        this.button = button;
    }

    @Override
    public final void run() {
        // Only clickability is turned off here; the view's enabled state stays as it was.
        button.setClickable(false);
        button.setTextColor(ContextCompat.getColor(button.getContext(), Colors.button_text_disabled));

        int backgroundColor = ContextCompat.getColor(button.getContext(), Colors.button_background_disabled);
        // The background tint is replaced rather than the drawable, so the button keeps its shape
        // and only its colour changes.
        ViewCompat.setBackgroundTintList(button, ColorStateList.valueOf(backgroundColor));

        // Zero elevation removes the raised shadow.
        button.setElevation(0.0F);
    }
}
