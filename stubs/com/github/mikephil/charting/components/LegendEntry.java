// Stand-in for MPAndroidChart's LegendEntry (not served here): a label and its colour.
package com.github.mikephil.charting.components;

public class LegendEntry {

    public String label;
    public int formColor;
}
