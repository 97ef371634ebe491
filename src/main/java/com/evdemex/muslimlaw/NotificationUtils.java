/*
 * Cancels every notification this app has posted, through the system NotificationManager, for any
 * caller holding a Context.
 */
package com.evdemex.muslimlaw;

import android.app.NotificationManager;
import android.content.Context;

public class NotificationUtils {

    //clear all notifications of the app
    public static void clearNotifications(Context context)
    {
        NotificationManager manager=(NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        manager.cancelAll();
    }
}
