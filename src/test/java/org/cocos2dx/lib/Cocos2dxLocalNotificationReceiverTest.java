/*
 * Calls Cocos2dxLocalNotificationReceiver.onReceive directly with an intent whose message extra
 * becomes the notification text, then inspects what the NotificationManager shadow recorded. The
 * first test checks the app-name title, the text, the icon, and a tap intent aimed at
 * WestsideStory. The second test posts two notifications, taps the first, and expects the second's
 * PendingIntent to stay usable.
 */
package org.cocos2dx.lib;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Intent;

import com.drasano.westsidestory.WestsideStory;
import com.galnotix.btxy.kf.R;

import java.time.Duration;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowSystemClock;

@RunWith(RobolectricTestRunner.class)
public class Cocos2dxLocalNotificationReceiverTest {

	@Test
	public void postsTheMessageWhoseTapOpensTheGame() {
		Application context = RuntimeEnvironment.getApplication();

		new Cocos2dxLocalNotificationReceiver().onReceive(context, new Intent().putExtra("message", "Energy is full"));

		List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(1, posted.size());
		Notification notification = posted.get(0);
		assertEquals(context.getString(R.string.app_name), notification.extras.getString(Notification.EXTRA_TITLE));
		assertEquals("Energy is full", notification.extras.getString(Notification.EXTRA_TEXT));
		assertEquals(R.drawable.icon, notification.icon);
		// The saved intent is the Intent the PendingIntent wraps, which is the one a tap would
		// launch.
		Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
		assertEquals(WestsideStory.class.getName(), tap.getComponent().getClassName());
	}

	@Test
	public void eachNotificationStillOpensTheGameAfterAnotherWasTapped() throws Exception {
		Application context = RuntimeEnvironment.getApplication();
		Cocos2dxLocalNotificationReceiver receiver = new Cocos2dxLocalNotificationReceiver();
		receiver.onReceive(context, new Intent().putExtra("message", "Energy is full"));
		// Puts a second of clock time between the two posts, so the two notifications are not
		// posted at the same instant.
		ShadowSystemClock.advanceBy(Duration.ofSeconds(1));
		receiver.onReceive(context, new Intent().putExtra("message", "A gift arrived"));

		List<Notification> posted = shadowOf(context.getSystemService(NotificationManager.class)).getAllNotifications();
		assertEquals(2, posted.size());
		// Firing the first PendingIntent stands for a tap on the first notification.
		posted.get(0).contentIntent.send();

		// Tapping one notification must not cancel the other's tap intent.
		assertFalse(shadowOf(posted.get(1).contentIntent).isCanceled());
	}
}
