/*
 * Robolectric tests for the loading screen's timed hand-off to the main screen and for the two
 * navigation buttons on the player search screen. The loading tests advance the paused main looper
 * in fixed steps, which pins the hand-off between the 2900 ms and 3000 ms marks after setup.
 */
package com.calvovik.scoreboards.carom.activity;

import android.app.ProgressDialog;

import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity.player.PlayerListActivity;
import com.calvovik.scoreboards.carom.activity.search.SearchPlayerActivity;
import com.calvovik.scoreboards.carom.activity.setting.SetActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.util.concurrent.TimeUnit;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LoadingAndSearchActivityTest {
	@Test
	public void loadingShowsProgressThenMain() {
		LoadingActivity loading = Robolectric.setupActivity(LoadingActivity.class);
		// The dialog is taken right after setup, so it is the progress dialog that the loading
		// screen showed during its own start-up.
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		assertTrue(dialog.isShowing());
		ShadowLooper.idleMainLooper(2900, TimeUnit.MILLISECONDS);
		// peekNextStartedActivity does not consume the intent, so nothing has started at 2900 ms
		// and the check at 3000 ms still sees the first start.
		assertNull(shadowOf(loading).peekNextStartedActivity());
		ShadowLooper.idleMainLooper(100, TimeUnit.MILLISECONDS);
		assertEquals(MainActivity.class.getName(), shadowOf(loading).getNextStartedActivity().getComponent().getClassName());
		// When it starts the main screen, the loading screen also finishes itself and dismisses
		// its progress dialog.
		assertTrue(loading.isFinishing());
		assertFalse(dialog.isShowing());
	}

	@Test
	public void loadingRecreatedStartsMainOnce() {
		ActivityController<LoadingActivity> controller = Robolectric.buildActivity(LoadingActivity.class).setup();
		ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
		// At 1000 ms the first instance's hand-off is still pending when the screen is recreated,
		// and tearing down the old instance must close its dialog.
		ShadowLooper.idleMainLooper(1000, TimeUnit.MILLISECONDS);
		controller.recreate();
		assertFalse(dialog.isShowing());
		// 3000 ms covers both the remaining 2000 ms of the first timer and the full delay of the
		// new instance.
		ShadowLooper.idleMainLooper(3000, TimeUnit.MILLISECONDS);
		// controller.get() returns the recreated instance, and getNextStartedActivity consumes
		// each intent, so a second null shows exactly one start from it.
		assertNotNull(shadowOf(controller.get()).getNextStartedActivity());
		assertNull(shadowOf(controller.get()).getNextStartedActivity());
	}

	@Test
	public void searchButtonsOpenPlayersAndSettings() {
		SearchPlayerActivity search = Robolectric.setupActivity(SearchPlayerActivity.class);
		// Each getNextStartedActivity call consumes its intent, so the settings check sees only
		// the start made by the second click.
		search.findViewById(R.id.btSetMatch).performClick();
		assertEquals(PlayerListActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
		search.findViewById(R.id.btSetApplication).performClick();
		assertEquals(SetActivity.class.getName(), shadowOf(search).getNextStartedActivity().getComponent().getClassName());
	}
}
