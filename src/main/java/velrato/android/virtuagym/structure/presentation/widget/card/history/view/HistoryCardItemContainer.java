/*
 * A LinearLayout subclass that adds no behaviour; its two constructors only forward to the parent,
 * so it can be built only with attributes, as when inflated from XML.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.history.view;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

public class HistoryCardItemContainer extends LinearLayout {

    public HistoryCardItemContainer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public HistoryCardItemContainer(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
