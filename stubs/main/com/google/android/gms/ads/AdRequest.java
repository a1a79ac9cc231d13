// Stand-in for AdMob's ad request (the AdMob SDK is not served here).
package com.google.android.gms.ads;

public class AdRequest {

	public static class Builder {
		public AdRequest build() {
			return new AdRequest();
		}
	}
}
