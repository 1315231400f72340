// Stand-in for the maker's ad library com.garraria.ads, which no registry serves.
package com.garraria.ads;

public interface InterstitialAdsListener
{
	void onAdsStart();

	void onAdsEnd();

	void onAdsError(String tag, String message);
}
