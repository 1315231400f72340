// Stand-in for the Google Mobile Ads SDK's AdView, which no registry here serves. There is no ad
// network, so no ad loads and the listener is never told of one.
package com.google.android.gms.ads;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

public class AdView extends View
{
	public AdView(Context context, AttributeSet attrs)
	{
		super(context, attrs);
	}

	public void loadAd(AdRequest request)
	{
	}

	public void setAdListener(AdListener adListener)
	{
	}
}
