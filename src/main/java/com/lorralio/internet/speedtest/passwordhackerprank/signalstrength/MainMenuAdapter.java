/*
 * Binds a list of tool entries to menu rows and turns a tap into a screen launch chosen by the
 * row's position. Each row shows a ToolItem's icon and title, and its click handler calls openTool
 * with that position. For positions 0, 1, 3, 4 and 5, openTool first checks fine-location
 * permission. If it is missing, the host is asked through PermissionCallback to request it and
 * nothing opens, so the user has to tap again after granting. Positions 7 and 8 open web pages
 * with ACTION_VIEW.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLConnect.Connect;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSecurityTest.SecurityActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLSignalTest.SignalActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest.speed_MainActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage.AppsDataUsageActivity;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.scan_devices.ScanDevicesAct;

import java.util.ArrayList;

public class MainMenuAdapter extends RecyclerView.Adapter<MainMenuAdapter.ToolViewHolder> {
    Context context;
    /**
     * context builds the intents and checks the permission; activity starts them.
     */
    Activity activity;
    ArrayList<ToolItem> toolItems;
    PermissionCallback permissionCallback;

    public MainMenuAdapter(Context context, Activity activity, ArrayList<ToolItem> toolItems, PermissionCallback permissionCallback) {
        this.context = context;
        this.activity = activity;
        this.toolItems = toolItems;
        this.permissionCallback = permissionCallback;
    }

    @NonNull
    @Override
    public ToolViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mlmain_menu_item, parent, false);
        return new ToolViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull ToolViewHolder holder, final int position) {
        holder.toolIcon.setImageResource(toolItems.get(position).getIcon());
        holder.toolTitle.setText(toolItems.get(position).getTitle());
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The position is captured at bind time, so the row opens whatever tool that index
                // maps to when it was bound.
                openTool(position);
            }
        });
    }

    @Override
    public int getItemCount() {
        return toolItems.size();
    }

    private void openTool(int position) {
        // the Wi-Fi tools need location permission first
        boolean wifiTool = position <= 5 && position != 2;
        if (wifiTool && ContextCompat.checkSelfPermission(context, Manifest.permission.ACCESS_FINE_LOCATION) != PackageManager.PERMISSION_GRANTED) {
            permissionCallback.requestLocationPermission();
            return;
        }
        // The switch ignores the contents of toolItems, so the list order must match these cases;
        // positions above 8 open nothing.
        switch (position) {
            case 0:
                activity.startActivity(new Intent(context, WIFIActivity.class));
                break;
            case 1:
                activity.startActivity(new Intent(context, Connect.class));
                break;
            case 2:
                activity.startActivity(new Intent(context, speed_MainActivity.class));
                break;
            case 3:
                activity.startActivity(new Intent(context, SignalActivity.class));
                break;
            case 4:
                activity.startActivity(new Intent(context, SecurityActivity.class));
                break;
            case 5:
                activity.startActivity(new Intent(context, ScanDevicesAct.class));
                break;
            case 6:
                activity.startActivity(new Intent(context, AppsDataUsageActivity.class));
                break;
            case 7:
                // Opens an external store page through whatever app handles the view intent; if no
                // app does, startActivity throws ActivityNotFoundException.
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.facex")));
                break;
            case 8:
                activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.promo.videodownloader")));
                break;
        }
    }

    /**
     * Holds the icon and title views, looked up once per inflated row.
     */
    public static class ToolViewHolder extends RecyclerView.ViewHolder {
        ImageView toolIcon;
        TextView toolTitle;

        public ToolViewHolder(View view) {
            super(view);
            toolIcon = view.findViewById(R.id.toolIcon);
            toolTitle = view.findViewById(R.id.toolTitle);
        }
    }
}
