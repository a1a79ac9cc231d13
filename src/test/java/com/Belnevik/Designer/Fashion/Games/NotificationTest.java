/*
 * Follows a local notification from scheduling to display. SendNotification sets a wakeup alarm,
 * and firing the alarm's PendingIntent delivers the broadcast that AlarmReceiver posts under the
 * given id. A second call with the same id must leave one alarm scheduled.
 */
package com.Belnevik.Designer.Fashion.Games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowAlarmManager;

@RunWith(RobolectricTestRunner.class)
public class NotificationTest {

	@Test
	public void theAlarmPostsTheNotificationAndTheSameIdReplacesIt() throws Exception {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
		ShadowAlarmManager alarms = shadowOf((AlarmManager) activity.getSystemService(Context.ALARM_SERVICE));

		long before = System.currentTimeMillis();
		activity.SendNotification("Come back and design", 60, 7);
		ShadowAlarmManager.ScheduledAlarm alarm = alarms.getNextScheduledAlarm();
		assertEquals(AlarmManager.RTC_WAKEUP, alarm.getType());
		// The delay is given in seconds, so 60 must trigger 60000 ms after the call. One second of
		// slack covers the time the call itself takes.
		assertTrue(Math.abs(alarm.getTriggerAtMs() - before - 60000) < 1000);

		alarm.operation.send();
		// Running the main looper delivers the broadcast that operation.send() queued.
		shadowOf(activity.getMainLooper()).idle();
		Notification notification = shadowOf((NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(7);
		assertEquals("Come back and design", shadowOf(notification).getContentText());

		activity.SendNotification("Again", 60, 7);
		assertEquals(1, alarms.getScheduledAlarms().size());
	}
}
