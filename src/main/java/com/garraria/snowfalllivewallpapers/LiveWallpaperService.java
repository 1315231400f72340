package com.garraria.snowfalllivewallpapers;

import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.graphics.RectF;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.service.wallpaper.WallpaperService;
import android.view.SurfaceHolder;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Random;

/**
 * The live wallpaper: moving objects over a background picture, as the settings screen stores them in
 * "myAppPrefs". A changed setting takes effect in the running wallpaper, and frames are drawn only
 * while it is visible.
 */
public class LiveWallpaperService extends WallpaperService
{
	static final int[] WALLPAPERS = {R.drawable.w_1, R.drawable.w_2, R.drawable.w_3, R.drawable.w_4, R.drawable.w_5,
			R.drawable.w_6, R.drawable.w_7, R.drawable.w_8, R.drawable.w_9, R.drawable.w_10};
	static final int[] IMAGES = {R.drawable.obj_1, R.drawable.obj_2, R.drawable.obj_3, R.drawable.obj_4};
	// The edges that R.array.directionName names, lowercased as SettingsActivity compares them, with
	// the step toward each. Any other name (Random) gives each object its own of these.
	static final String[] DIRECTIONS = {"left", "right", "top", "bottom"};
	static final int[] DX = {-1, 1, 0, 0};
	static final int[] DY = {0, 0, -1, 1};
	static final long FRAME_MILLIS = 40;
	// Small, Medium and Large objects are one, two and three times this many dp wide.
	static final int SIDE_DP = 12;

	@Override
	public Engine onCreateEngine()
	{
		return new SnowEngine();
	}

	/** One moving object: its top-left corner, the index of its direction and of its image. */
	static class Flake
	{
		float x, y;
		int direction, image;
	}

	class SnowEngine extends Engine implements SharedPreferences.OnSharedPreferenceChangeListener
	{
		private final Handler handler = new Handler(Looper.getMainLooper());
		private final Runnable frame = this::drawFrame;
		private final Random random = new Random();
		private final Bitmap[] images = new Bitmap[IMAGES.length];
		private final RectF place = new RectF();
		private final Rect whole = new Rect();
		private SharedPreferences prefs;
		private SurfaceHolder surface;
		private boolean visible, slideshow;
		private long interval, shownSince;
		private Bitmap background;
		final ArrayList<Flake> flakes = new ArrayList<Flake>();
		int width, height, wallpaper, unlocked, side, speed;

		@Override
		public void onCreate(SurfaceHolder surfaceHolder)
		{
			super.onCreate(surfaceHolder);
			for (int i = 0; i < IMAGES.length; i++)
				images[i] = BitmapFactory.decodeResource(getResources(), IMAGES[i]);
			prefs = getSharedPreferences("myAppPrefs", MODE_PRIVATE);
			prefs.registerOnSharedPreferenceChangeListener(this);
		}

		@Override
		public void onSharedPreferenceChanged(SharedPreferences sharedPreferences, String key)
		{
			loadSettings();
		}

		@Override
		public void onSurfaceChanged(SurfaceHolder holder, int format, int width, int height)
		{
			super.onSurfaceChanged(holder, format, width, height);
			surface = holder;
			this.width = width;
			this.height = height;
			whole.set(0, 0, width, height);
			loadSettings();
			drawFrame();
		}

		@Override
		public void onVisibilityChanged(boolean visible)
		{
			this.visible = visible;
			if (visible)
				drawFrame();
			else
				handler.removeCallbacks(frame);
		}

		@Override
		public void onSurfaceDestroyed(SurfaceHolder holder)
		{
			super.onSurfaceDestroyed(holder);
			surface = null;
			handler.removeCallbacks(frame);
		}

		@Override
		public void onDestroy()
		{
			super.onDestroy();
			prefs.unregisterOnSharedPreferenceChangeListener(this);
			handler.removeCallbacks(frame);
		}

		/** Reads the settings under the keys and defaults that SettingsActivity uses, and places the objects anew. */
		void loadSettings()
		{
			wallpaper = Integer.parseInt(prefs.getString(getString(R.string.key_lp_wall), AppConstant.WALLPAPER_DEFAULT));
			background = BitmapFactory.decodeResource(getResources(), WALLPAPERS[wallpaper]);
			slideshow = prefs.getBoolean(getString(R.string.key_cb_slidewallpaper), AppConstant.SLIDESHOW_DEFAULT);
			interval = 1000L * Integer.parseInt(prefs.getString(getString(R.string.key_lp_timing), AppConstant.SLIDESHOW_INTERVAL_DEFAULT));
			shownSince = SystemClock.uptimeMillis();
			// The slideshow goes through the unlocked wallpapers only, as the wallpaper dialog allows.
			unlocked = Math.min(WALLPAPERS.length,
					Integer.parseInt(prefs.getString(getString(R.string.key_lp_unlocked), "0")) + AppConstant.UNLOCKED_START);
			side = Math.round((prefs.getInt(getString(R.string.key_lp_size), AppConstant.SIZE_DEFAULT) + 1) * SIDE_DP
					* getResources().getDisplayMetrics().density);
			speed = Integer.parseInt(prefs.getString(getString(R.string.key_lp_speed), AppConstant.SPEED_DEFAULT));
			int image = prefs.getInt(getString(R.string.key_lp_image), AppConstant.SPRITE_IMG_DEFAULT);
			int direction = Arrays.asList(DIRECTIONS).indexOf(
					prefs.getString(getString(R.string.key_lp_direction), AppConstant.DIRECTION_DEFAULT).toLowerCase());
			int count = Integer.parseInt(prefs.getString(getString(R.string.key_lp_bubble), AppConstant.DENSITY_DEFAULT));
			flakes.clear();
			for (int i = 0; i < count; i++)
			{
				Flake flake = new Flake();
				flake.x = along(width);
				flake.y = along(height);
				flake.direction = direction >= 0 ? direction : random.nextInt(DIRECTIONS.length);
				flake.image = image > 0 ? image - 1 : random.nextInt(IMAGES.length);
				flakes.add(flake);
			}
		}

		private int along(int edge)
		{
			return random.nextInt(Math.max(1, edge));
		}

		/** Moves an object by one step; one that has left the surface comes back in at the opposite edge. */
		void move(Flake flake)
		{
			flake.x += DX[flake.direction] * speed;
			flake.y += DY[flake.direction] * speed;
			if (flake.x <= -side || flake.x >= width)
			{
				flake.x = DX[flake.direction] < 0 ? width : -side;
				flake.y = along(height);
			}
			else if (flake.y <= -side || flake.y >= height)
			{
				flake.y = DY[flake.direction] < 0 ? height : -side;
				flake.x = along(width);
			}
		}

		void drawFrame()
		{
			handler.removeCallbacks(frame);
			if (surface == null)
				return;
			long now = SystemClock.uptimeMillis();
			if (slideshow && now - shownSince >= interval)
			{
				wallpaper = (wallpaper + 1) % unlocked;
				background = BitmapFactory.decodeResource(getResources(), WALLPAPERS[wallpaper]);
				shownSince = now;
			}
			Canvas canvas = surface.lockCanvas();
			if (canvas != null)
			{
				canvas.drawBitmap(background, null, whole, null);
				for (Flake flake : flakes)
				{
					move(flake);
					place.set(flake.x, flake.y, flake.x + side, flake.y + side);
					canvas.drawBitmap(images[flake.image], null, place, null);
				}
				surface.unlockCanvasAndPost(canvas);
			}
			if (visible)
				handler.postDelayed(frame, FRAME_MILLIS);
		}
	}
}
