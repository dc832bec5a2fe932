/*
 * Handles the action mediatestSpeed by closing open system dialogs and starting
 * speed_MainActivity. onReceive stores the context that returnToMain uses, so returnToMain only
 * works after onReceive has run.
 */
package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    Context context;
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.context=context;
            if (intent.getAction() != null) {
                if (intent.getAction() != null) {
                    // A switch on a null string throws NullPointerException, which is why the null
                    // check comes first; other actions are ignored.
                    switch (intent.getAction()) {
                        case "mediatestSpeed":
                            returnToMain();
                            break;
                    }
                }

            }

        }

        public void returnToMain(){
            Intent it = new Intent(Intent.ACTION_CLOSE_SYSTEM_DIALOGS);
            context.getApplicationContext().sendBroadcast(it);
            // FLAG_ACTIVITY_NEW_TASK is required because the receiver's context is not an
            // activity.
            context.startActivity(new Intent(context.getApplicationContext(), speed_MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            
        }
}
