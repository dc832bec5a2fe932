/*
 * RecyclerView adapter that shows each app's icon, name, usage text and a progress bar giving that
 * app's share of the list total. The constructor parses every usage string (a number with commas
 * followed by B, KB, MB or GB) into bytes and sums them. onBindViewHolder parses the bound row the
 * same way and divides by that sum. The static formatBytes and formatBytesWithUnit pair converts
 * byte counts into the same kind of text.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.dataUsage;

import android.content.Context;
import android.net.TrafficStats;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.engine.DiskCacheStrategy;
import com.bumptech.glide.request.RequestOptions;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.text.DecimalFormat;
import java.util.List;

public class DataUsageAdapter extends RecyclerView.Adapter<DataUsageAdapter.AppUsageViewHolder> {

    Context context;
    /**
     * The list is read on every bind, and totalBytes is computed from it only once in the
     * constructor. If the list changes later, the adapter must be recreated to keep the bars
     * correct.
     */
    List<AppUsageInfo> usages;
    double totalBytes = 0;
    String usageText;
    /**
     * One shared Glide option set loads every icon from cache when it can, center-cropped and
     * scaled to iconSize.
     */
    private RequestOptions glideOptions;
    private int iconSize;


    public DataUsageAdapter(Context context, List<AppUsageInfo> usages) {
        this.iconSize = (int) context.getResources().getDimension(R.dimen._35sdp);
        glideOptions = new RequestOptions().diskCacheStrategy(DiskCacheStrategy.ALL).centerCrop().override(iconSize, iconSize);
        this.context = context;
        this.usages = usages;

        // sum of all usages in bytes, used as the 100% mark of the progress bars
        for (int i = 0; i < usages.size(); i++) {

            if (usages.get(i).getUsage().substring(usages.get(i).getUsage().length() - 2).equalsIgnoreCase(" b")) {
                usageText = usages.get(i).getUsage().substring(0, usages.get(i).getUsage().length() - 2);
                usageText = usageText.replaceAll(",", "");
                totalBytes += Double.parseDouble(usageText);
            } else if (usages.get(i).getUsage().substring(usages.get(i).getUsage().length() - 2).equalsIgnoreCase("kb")) {
                // The unit branches drop three characters, so they expect a space before the
                // two-letter unit. For example, "1,234.5 KB" becomes "1,234.5", then "1234.5",
                // then 1234.5 × 1024 = 1,264,128 bytes.
                usageText = usages.get(i).getUsage().substring(0, usages.get(i).getUsage().length() - 3);
                usageText = usageText.replaceAll(",", "");
                totalBytes += Double.parseDouble(usageText)*1024;
            } else if (usages.get(i).getUsage().substring(usages.get(i).getUsage().length() - 2).equalsIgnoreCase("mb")) {
                usageText = usages.get(i).getUsage().substring(0, usages.get(i).getUsage().length() - 3);
                usageText = usageText.replaceAll(",", "");
                totalBytes += Double.parseDouble(usageText)*1024*1024;
            } else if (usages.get(i).getUsage().substring(usages.get(i).getUsage().length() - 2).equalsIgnoreCase("gb")) {
                usageText = usages.get(i).getUsage().substring(0, usages.get(i).getUsage().length() - 3);
                usageText = usageText.replaceAll(",", "");
                totalBytes += Double.parseDouble(usageText)*1024*1024*1024;
            }
        }

    }

    /**
     * The loop picks the largest unit whose base is not above the value, so 1,572,864 bytes
     * matches the MB base of 1,048,576 and gives "1.5 MB".
     */
    public static String formatBytes(long bytes) {

        // The TB base uses a long literal because 1024^4 overflows int. The smaller products fit
        // in int (1024^3 = 1,073,741,824) and are widened to long.
        long[] sizeBases = { 1024L * 1024 * 1024 * 1024, 1024 * 1024 * 1024, 1024 * 1024, 1024, 1 };
        String[] sizeNames = { "TB", "GB", "MB", "KB", "B" };
        String result = null;

        // Values below 1, including 0 and negatives, are raised to 1. Since the last base is 1,
        // the loop always finds a match and the result is never null; 0 formats as "1 B".
        if (bytes < 1)
            bytes = 1;
        for (int i = 0; i < sizeBases.length; i++) {
            long sizeBase = sizeBases[i];
            if (bytes >= sizeBase) {
                result = formatBytesWithUnit(bytes, sizeBase, sizeNames[i]);
                break;
            }
        }
        return result;
    }

    private static String formatBytesWithUnit(long bytes, long sizeBase, String sizeName) {

        double resultValue = bytes;
        if (sizeBase > 1)
            resultValue = resultValue / sizeBase;
        // The pattern gives thousands grouping and at most one decimal digit, so 1,234,567 bytes
        // at base 1 gives "1,234,567 B".
        return new DecimalFormat("#,##0.#").format(resultValue) + " " + sizeName;
    }


    /**
     * Caches the four row views at creation so that binding does not look them up again.
     */
    public class AppUsageViewHolder extends RecyclerView.ViewHolder {
        ImageView icon;
        TextView nameView;
        TextView usageView;
        ProgressBar progressBar;


        public AppUsageViewHolder(View itemView) {
            super(itemView);

            this.icon = (ImageView) itemView.findViewById(R.id.imageView);
            this.nameView = (TextView) itemView.findViewById(R.id.textView1);
            this.usageView = (TextView) itemView.findViewById(R.id.textView2);
            this.progressBar = (ProgressBar) itemView.findViewById(R.id.progress_horizontal);
        }
    }

    @Override
    public int getItemCount() {
        return usages.size();
    }

    @Override
    public void onBindViewHolder(AppUsageViewHolder holder, int position) {

        // The icon is a Drawable already held in memory; Glide only resizes it and puts it into
        // the row's view.
        Glide.with(context).load(usages.get(position).getIcon()).apply(glideOptions).into(holder.icon);

        holder.nameView.setText(usages.get(position).getName());
        holder.usageView.setText(usages.get(position).getUsage());

        TrafficStats.getMobileTxBytes();
        TrafficStats.getMobileRxBytes();
        TrafficStats.getTotalTxBytes();
        TrafficStats.getTotalRxBytes();
        double usageBytes = 0;
        String valueText;


        // The same suffix rules as in the constructor apply, so this row's bytes are on the same
        // scale as totalBytes. A row with an unknown unit stays at 0 bytes.
        if (usages.get(position).getUsage().substring(usages.get(position).getUsage().length() - 2).equalsIgnoreCase(" b")) {
            valueText = usages.get(position).getUsage().substring(0, usages.get(position).getUsage().length() - 2);
            valueText = valueText.replaceAll(",", "");
            usageBytes = Double.parseDouble(valueText);
        } else if (usages.get(position).getUsage().substring(usages.get(position).getUsage().length() - 2).equalsIgnoreCase("kb")) {
            valueText = usages.get(position).getUsage().substring(0, usages.get(position).getUsage().length() - 3);
            valueText = valueText.replaceAll(",", "");
            usageBytes = Double.parseDouble(valueText)*1024;
        } else if (usages.get(position).getUsage().substring(usages.get(position).getUsage().length() - 2).equalsIgnoreCase("mb")) {
            valueText = usages.get(position).getUsage().substring(0, usages.get(position).getUsage().length() - 3);
            valueText = valueText.replaceAll(",", "");
            usageBytes = Double.parseDouble(valueText)*1024*1024;

        } else if (usages.get(position).getUsage().substring(usages.get(position).getUsage().length() - 2).equalsIgnoreCase("gb")) {
            valueText = usages.get(position).getUsage().substring(0, usages.get(position).getUsage().length() - 3);
            valueText = valueText.replaceAll(",", "");
            usageBytes = Double.parseDouble(valueText)*1024*1024*1024;
        }

        Log.d("check", usageBytes + " ::: " + formatBytes((long) totalBytes));
        // The progress is this row's percentage of the total: a 1 MB row out of a 4 MB total gives
        // 25. The int cast drops the fractional part.
        holder.progressBar.setProgress( (int) (usageBytes*100/totalBytes));
    }

    @Override
    public AppUsageViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.apps_data_usage_item, parent, false);
        return new AppUsageViewHolder(view);
    }
}
