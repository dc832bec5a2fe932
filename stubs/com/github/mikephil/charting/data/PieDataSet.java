// Stand-in for MPAndroidChart's PieDataSet (not served here): keeps its entries and colours; styling is ignored.
package com.github.mikephil.charting.data;

import java.util.ArrayList;
import java.util.List;

public class PieDataSet {

    public enum ValuePosition { INSIDE_SLICE, OUTSIDE_SLICE }

    private final List<PieEntry> entries;
    private List<Integer> colors = new ArrayList<>();

    /**
     * The label is dropped here, while MPAndroidChart keeps it as the set's label.
     */
    public PieDataSet(List<PieEntry> entries, String label) {
        this.entries = entries == null ? new ArrayList<>() : entries;
    }

    public int getEntryCount() {
        return entries.size();
    }

    public void setColors(List<Integer> colors) {
        this.colors = colors;
    }

    public void setSliceSpace(float spaceDp) {
    }

    public void setValueLineColor(int color) {
    }

    public void setValueLineWidth(float width) {
    }

    public void setValueLinePart1Length(float length) {
    }

    public void setValueLinePart1OffsetPercentage(float percent) {
    }

    public void setValueLinePart2Length(float length) {
    }

    public void setYValuePosition(ValuePosition position) {
    }
}
