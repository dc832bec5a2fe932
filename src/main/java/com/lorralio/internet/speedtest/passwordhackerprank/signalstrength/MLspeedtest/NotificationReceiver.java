package com.lorralio.internet.speedtest.passwordhackerprank.signalstrength.MLspeedtest;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class NotificationReceiver extends BroadcastReceiver {

    Context context1;
    public NotificationReceiver() {
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        context1=context;
            if (intent.getAction() != null) {
                if (intent.getAction() != null) {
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
            context1.getApplicationContext().sendBroadcast(it);
            context1.startActivity(new Intent(context1.getApplicationContext(), speed_MainActivity.class)
                    .setFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
            
        }
}
