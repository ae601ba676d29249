/*
 * Shows a horizontal row of strength-training set views and fills, selects, wires clicks on and
 * shows or hides the weight of each set. initView inflates the child set views from the layout and
 * stores the weight unit read from the injection component, which setSets later uses to build
 * empty placeholder sets. Every bulk operation walks the children by index, so a child's position
 * is the set index used by setSetAt, setSelectedIndex and the click callback.
 */
package velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.common.data.util.log.Log2;
import dagger.internal.Preconditions;

import velrato.android.ui.activity.presentation.widget.activity.strength.setcontainer.set.StrengthSetView;

import app.unit.Weight;
import app.unit.WeightUnit;
import app.activitydefinition.settype.SetEntry;
import app.activitydefinition.settype.SetType;
import app.android.activity.resources.ui.R;
import app.android.activity.injection.component.view.detail.strength.StrengthActivityDetailComponentBuilder;
import app.android.base.ui.injection.component.ActivityViewComponent;
import j.a.f.a.c.c.a.e.listeners.SecondTickListener;

import java.util.List;

public class StrengthSetContainerView extends LinearLayout {

    private static final int SETS_AMOUNT = 5;

    /**
     * Weight unit taken from the injected component in initView, used for the zero weight of
     * placeholder sets.
     */
    public WeightUnit component;
    public SecondTickListener listener;

    public StrengthSetContainerView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public StrengthSetContainerView(Context context) {
        super(context);
        initView();
    }

    /**
     * Index out of range makes getChildAt return null, so a bad position only logs a warning
     * instead of throwing.
     */
    public void setSetAt(int setIndex, SetEntry setEntry) {
        StrengthSetView set = (StrengthSetView) this.getChildAt(setIndex);
        if (set != null) {
            set.setSet(setEntry);
        } else {
            Log2.warn("Invalid set position : " + setIndex);
        }
    }

    /**
     * Must run before any set method, because the child set views exist only after inflation; the
     * weight sum of 5 splits the row into equal slots.
     */
    public final void initView() {
        inflate(getContext(), R.layout.widget_sets, this);
        WeightUnit weightUnit = ((ActivityViewComponent) StrengthActivityDetailComponentBuilder.get(this)).applicationComponent.getWeightUnit();
        Preconditions.checkNotNull(weightUnit, "Cannot return null from a non-@Nullable component method");
        component = weightUnit;
        this.setOrientation(HORIZONTAL);
        this.setWeightSum(SETS_AMOUNT);
    }

    public void showWeights() {
        forEachSet(new SetVisitor() {
            @Override
            public void bindSet(int position, StrengthSetView set) {
                TextView setWeight = (TextView) set.findCachedViewById(R.id.set_weight);
                setWeight.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * The click handler reads the listener field when a click happens, so calling this again
     * replaces the listener for sets already wired.
     */
    public void setOnSetClickedListener(SecondTickListener listener) {
        this.listener = listener;

        forEachSet(new SetVisitor() {
            @Override
            public void bindSet(int position, StrengthSetView set) {
                set.setOnClickListener(new OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        // indexOfChild gives the clicked set's position in the row, the same index
                        // used by setSetAt.
                        StrengthSetContainerView.this.listener.onSetClicked(indexOfChild(view));
                    }
                });
            }
        });
    }

    /**
     * Fills exactly five positions: with a list of 3 entries, positions 3 and 4 get placeholders,
     * and entries past the fifth are ignored.
     */
    public void setSets(List<SetEntry> sets, SetType setType) {
        for (int i = 0; i < SETS_AMOUNT; i++) {
            try {
                setSetAt(i, sets.get(i));
            } catch (IndexOutOfBoundsException exception) {
                // Positions without a set show an empty placeholder set.
                setSetAt(i, new SetEntry(0, new Weight(0f, component), setType, 0));
            }
        }
    }

    /**
     * Visits children in layout order and passes each one's index; a null child is skipped.
     */
    public final void forEachSet(SetVisitor visitor) {
        int setCount = getChildCount();

        for (int i = 0; i < setCount; i++) {
            StrengthSetView set = (StrengthSetView) getChildAt(i);
            if (set != null) {
                visitor.bindSet(i, set);
            }
        }
    }

    public void hideWeights() {
        forEachSet(new SetVisitor() {
            @Override
            public void bindSet(int position, StrengthSetView set) {
                TextView setWeight = (TextView) set.findCachedViewById(R.id.set_weight);
                // INVISIBLE rather than GONE keeps the weight's space, so set views don't change
                // size when weights toggle.
                setWeight.setVisibility(View.INVISIBLE);
            }
        });
    }

    /**
     * Only the child at index is selected; an index outside the row, such as -1, deselects every
     * set.
     */
    public void setSelectedIndex(int index) {
        int setCount = getChildCount();
        for (int i = 0; i < setCount; i++) {
            StrengthSetView set = (StrengthSetView) getChildAt(i);
            if (set != null) {
                set.setSelected(i == index);
            }
        }
    }

    public abstract class SetVisitor {
        public abstract void bindSet(int position, StrengthSetView set);
    }
}
