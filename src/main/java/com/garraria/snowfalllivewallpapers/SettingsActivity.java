/*
 * Shows the live wallpaper's settings screen, where each row displays a stored option and opens a
 * single-choice dialog to change it. onCreate reads current values from the private "myAppPrefs"
 * store, turns them into labels, then wires the click handlers. Each dialog handler writes the
 * chosen value back with commit and updates the row's label, so the screen and the store stay in
 * step without a reload. The slideshow flag links two rows: when it is on, the interval row is
 * active and the fixed-wallpaper row is grayed out and ignores taps, and the reverse when off.
 * Leaving by back or the how-to-use button, and opening the system wallpaper preview, all go
 * through AdsManager's interstitial first and continue only in its onAdsEnd callback.
 */
package com.garraria.snowfalllivewallpapers;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.WallpaperManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Typeface;
import android.os.Build;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.garraria.ads.InterstitialAdsListener;
import com.garraria.ads.manager.AdsManager;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;

import java.util.ArrayList;

public class SettingsActivity extends Activity
{
	private SharedPreferences shareprefs;

    TextView objSizeTxt,objImgTxt,slideTxt;
    TextView speedTxt,intervalTxt,numObjTxt,directionTxt,wallpaperTxt;
    LinearLayout objSizeLayout,objImgLayout,speedLayout,intervalLayout,slideLayout,directionLayout;
    LinearLayout wallpaperLayout,numObjLayout;
	/**
	 * Private "myAppPrefs" store that holds every value this screen shows; all reads and writes
	 * inside the click handlers go through it rather than the default store.
	 */
	private SharedPreferences myPrefs;
	ImageView howToUseBtn,btnSetWall,btnMore,btnRate;

	Button objSizeBtn,objImgBtn,speedBtn,intervalBtn,slideBtn,directionBtn,wallpaperBtn,numObjBtn;

    boolean isNeedToShowAds = true;
    boolean isNeedToShowExitDialog = true;

    AdView adView;

    /**
     * tf is applied to the direction, count, speed, interval, slideshow and wallpaper rows; the
     * size and image rows keep their layout typeface.
     */
    Typeface tf, tfBold;

    @Override
	protected void onCreate(Bundle savedInstanceState)
    {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_settings);

        // The banner is made visible only from onAdLoaded, so if no ad loads it keeps whatever
        // visibility the layout gives it.
        adView = findViewById(R.id.adViewSettings);
        AdRequest adRequest = new AdRequest.Builder().build();
        adView.loadAd(adRequest);
        adView.setAdListener(new AdListener(){
            @Override
            public void onAdLoaded() {
                adView.setVisibility(View.VISIBLE);
                super.onAdLoaded();
            }
        });
		
		shareprefs = PreferenceManager.getDefaultSharedPreferences(getApplicationContext());
		myPrefs = getApplicationContext().getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
        
