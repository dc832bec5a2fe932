/*
 * Holds one row of the network list: an SSID, the section it belongs to, whether it is a section
 * header, and whether it is the current connection.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLConnect;

public class NetworkItem implements Comparable<NetworkItem> {

    private String ssid;
    private String category;
    private boolean header;
    private boolean connected;

    /**
     * The connected flag is left at false; this form is used for password-required rows and
     * headers.
     */
    public NetworkItem(String ssid, String category) {
        this.ssid = ssid;
        this.category = category;
        this.header = false;
    }
    public NetworkItem(String ssid, String category, boolean connected) {
        this.ssid = ssid;
        this.category = category;
        this.header = false;
        this.connected = connected;
    }
    /**
     * Ordering uses the category alone, which is what groups rows into sections when sorted.
     */
    @Override
    public int compareTo(NetworkItem object) {
        return this.category.compareTo(object.category);
    }

    public String getCategory() {
        return this.category;
    }

    public String getSsid() {
        return this.ssid;
    }

    public boolean isHeader() {
        return this.header;
    }

    public boolean isConnected(){
        return this.connected;
    }

    public void markHeader() {
        this.header = true;
    }
}
