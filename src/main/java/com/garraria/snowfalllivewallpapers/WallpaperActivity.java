package com.garraria.snowfalllivewallpapers;

import android.app.Activity;
import android.os.Bundle;
import android.widget.TextView;

/**
 * The how-to-use screen that the settings screen's How to use and Back lead to.
 */
public class WallpaperActivity extends Activity
{
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		TextView text = new TextView(this);
		int pad = (int) (16 * getResources().getDisplayMetrics().density);
		text.setPadding(pad, pad, pad, pad);
		text.setText(R.string.how_to_use);
		setContentView(text);
	}
}
