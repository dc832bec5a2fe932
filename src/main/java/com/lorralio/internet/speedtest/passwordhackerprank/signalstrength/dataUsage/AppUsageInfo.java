package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.graphics.drawable.Drawable;

public class AppUsageInfo {

    Drawable icon;
    private String name;
    String usage;

    public AppUsageInfo(String packageName, Drawable icon, String name, String usage){
        this.name = packageName;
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
