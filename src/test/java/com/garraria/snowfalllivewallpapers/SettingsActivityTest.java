/*
 * Robolectric tests of the settings screen, driven as a user would drive it. open() starts the
 * activity that the manifest's launch intent names. tap() sends a touch down and up at the middle
 * of a row's label through that row and returns the latest alert dialog. pick() clicks one item of
 * a dialog's list. Checking the stored "myAppPrefs" values against the labels shown pins each
 * setting's stored form: size and image as ints, direction by its name, and number, speed,
 * interval and wallpaper as numeric strings, with slideshow as a boolean.
 */
package com.garraria.snowfalllivewallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Looper;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

@RunWith(RobolectricTestRunner.class)
public class SettingsActivityTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	/**
	 * The same file that the activity writes and the wallpaper engine reads.
	 */
	private final SharedPreferences prefs = app.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
	private SettingsActivity activity;

	/** Starts the launcher activity that the manifest names, as a phone's launcher does. */
	private SettingsActivity open()
	{
		Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
		// Also fails if the manifest's launcher entry names any other activity.
		assertEquals(SettingsActivity.class.getName(), launch.getComponent().getClassName());
		return activity = Robolectric.buildActivity(SettingsActivity.class, launch).setup().get();
	}

	private String text(int id)
	{
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	private boolean greyed(int id)
	{
		// A row counts as greyed when its text uses the R.color.disabledTxt colour.
		return ((TextView) activity.findViewById(id)).getCurrentTextColor() == app.getColor(R.color.disabledTxt);
	}

	/** A user's tap on the middle of a row's label, through its row. */
	private AlertDialog tap(int labelId)
	{
		View label = activity.findViewById(labelId);
		View row = (View) label.getParent();
		// A width above zero shows that setup() has laid the views out, so the touch point lies
		// inside the label.
		assertTrue(label.getWidth() > 0);
		float x = label.getLeft() + label.getWidth() / 2f, y = label.getTop() + label.getHeight() / 2f;
		// A down and an up at one point make a click, which goes through the row to whichever view
		// handles it.
		row.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		row.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		// Runs the work posted to the main looper, such as the click and the showing of a dialog.
		shadowOf(Looper.getMainLooper()).idle();
		// Gives null when no dialog has been shown in this test, which the checks for a closed row
		// rely on.
		return (AlertDialog) ShadowAlertDialog.getLatestAlertDialog();
	}

	private void pick(AlertDialog dialog, int item)
	{
		// No view is passed; the position and the id are both the item index.
		dialog.getListView().performItemClick(null, item, item);
	}

	@Test
	public void opensWithDefaults()
	{
		open();
		// Size 1 shows Medium, image 0 shows Mixed, density "10" and speed "3" show Normal, and
		// "60" shows 1 minute.
		assertEquals("Medium", text(R.id.sizeTxt));
		assertEquals("Mixed", text(R.id.spriteTxt));
		assertEquals("Bottom", text(R.id.directionTxt));
		assertEquals("Normal", text(R.id.numOfObjTxt));
		assertEquals("Normal", text(R.id.speedTxt));
		assertEquals("1 minute", text(R.id.intervalTxt));
		assertEquals("Disabled", text(R.id.slideShowTxt));
		assertEquals("Wallpaper 1", text(R.id.wallpaperTxt));
		// With the slideshow off, the interval row is greyed and the wallpaper row is not.
		assertTrue(greyed(R.id.intervalTxt) && greyed(R.id.intervalBtn));
		assertFalse(greyed(R.id.wallpaperTxt));
		assertEquals(View.GONE, activity.findViewById(R.id.adViewSettings).getVisibility());
	}

	@Test
	public void showsStoredValuesWhenOpenedAgain()
	{
		// Size 0 shows Small, "14" shows Many, speed "6" shows Fast, "300" shows 5 minutes, and
		// wallpaper "4" shows Wallpaper 5, one above its index.
		prefs.edit().putInt("key_lp_size", 0).putInt("key_lp_image", 4).putString("key_lp_direction", "Random")
				.putString("key_lp_bubble", "14").putString("key_lp_speed", "6").putString("key_lp_timing", "300")
				.putBoolean("key_cb_slidewallpaper", true).putString("key_lp_wall", "4").commit();
		open();
		assertEquals("Small", text(R.id.sizeTxt));
		assertEquals("Image 4", text(R.id.spriteTxt));
		assertEquals("Random", text(R.id.directionTxt));
		assertEquals("Many", text(R.id.numOfObjTxt));
		assertEquals("Fast", text(R.id.speedTxt));
		assertEquals("5 minutes", text(R.id.intervalTxt));
		assertEquals("Enabled", text(R.id.slideShowTxt));
		assertEquals("Wallpaper 5", text(R.id.wallpaperTxt));
		// The slideshow on swaps which rows are greyed: the wallpaper row now, the interval row
		// not.
		assertTrue(greyed(R.id.wallpaperTxt) && greyed(R.id.wallpaperBtn));
		assertFalse(greyed(R.id.intervalTxt));
		// any name but the four edges preselects Random
		assertEquals(4, tap(R.id.directionBtn).getListView().getCheckedItemPosition());
	}

	@Test
	public void sizeIsStoredAndCancelKeepsIt()
	{
		open();
		AlertDialog dialog = tap(R.id.sizeBtn);
		// The dialog opens with the stored value checked, here the default Medium at index 1.
		assertEquals(1, dialog.getListView().getCheckedItemPosition());
		pick(dialog, 2);
		// Picking an item stores it and closes the dialog at once, with no confirm button.
		assertFalse(dialog.isShowing());
		assertEquals(2, prefs.getInt("key_lp_size", -1));
		// Cancel closes the dialog and leaves the stored size alone.
		tap(R.id.sizeBtn).getButton(AlertDialog.BUTTON_NEGATIVE).performClick();
		assertEquals(2, prefs.getInt("key_lp_size", -1));
		// A fresh activity shows the stored value, not only the one that made the change.
		open();
		assertEquals("Large", text(R.id.sizeTxt));
	}

	@Test
	public void imageIsStoredAsItsIndex()
	{
		open();
		// Index 3 is stored unchanged and shown as Image 3; the engine's image - 1 turns it into
		// obj_3.
		pick(tap(R.id.spriteBtn), 3);
		assertEquals(3, prefs.getInt("key_lp_image", -1));
		assertEquals("Image 3", text(R.id.spriteTxt));
	}

	@Test
	public void directionIsStoredByName()
	{
		open();
		pick(tap(R.id.directionBtn), 0);
		// Stored in its display case; the engine lowercases it to find index 0.
		assertEquals("Left", prefs.getString("key_lp_direction", null));
		assertEquals("Left", text(R.id.directionTxt));
	}

	@Test
	public void numberIsStoredAsItsValue()
	{
		open();
		pick(tap(R.id.numOfObjBtn), 0);
		// The first option, Few, stores "6".
		assertEquals("6", prefs.getString("key_lp_bubble", null));
		assertEquals("Few", text(R.id.numOfObjTxt));
	}

	@Test
	public void speedIsStoredAsItsValue()
	{
		open();
		pick(tap(R.id.speedBtn), 2);
		// The third option, Fast, stores "6", the speed that the engine test moves by.
		assertEquals("6", prefs.getString("key_lp_speed", null));
		assertEquals("Fast", text(R.id.speedTxt));
	}

	@Test
	public void slideshowRowFlipsAndSwapsGreyedRows()
	{
		open();
		// The slideshow row opens no dialog: a tap flips the stored boolean and updates the label
		// at once.
		tap(R.id.slideShowBtn);
		assertTrue(prefs.getBoolean("key_cb_slidewallpaper", false));
		assertEquals("Enabled", text(R.id.slideShowTxt));
		assertTrue(greyed(R.id.wallpaperTxt) && !greyed(R.id.intervalTxt));
		// A tap on the value label flips it too, since the touch goes through the same row.
		tap(R.id.slideShowTxt);
		assertFalse(prefs.getBoolean("key_cb_slidewallpaper", true));
		assertTrue(greyed(R.id.intervalTxt) && !greyed(R.id.wallpaperTxt));
	}

	@Test
	public void intervalOpensOnlyWithSlideshowOn()
	{
		open();
		// No dialog opens while the slideshow is off.
		assertNull(tap(R.id.intervalBtn));
		tap(R.id.slideShowBtn);
		// The first interval option stores "10" seconds.
		pick(tap(R.id.intervalBtn), 0);
		assertEquals("10", prefs.getString("key_lp_timing", null));
		assertEquals("10 seconds", text(R.id.intervalTxt));
	}

	@Test
	public void onlyUnlockedWallpapersCanBePicked()
	{
		open();
		AlertDialog dialog = tap(R.id.wallpaperBtn);
		// All ten wallpapers are listed. With nothing unlocked, only indices below UNLOCKED_START,
		// 0 to 4, can be picked.
		assertEquals(10, dialog.getListView().getAdapter().getCount());
		pick(dialog, AppConstant.UNLOCKED_START);
		// A locked item leaves the dialog open and stores nothing.
		assertTrue(dialog.isShowing());
		assertNull(prefs.getString("key_lp_wall", null));
		pick(dialog, AppConstant.UNLOCKED_START - 1);
		assertFalse(dialog.isShowing());
		// The index is stored as a string, "4", and shown as Wallpaper 5.
		assertEquals("4", prefs.getString("key_lp_wall", null));
		assertEquals("Wallpaper 5", text(R.id.wallpaperTxt));
	}

	@Test
	public void wallpaperDoesNotOpenWithSlideshowOn()
	{
		prefs.edit().putBoolean("key_cb_slidewallpaper", true).commit();
		open();
		// With the slideshow on, the wallpaper row opens no dialog.
		assertNull(tap(R.id.wallpaperBtn));
	}

	@Test
	public void setWallpaperOpensPreviewOfDeclaredService() throws Exception
	{
		open().findViewById(R.id.btnWallpaper).performClick();
		// Robolectric records the started intent instead of opening the system preview.
		Intent preview = shadowOf(activity).getNextStartedActivity();
		assertEquals("android.service.wallpaper.CHANGE_LIVE_WALLPAPER", preview.getAction());
		ComponentName service = preview.getParcelableExtra("android.service.wallpaper.extra.LIVE_WALLPAPER_COMPONENT");
		// Looks the named service up in the manifest. The system binds a live wallpaper only when
		// it is guarded by the BIND_WALLPAPER permission.
		ServiceInfo info = app.getPackageManager().getServiceInfo(service, PackageManager.GET_META_DATA);
		assertEquals("android.permission.BIND_WALLPAPER", info.permission);
		assertEquals(LiveWallpaperService.class.getName(), info.name);
	}

	@Test
	public void howToUseOpensTheHowToUseScreen()
	{
		open().findViewById(R.id.howToUseBtn).performClick();
		Intent howTo = shadowOf(activity).getNextStartedActivity();
		assertEquals(WallpaperActivity.class.getName(), howTo.getComponent().getClassName());
		// Leaving by How to use also finishes the settings screen.
		assertTrue(activity.isFinishing());
		WallpaperActivity screen = Robolectric.buildActivity(WallpaperActivity.class, howTo).setup().get();
		ViewGroup content = screen.findViewById(android.R.id.content);
		assertEquals(app.getString(R.string.how_to_use), ((TextView) content.getChildAt(0)).getText().toString());
		// Back on the how-to-use screen finishes it.
		screen.onBackPressed();
		assertTrue(screen.isFinishing());
	}

	@Test
	public void backOpensTheHowToUseScreen()
	{
		// Sent as a key down and a key up, the pair that completes a back press.
		open().dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK));
		assertEquals(WallpaperActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		assertTrue(activity.isFinishing());
	}

	@Test
	public void moreAppsAndRateOpenTheStore()
	{
		open().findViewById(R.id.btnMoreApps).performClick();
		Intent more = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, more.getAction());
		// Opens the app store by its URI scheme.
		assertEquals("market", more.getData().getScheme());
		activity.findViewById(R.id.RateBtn).performClick();
		Intent rate = shadowOf(activity).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, rate.getAction());
		// Rate points at the store's details page for this app's own package.
		assertEquals("market://details?id=" + app.getPackageName(), rate.getDataString());
	}
}
