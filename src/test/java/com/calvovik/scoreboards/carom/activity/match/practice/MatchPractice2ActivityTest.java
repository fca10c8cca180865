/*
 * Robolectric tests for the two-player practice scoreboard. Taps on the upper or lower half of a
 * panel raise or lower that player's score, and the new score is spoken. The reset, ball-change
 * and exit buttons each play a click sound. The tests also cover the 0 to 99 range, keeping scores
 * and sides across pause and resume, and the 40-second shot clock when the time limit is on.
 */
package com.calvovik.scoreboards.carom.activity.match.practice;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.util.concurrent.TimeUnit;

import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.open;
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.plays;
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.score;
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchPractice2ActivityTest {
	/**
	 * The two player panels; score() reads each panel's tens and units digits as one two-character
	 * string.
	 */
	private static final int LEFT = R.id.icMatchPractice1, RIGHT = R.id.icMatchPractice2;

	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	private static String rightName(MatchPractice2Activity a) {
		return ((TextView) a.findViewById(R.id.tvMatchPracticePlayer2)).getText().toString();
	}

	@Test
	public void touchesScoreAndButtonsResetSwapAndExit() throws Exception {
		// A stored value under playerScore1 is present at launch, yet the left panel still starts
		// at 00.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("playerScore1", 7).commit();
		MatchPractice2Activity a = open(MatchPractice2Activity.class, R.id.btMatchFriendly1).get();
		assertEquals("00", score(a, LEFT));

		// Up, up, down on the left gives 1, 2, 1, and one up on the right gives 1. The last spoken
		// text comes from that right tap.
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, false);
		tap(a, RIGHT, true);
		assertEquals("0101", score(a, LEFT) + score(a, RIGHT));
		assertEquals("1", tts().getLastSpokenText());

		a.findViewById(R.id.btMatchPracticeInit).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_init_game), ShadowToast.getTextOfLatestToast());
		assertEquals("0000", score(a, LEFT) + score(a, RIGHT));

		tap(a, LEFT, true);
		// Changing ball swaps the players' sides: Player 1's name and score of 01 move to the
		// right panel, and the stored white-on-left flag turns false.
		a.findViewById(R.id.btMatchPracticeChangeBall).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_change_ball), ShadowToast.getTextOfLatestToast());
		assertFalse(MWSharedPreference.getBoolean("isLeftWhitePractice"));
		assertEquals("Player 1", rightName(a));
		assertEquals("0001", score(a, LEFT) + score(a, RIGHT));

		a.findViewById(R.id.btMatchPracticeExit).performClick();
		assertTrue(a.isFinishing());
		// Three clicks were made: reset, change ball and exit.
		assertEquals(3, plays(R.raw.button_click));
	}

	@Test
	public void scoreStaysWithin0To99() {
		MatchPractice2Activity a = open(MatchPractice2Activity.class, R.id.btMatchFriendly1).get();
		// 100 up taps from 0 stop at the maximum of 99.
		for (int i = 0; i < 100; i++) {
			tap(a, LEFT, true);
		}
		// Clearing the spoken text first shows that the up tap at 99 and the down tap at 0 change
		// nothing and speak nothing.
		tts().clearLastSpokenText();
		tap(a, LEFT, true);
		tap(a, RIGHT, false);
		assertEquals("9900", score(a, LEFT) + score(a, RIGHT));
		assertNull(tts().getLastSpokenText());
	}

	@Test
	public void scoresAndSideSurvivePauseAndResume() {
		ActivityController<MatchPractice2Activity> c = open(MatchPractice2Activity.class, R.id.btMatchFriendly1);
		MatchPractice2Activity a = c.get();
		tap(a, LEFT, true);
		a.findViewById(R.id.btMatchPracticeChangeBall).performClick();
		// After the swap this tap scores for Player 2 on the left, so both panels hold 01.
		tap(a, LEFT, true);
		c.pause().resume();
		assertEquals("Player 1", rightName(a));
		assertEquals("0101", score(a, LEFT) + score(a, RIGHT));
		// Reset puts Player 2 back on the right, and that side also survives a pause and resume.
		a.findViewById(R.id.btMatchPracticeInit).performClick();
		assertEquals("Player 2", rightName(a));
		c.pause().resume();
		assertEquals("Player 2", rightName(a));
	}

	@Test
	public void shotClockPlaysTimeOverAfter40Seconds() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("matchTimeLimit", true).commit();
		MatchPractice2Activity a = open(MatchPractice2Activity.class, R.id.btMatchFriendly1).get();
		tap(a, LEFT, true);
		// After a tap, 39 s pass with no time-over sound; the 40th second plays it once and hides
		// the timer bar.
		ShadowLooper.idleMainLooper(39, TimeUnit.SECONDS);
		assertEquals(0, plays(R.raw.time_over));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, plays(R.raw.time_over));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.pbMatchTimer).getVisibility());
	}
}