        String directionName = shareprefs.getString(getString(R.string.key_lp_direction), AppConstant.DIRECTION_DEFAULT);
		boolean slideChecked = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper), AppConstant.SLIDESHOW_DEFAULT);
		

		tf = Typeface.createFromAsset(getAssets(), "fonts/verdana.ttf");
		tfBold = Typeface.createFromAsset(getAssets(), "fonts/verdanab.ttf");

		howToUseBtn = findViewById(R.id.howToUseBtn);
		btnSetWall = findViewById(R.id.btnWallpaper);
		btnMore = findViewById(R.id.btnMoreApps);
		btnRate = findViewById(R.id.RateBtn);
		
		objSizeBtn = findViewById(R.id.sizeBtn);
		objSizeTxt = findViewById(R.id.sizeTxt);

		// The size is stored as a zero-based index in Small, Medium, Large order, the same order
		// the size dialog uses, so the stored int doubles as its checked item; any value outside 0
		// to 2 leaves the label at its layout text.
		int sizeIndex = myPrefs.getInt(getString(R.string.key_lp_size), AppConstant.SIZE_DEFAULT);
		switch(sizeIndex)
		{
			case 0:
				objSizeTxt.setText("Small");
				break;

			case 1:
				objSizeTxt.setText("Medium");
				break;

			case 2:
				objSizeTxt.setText("Large");
				break;
		}
		objSizeLayout = findViewById(R.id.sizeLayout);
		
		objImgBtn= findViewById(R.id.spriteBtn);
		objImgTxt = findViewById(R.id.spriteTxt);

		// Final because the image dialog's listener reads it later; the stored image index is used
		// directly into this array, so it must be below the array length or the lookup below
		// throws.
		final String[] imageNameArray = getResources().getStringArray(R.array.imageName);

		int currentSpriteInt = myPrefs.getInt(getString(R.string.key_lp_image), AppConstant.SPRITE_IMG_DEFAULT);

		objImgTxt.setText(imageNameArray[currentSpriteInt]);
		objImgLayout = findViewById(R.id.spriteLayout);


		directionTxt = findViewById(R.id.directionTxt);
		directionTxt.setTypeface(tf);
		directionTxt.setText(myPrefs.getString(getString(R.string.key_lp_direction), AppConstant.DIRECTION_DEFAULT));
		directionBtn = findViewById(R.id.directionBtn);
		directionBtn.setTypeface(tf);
		directionLayout = findViewById(R.id.directionLayout);
		directionLayout.setClickable(true);


		// The object count is stored as a numeric string; parseInt throws if it is not an integer,
		// and only 6, 10 and 14 get a label, so any other number leaves the layout text.
		numObjTxt = findViewById(R.id.numOfObjTxt);
		numObjTxt.setTypeface(tf);
		String currentNumObj = myPrefs.getString(getString(R.string.key_lp_bubble), AppConstant.DENSITY_DEFAULT);
		int numObjValue = Integer.parseInt(currentNumObj);

		switch(numObjValue)
		{
			case 6:	numObjTxt.setText("Few");
				break;
			case 10: numObjTxt.setText("Normal");
				break;
			case 14: numObjTxt.setText("Many");
				break;
		}
		numObjBtn = findViewById(R.id.numOfObjBtn);
		numObjBtn.setTypeface(tf);
		numObjLayout = findViewById(R.id.numOfObjLayout);

		speedTxt = findViewById(R.id.speedTxt);
		speedTxt.setTypeface(tf);
		speedTxt.setText(myPrefs.getString(getString(R.string.key_lp_speed), AppConstant.SPEED_DEFAULT));
		// The label set just above shows the raw stored value, and is replaced only if one of
		// these checks matches. They run in order on the trimmed string, so a value containing "1"
		// is labeled Slow before "3" or "6" are tried.
		String currentSpeed = myPrefs.getString(getString(R.string.key_lp_speed), AppConstant.SPEED_DEFAULT).trim();

		if( currentSpeed.contains("1") )
			speedTxt.setText("Slow");
		else if( currentSpeed.contains("3") )
			speedTxt.setText("Normal");
		else if( currentSpeed.contains("6") )
			speedTxt.setText("Fast");

		speedBtn = findViewById(R.id.speedBtn);
		speedBtn.setTypeface(tf);
		speedLayout = findViewById(R.id.speedLayout);

		
		intervalTxt = findViewById(R.id.intervalTxt);
		intervalTxt.setTypeface(tf);

		// Interval values are strings matched against timeValueArray, and the label comes from
		// timeNameArray at the same index, so the two resource arrays must line up. If no value
		// matches, the label keeps its layout text; if several match, the last wins.
		final String currentTiming = myPrefs.getString(getString(R.string.key_lp_timing), AppConstant.SLIDESHOW_INTERVAL_DEFAULT);

		final String[] timeNameArray = getResources().getStringArray(R.array.timeName);
		final String[] timeValueArray = getResources().getStringArray(R.array.timeValue);

		for(int i=0; i < timeValueArray.length; i++)
		{
			if( currentTiming.equals(timeValueArray[i]))
				intervalTxt.setText(timeNameArray[i]);
		}

		intervalBtn = findViewById(R.id.intervalBtn);
		intervalBtn.setTypeface(tf);
		// Interval and wallpaper rows are colored as opposites: interval grayed when the slideshow
		// is off, wallpaper grayed when it is on. The colors are only a cue; the click handlers
		// re-read the flag from the store themselves.
		if(!slideChecked)
		{
			intervalBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
			intervalTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
		}
		intervalLayout = findViewById(R.id.intervalLayout);
		
		slideTxt = findViewById(R.id.slideShowTxt);
		slideTxt.setTypeface(tf);

		if(slideChecked)
			slideTxt.setText("Enabled");
		else
			slideTxt.setText("Disabled");

		slideBtn = findViewById(R.id.slideShowBtn);
		slideBtn.setTypeface(tf);
		slideLayout = findViewById(R.id.slideLayout);
		
		wallpaperBtn = findViewById(R.id.wallpaperBtn);
		wallpaperBtn.setTypeface(tf);
		wallpaperTxt= findViewById(R.id.wallpaperTxt);
		wallpaperTxt.setTypeface(tf);
		// The chosen wallpaper is stored as a zero-based index string and shown one-based, e.g.
		// stored "0" gives "Wallpaper 1"; a non-numeric value makes parseInt throw.
		int currentWallpaperInt = Integer.parseInt(myPrefs.getString(getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT)) + 1;
		wallpaperTxt.setText("Wallpaper " + Integer.toString(currentWallpaperInt));
		if(slideChecked)
		{
			wallpaperBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
			wallpaperTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
		}
		wallpaperLayout = findViewById(R.id.wallpaperLayout);

		howToUseBtn.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Navigation waits for the interstitial: the next screen opens and this one
				// finishes only in onAdsEnd, while onAdsError just logs.
				AdsManager.showAdsLeavingSettings(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {

					}

					@Override
					public void onAdsEnd() {
						Intent intent = new Intent(SettingsActivity.this,WallpaperActivity.class);
						startActivity(intent);
						finish();
					}

					@Override
					public void onAdsError(String tag, String message) {
                        Log.d(tag,message);
					}
				},SettingsActivity.this);
			}
		});

		btnSetWall.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				// The live wallpaper preview is opened only after the interstitial ends; errors
				// are only logged here.
				AdsManager.showAdsLeavingSettings(new InterstitialAdsListener() {
					@Override
					public void onAdsStart() {

					}

					@Override
					public void onAdsEnd() {
						SetWallpaper();
					}

					@Override
					public void onAdsError(String tag, String message) {
                        Log.d(tag,message);
					}
				},SettingsActivity.this);
			}
		});

		btnMore.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// More-apps and rating are handed straight to AdsManager with no interstitial in
				// front of them.
				AdsManager.openMoreApps(SettingsActivity.this);
			}
		});

		btnRate.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				AdsManager.openRate(SettingsActivity.this);
			}
		});
		
		objSizeLayout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				final String[] namearray = { "Small", "Medium", "Large" };

				int currentSizeInt = myPrefs.getInt(getString(R.string.key_lp_size), AppConstant.SIZE_DEFAULT);
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				builder.setTitle("Size Of Moving Objects");
				// Picking an item stores its index and closes the dialog at once, so the tap
				// itself is the confirmation; Cancel only dismisses and leaves the stored size as
				// it was.
				builder.setSingleChoiceItems(namearray, currentSizeInt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						objSizeTxt.setText(namearray[item]);
						SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
						prefsPrivateEditor.putInt(getString(R.string.key_lp_size), item);
						prefsPrivateEditor.commit();

						dialog.dismiss();

					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}


		});
		
		objImgLayout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				final String[] namearray = { "Mixed", "Image 1", "Image 2", "Image 3", "Image 4" };

				int currentSpriteInt = myPrefs.getInt(getString(R.string.key_lp_image), AppConstant.SPRITE_IMG_DEFAULT);

				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				builder.setTitle("Image Of Moving Objects");
				// The list shown and the label set come from imageNameArray, and the stored int is
				// the picked index, matching how onCreate reads it back.
				builder.setSingleChoiceItems(imageNameArray, currentSpriteInt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						objImgTxt.setText(imageNameArray[item]);

						SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
						prefsPrivateEditor.putInt(getString(R.string.key_lp_image), item);
						prefsPrivateEditor.commit();

						dialog.dismiss();

					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}


		});

		directionLayout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// The stored direction is the display name picked from directionName, so it is
				// lowercased before matching. For example, a stored "Top" becomes "top" and
				// preselects item 2. Any value other than left, right, top or bottom preselects
				// item 4, so the resource array order must follow this mapping.
				final String[] dirarray=getResources().getStringArray(R.array.directionName);

				int currentDirInt=0;
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				String dir= myPrefs.getString(getString(R.string.key_lp_direction), AppConstant.DIRECTION_DEFAULT);
				dir= dir.toLowerCase();
				if(dir.equals("left"))
					currentDirInt=0;
				else if(dir.equals("right"))
					currentDirInt=1;
				else if(dir.equals("top"))
					currentDirInt=2;
				else if(dir.equals("bottom"))
					currentDirInt=3;
				else
					currentDirInt=4;
				builder.setTitle("Direction Of Moving Objects");
				builder.setSingleChoiceItems(dirarray, currentDirInt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						directionTxt.setText(dirarray[item]);
						
						SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
						// The display name itself is stored, not an index; onCreate shows it as is
						// and this handler lowercases it before mapping it back to an index.
						prefsPrivateEditor.putString(getString(R.string.key_lp_direction), dirarray[item].toString());
						prefsPrivateEditor.commit();

						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}

		});
		
		numObjLayout.setOnClickListener(new OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// densityValues holds the stored values and densityNames the labels shown. Both are
				// indexed by the chosen item, so the two arrays must line up.
				final String[] densityValues = getResources().getStringArray(R.array.bubbleValue);
				final String[] densityNames = getResources().getStringArray(R.array.bubbleName);

				int currentDensityInt=0;
				String density = myPrefs.getString(getString(R.string.key_lp_bubble), AppConstant.DENSITY_DEFAULT);
				// Maps the stored count back to its dialog position: "6" to 0, "10" to 1, "14" to
				// 2, and anything else preselects 1. The order must match bubbleValue, since the
				// chosen index is used to look up the value to save.
				if(density.equals("6"))
					currentDensityInt=0;
				else if(density.equals("10"))
					currentDensityInt=1;
				else if(density.equals("14"))
					currentDensityInt=2;
				else
					currentDensityInt=1;
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				builder.setTitle("Number Of Moving Objects");
				builder.setSingleChoiceItems(densityNames, currentDensityInt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						numObjTxt.setText(densityNames[item]);

						SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
						prefsPrivateEditor.putString(getString(R.string.key_lp_bubble), densityValues[item].toString());
						prefsPrivateEditor.commit();

						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();
			}

		});
		
		speedLayout.setOnClickListener(new OnClickListener()
		{
			public void onClick(View v)
			{
				// speedValues holds the stored values and speedNames the labels. Both are read by
				// the same index, so the two resource arrays must stay the same length and order.
				final String[] speedValues = getResources().getStringArray(R.array.speedValue);
				final String[] speedNames = getResources().getStringArray(R.array.speedName);

				int currentSpeedInt=0;
				AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
				String speed = myPrefs.getString(getString(R.string.key_lp_speed), AppConstant.SPEED_DEFAULT);
				// Same reverse mapping as the count dialog: "1", "3" and "6" go to items 0, 1 and
				// 2, and unknown values preselect item 1. speedValue must list them in that order
				// for the save below to round-trip.
				if(speed.equals("1"))
					currentSpeedInt=0;
				else if(speed.equals("3"))
					currentSpeedInt=1;
				else if(speed.equals("6"))
					currentSpeedInt=2;
				else
					currentSpeedInt=1;
				builder.setTitle("Speed Of Moving Objects");
				builder.setSingleChoiceItems(speedNames, currentSpeedInt, new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int item)
					{
						speedTxt.setText(speedNames[item]);
						
						
						SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
						prefsPrivateEditor.putString(getString(R.string.key_lp_speed), speedValues[item].toString());
						
						prefsPrivateEditor.commit();

						dialog.dismiss();
					}
				});
				builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
				{
					public void onClick(DialogInterface dialog, int which)
					{
						dialog.dismiss();
					}
				});
				AlertDialog alertDialog = builder.create();
				alertDialog.show();

			}

		});
		
		// The interval dialog opens only while the slideshow flag is stored as true; otherwise the
		// tap does nothing. The index defaults to 0 when the stored timing matches no entry in
		// timeValueArray.
		intervalBtn.setOnClickListener(new OnClickListener()
		{

			@Override
			public void onClick(View v)
			{
				boolean slideChecked = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper), AppConstant.SLIDESHOW_DEFAULT);
				if(slideChecked)
				{
					String currentTiming = myPrefs.getString(getString(R.string.key_lp_timing), AppConstant.SLIDESHOW_INTERVAL_DEFAULT);
					int index = 0;
					for(int i=0; i < timeValueArray.length; i++)
					{
						if( currentTiming.equals(timeValueArray[i]))
							index = i;
					}

					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
					builder.setTitle("Slide Show Interval");
					builder.setSingleChoiceItems(timeNameArray, index, new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int item)
						{
							intervalTxt.setText(timeNameArray[item]);

							SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
							// The value from timeValueArray is saved while the matching name is
							// shown, keeping the same pairing onCreate uses to rebuild the label.
							prefsPrivateEditor.putString(getString(R.string.key_lp_timing), timeValueArray[item].toString());
							prefsPrivateEditor.commit();

							dialog.dismiss();
						}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						@Override
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
					AlertDialog alertDialog = builder.create();
					alertDialog.show();
				}				

				
			}

		});

		// Flips the stored slideshow flag and commits it before recoloring, so the interval and
		// wallpaper handlers, which read the flag from the store, see the new state on their next
		// tap. The recoloring mirrors onCreate: interval active and wallpaper grayed when enabled,
		// and the reverse when disabled.
		OnClickListener slideShowOnClickListener = new OnClickListener() {

			@Override
			public void onClick(View v) {

				Boolean slideChecked = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper), AppConstant.SLIDESHOW_DEFAULT);
		        slideChecked = !slideChecked;
		        
		        SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
				prefsPrivateEditor.putBoolean(getString(R.string.key_cb_slidewallpaper),slideChecked);
				prefsPrivateEditor.commit();
				
				if(slideChecked)
				{
					slideTxt.setText("Enabled");
					intervalBtn.setTextColor(getResources().getColor(R.color.activeTxt));
					intervalTxt.setTextColor(getResources().getColor(R.color.activeTxt));
					wallpaperBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
					wallpaperTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
				}
				else
				{
					slideTxt.setText("Disabled");
					intervalBtn.setTextColor(getResources().getColor(R.color.disabledTxt));
					intervalTxt.setTextColor(getResources().getColor(R.color.disabledTxt));
					wallpaperBtn.setTextColor(getResources().getColor(R.color.activeTxt));
					wallpaperTxt.setTextColor(getResources().getColor(R.color.activeTxt));
				}

			}
		};
		
		slideLayout.setOnClickListener(slideShowOnClickListener);
		wallpaperLayout.setOnClickListener( new OnClickListener()
		{
			public void onClick(View v)
			{
				boolean slideChecked = myPrefs.getBoolean(getString(R.string.key_cb_slidewallpaper), AppConstant.SLIDESHOW_DEFAULT);
				// The wallpaper picker opens only while the slideshow is off. It shows ten fixed
				// entries whose names and drawables are paired by position in the two arrays
				// below.
				if(!slideChecked)
				{
					ArrayList<ListData> arr = new ArrayList<ListData>();
					final String[] names = {"Wallpaper 1", "Wallpaper 2","Wallpaper 3","Wallpaper 4","Wallpaper 5","Wallpaper 6", "Wallpaper 7","Wallpaper 8","Wallpaper 9","Wallpaper 10"};
					int[] images = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5, R.drawable.w_6,
							R.drawable.w_7, R.drawable.w_8,R.drawable.w_9, R.drawable.w_10};

					arr.clear();
					for(int i=0;i<10;i++)
					{
						ListData m = new ListData();
						m.fname = names[i];
						m.photo = images[i];
						arr.add(m);
					}
		
					// The number of unlocked wallpapers is read as a string, defaulting to "0",
					// and parsed; together with AppConstant.UNLOCKED_START it sets how many
					// leading entries accept a tap.
					final int unlockedImg = Integer.parseInt(myPrefs.getString(getResources().getString(R.string.key_lp_unlocked),"0"));
					final MyAdp adapter = new MyAdp(arr,SettingsActivity.this);
		
					AlertDialog.Builder builder = new AlertDialog.Builder(SettingsActivity.this);
					builder.setTitle("Select Wallpaper");
		
					// The stored zero-based wallpaper index is used as the preselected item, the
					// same value onCreate shows one-based in the label.
					int currentImageInt = Integer.parseInt(myPrefs.getString(getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT));
					Log.d("Mire","currentWallpaperInt "+currentImageInt);
					builder.setSingleChoiceItems(adapter, currentImageInt, new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int item)
						{
							// Only unlocked wallpapers can be selected
							if(item < unlockedImg + AppConstant.UNLOCKED_START)
							{
								// Selection is handled here rather than left to the dialog. A tap
								// on an entry at or above the unlock limit skips this block, so
								// the dialog stays open and nothing is saved. For an accepted tap
								// the list check and the adapter position are both set to the
								// index before it is stored as a string, the form onCreate and
								// this handler parse back.
								AlertDialog alert = (AlertDialog) dialog;
								alert.getListView().setItemChecked(item,true);
								adapter.setposition(item);
								wallpaperTxt.setText(names[item].toString());
									
								SharedPreferences.Editor prefsPrivateEditor = myPrefs.edit();
								prefsPrivateEditor.putString(getString(R.string.key_lp_wall), Integer.toString(item));
		
								prefsPrivateEditor.commit();
									
								dialog.dismiss();
								}
							}
					});
					builder.setNegativeButton("Cancel", new DialogInterface.OnClickListener()
					{
						public void onClick(DialogInterface dialog, int which)
						{
							dialog.dismiss();
						}
					});
		
					AlertDialog alert = builder.create();
					alert.show();
				}	
			}
		});

	}


    @Override
    protected void onResume() {
        super.onResume();
    }
	@Override
	protected void onPause() {
		super.onPause();
	}

	@Override
	public void onBackPressed()
	{
		// Back does not call super: the screen finishes only after the interstitial's onAdsEnd,
		// which then opens WallpaperActivity. On onAdsError nothing but a log happens here, so the
		// user stays on this screen unless onAdsEnd is reached.
		AdsManager.showAdsLeavingSettings(new InterstitialAdsListener() {
			@Override
			public void onAdsStart() {

			}

			@Override
			public void onAdsEnd() {
				Intent intent = new Intent(SettingsActivity.this, WallpaperActivity.class);
				startActivity(intent);
				finish();
			}

			@Override
			public void onAdsError(String tag, String message) {
				Log.d(tag,message);
			}
		},this);
	}

	private void SetWallpaper()
	{
		// On API 16 and later the system preview is opened straight on this app's live wallpaper.
		// The service class name is built as the package name plus ".LiveWallpaperService", so the
		// service must be declared under that exact name. Older versions only get the generic live
		// wallpaper chooser.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN) {
			// Open the live wallpaper preview for this app's service.
			final Intent queryIntent = new Intent(WallpaperManager.ACTION_CHANGE_LIVE_WALLPAPER);

			queryIntent.putExtra(
					WallpaperManager.EXTRA_LIVE_WALLPAPER_COMPONENT,
					new ComponentName(getApplicationContext().getPackageName(),
							getApplicationContext().getPackageName()
									+ ".LiveWallpaperService"));

			startActivity(queryIntent);
		} else {
			final Intent intent = new Intent();
			intent.setAction(WallpaperManager.ACTION_LIVE_WALLPAPER_CHOOSER);
			startActivity(intent);
		}

	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}
}
