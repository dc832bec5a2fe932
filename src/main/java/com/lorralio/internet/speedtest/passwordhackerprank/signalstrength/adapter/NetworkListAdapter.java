/*
 * Lists nearby networks by name with a detail line. When a row is tapped and a network connection
 * exists, it opens WifiHackingActivity with the tapped name. The names and details lists are read
 * by position and must be the same length, since the count comes from names alone. The tapped name
 * travels through the selectedName field, which the click handler writes before
 * openHackingActivity reads it.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.WifiHackingActivity;

import java.util.ArrayList;

public class NetworkListAdapter extends RecyclerView.Adapter<NetworkListAdapter.NetworkViewHolder> {
    /**
     * Parallel to details: index i of each describes the same row.
     */
    ArrayList<String> names;
    ArrayList<String> details;
    Context context;
    String selectedName;

    public NetworkListAdapter(ArrayList<String> names, ArrayList<String> details, ArrayList<String> passwords, Context ctx) {
        this.names = names;
        this.details = details;
        this.context = ctx;
    }

    @NonNull
    @Override
    public NetworkViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("recycleTest", "viewType : " + viewType);

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.layoutforhackingrow, parent, false);
        return new NetworkViewHolder(view);

    }

    @Override
    public void onBindViewHolder(@NonNull NetworkViewHolder holder, final int position) {
        Log.d("recycleTest", "wifi name : " + names.get(position));
        Log.d("recycleTest", "txtWifiInfo  : " + details.get(position));

        holder.nameText.setText(names.get(position));
        holder.infoText.setText(details.get(position));
        holder.itemView.setOnClickListener(new View.OnClickListener() {

            @SuppressLint("MissingPermission")
            @Override
            public void onClick(View v) {
                // Leaves selectedName equal to names.get(position). If position were past the end,
                // the field would keep its previous value.
                for (int i = 0; i < names.size(); i++) {
                    if (position == i) {
                        selectedName = names.get(i);
                    }
                }

                // Without a connected network only a toast is shown and no screen is opened.
                if (isInternetConnected()) {
                    openHackingActivity();
                } else {
                    Toast.makeText(context, "No internet access please check your internet settings", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    @Override
    public int getItemCount() {
        return names.size();
    }

    private void openHackingActivity() {
        Intent i = new Intent(context, WifiHackingActivity.class);
        // The receiving screen reads the name under the key "wifiName".
        i.putExtra("wifiName", selectedName);
        context.startActivity(i);
    }

    private boolean isInternetConnected() {
        @SuppressLint("WifiManagerLeak") ConnectivityManager conMgr = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        @SuppressLint("MissingPermission") NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // No active network gives null, which counts as not connected.
        return activeNetwork != null && activeNetwork.isConnected();
    }

    public static class NetworkViewHolder extends RecyclerView.ViewHolder {
        TextView nameText;
        TextView infoText;

        public NetworkViewHolder(View view) {
            super(view);
            nameText = view.findViewById(R.id.txt_name);
            infoText = view.findViewById(R.id.txt_wifiInfo);
        }
    }
}
