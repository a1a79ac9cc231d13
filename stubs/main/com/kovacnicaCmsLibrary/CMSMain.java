// Stand-in for the CMS ad library, whose server is not reachable here: it never reports an
// interstitial shown nor a back press consumed, and its banner is a plain placeholder.
package com.kovacnicaCmsLibrary;

import android.app.Activity;
import android.graphics.Color;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.Date;

public class CMSMain {

	public interface CMSMainInterface {
		void onCMSReady(boolean status);

		void onInterstitialShow(String actionId, boolean shown);

		void onInterstitialClose(String actionId, boolean load);

		void onRewardForVideo();

		void onGetCurrentServerTime(Date date);
	}

	static CMSMainInterface listener;

	public static void start(Activity activity, CMSMainInterface cmsListener) {
		listener = cmsListener;
	}

	public static void pause(Activity activity) {
	}

	public static boolean showInterstitial(Activity activity, String actionId) {
		return false;
	}

	public static boolean onBackPressed() {
		return false;
	}

	public static void addBanner(Activity activity, LinearLayout layout, String actionId) {
		TextView banner = new TextView(activity);
		banner.setText(actionId);
		banner.setTextColor(Color.WHITE);
		banner.setBackgroundColor(Color.rgb(0x20, 0x60, 0xc0));
		layout.addView(banner);
	}
}
