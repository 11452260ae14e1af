/*
 * Receives the incoming broadcast and passes the same intent, under a wake lock, to
 * Beltavik_GCMNotificationIntentService in this app's package.
 */
package com.beltavik.notification;

import android.app.Activity;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.support.v4.content.WakefulBroadcastReceiver;

/**
 * This  receives messages and launch the main notification intent service
 */
public class Beltavik_GcmBroadcastReceiver  extends WakefulBroadcastReceiver {

    @Override
    public void onReceive(Context context, Intent intent) {

        ComponentName comp = new ComponentName(context.getPackageName(),
                Beltavik_GCMNotificationIntentService.class.getName());
        // Retargeting the received intent keeps its extras for the service, and
        // startWakefulService keeps the device awake while the service starts.
        startWakefulService(context, (intent.setComponent(comp)));
        setResultCode(Activity.RESULT_OK);
    }
}
