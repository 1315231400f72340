package com.garraria.snowfalllivewallpapers;

/**
 * One row of the wallpaper dialog: its name and the drawable of its picture.
 */
public class ListData
{
	public String fname;
	public int photo;
}
