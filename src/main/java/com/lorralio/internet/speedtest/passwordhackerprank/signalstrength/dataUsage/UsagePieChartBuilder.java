/*
 * Configures an MPAndroidChart PieChart as a percentage ring of usage slices. The caller passes
 * parallel lists of values and labels. One slice is built for each entry before the first label
 * named "other", and one final "Other" slice is built from the last value minus the sum of those
 * slices. Styling, value lines, colors, a five-second animation and legend settings are all
 * applied in the constructor, so the chart is ready when construction returns.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.app.Activity;
import android.graphics.Color;
import android.util.Log;

import androidx.core.content.ContextCompat;

import com.github.mikephil.charting.charts.PieChart;
import com.github.mikephil.charting.components.Legend;
import com.github.mikephil.charting.components.LegendEntry;
import com.github.mikephil.charting.data.PieData;
import com.github.mikephil.charting.data.PieDataSet;
import com.github.mikephil.charting.data.PieEntry;
import com.github.mikephil.charting.formatter.PercentFormatter;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.util.ArrayList;

public class UsagePieChartBuilder {

    /**
     * Running total of the values already added as slices, used to size the "Other" slice.
     */
    float sumValues = 0;

    public UsagePieChartBuilder(PieChart mChart, Activity activity, ArrayList<Double> values, ArrayList<String> labels) {

        mChart.setCenterTextColor(ContextCompat.getColor(activity, R.color.black));
        mChart.setHoleColor(ContextCompat.getColor(activity, android.R.color.transparent));
        mChart.setTransparentCircleColor(ContextCompat.getColor(activity, android.R.color.transparent));
        // The hole covers 82% of the radius, which leaves a thin ring with room for the large
        // center text.
        mChart.setHoleRadius(82f);
        // In percent mode each slice's value is shown as its share of the sum of all slices, not
        // as the raw number.
        mChart.setUsePercentValues(true);
        mChart.setEntryLabelColor(Color.WHITE);
        mChart.setEntryLabelTextSize(9f);
        mChart.setCenterTextSize(40f);
        mChart.setUsePercentValues(true);
        mChart.setDrawSliceText(false);

        ArrayList<PieEntry> yValues = new ArrayList<PieEntry>();

        for (int i = 0; i < values.size(); i++) {
            Log.d("qqqaaa", values.get(i) + " " + labels.get(i));

            // Stopping at the "other" label keeps that entry from becoming a slice of its own.
            if (labels.get(i).equalsIgnoreCase("other")){
                break;
            }
            sumValues += values.get(i).floatValue();
            yValues.add(new PieEntry(values.get(i).floatValue(), labels.get(i), i));
            mChart.invalidate();
        }
        // the last value is treated as the overall total; "Other" gets the remainder
        yValues.add(new PieEntry(values.get(values.size()-1).floatValue() - sumValues, "Other", values.size()));
        PieDataSet dataSet = new PieDataSet(yValues, "");

        mChart.setExtraOffsets(5, 5, 5, 5);
        mChart.getDescription().setEnabled(false);

        dataSet.setValueLinePart1OffsetPercentage(20f);
        dataSet.setValueLinePart1Length(0.2f);
        dataSet.setValueLinePart2Length(0.05f);
        dataSet.setValueLineWidth(2f);
        // Value labels sit outside the ring and connect to their slices through the value-line
        // lengths set above.
        dataSet.setYValuePosition(PieDataSet.ValuePosition.OUTSIDE_SLICE);
        PieData data = new PieData(dataSet);

        data.setValueFormatter(new PercentFormatter(mChart));
        data.setValueTextSize(11f);
        data.setValueTextColor(Color.WHITE);
        dataSet.setValueLineColor(Color.WHITE);
        mChart.setData(data);

        // add colors

        ArrayList<Integer> colors = new ArrayList<Integer>();

        colors.add(ContextCompat.getColor(activity, R.color.red_));
        colors.add(ContextCompat.getColor(activity, R.color.yellow_));
        colors.add(ContextCompat.getColor(activity, R.color.blue_));
        colors.add(ContextCompat.getColor(activity, R.color.pink_));
        colors.add(ContextCompat.getColor(activity, R.color.green_));

        dataSet.setSliceSpace(2f);
        // There are five colors, and the data set reuses them in order when there are more slices.
        dataSet.setColors(colors);

        // Both axes animate over 5000 ms, so the chart takes five seconds to reach full size.
        mChart.animateXY(5000, 5000);

        Legend legend = mChart.getLegend();
        legend.setTextColor(Color.WHITE);
        legend.setVerticalAlignment(Legend.LegendVerticalAlignment.BOTTOM);
        legend.setHorizontalAlignment(Legend.LegendHorizontalAlignment.LEFT);
        legend.setOrientation(Legend.LegendOrientation.VERTICAL);
        legend.setTextColor(Color.WHITE);
        legend.setTextSize(10f);
        legend.setForm(Legend.LegendForm.CIRCLE);
        legend.setDrawInside(true);
        int x = labels.size();
        LegendEntry[] legEntry = new LegendEntry[x];
        for (int i = 0; i < x; i++) {
            LegendEntry entry = new LegendEntry();
            // Colors cycle with i % 5 to follow the same order the data set uses for slices.
            entry.formColor = colors.get(i % colors.size());
            entry.label = labels.get(i);
            legEntry[i] = entry;

        }

        legend.setWordWrapEnabled(true);
        // The legend styled above is hidden, so only the ring and its value labels appear.
        mChart.getLegend().setEnabled(false);

    }

}
