/*
 * Robolectric tests for what the activity does besides ads: the Flurry session tied to the
 * lifecycle, handing input to the player, saving and sharing images, and the result of request
 * 111. Each test launches the activity through setup(). The controller is kept so a test can drive
 * it on through pause, stop and destroy.
 */
package com.Belnevik.Designer.Fashion.Games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentValues;
import android.content.Intent;
import android.net.Uri;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.view.KeyEvent;
import android.view.MotionEvent;

import java.io.File;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class HostTest {
	ActivityController<UnityPlayerActivity> controller;
	UnityPlayerActivity activity;

	@Before
	public void launch() {
		controller = Robolectric.buildActivity(UnityPlayerActivity.class).setup();
		activity = controller.get();
	}

	@Test
	public void lifecycleRunsTheFlurrySessionFromStartToStop() {
		// The stub FlurryAgent logs each call, so the session is checked as the first two lines
		// under its tag, with start before end.
		controller.pause().stop().destroy();
		assertEquals("session start: " + activity.getString(R.string.flurry_id),
				ShadowLog.getLogsForTag("FlurryAgent").get(0).msg);
		assertEquals("session end", ShadowLog.getLogsForTag("FlurryAgent").get(1).msg);
	}

	@Test
	public void keyTouchAndMotionEventsGoToThePlayer() {
		// The stub player's injectEvent always returns true, so these only show that each event
		// reaches the player. This includes the ACTION_MULTIPLE key event built from the string
		// "ab".
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_A)));
		assertTrue(activity.dispatchKeyEvent(new KeyEvent(0, "ab", 0, 0)));
		long now = SystemClock.uptimeMillis();
		assertTrue(activity.dispatchTouchEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_DOWN, 1, 1, 0)));
		assertTrue(activity.dispatchGenericMotionEvent(MotionEvent.obtain(now, now, MotionEvent.ACTION_HOVER_MOVE, 1, 1, 0)));
	}

	@Test
	public void saveToSdRegistersThePngAndShowsTheMessage() {
		activity.SaveToSD("/sdcard/Pictures/dress.png", "Saved!");
		// Only the first insert into the content resolver is checked. It must hold the given path
		// as DATA and the PNG MIME type, and the message must appear as a toast.
		ContentValues values = shadowOf(activity.getContentResolver()).getInsertStatements().get(0).getContentValues();
		assertEquals("/sdcard/Pictures/dress.png", values.getAsString(MediaStore.Images.Media.DATA));
		assertEquals("image/png", values.getAsString(MediaStore.Images.Media.MIME_TYPE));
		assertEquals("Saved!", ShadowToast.getTextOfLatestToast());
	}

	void assertShared(String appPackage) {
		Intent share = shadowOf(activity.getApplication()).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, share.getAction());
		assertEquals(appPackage, share.getPackage());
		assertEquals(Uri.fromFile(new File("/sdcard/dress.png")), share.getParcelableExtra(Intent.EXTRA_STREAM));
		assertEquals("My dress", share.getStringExtra(Intent.EXTRA_TEXT));
	}

	@Test
	public void shareSendsToTwitterOrInstagramOrSaysTheAppIsMissing() {
		// Robolectric's package manager has neither app yet, so both shares fall back to the
		// not-installed toast.
		activity.ShareToTwitter("/sdcard/dress.png", "My dress");
		assertEquals("Twitter not installed.", ShadowToast.getTextOfLatestToast());
		activity.ShareToInstagram("/sdcard/dress.png", "My dress");
		assertEquals("Instagram not installed.", ShadowToast.getTextOfLatestToast());

		// Registering both packages makes the apps count as installed, so the shares go out as
		// intents.
		shadowOf(activity.getPackageManager()).addPackage("com.twitter.android");
		shadowOf(activity.getPackageManager()).addPackage("com.instagram.android");
		activity.ShareToTwitter("/sdcard/dress.png", "My dress");
		assertShared("com.twitter.android");
		activity.ShareToInstagram("/sdcard/dress.png", "My dress");
		assertShared("com.instagram.android");
	}

	@Test
	public void resultOkForRequest111Finishes() {
		// The same request with RESULT_CANCELED must leave the activity running; only RESULT_OK
		// finishes it. Null data is passed both times.
		activity.onActivityResult(111, Activity.RESULT_CANCELED, null);
		assertFalse(activity.isFinishing());
		activity.onActivityResult(111, Activity.RESULT_OK, null);
		assertTrue(activity.isFinishing());
	}
}
