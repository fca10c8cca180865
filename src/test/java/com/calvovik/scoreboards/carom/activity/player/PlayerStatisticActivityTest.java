/*
 * Opens the player statistics screen with no extras and checks that its graph container holds a
 * line graph as its first child and that the button closes the screen.
 */
package com.calvovik.scoreboards.carom.activity.player;

import static org.junit.Assert.assertTrue;

import android.view.ViewGroup;

import com.calvovik.libs.mwlib.graph.graphview.LineGraphView;
import com.calvovik.scoreboards.carom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class PlayerStatisticActivityTest {
	@Test
	public void opensWithItsGraphAndItsButtonClosesIt() {
		PlayerStatisticActivity activity = Robolectric.buildActivity(PlayerStatisticActivity.class).setup().get();
		// Setup is expected to have added the graph as child 0 of the container.
		assertTrue(((ViewGroup) activity.findViewById(R.id.layoutGraphView)).getChildAt(0) instanceof LineGraphView);
		activity.findViewById(R.id.btStatistic).performClick();
		assertTrue(activity.isFinishing());
	}
}
