package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.HashMap;

import app.activitydefinition.settype.SetEntry;
import velrato.android.virtuagym.pro.zonazero.R;

/**
 * One set of the strength panel: its amount with the set type's unit over its weight. The selected
 * set (the current one) shows in the accent colour.
 */
public class StrengthSetView extends LinearLayout {
    private final HashMap<Integer, View> viewCache = new HashMap<>();

    public StrengthSetView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        setBackgroundResource(R.drawable.strength_set_background);
        inflate(context, R.layout.widget_strength_set, this);
    }

    public View findCachedViewById(int id) {
        View view = viewCache.get(id);
        if (view == null) {
            view = findViewById(id);
            viewCache.put(id, view);
        }
        return view;
    }

    public void setSet(SetEntry set) {
        UnitTextView amount = (UnitTextView) findCachedViewById(R.id.set_amount);
        amount.setAmount(set.amount);
        amount.setUnit(set.getUnit());
        ((TextView) findCachedViewById(R.id.set_weight)).setText(set.weight.getFormattedValue() + " " + set.weight.getUnit().getInitial());
    }
}
