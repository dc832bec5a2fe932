/*
 * Binds a list of DeviceInfo records into rows showing name, MAC and an icon inferred from the
 * vendor and name strings. Tapping a row opens ConnectedDevicesDetailActivity with that record.
 * The adapter keeps a reference to the caller's list, so onBindViewHolder writes the inferred OS
 * back into each DeviceInfo through setOs, and that value travels in the Parcelable extra sent to
 * the detail screen.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

/**
 * RecyclerView adapter that displays a list of discovered network devices.
 *
 * <p>Each item shows:</p>
 * <ul>
 *     <li>An OS‑specific icon (iOS, Android, Router)</li>
 *     <li>Device name and MAC address</li>
 *     <li>A clickable details area that launches {@link ConnectedDevicesDetailActivity}</li>
 * </ul>
 */
public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.DeviceViewHolder> {

  ArrayList<DeviceInfo> devices;
  Context context;
  String[] vendors;

  public DeviceListAdapter(ArrayList<DeviceInfo> devices, Context context) {
    this.devices = devices;
    this.context = context;
    // Brand names checked in the fallback branch of onBindViewHolder; each is lower-cased before a
    // substring test, so their case here does not matter.
    vendors = new String[]{"SAMSUNG","APPLE","HUAWEI","NOKIA","SONY","LG","HTC","MOTOROLA","LENOVO","XIAOMI","GOOGLE","HONOR","OPPO","REALME", "ONEPLUS", "VIVO", "MEIZU", "BLACKBERRY", "ASUS", "ALCATEL", "ZTE", "MICROSOFT", "VODAFONE", "ENERGIZER", "CAT", "SHARP", "MICROMAX", "INFINIX", "ULEFONE", "TECNO", "BLU", "ACER", "WIKO", "PANASONIC", "VERYKOOL", "PLUM"};
  }

    /**
     * Holder pattern: caches view references for fast binding.
     */
    public static class DeviceViewHolder extends RecyclerView.ViewHolder {
      ImageView deviceIcon;
      TextView nameText;
      TextView macText;
      ConstraintLayout detailsContainer;


      /**
       * Looks up the row's views once, so binding can reuse them without searching the row's view
       * tree again.
       */
      public DeviceViewHolder(View itemView) {
        super(itemView);
        deviceIcon = (ImageView) itemView.findViewById(R.id.iv_device_type);
        ImageView iv=(ImageView) itemView.findViewById(R.id.iv_device_details);
        nameText = (TextView) itemView.findViewById(R.id.tv_device_name);
        macText = (TextView) itemView.findViewById(R.id.tv_device_mac);
        detailsContainer = (ConstraintLayout) itemView.findViewById(R.id.constraintLayout_device_details);

      }
    }

  @Override
  public int getItemCount() {
    return devices.size();
  }

  /**
   * Binds a DeviceInfo to the ViewHolder:
   * <ul>
   *   <li>Sets icon based on vendor/OS inference</li>
   *   <li>Populates name and MAC fields</li>
   *   <li>Sets up click listener for detail screen</li>
   * </ul>
   */
  @Override
  public void onBindViewHolder(DeviceViewHolder holder, int position) {
    holder.nameText.setText(devices.get(position).getName());
    holder.macText.setText(devices.get(position).getMac());
    // Both strings are lower-cased so the contains checks below ignore case; getVendor and getName
    // must not return null here, since toLowerCase is called on them.
    String vendorName=devices.get(position).getVendor().toLowerCase();
    String deviceName=devices.get(position).getName().toLowerCase();

    // The order of tests decides the icon: row 0 always gets the router icon whatever its vendor,
    // then an "apple" vendor gives iOS, then "mobile" in the vendor or "android" in the name gives
    // Android. For example a vendor "Apple, Inc." at position 3 becomes "apple, inc." and takes
    // the iOS branch.
    if(position==0){
      holder.deviceIcon.setImageResource(R.drawable.router);
      devices.get(position).setOs("RouterOS");
    }else if(vendorName.contains("apple")) {
      holder.deviceIcon.setImageResource(R.drawable.ios);
      devices.get(position).setOs("iOS");
    }else if(vendorName.contains("mobile") || deviceName.contains("android")){
      holder.deviceIcon.setImageResource(R.drawable.android);
      devices.get(position).setOs("Android");
    }else {
      // Cleared first because holders are recycled, so a row that matches no brand does not keep
      // an icon from an earlier binding.
      holder.deviceIcon.setImageDrawable(null);
      // Used as a found flag: the loop stops at the first brand found in either string, so count
      // ends as 0 or 1. With vendor "samsung electronics" the first entry matches and the row gets
      // the Android icon and OS; with no match the icon stays empty and os keeps its earlier
      // value.
      int count = 0;
      for(String vendor:vendors){
        String vendorLower=vendor.toLowerCase();
        if (vendorName.toLowerCase().contains(vendorLower) || deviceName.contains(vendorLower)){
          count++;
          break;
        }
      }
      if(count>0){
        holder.deviceIcon.setImageResource(R.drawable.android);
        devices.get(position).setOs("Android");
      }
    }

    // The listener captures this binding's position; the record at that index is sent under the
    // "deviceDetails" key, including the os just set above.
    holder.detailsContainer.setOnClickListener(new View.OnClickListener() {
      @Override
      public void onClick(View v) {
        Intent intent = new Intent(context, ConnectedDevicesDetailActivity.class);
        intent.putExtra("deviceDetails",devices.get(position));
        context.startActivity(intent);

      }
    });

  }

  @Override
  public DeviceViewHolder onCreateViewHolder(ViewGroup parent,
                                                        int viewType) {
    LayoutInflater layoutInflater = LayoutInflater.from(parent.getContext());
    // Inflated with attachToRoot false because RecyclerView attaches the row itself.
    return new DeviceViewHolder(layoutInflater.inflate(R.layout.connected_devices_item, parent, false));
  }
}
