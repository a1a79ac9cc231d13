/*
 * Turns an alarm broadcast into a status-bar notification. The text comes from the intent's
 * "alarm_message" extra and the title is the app name. The "idNotification" extra picks the id it
 * is posted under.
 */
package com.Belnevik.Designer.Fashion.Games;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Posts the notification that SendNotification scheduled; tapping it opens the game.
 */
public class AlarmReceiver extends BroadcastReceiver {

	@Override
	public void onReceive(Context context, Intent intent) {
		PendingIntent open = PendingIntent.getActivity(context, 0,
				new Intent(context, UnityPlayerActivity.class), 0);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_icon)
				.setContentTitle(context.getString(R.string.app_name))
				.setContentText(intent.getStringExtra("alarm_message"))
				.setContentIntent(open)
				.setAutoCancel(true)
				.build();
		NotificationManager notificationManager = (NotificationManager)
				context.getSystemService(Context.NOTIFICATION_SERVICE);
		// An intent without that extra posts under id 0. Posting again under an id already shown
		// replaces that notification instead of adding another.
		notificationManager.notify(intent.getIntExtra("idNotification", 0), notification);
	}
}
