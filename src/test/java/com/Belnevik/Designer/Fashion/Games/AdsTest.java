/*
 * Robolectric tests for how UnityPlayerActivity picks between the CMS ads and the AdMob
 * interstitials. Each test launches a fresh activity and fakes CMS readiness by calling onCMSReady
 * directly. The stub ads become ready only when the main looper runs, so tests call idle() before
 * checking a reload.
 */
package com.Belnevik.Designer.Fashion.Games;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import com.google.android.gms.ads.InterstitialAd;

import java.lang.reflect.Field;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
	UnityPlayerActivity activity;

	@Before
	public void launch() {
		activity = Robolectric.buildActivity(UnityPlayerActivity.class).setup().get();
	}

	/**
	 * Reads a private field declared on UnityPlayerNativeActivity by reflection, so the test sees
	 * the very ad object the activity shows. A misspelt name throws NoSuchFieldException.
	 */
	InterstitialAd ad(String field) throws Exception {
		Field f = UnityPlayerNativeActivity.class.getDeclaredField(field);
		f.setAccessible(true);
		return (InterstitialAd) f.get(activity);
	}

	void idle() {
		shadowOf(activity.getMainLooper()).idle();
	}

	@Test
	public void cmsBannerGoesIntoTheTopLayoutOnlyWhenCmsIsReady() {
		activity.onCMSReady(false);
		idle();
		assertEquals(0, activity.layout.getChildCount());

		activity.onCMSReady(true);
		idle();
		assertEquals(1, activity.layout.getChildCount());
	}

	@Test
	public void nextAndSaveShowTheAdMobAdWhileCmsIsNotReadyAndLoadAnother() throws Exception {
		InterstitialAd ad = ad("interstitialAPP");
		// While CMS is not ready, each show uses the ad up and requests another, which is loaded
		// only after idle().
		activity.ShowAd();
		assertFalse(ad.isLoaded());
		idle();
		assertTrue(ad.isLoaded());
		activity.ShowAdSave();
		assertFalse(ad.isLoaded());
		idle();
		assertTrue(ad.isLoaded());

		// Once CMS is ready, neither call touches the AdMob ad, so it stays loaded without idling.
		activity.onCMSReady(true);
		activity.ShowAd();
		activity.ShowAdSave();
		assertTrue(ad.isLoaded());
	}

	@Test
	public void exitShowsTheExitAdAndFinishesWhenItCloses() throws Exception {
		activity.ShowAdExit();
		assertFalse(ad("interstitialAPPExit").isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void exitFinishesAtOnceWhenCmsIsReadyAndShowsNone() throws Exception {
		activity.onCMSReady(true);
		activity.ShowAdExit();
		assertTrue(ad("interstitialAPPExit").isLoaded());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void closingTheCmsExitInterstitialFinishesOthersDoNot() {
		activity.onInterstitialClose(activity.nextActionId, true);
		assertFalse(activity.isFinishing());
		activity.onInterstitialClose(activity.izlazActionId, true);
		assertTrue(activity.isFinishing());
	}

	@Test
	public void backNotConsumedByCmsFinishes() {
		// The stub CMSMain.onBackPressed always returns false, so this covers only a back press
		// the CMS does not consume.
		activity.onBackPressed();
		assertTrue(activity.isFinishing());
	}
}
