// Stand-in for the maker's ad library com.garraria.ads, which no registry serves. No interstitial ad
// can be shown here, so the ad flow ends at once; the store links open the app store by ACTION_VIEW.
package com.garraria.ads.manager;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.garraria.ads.InterstitialAdsListener;

public class AdsManager
{
	public static void showAdsLeavingSettings(InterstitialAdsListener listener, Activity activity)
	{
		listener.onAdsEnd();
	}

	public static void openMoreApps(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("market://search?q=pub:Garraria")));
	}

	public static void openRate(Activity activity)
	{
		activity.startActivity(new Intent(Intent.ACTION_VIEW,
				Uri.parse("market://details?id=" + activity.getPackageName())));
	}
}
