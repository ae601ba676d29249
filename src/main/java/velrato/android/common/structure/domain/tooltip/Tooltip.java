package velrato.android.common.structure.domain.tooltip;

import android.view.Gravity;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import h2.a.a.a.a.i;

/**
 * A hint shown once beside a view of a screen; the key names it among the hints the user saw.
 */
public class Tooltip {
    public final String key;
    public final String text;
    public final View anchorView;
    public final i gravity;
    public final boolean closeOnTouch;
    private PopupWindow popup;

    public Tooltip(String key, String text, View anchorView, i gravity, boolean closeOnTouch) {
        this.key = key;
        this.text = text;
        this.anchorView = anchorView;
        this.gravity = gravity;
        this.closeOnTouch = closeOnTouch;
    }

    /** True while its anchor is on screen. */
    public boolean isVisible() {
        return anchorView != null && anchorView.isShown();
    }

    /** Shows the text in a popup below (or above) the anchor; returns the popup, or null without an anchor on screen. */
    public PopupWindow show() {
        if (!isVisible()) {
            return null;
        }
        TextView textView = new TextView(anchorView.getContext());
        textView.setText(text);
        popup = new PopupWindow(textView, -2, -2, false);
        popup.setOutsideTouchable(closeOnTouch);
        if (gravity == i.TOP) {
            int[] location = new int[2];
            anchorView.getLocationOnScreen(location);
            int unspecified = View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED);
            textView.measure(unspecified, unspecified);
            popup.showAtLocation(anchorView, Gravity.NO_GRAVITY, location[0], location[1] - textView.getMeasuredHeight());
        } else {
            popup.showAsDropDown(anchorView);
        }
        return popup;
    }

    /** Takes the popup that show() opened off the screen. */
    public void hide() {
        if (popup != null) {
            popup.dismiss();
            popup = null;
        }
    }
}
