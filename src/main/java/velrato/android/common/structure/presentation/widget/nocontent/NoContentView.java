package velrato.android.common.structure.presentation.widget.nocontent;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.TextView;

/** Shown in place of a list that has nothing to show: an icon above a message. */
public class NoContentView extends TextView {

    public NoContentView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setGravity(Gravity.CENTER);
    }

    /** A null icon shows the message alone. */
    public final void setIconAndMessage(Integer iconResId, int messageResId) {
        setCompoundDrawablesWithIntrinsicBounds(0, iconResId == null ? 0 : iconResId, 0, 0);
        setText(messageResId);
    }

    public final void setIconAndText(int iconResId, int messageResId) {
        setIconAndMessage(iconResId, messageResId);
    }

    public final void displayFeedback(int iconResId, int messageResId) {
        setIconAndMessage(iconResId, messageResId);
    }

    /** A null title shows the subtitle alone. */
    public final void setTitleAndSubtitle(Integer titleResId, int subtitleResId) {
        CharSequence subtitle = getResources().getText(subtitleResId);
        setText(titleResId == null ? subtitle : getResources().getText(titleResId) + "\n" + subtitle);
    }
}
