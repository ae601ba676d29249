package velrato.android.virtuagym.structure.presentation.screen.progress.bodycomposition.view.chart;

import android.content.Context;
import android.util.AttributeSet;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

import app.syvevio.chart.PieChartDataSet;
import app.syvevio.chart.PieChartItem;

/**
 * The pie of the body composition: one slice an item in its colour, as a ring without legend or
 * labels.
 */
public class BodyCompositionChart extends PieChart {

    public BodyCompositionChart(Context context, AttributeSet attrs) {
        super(context, attrs);
        setDescription(null);
        setDrawHoleEnabled(true);
        setHoleRadius(70f);
        setRotationEnabled(false);
        getLegend().setEnabled(false);
    }

    /** Shows the items; the chart draws them at once, animated or not. */
    public void setData(List<PieChartItem> items, boolean animate) {
        setData(new PieData(PieChartDataSet.Companion.createDataSet(items, null)));
    }
}
