/*
 * Launches whatever activity the manifest's launch intent names and prints its title, class name
 * and each row it shows as label and value, marking greyed values. print() walks the view tree
 * depth first. It treats any group of exactly a Button followed by a TextView as one row and does
 * not descend into it.
 */
package com.garraria.snowfalllivewallpapers;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app in Robolectric, its host here, as a phone's launcher does, and prints each row of the
 * screen it opens: `mvn -q test -Dtest=Start`. Not part of the test suite.
 */
@RunWith(RobolectricTestRunner.class)
public class Start
{
	@Test
	@SuppressWarnings("unchecked")
	public void start() throws Exception
	{
		Context context = RuntimeEnvironment.getApplication();
		Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
		// The class is loaded by the name in the launch intent, so the output follows the manifest
		// rather than a fixed activity.
		Class<? extends Activity> cls = (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
		Activity activity = Robolectric.buildActivity(cls, launch).setup().get();
		System.out.println(activity.getTitle() + ": " + cls.getSimpleName());
		print(activity.getWindow().getDecorView());
	}

	private static void print(View view)
	{
		if (!(view instanceof ViewGroup))
			return;
		ViewGroup group = (ViewGroup) view;
		if (group.getChildCount() == 2 && group.getChildAt(0) instanceof Button && group.getChildAt(1) instanceof TextView)
		{
			TextView value = (TextView) group.getChildAt(1);
			// Greyed when the value's text colour equals R.color.disabledTxt, the same test the
			// settings tests use.
			boolean greyed = value.getCurrentTextColor() == view.getResources().getColor(R.color.disabledTxt);
			System.out.println("  " + ((Button) group.getChildAt(0)).getText() + ": " + value.getText() + (greyed ? " (greyed)" : ""));
			return;
		}
		for (int i = 0; i < group.getChildCount(); i++)
			print(group.getChildAt(i));
	}
}
