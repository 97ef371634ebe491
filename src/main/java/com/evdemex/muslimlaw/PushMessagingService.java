/*
 * Passes each incoming Firebase push message on to the app's own screens as a local
 * "pushNotification" broadcast carrying the data value "message".
 */
package com.evdemex.muslimlaw;

import android.content.Intent;
import android.support.v4.content.LocalBroadcastManager;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;

public class PushMessagingService extends FirebaseMessagingService {

    //hand the push message on to the open screen
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage)
    {
        Intent pushNotification=new Intent("pushNotification");
        // If the message data has no "message" key, the extra is null.
        pushNotification.putExtra("message",remoteMessage.getData().get("message"));
        LocalBroadcastManager.getInstance(this).sendBroadcast(pushNotification);
    }
}
