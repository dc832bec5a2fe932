/*
 * Binds a mixed list of section headers and network rows. Headers show only their title, while
 * network rows show the SSID, a connected label and a signal icon chosen from an estimated
 * distance. That distance comes from the ScanResult whose SSID matches the row, searched in the
 * public scanResults list that callers fill after a scan. Taps on network rows are forwarded by
 * position to the ItemClickListener set through setItemClickListener.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.net.wifi.ScanResult;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLConnect.NetworkItem;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

@SuppressLint("MissingPermission")
public class SignalAdapter extends RecyclerView.Adapter<SignalAdapter.SignalViewHolder> {
    public ItemClickListener listener;
    Context context;
    ArrayList<NetworkItem> networks;
    /**
     * Starts empty. Callers must add results before rows are bound, or every row falls back to a
     * zero distance.
     */
    public ArrayList<ScanResult> scanResults = new ArrayList<ScanResult>();

    public SignalAdapter(ArrayList<NetworkItem> networks, Context context) {
        this.networks = networks;
        this.scanResults.clear();
        this.context = context;
    }

    @NonNull
    @Override
    public SignalViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        @SuppressLint("ResourceType") View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layout, parent, false);

        return new SignalViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull SignalViewHolder holder, final int position) {
        NetworkItem item = networks.get(position);
        // Both layouts live in every inflated row, so each branch sets both visibilities.
        // Otherwise a recycled view would show leftovers from the previous row type.
        if (item.isHeader()) {
            holder.headerLayout.setVisibility(View.VISIBLE);
            holder.itemsLayout.setVisibility(View.GONE);
            holder.itemView.setClickable(false);
            holder.sectionHeader.setText(item.getSsid());
        } else {
            holder.headerLayout.setVisibility(View.GONE);
            holder.itemsLayout.setVisibility(View.VISIBLE);
            holder.networkName.setText(item.getSsid());

            if (item.isConnected()) {
                holder.stateText.setText("Connected");
                Log.d("connected", String.valueOf(item.isConnected()));
            } else {
                holder.stateText.setText("Connect");
            }
            holder.wifiIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.hotspotpic));
            // May be null when no scan result shares this SSID.
            ScanResult scanResult = findScanResult(item.getSsid());
            String distance = "0";
            // US symbols keep the decimal point as '.', which Float.parseFloat needs. The pattern
            // has no grouping, so a value like 1234.5 also parses back.
            DecimalFormat decimalFormat = new DecimalFormat("#.##", DecimalFormatSymbols.getInstance(Locale.US));
            // A null scanResult throws here. The exception is caught and distance stays "0", which
            // selects the excellent icon below.
            try {
                distance = decimalFormat.format(calculateDistance(scanResult.level, scanResult.frequency));
            } catch (Exception e) {
                e.printStackTrace();
            }
            float fDistance = 0;
            if (distance != null) {
                try {
                    fDistance = Float.parseFloat(distance);
                } catch (Exception e) {
                }
            }
            // Bands: below 40 is excellent, 40 to 60 is good, above 60 and below 100 is fair, and
            // 100 or more is week. For example 9.89 gives excellent and 75.3 gives fair.
            if (fDistance < 40) {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.excellent));
            } else if (fDistance <= 60) {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.good));
            } else if (fDistance < 100) {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.fair));
            } else if (fDistance < 160) {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.week));
            } else if (fDistance == 160) {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.week));
            } else {
                holder.signalIcon.setImageDrawable(context.getResources().getDrawable(R.drawable.week));
            }

            holder.itemView.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // There is no null check, so setItemClickListener must be called before any
                    // network row is tapped.
                    listener.onItemClick(position);
                }
            });
        }
    }

    @Override
    public int getItemCount() {
        return networks.size();
    }

    public ScanResult findScanResult(String ssid) {
        ScanResult match = null;
        // Compares case-insensitively and keeps scanning after a hit, so the last matching entry
        // wins; the result is null if none match.
        for (ScanResult s : scanResults) {
            if (s.SSID.equalsIgnoreCase(ssid)) {
                match = s;
            }
        }
        return match;
    }

    // Free-space path loss estimate of the distance in meters
    public double calculateDistance(double signalLevelInDb,
                                    double freqInMHz) {
        // Example: a level of -60 dBm at 2412 MHz gives (27.55 - 67.65 + 60) / 20 = 0.995, and
        // 10^0.995 is about 9.89 metres. A stronger signal shrinks the exponent and so the
        // distance.
        double exp = (27.55 - (20 * Math.log10(freqInMHz)) + Math.abs(signalLevelInDb)) / 20.0;
        return Math.pow(10.0, exp);
    }

    public static class SignalViewHolder extends RecyclerView.ViewHolder {
        LinearLayout headerLayout;
        TextView sectionHeader;
        LinearLayout itemsLayout;
        TextView networkName;
        TextView stateText;

        ImageView wifiIcon;
        ImageView signalIcon;

        public SignalViewHolder(View view) {
            super(view);
            networkName = view.findViewById(R.id.networkname);
            sectionHeader = view.findViewById(R.id.section_header);
            stateText = view.findViewById(R.id.networkstate);
            wifiIcon = view.findViewById(R.id.wifi_icon);
            signalIcon = view.findViewById(R.id.imgSignals);
            headerLayout = view.findViewById(R.id.layoutHeader);
            itemsLayout = view.findViewById(R.id.layoutItems);
        }
    }

    /**
     * Receives the adapter position of a tapped network row; header rows never call it.
     */
    public interface ItemClickListener {
        void onItemClick(int pos);
    }

    public void setItemClickListener(ItemClickListener listener) {
        this.listener = listener;
    }
}
