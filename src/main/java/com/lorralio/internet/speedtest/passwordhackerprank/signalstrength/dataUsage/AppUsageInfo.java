/*
 * Immutable record for one row of the data usage list, holding an app's display name, icon and
 * usage text such as "1.5 MB".
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.graphics.drawable.Drawable;

public class AppUsageInfo {

    Drawable icon;
    private String name;
    String usage;

    /**
     * The package name parameter is accepted but not stored, so only name, icon and usage are
     * kept.
     */
    public AppUsageInfo(String name, Drawable icon, String packageName, String usage){
        this.name = name;
        this.icon = icon;
        this.usage = usage;
    }

    public Drawable getIcon() {
        return icon;
    }

    public String getName() {
        return name;
    }

    public String getUsage() {
        return usage;
    }


}
