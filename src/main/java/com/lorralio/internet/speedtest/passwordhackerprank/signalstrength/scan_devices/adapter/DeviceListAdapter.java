/*
 * Binds a list of DeviceInfo objects to rows of connected_devices_item, showing each device's name
 * and either its IP or its MAC address depending on the Android version. While binding, it picks a
 * type icon from the row's position, vendor and name, and writes the matching OS label back into
 * that DeviceInfo. As a result, a device's OS is only set once its row has been bound. Tapping a
 * row opens ConnectedDevicesDetailActivity with that device under the extra key "deviceDetails".
 * The constructor keeps the given list itself, so whoever changes that list must notify the
 * adapter.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.ConnectedDevicesDetailActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.DeviceInfo;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.util.ArrayList;

public class DeviceListAdapter extends RecyclerView.Adapter<DeviceListAdapter.ViewHolder> {


    /**
     * Row positions index straight into this list, and index 0 is always drawn as the router.
     */
    ArrayList<DeviceInfo> devices;
    String[] brands;
    Context context;

    public DeviceListAdapter(ArrayList<DeviceInfo> devices, Context context) {
        this.devices = devices;
        this.context = context;

        // Kept in upper case and lowered before each comparison, so their case has no effect on
        // matching.
        brands =new String[]{"SAMSUNG", "APPLE", "HUAWEI", "NOKIA", "SONY", "LG", "HTC", "MOTOROLA", "LENOVO", "XIAOMI",
                "GOOGLE", "HONOR", "OPPO", "REALME", "ONEPLUS", "VIVO", "MEIZU", "BLACKBERRY", "ASUS", "ALCATEL",
                "ZTE", "MICROSOFT", "VODAFONE", "ENERGIZER", "CAT", "SHARP", "MICROMAX", "INFINIX", "ULEFONE", "TECNO",
                "BLU", "ACER", "WIKO", "PANASONIC", "VERYKOOL", "PLUM"};
    }

    @Override
    public int getItemCount() {
        return this.devices.size();
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {

        // On API 29 and above the second text view shows the IP, even though the view is named for
        // the MAC.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q){
            holder.nameText.setText(devices.get(position).getName());
            holder.macText.setText(devices.get(position).getIp());
        } else{
            holder.nameText.setText(devices.get(position).getName());
            holder.macText.setText(devices.get(position).getMac());
        }

        // Both getVendor and getName must return non-null here, because calling toLowerCase on
        // null would throw.
        String deviceVendor = devices.get(position).getVendor().toLowerCase();
        String deviceName = devices.get(position).getName().toLowerCase();

        // The first entry is the router; others are classified by vendor and name
        if (position == 0){

            holder.typeIcon.setImageResource(R.drawable.router);
            devices.get(position).setOs("RouterOS");

        } else if (deviceVendor.contains("apple")){

            // Checked only for rows after the first and before the mobile test, so a vendor such
            // as "Apple Mobile" gets iOS.
            holder.typeIcon.setImageResource(R.drawable.ios);
            devices.get(position).setOs("iOS");

        }else if (deviceVendor.contains("mobile") || deviceName.contains("android")){

            // Matches when the vendor contains "mobile" or the name contains "android", for
            // example the name "android-1234".
            holder.typeIcon.setImageResource(R.drawable.android);
            devices.get(position).setOs("Android");
        }else {

            // A recycled holder may still show the previous row's icon, so it is cleared first. If
            // no brand matches, the icon stays empty and the device's OS is left as it was.
            holder.typeIcon.setImageDrawable(null);
            for (String brand: brands) {
                String brandLower = brand.toLowerCase();
                // deviceVendor was already lowered above, so this leaves it unchanged on every
                // pass.
                deviceVendor = deviceVendor.toLowerCase();

                // This is a substring match: for example, the vendor "Samsung Electronics" lowers
                // to text containing "samsung", so the row gets the Android icon.
                if (deviceVendor.contains(brandLower) || deviceName.contains(brandLower)) {

                    holder.typeIcon.setImageResource(R.drawable.android);
                    devices.get(position).setOs("Android");
                    // Every match gives the same result, so the order of the brands array only
                    // changes how soon the loop stops.
                    break;
                }
            }
        }

        // A new listener is made on each bind and captures that bind's position, so the list must
        // be rebound after items are inserted or removed, or a tap reads the wrong index.
        holder.detailsLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {

                Intent intent = new Intent(context,ConnectedDevicesDetailActivity.class);
                // The extra is built when the tap happens, after binding, so it includes the OS
                // label set above.
                intent.putExtra("deviceDetails",devices.get(position));
                context.startActivity(intent);
            }
        });
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

        // attachToRoot is false because RecyclerView attaches the row view itself.
        View itemView =
                LayoutInflater.from(parent.getContext()).inflate(R.layout.connected_devices_item, parent, false);
        return new ViewHolder(itemView);
    }

    /**
     * Looks up the row's views once per inflated row, so later binds reuse them instead of
     * searching again.
     */
    public static class ViewHolder extends RecyclerView.ViewHolder {

        ImageView typeIcon;
        TextView nameText, macText;
        ConstraintLayout detailsLayout;

        public ViewHolder(View itemView) {
            super(itemView);

            typeIcon = itemView.findViewById(R.id.iv_device_type);
            ImageView detailsIcon = itemView.findViewById(R.id.iv_device_details);
            nameText = itemView.findViewById(R.id.tv_device_name);
            macText = itemView.findViewById(R.id.tv_device_mac);
            detailsLayout = itemView.findViewById(R.id.constraintLayout_device_details);
        }
    }
}
