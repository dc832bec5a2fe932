/*
 * Shows a list of status messages, each stored with a leading "true" or "false" flag that picks a
 * green tick or a risk icon for its row. Callers append messages through addItem, which refreshes
 * the whole list, and drive a step counter through setAnimationCount. When a row is bound while
 * that counter equals 5, a completion animation is loaded into the animation view owned by the
 * hosting screen, and the status text passed in is changed.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.adapter;

import android.content.Context;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieDrawable;
import com.airbnb.lottie.OnCompositionLoadedListener;
import com.bumptech.glide.Glide;
import com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.R;

import java.util.ArrayList;

public class CompletionAdapter extends RecyclerView.Adapter<CompletionAdapter.StatusViewHolder> {

    /**
     * Owned by the hosting screen; the adapter only swaps its drawable once the completion state
     * is reached.
     */
    LottieAnimationView animationView;
    TextView statusText;
    /**
     * Set from outside. Bind acts only on the value 5 and then moves it to 6, so the completion
     * step runs once until the counter is set again.
     */
    int animationCount = 0;
    private ArrayList<String> items;
    private Context context;

    public CompletionAdapter(Context context, ArrayList<String> items, LottieAnimationView animationView, TextView statusText) {
        this.context = context;
        this.items = items;
        this.animationView = animationView;
        this.statusText = statusText;
    }

    @NonNull
    @Override
    public StatusViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        Log.d("recycleTest", "viewType : " + viewType);

        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.mllistviewitem, parent, false);
        return new StatusViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull StatusViewHolder holder, final int position) {
        // Items are prefixed with "true" or "false" followed by the message
        String strMessage[] = {items.get(position)};
        String boolValue = "false";

        // Only the first character is checked, and anything not starting with 't' has five
        // characters stripped. For example "trueScan done" becomes "Scan done" and "falsePort
        // open" becomes "Port open".
        if (items.get(position).charAt(0) == 't') {
            strMessage[0] = strMessage[0].substring(4);
            boolValue = "true";
        } else {
            strMessage[0] = strMessage[0].substring(5);
            boolValue = "false";
        }

        if (boolValue.equalsIgnoreCase("true")) {
            Glide.with(context).load(R.drawable.greentick).into(holder.tickIcon);
        } else {
            Glide.with(context).load(R.drawable.risky).into(holder.tickIcon);
        }

        holder.messageText.setText("    " + strMessage[0]);

        Log.d("counterTest", "counter : " + animationCount);
        if (animationCount == 5) {
            final LottieDrawable d = new LottieDrawable();
            // The animation file loads asynchronously, so the drawable is attached to
            // animationView inside the callback, after this bind has returned.
            LottieComposition.Factory.fromAssetFileName(context, "done_animation.json",
                    new OnCompositionLoadedListener() {
                        @Override
                        public void onCompositionLoaded(LottieComposition composition) {
                            d.setComposition(composition);
                            d.playAnimation();

                            animationView.setImageDrawable(d);
                        }
                    });

            statusText.setText("Successfully Completed");
            // Moving past 5 keeps later binds, including those of recycled rows, from reloading
            // the animation.
            animationCount++;
        }
    }

    @Override
    public int getItemCount() {
        return items.size();
    }

    public void addItem(String item) {
        items.add(item);
        // Rebinds every visible row, so each addition is also a chance for the animationCount
        // check to fire.
        notifyDataSetChanged();
    }

    static class StatusViewHolder extends RecyclerView.ViewHolder {
        TextView messageText;
        ImageView tickIcon;

        public StatusViewHolder(View view) {
            super(view);
            messageText = view.findViewById(R.id.tv_dummy);
            tickIcon = view.findViewById(R.id.img_dummy);
        }
    }

    /**
     * Setting the counter to 5 arms the completion animation for the next row that gets bound.
     */
    public void setAnimationCount(int count) {
        animationCount = count;
    }
}
