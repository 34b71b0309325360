/*
 * Turns a broadcast into a status-bar notification that reopens the app. Each broadcast's
 * "message" extra becomes the text, and the app's "icon" drawable and "app_name" string are looked
 * up by name at run time. The notification opens the package's launch activity and clears itself
 * when tapped.
 */
package org.cocos2dx.lib;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;

public class Cocos2dxLocalNotificationReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		
		// Current time in milliseconds, cast to int, serves as both notification id and request
		// code, so broadcasts in different milliseconds get different ids and do not replace each
		// other.
		int notificationID = (int) System.currentTimeMillis();

        String msg = intent.getStringExtra("message");

        String packageName = context.getPackageName();

        // getIdentifier returns 0 when no resource has that name.
        int drawableID = context.getResources().getIdentifier(
                "icon", "drawable", packageName);
        int stringID = context.getResources().getIdentifier(
                "app_name", "string", packageName);

        Intent launchIntent = context.getPackageManager()
                .getLaunchIntentForPackage(packageName);

        // CLEAR_TOP with SINGLE_TOP brings back a running activity instance, which gets the intent
        // through onNewIntent, rather than starting a new one.
        launchIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP
                | Intent.FLAG_ACTIVITY_SINGLE_TOP);

        // FLAG_ONE_SHOT lets this PendingIntent be used only once. The notification id is its request
        // code, so each notification has its own and tapping one leaves the others working.
        PendingIntent pintent = PendingIntent.getActivity(
                context, notificationID, launchIntent,PendingIntent.FLAG_ONE_SHOT);

        NotificationCompat.Builder builder = new NotificationCompat.Builder(context);

        builder.setContentTitle(context.getString(stringID));
        builder.setContentText(msg);
        builder.setSmallIcon(drawableID);
        builder.setTicker(msg);
        builder.setAutoCancel(true);
        // DEFAULT_ALL uses the system's default sound, vibration and lights.
        builder.setDefaults(Notification.DEFAULT_ALL);
        builder.setContentIntent(pintent);

        Notification nf = builder.build();
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);

        manager.notify(notificationID, nf);
	}

}
