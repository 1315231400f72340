package com.garraria.snowfalllivewallpapers;

/**
 * Defaults of the "myAppPrefs" settings that SettingsActivity writes and LiveWallpaperService reads.
 */
public class AppConstant
{
	public static final int SIZE_DEFAULT = 1;
	public static final int SPRITE_IMG_DEFAULT = 0;
	public static final String DIRECTION_DEFAULT = "Bottom";
	public static final String DENSITY_DEFAULT = "10";
	public static final String SPEED_DEFAULT = "3";
	public static final boolean SLIDESHOW_DEFAULT = false;
	// One of R.array.timeValue, in seconds.
	public static final String SLIDESHOW_INTERVAL_DEFAULT = "60";
	public static final String WALLPAPER_DEFAULT = "0";
	// Wallpapers below key_lp_unlocked + UNLOCKED_START can be picked; the others stay locked.
	public static final int UNLOCKED_START = 5;
}
