/*
 * Robolectric tests for where the splash screen hands off after its delay. With no saved player
 * name, or an empty one, it goes to the first-run screen; with a saved name it goes to the main
 * screen.
 */
package com.calvovik.scoreboards.carom.activity;

import android.preference.PreferenceManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class SplashActivityTest {
	/**
	 * Launches a fresh splash on each call and advances the clock 2100 ms so its delayed hand-off
	 * has run, then returns the class it started. Because each call launches anew, one test can
	 * check two preference states in turn.
	 */
	private String screenAfterSplash() {
		SplashActivity splash = Robolectric.setupActivity(SplashActivity.class);
		ShadowLooper.idleMainLooper(2100, TimeUnit.MILLISECONDS);
		assertTrue(splash.isFinishing());
		return shadowOf(splash).getNextStartedActivity().getComponent().getClassName();
	}

	@Test
	public void firstStartGoesToFirstRun() {
		assertEquals(FirstRunActivity.class.getName(), screenAfterSplash());
		// An empty name read back from the preferences file is a String object of its own.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("myName", new String("")).commit();
		// The stored name is judged empty by its contents, so an empty string that is a distinct
		// object still leads to first run.
		assertEquals(FirstRunActivity.class.getName(), screenAfterSplash());
	}

	@Test
	public void savedNameGoesToMain() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putString("myName", "Kim").commit();
		assertEquals(MainActivity.class.getName(), screenAfterSplash());
	}
}
