/*
 * Hosts the Unity game inside a NativeActivity, forwarding lifecycle, focus, configuration and
 * input events to one UnityPlayer view. It layers ads on top: CMSMain banners go into an overlay
 * layout once onCMSReady reports success, and each interstitial request tries CMSMain first,
 * falling back to two AdMob interstitials only while CMS is not ready. isCMSReady, set by the CMS
 * callback, and the action ids loaded in onCreate are the state the Show methods read. CMSMain is
 * started in every onResume and paused in onPause, and a Flurry session spans onStart to onStop.
 * Helpers also schedule alarm notifications, register a saved PNG with MediaStore and share an
 * image to two specific installed apps.
 */
package com.Belnevik.Designer.Fashion.Games;

import android.app.AlarmManager;
import android.app.NativeActivity;
import android.app.PendingIntent;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.graphics.PixelFormat;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.Toast;

import com.flurry.android.FlurryAgent;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.InterstitialAd;
import com.kovacnicaCmsLibrary.CMSMain;
import com.unity3d.player.UnityPlayer;

import java.io.File;
import java.util.Date;

public class UnityPlayerNativeActivity
	extends NativeActivity implements CMSMain.CMSMainInterface {

	String flurryId;
	protected UnityPlayer mUnityPlayer;

	// Creating the instance of Ad Request
	AdRequest addReq;
	private InterstitialAd interstitialAPP;
	private InterstitialAd interstitialAPPExit;
	LinearLayout layout;
	String bannerActionId;
	String nextActionId;
	String saveActionId;
	String izlazActionId;
	boolean isCMSReady = false;

	// -------------------------------------------------------------------------

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{

		// Window features must be requested before any content is attached, so this runs ahead of
		// super.onCreate.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);

		// Clears the surface callback that NativeActivity registered in super.onCreate, so the
		// window shows the UnityPlayer view set as content below instead of a natively drawn
		// surface.
		getWindow().takeSurface(null);
		setTheme(android.R.style.Theme_NoTitleBar_Fullscreen);
		getWindow().setFormat(PixelFormat.RGB_565);

		mUnityPlayer = new UnityPlayer(this);
		// A missing setting defaults to true, so the status bar is hidden unless the player
		// settings say otherwise.
		if (mUnityPlayer.getSettings().getBoolean("hide_status_bar", true))
			getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
					WindowManager.LayoutParams.FLAG_FULLSCREEN);

		// Falls back to mode 1 when no gles_mode is stored; the false flag keeps the 16-bit colour
		// that matches the RGB_565 window format set above.
		int glesMode = mUnityPlayer.getSettings().getInt("gles_mode", 1);
		boolean trueColor8888 = false;
		mUnityPlayer.init(glesMode, trueColor8888);

		// The overlay layout is a child of the UnityPlayer, so banners placed into it by
		// onCMSReady draw above the game at the top.
		layout = new LinearLayout(UnityPlayer.currentActivity);
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.WRAP_CONTENT,
				LinearLayout.LayoutParams.WRAP_CONTENT);
		params.gravity = Gravity.TOP;
		layout.setLayoutParams(params);
		mUnityPlayer.addView(layout);

		setContentView(mUnityPlayer);
		mUnityPlayer.requestFocus();

		// Static copy of the application context, shared by every instance of this class.
		cont = getApplicationContext();

		flurryId = this.getString(R.string.flurry_id);

		bannerActionId = this.getString(R.string.banner_action_id);
		nextActionId = this.getString(R.string.next_action_id);
		saveActionId = this.getString(R.string.save_action_id);
		izlazActionId = this.getString(R.string.izlaz_action_id);
        // Creating an interstitial ad for the application
		interstitialAPP = new InterstitialAd(this);
		// interstitialAPP serves both the next and save requests, while interstitialAPPExit is
		// used only on exit.
		interstitialAPP.setAdUnitId(this.getString(R.string.interstitialID));
		interstitialAPPExit = new InterstitialAd(this);
		interstitialAPPExit.setAdUnitId(this.getString(R.string.interstitialExitID));

		// Creating ad request
		addReq = new AdRequest.Builder().build();

		// Loading ads into Interstitial ads
		interstitialAPP.loadAd(addReq);
		// Both interstitials start loading at creation with the same request, so a fallback ad may
		// be ready by the first Show call.
		interstitialAPPExit.loadAd(addReq);

		// Reloading on close keeps one ad buffered for the next ShowAd or ShowAdSave call.
		interstitialAPP.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				interstitialAPP.loadAd(addReq);
			}
		});

		// Closing the exit ad ends the activity instead of reloading, since it is only shown on
		// the way out.
		interstitialAPPExit.setAdListener(new AdListener() {
			@Override
			public void onAdClosed() {
				finish();
			}
		});

	}

	@Override
	public void onCMSReady(boolean status) {

		// The flag is stored even when false, which re-enables the AdMob fallback in the Show
		// methods.
		isCMSReady = status;
		if( status )
		{
			UnityPlayer.currentActivity.runOnUiThread(new Runnable() {

				@Override
				public void run() {

					// Banner views are added on the UI thread because Android views may only be
					// changed there.
					CMSMain.addBanner(UnityPlayerNativeActivity.this, layout, bannerActionId);
				}
			});
		}
	}

	@Override
	public void onInterstitialShow(String s, boolean b) {

	}

	@Override
	public void onInterstitialClose(String actionId, boolean load) {

		// Only the exit action finishes the activity here; actionId must be non-null or
		// equalsIgnoreCase throws.
		if( actionId.equalsIgnoreCase(izlazActionId) )
		{
			finish();
		}
	}

	@Override
	public void onRewardForVideo() {

	}

	@Override
	public void onGetCurrentServerTime(Date date) {
	}

	void ShowAdMob(){
	}

	void HideAdMob(){
	}

	// Calling interstitial ad method
	public void ShowAd() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// When CMSMain shows nothing and CMS is ready, no ad appears; AdMob is tried only
				// while isCMSReady is false.
				if( CMSMain.showInterstitial(UnityPlayerNativeActivity.this, nextActionId) )
				{

				}
				else
				{
					if( !isCMSReady )
					{
						// An unloaded ad is skipped silently rather than waited for.
						if (interstitialAPP.isLoaded()) {

							interstitialAPP.show();
						}
					}
				}


			}
		});
	}

	// Shows an interstitial for the save button
	public void ShowAdSave() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Same fallback rule as ShowAd, but under the save action id, sharing
				// interstitialAPP.
				if( CMSMain.showInterstitial(UnityPlayerNativeActivity.this, saveActionId) )
				{

				}
				else
				{
					if( !isCMSReady )
					{
						if (interstitialAPP.isLoaded()) {

							interstitialAPP.show();
						}
					}
				}
			}
		});
	}

	// Shows an interstitial for the exit button, finishing when none can be shown
	void ShowAdExit() {
		UnityPlayer.currentActivity.runOnUiThread(new Runnable() {
			@Override
			public void run() {

				// Every branch ends the activity: a CMS ad through onInterstitialClose, an AdMob
				// exit ad through its onAdClosed, and the remaining cases by calling finish at
				// once.
				if( CMSMain.showInterstitial(UnityPlayerNativeActivity.this, izlazActionId) )
				{

				}
				else
				{
					if( !isCMSReady )
					{
						if (interstitialAPPExit.isLoaded()) {

							interstitialAPPExit.show();
						}
						else
						{
							// CMS not ready and no exit ad loaded, so the activity closes without
							// an ad.
							finish();
						}
					}
					else
					{
						// CMS is ready but showed nothing, so no AdMob fallback is tried.
						finish();
					}

				}
			}
		});
	}

	@Override
	public void onBackPressed()
	{
		// Default back handling runs only when CMSMain.onBackPressed returns false.
		if( !CMSMain.onBackPressed() )
		{
			super.onBackPressed();

		}
	}

	// -------------------------------------------------------------------------

	@Override
	protected void onDestroy ()
	{
		// Unity is shut down before the activity is torn down; onPause also calls quit when the
		// activity is finishing.
		mUnityPlayer.quit();
		super.onDestroy();
	}

	// -------------------------------------------------------------------------

	@Override
	public void onStart() {

		// Paired with onEndSession in onStop, so each visible period is one analytics session.
		FlurryAgent.onStartSession(this, flurryId);

		super.onStart();
	}

	@Override protected void onPause()
	{
		super.onPause();

		// Paired with CMSMain.start in onResume.
		CMSMain.pause(this);
		mUnityPlayer.pause();

		if(isFinishing() )
		{
			// When finishing, Unity is stopped already at pause rather than only at destroy.
			mUnityPlayer.quit();

		}
	}

	// -------------------------------------------------------------------------

	@Override protected void onResume()
	{
		super.onResume();

		// This activity is passed as both context and listener, which routes onCMSReady and the
		// interstitial callbacks back here on each resume.
		CMSMain.start(this, this);
		mUnityPlayer.resume();
	}

	// -------------------------------------------------------------------------

	@Override
	public void onStop() {
		super.onStop();

		FlurryAgent.onEndSession(this);
	}

	public void SendNotification(String poruka, int sec, int idNotification) {
		Uri notificationUri = Uri.parse("www.google.com");
		// Reusing an idNotification yields the same PendingIntent, updated with the new message, so the
		// new alarm replaces the earlier one for that id.
		Intent alarmIntent = new Intent("stopBugging", notificationUri,getApplicationContext(), AlarmReceiver.class);

		alarmIntent.putExtra("alarm_message", poruka);
		alarmIntent.putExtra("idNotification", idNotification);
        Log.v("Unity saljem", (sec*1000)+" with id: "+idNotification);

		PendingIntent pendIntent = PendingIntent.getBroadcast(this, idNotification, alarmIntent, PendingIntent.FLAG_ONE_SHOT | PendingIntent.FLAG_UPDATE_CURRENT);

		AlarmManager aM = (AlarmManager) this.getSystemService(Context.ALARM_SERVICE);

		// The delay is computed in int milliseconds, e.g. sec 60 gives 60000 ms from the wall
		// clock; values above 2147483 seconds wrap before the addition, and RTC_WAKEUP wakes the
		// device when it fires.
		aM.set(AlarmManager.RTC_WAKEUP, System.currentTimeMillis() + (sec*1000), pendIntent);

	}

    /**
     * pomPath and pomMessage hold the arguments of the latest share call.
     */
    public String pomPath;
	public String pomMessage;
	static Context cont;
	/**
	 * pom and saveporuka carry SaveToSD's arguments into its UI-thread runnable, which reads the
	 * fields rather than the parameters.
	 */
	String pom = "";
	String saveporuka;

	public void SaveToSD(String path, String poruka){
		pom = path;
		saveporuka = poruka;
		runOnUiThread(new Runnable() {

			@Override
			public void run() {
				try{

					Log.v("Unity", pom);
					Log.v("Unity", Environment.getExternalStorageDirectory().toString());
					ContentValues values = new ContentValues();
					// Only a MediaStore row pointing at this existing file path is inserted; no
					// image bytes are copied.
					values.put(MediaStore.Images.Media.DATA, pom);
					values.put(MediaStore.Images.Media.MIME_TYPE, "image/png");
					Log.v("Unity", MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString());
			        getContentResolver().insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,values);

			        // The toast shows only after a successful insert; any exception is logged with
			        // no message to the user.
			        Toast.makeText(getApplicationContext(), saveporuka, Toast.LENGTH_SHORT).show();
			    }
				catch(Exception e){
			        Log.v("Unity", "GRESKA");
					e.printStackTrace();
			    }
		    }
		});
	}
	////////////////////////////////////////////////////////////////////////////SHARE TWITTER
	public void ShareToTwitter(String path, String message){
		Log.v("Unity", "PathTwitter: "+path);
		Log.v("Unity", "ShareToTwitter: "+message);
		// The event is logged before the install check, so attempts are counted even when the app
		// is missing.
		FlurryAgent.logEvent("TWITTER");
		if( twitterInstalledOrNot(getApplicationContext())){
			pomPath = path;
			pomMessage = message;
            // Uri.fromFile yields a file URI for the given path, and the share starts on the
            // calling thread.
            shareTwitter(Uri.fromFile(new File(pomPath)),
        			getApplicationContext(), pomMessage);
		}
		else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					// Toasts need the UI thread, hence runOnUiThread.
					Toast.makeText(getApplicationContext(),"Twitter not installed.", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public static void shareTwitter(Uri uri, Context context, String message) {
		Intent shareIntentT = new Intent(Intent.ACTION_SEND);
		shareIntentT.setType("image/*");
		shareIntentT.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntentT.putExtra(Intent.EXTRA_TEXT,  message);
		shareIntentT.setPackage("com.twitter.android");
		// NEW_TASK is required because the intent is started from the application context, not
		// from an activity.
		shareIntentT.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.startActivity(shareIntentT);
	}

	public static boolean twitterInstalledOrNot(Context context) {
		PackageManager pm = context.getPackageManager();
	    boolean t_installed;
		try {
			// getApplicationInfo throws NameNotFoundException when the package is absent, which
			// maps to false.
			pm.getApplicationInfo("com.twitter.android", 0);
			t_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			t_installed = false;
		}
		return t_installed;
	}
	////////////////////////////////////////////////////////////////////////////SHARE TWITTER
	////////////////////////////////////////////////////////////////////////////SHARE INSTAGRAM
	public void ShareToInstagram(String path, String message){
		Log.v("Unity", "PathInstagram: "+path);
		Log.v("Unity", "ShareToInstagram: "+message);
		// Same flow as ShareToTwitter, differing only in the target package and the event name.
		FlurryAgent.logEvent("INSTAGRAM");
		if( instagramInstalledOrNot(getApplicationContext())){
			pomPath = path;
			pomMessage = message;
            shareInstagram(Uri.fromFile(new File(pomPath)),
        			getApplicationContext(), pomMessage);
		}
		else{
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					Toast.makeText(getApplicationContext(),"Instagram not installed.", Toast.LENGTH_LONG).show();
				}
			});
		}
	}

	public static void shareInstagram(Uri uri, Context context, String message) {
		Intent shareIntentI = new Intent(Intent.ACTION_SEND);
		shareIntentI.setType("image/*");
		shareIntentI.putExtra(Intent.EXTRA_STREAM, uri);
		shareIntentI.putExtra(Intent.EXTRA_TEXT,  message);
		shareIntentI.setPackage("com.instagram.android");
		shareIntentI.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		// setPackage limits delivery to one app, so this call relies on the install check made by
		// ShareToInstagram.
		context.startActivity(shareIntentI);
	}

	public static boolean instagramInstalledOrNot(Context context) {
		PackageManager pm = context.getPackageManager();
	    boolean i_installed;
		try {
			pm.getApplicationInfo("com.instagram.android", 0);
			i_installed = true;
		} catch (PackageManager.NameNotFoundException e) {
			i_installed = false;
		}
		return i_installed;
	}
	////////////////////////////////////////////////////////////////////////////SHARE INSTAGRAM
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent intent)
	{
		// A RESULT_OK for request 111 closes the activity; every other request code is handed to
		// super unchanged.
		if (requestCode == 111) {
			if (resultCode == RESULT_OK) {
				finish();
			}
		} else if(requestCode == 64206){
		   super.onActivityResult(requestCode, resultCode, intent);
	    }
		else
		{
		   super.onActivityResult(requestCode, resultCode, intent);
		  }


	}
	// -------------------------------------------------------------------------

	@Override public void onConfigurationChanged(Configuration newConfig)
	{
		super.onConfigurationChanged(newConfig);
		// Unity must see orientation and size changes to resize its rendering.
		mUnityPlayer.configurationChanged(newConfig);
	}

	// -------------------------------------------------------------------------

	@Override public void onWindowFocusChanged(boolean hasFocus)
	{
		super.onWindowFocusChanged(hasFocus);
		// Unity uses focus changes to pause or resume its own input and rendering state.
		mUnityPlayer.windowFocusChanged(hasFocus);
	}

	// -------------------------------------------------------------------------

	@Override
	public boolean dispatchKeyEvent(KeyEvent event)
	{
		// ACTION_MULTIPLE events go straight to Unity, while the rest reach onKeyDown and onKeyUp
		// through normal dispatch.
		if (event.getAction() == KeyEvent.ACTION_MULTIPLE)
			return mUnityPlayer.injectEvent(event);
		return super.dispatchKeyEvent(event);
	}

	// -------------------------------------------------------------------------

	@Override public boolean onKeyUp(int keyCode, KeyEvent event)
	{
		// super runs too, so that a back press reaches onBackPressed.
		return mUnityPlayer.injectEvent(event) | super.onKeyUp(keyCode, event);
	}

	// -------------------------------------------------------------------------

	@Override public boolean onKeyDown(int keyCode, KeyEvent event)
	{
		// super runs too, so that it tracks a back press for onKeyUp.
		return mUnityPlayer.injectEvent(event) | super.onKeyDown(keyCode, event);
	}

	// -------------------------------------------------------------------------

	@Override public boolean onTouchEvent(MotionEvent event)
	{
		// Touches go only to Unity, and its return value decides whether the event counts as
		// handled.
		return mUnityPlayer.injectEvent(event);
	}

	// -------------------------------------------------------------------------

	@Override public boolean onGenericMotionEvent(MotionEvent event)
	{
		// Joystick and other generic motion events are handed to Unity the same way.
		return mUnityPlayer.injectEvent(event);
	}
}
