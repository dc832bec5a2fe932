package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Holds metadata about a discovered network device, including:
 * <ul>
 *     <li>Name</li>
 *     <li>IP address</li>
 *     <li>MAC address</li>
 *     <li>Vendor/manufacturer string</li>
 *     <li>OS type</li>
 * </ul>
 * Implements {@link Parcelable} so it can be passed between Activities.
 */
public class DeviceInfo implements Parcelable {

    /**
     * Device name.
     */
    String name;

    /**
     * IP address of the device.
     */
    String ip;

    /**
     * MAC address of the device.
     */
    String mac;

    /**
     * Vendor or manufacturer string.
     */
    String vendor;

    /**
     * OS family: e.g., “iOS”, “Android”, “RouterOS”.
     */
    String os;

    /**
     * Constructs a DeviceInfo from a Parcel (required for Parcelable).
     *
     * @param in Parcel containing device data.
     */
    protected DeviceInfo(Parcel in) {
        // Fields must be read in exactly the order writeToParcel writes them: name, mac, ip,
        // vendor, os. This is not the constructor's order (name, ip, mac, …). Reordering either
        // side alone shifts every value into the wrong field.
        name = in.readString();
        mac = in.readString();
        ip = in.readString();
        vendor = in.readString();
        os = in.readString();
    }

    /**
     * Creates a new DeviceInfo.
     *
     * @param name   Device name.
     * @param ip     IP address string.
     * @param mac    MAC address string.
     * @param vendor Device vendor/manufacturer name.
     * @param os     OS family.
     */
    public DeviceInfo(String name, String ip,String mac, String vendor, String os) {
        this.name = name;
        this.ip = ip;
        this.mac = mac;
        this.vendor = vendor;
        this.os = os;
    }
    /**
     * Parcelable requires a public static field with exactly this name, or the object cannot be
     * read back from an Intent.
     */
    public static final Creator<DeviceInfo> CREATOR = new Creator<DeviceInfo>() {
        @Override
        public DeviceInfo createFromParcel(Parcel in) {
            return new DeviceInfo(in);
        }

        @Override
        public DeviceInfo[] newArray(int size) {
            return new DeviceInfo[size];
        }
    };

    /**
     * @return The device’s IP address.
     */
    public String getIp() {
        return ip;
    }

    /**
     * @return The device’s MAC address.
     */
    public String getMac() {
        return mac;
    }

    /**
     * @return The device’s name.
     */
    public String getName() {
        return name;
    }

    /**
     * Describe the kinds of special objects (always 0).
     */
    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * @return OS family (e.g., “iOS”, “Android”).
     */
    public String getOs() {
        return os;
    }

    /**
     * @return Vendor/manufacturer string.
     */
    public String getVendor() {
        return this.vendor;
    }

    /**
     * Sets the OS type.
     *
     * @param os New OS family string.
     */
    public void setOs(String os) {
        // Called while the device list is being bound, so the OS may be null until that row has
        // been displayed.
        this.os = os;
    }

    /**
     * Write object data into a Parcel.
     *
     * @param parcel The Parcel to write into.
     * @param i      Parcelable flags.
     */
    @Override
    public void writeToParcel(Parcel parcel, int i) {
        // Write order is name, mac, ip, vendor, os, and the Parcel constructor reads in the same
        // order. Change both together.
        parcel.writeString(name);
        parcel.writeString(mac);
        parcel.writeString(ip);
        parcel.writeString(vendor);
        parcel.writeString(os);
    }
}
