package com.github.mikephil.charting.data;

/** Stand-in for MPAndroidChart's pie chart data (the library is not served here): one data set. */
public class PieData {

    private final PieDataSet dataSet;

    public PieData(PieDataSet dataSet) {
        this.dataSet = dataSet;
    }

    public PieDataSet getDataSet() {
        return dataSet;
    }
}
