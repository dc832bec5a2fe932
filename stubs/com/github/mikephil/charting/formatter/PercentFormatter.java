// Stand-in for MPAndroidChart's PercentFormatter (not served here): nothing is drawn, so it formats nothing.
package com.github.mikephil.charting.formatter;

import com.github.mikephil.charting.charts.PieChart;

public class PercentFormatter {

    public PercentFormatter(PieChart chart) {
    }
}
