/*
 * Checks the view tree right after launch. The content view's first child must be the activity's
 * UnityPlayer, whose own first child is the banner layout at the top, and the window must have the
 * fullscreen flag.
 */
package com.Belnevik.Designer.Fashion.Games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;
import android.view.WindowManager;

import com.unity3d.player.UnityPlayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class LaunchTest {

	@Test
	public void launchShowsThePlayerWithTheBannerSlotFullscreen() {
		UnityPlayerActivity activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();

		ViewGroup content = activity.findViewById(android.R.id.content);
		UnityPlayer player = (UnityPlayer) content.getChildAt(0);
		assertSame(activity.mUnityPlayer, player);
		assertSame(activity.layout, player.getChildAt(0));
		assertEquals(0, activity.layout.getTop());
		// Masks the flag bit because other window flags may be set too.
		assertTrue((activity.getWindow().getAttributes().flags & WindowManager.LayoutParams.FLAG_FULLSCREEN) != 0);
	}
}
