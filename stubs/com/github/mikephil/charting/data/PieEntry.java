// Stand-in for MPAndroidChart's PieEntry (not served here): one slice's value and label.
package com.github.mikephil.charting.data;

public class PieEntry {

    private final float value;
    private final String label;

    public PieEntry(float value, String label, Object data) {
        this.value = value;
        // The data argument is dropped; the library keeps it.
        this.label = label;
    }
}
