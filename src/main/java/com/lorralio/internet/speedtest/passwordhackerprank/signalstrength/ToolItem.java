/*
 * An immutable menu entry: a title plus a drawable resource ID, which the adapter shows in one
 * row.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

public class ToolItem {
    private String title;
    private int icon;

    public ToolItem(String title, int icon) {
        this.title = title;
        this.icon = icon;
    }

    public String getTitle() {
        return title;
    }

    public int getIcon() {
        return icon;
    }
}
