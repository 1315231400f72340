/*
 * Robolectric tests of the wallpaper engine, with native graphics so decoded drawables and drawn
 * pixels are real. show() builds the service and creates its engine, then hands it a proxy
 * SurfaceHolder whose lockCanvas returns a canvas over a 200 by 300 bitmap, so each drawn frame
 * can be read back. Time moves by idling the main looper, which runs the frame callbacks the
 * engine posts there. Settings go into the same "myAppPrefs" file the engine reads, before show()
 * or while the engine runs.
 */
package com.garraria.snowfalllivewallpapers;

import static org.junit.Assert.*;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.os.Looper;
import android.view.SurfaceHolder;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.HashSet;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class LiveWallpaperServiceTest
{
	private final Context app = RuntimeEnvironment.getApplication();
	private final SharedPreferences prefs = app.getSharedPreferences("myAppPrefs", Context.MODE_PRIVATE);
	private final Bitmap screen = Bitmap.createBitmap(200, 300, Bitmap.Config.ARGB_8888);

	/** The service's engine, shown on a surface whose canvas draws into screen. */
	private LiveWallpaperService.SnowEngine show()
	{
		LiveWallpaperService service = Robolectric.buildService(LiveWallpaperService.class).create().get();
		LiveWallpaperService.SnowEngine engine = (LiveWallpaperService.SnowEngine) service.onCreateEngine();
		// Must come before onSurfaceChanged: it decodes the object images and opens the
		// preferences that loadSettings and drawFrame use.
		engine.onCreate(engine.getSurfaceHolder());
		Canvas canvas = new Canvas(screen);
		// Every holder method but lockCanvas answers null, which is enough for the engine, since
		// it only locks, draws and posts.
		SurfaceHolder holder = (SurfaceHolder) Proxy.newProxyInstance(getClass().getClassLoader(),
				new Class<?>[] {SurfaceHolder.class}, (proxy, method, args) -> method.getName().equals("lockCanvas") ? canvas : null);
		// Sets the size, loads the settings and draws a first frame, which already moves each
		// object one step.
		engine.onSurfaceChanged(holder, PixelFormat.RGBA_8888, screen.getWidth(), screen.getHeight());
		// Draws again and posts the next frame FRAME_MILLIS later on the main looper.
		engine.onVisibilityChanged(true);
		return engine;
	}

	private void idle(long millis)
	{
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
	}

	private int colour(int drawable, int x, int y)
	{
		return BitmapFactory.decodeResource(app.getResources(), drawable).getPixel(x, y);
	}

	/** Whether most of the screen shows the wallpaper: the objects cover less than half of it. */
	private boolean shows(int wallpaper)
	{
		int[] pixels = new int[200 * 300];
		screen.getPixels(pixels, 0, 200, 0, 0, 200, 300);
		// Compares each screen pixel with the wallpaper's top-left pixel, so the check only works
		// for a wallpaper that is mostly one colour.
		int background = colour(wallpaper, 0, 0), count = 0;
		for (int pixel : pixels)
			count += pixel == background ? 1 : 0;
		return count > pixels.length / 2;
	}

	@Test
	public void drawsTheStoredSettingsAndFollowsTheirChanges()
	{
		// The literal key names must equal the R.string key values the engine reads. Size 2 gives
		// (2 + 1) * 12 dp objects, image 2 gives index 1 (obj_2), and Left gives DX -1 at 6 pixels
		// a step.
		prefs.edit().putString("key_lp_wall", "3").putString("key_lp_bubble", "6").putInt("key_lp_size", 2)
				.putInt("key_lp_image", 2).putString("key_lp_direction", "Left").putString("key_lp_speed", "6").commit();
		LiveWallpaperService.SnowEngine engine = show();
		assertTrue(shows(R.drawable.w_4));
		assertEquals(6, engine.flakes.size());
		// Holds at a display density of 1, where 36 dp rounds to 36 pixels.
		assertEquals(3 * LiveWallpaperService.SIDE_DP, engine.side);
		float[] before = new float[6];
		for (int i = 0; i < 6; i++)
		{
			LiveWallpaperService.Flake flake = engine.flakes.get(i);
			assertEquals(1, flake.image);
			before[i] = flake.x;
		}
		// One frame interval, so exactly one more drawFrame moves each object once.
		idle(LiveWallpaperService.FRAME_MILLIS);
		int objectColour = colour(R.drawable.obj_2, 16, 16);
		for (int i = 0; i < 6; i++)
		{
			LiveWallpaperService.Flake flake = engine.flakes.get(i);
			// No object wraps in this step: it starts in [0, 200), two steps give at least -12,
			// and a third gives -18, still above -side, which is -36.
			assertEquals(before[i] - 6, flake.x, 0);
			int x = (int) flake.x + engine.side / 2, y = (int) flake.y + engine.side / 2;
			// Only the right and bottom edges need checking: left-moving objects never pass the
			// right edge, and y stays in [0, 300).
			if (x >= 0 && y < screen.getHeight())
				assertEquals(objectColour, screen.getPixel(x, y));
		}

		// The listener reloads every setting and rebuilds the objects on each changed key, so the
		// new count and direction are there as soon as commit returns. Top is index 2.
		prefs.edit().putString("key_lp_bubble", "14").putString("key_lp_direction", "Top").putString("key_lp_wall", "1").commit();
		assertEquals(14, engine.flakes.size());
		assertEquals(2, engine.flakes.get(0).direction);
		idle(LiveWallpaperService.FRAME_MILLIS);
		assertTrue(shows(R.drawable.w_2));

		// hidden, it draws no more frames
		engine.onVisibilityChanged(false);
		// Hiding removed the posted frame and drawFrame is not called again, so a moving object's
		// y stays put.
		float y = engine.flakes.get(0).y;
		idle(1000);
		assertEquals(y, engine.flakes.get(0).y, 0);
	}

	@Test
	public void objectsLeavingComeBackAtTheOppositeEdge()
	{
		LiveWallpaperService.SnowEngine engine = show();
		// Hidden so that no posted frame runs; move is called directly on flakes that are not in
		// the engine's list.
		engine.onVisibilityChanged(false);
		int side = engine.side, speed = engine.speed;
		// left, right, top, bottom: a start one step from leaving, and where it comes back in
		float[][] cases = {{1 - side + speed, 50, 200}, {199 - speed, 50, -side}, {50, 1 - side + speed, 300}, {50, 299 - speed, -side}};
		for (int direction = 0; direction < 4; direction++)
		{
			LiveWallpaperService.Flake flake = new LiveWallpaperService.Flake();
			flake.direction = direction;
			flake.x = cases[direction][0];
			flake.y = cases[direction][1];
			engine.move(flake);
			assertTrue(flake.x > -side && flake.y > -side);
			engine.move(flake);
			// Horizontal directions, 0 and 1, reappear by x and vertical ones by y.
			assertEquals(cases[direction][2], direction < 2 ? flake.x : flake.y, 0);
		}
	}

	@Test
	public void randomAndMixedGiveEachObjectItsOwn()
	{
		// Random is not among DIRECTIONS, so indexOf gives -1 and each object draws its own
		// direction. The image is left at its default 0 (Mixed), so each object also draws its own
		// image.
		prefs.edit().putString("key_lp_direction", "Random").putString("key_lp_bubble", "14").commit();
		HashSet<Integer> directions = new HashSet<>(), images = new HashSet<>();
		for (LiveWallpaperService.Flake flake : show().flakes)
		{
			directions.add(flake.direction);
			images.add(flake.image);
		}
		assertTrue(directions.size() > 1 && images.size() > 1);
	}

	@Test
	public void slideshowStepsThroughTheUnlockedWallpapersOnly()
	{
		// Timing "10" makes the interval 10000 ms. With nothing unlocked, unlocked = min(10, 0 +
		// 5) = 5, so from wallpaper 3 the steps are 4, 0, 1.
		prefs.edit().putBoolean("key_cb_slidewallpaper", true).putString("key_lp_timing", "10").putString("key_lp_wall", "3").commit();
		LiveWallpaperService.SnowEngine engine = show();
		int[] expected = {4, 0, 1};
		for (int wallpaper : expected)
		{
			// A little over one interval, so the first 40 ms frame past the mark switches the
			// wallpaper once per idle.
			idle(10_020);
			assertEquals(wallpaper, engine.wallpaper);
		}
		// Index 1 is w_2.
		assertTrue(shows(R.drawable.w_2));
	}
}
