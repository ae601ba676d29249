/*
 * Sets up a pie chart once, at construction: values shown as percentages, no description or
 * legend, a centre hole with centre text, and rotation turned off.
 */
package velrato.android.virtuagym.structure.presentation.widget.card.nutrition.plan.view;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.ComponentBase;
import com.github.mikephil.charting.data.PieDataSet;

import kotlin.jvm.internal.Intrinsics;

public final class NutritionPlanPieChart extends PieChart {
    public PieDataSet dataSet;

    public NutritionPlanPieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (context == null) {
            Intrinsics.checkParameterIsNotNull(context, "context");
            throw null;
        }
        if (attrs == null) {
            Intrinsics.checkParameterIsNotNull(attrs, "attrs");
            throw null;
        }
        // In the layout editor's preview, the chart keeps its library defaults and none of the
        // settings below are applied.
        if (isInEditMode()) {
            return;
        }
        setUsePercentValues(true);
        setDescription(null);
        setDrawHoleEnabled(true);
        // Colour int 0 is fully transparent, so the background shows through the hole.
        setHoleColor(0);
        // The hole and the transparent ring both use radius 40, so no separate ring is visible
        // around the hole.
        setHoleRadius(40.0f);
        setTransparentCircleRadius(40.0f);
        setDrawCenterText(true);
        setRotationEnabled(false);
        ComponentBase legend = getLegend();
        Intrinsics.checkExpressionValueIsNotNull(legend, "legend");
        legend.setEnabled(false);
    }
}
