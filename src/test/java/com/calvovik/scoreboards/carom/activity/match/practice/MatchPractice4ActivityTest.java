/*
 * Robolectric tests for the four-player practice scoreboard. It has the same tap scoring, spoken
 * scores, reset, exit and shot clock as the two-player board, except that changing ball is refused
 * and leaves every score as it was.
 */
package com.calvovik.scoreboards.carom.activity.match.practice;

import android.preference.PreferenceManager;
import android.view.View;
import android.widget.TextView;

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
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchPractice4ActivityTest {
	/**
	 * Panels in on-screen order, which is also the order in which scores() lists them.
	 */
	private static final int[] PANELS = {R.id.icMatchPractice1, R.id.icMatchPractice2, R.id.icMatchPractice3, R.id.icMatchPractice4};

	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	/**
	 * Joins the four two-digit scores with single spaces, for example "01 02 03 04".
	 */
	private static String scores(MatchPractice4Activity a) {
		String all = "";
		for (int panel : PANELS) {
			all += score(a, panel) + " ";
		}
		return all.trim();
	}

	/**
	 * Panel i gets i + 1 up taps, so the four scores become 01, 02, 03 and 04.
	 */
	private static MatchPractice4Activity withScores(ActivityController<MatchPractice4Activity> c) {
		MatchPractice4Activity a = c.get();
		for (int i = 0; i < PANELS.length; i++) {
			for (int n = 0; n <= i; n++) {
				tap(a, PANELS[i], true);
			}
		}
		return a;
	}

	@Test
	public void touchesScoreAndButtonsResetAndRefuseChangeBall() throws Exception {
		// A stored value under playerScore4 is present at launch, yet the fourth panel's count
		// still starts from zero.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("playerScore4", 7).commit();
		MatchPractice4Activity a = withScores(open(MatchPractice4Activity.class, R.id.btMatchFriendly2));
		// A lower tap on the fourth panel takes 04 down to 03, and that 3 is the last text spoken.
		tap(a, PANELS[3], false);
		assertEquals("01 02 03 03", scores(a));
		assertEquals("3", tts().getLastSpokenText());
		assertEquals("Player 4", ((TextView) a.findViewById(R.id.tvMatchPracticePlayer4)).getText().toString());

		// The refusal toast appears and the scores stay as they were.
		a.findViewById(R.id.btMatchPracticeChangeBall).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_change_ball_cant), ShadowToast.getTextOfLatestToast());
		assertEquals("01 02 03 03", scores(a));

		a.findViewById(R.id.btMatchPracticeInit).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_init_game), ShadowToast.getTextOfLatestToast());
		assertEquals("00 00 00 00", scores(a));

		a.findViewById(R.id.btMatchPracticeExit).performClick();
		assertTrue(a.isFinishing());
		// The reset, change-ball and exit clicks each play the click sound, the refused change
		// included.
		assertEquals(3, plays(R.raw.button_click));
	}

	@Test
	public void scoreStaysWithin0To99() {
		MatchPractice4Activity a = open(MatchPractice4Activity.class, R.id.btMatchFriendly2).get();
		// Only the third panel is raised; 100 taps from 0 stop at 99.
		for (int i = 0; i < 100; i++) {
			tap(a, PANELS[2], true);
		}
		// With the spoken text cleared, a further up tap at 99 and a down tap on the first panel
		// at 00 leave the scores unchanged and say nothing.
		tts().clearLastSpokenText();
		tap(a, PANELS[2], true);
		tap(a, PANELS[0], false);
		assertEquals("00 00 99 00", scores(a));
		assertNull(tts().getLastSpokenText());
	}

	@Test
	public void scoresSurvivePauseAndResume() {
		ActivityController<MatchPractice4Activity> c = open(MatchPractice4Activity.class, R.id.btMatchFriendly2);
		MatchPractice4Activity a = withScores(c);
		// All four scores are still 01 to 04 after pause and resume.
		c.pause().resume();
		assertEquals("01 02 03 04", scores(a));
	}

	@Test
	public void shotClockPlaysTimeOverAfter40Seconds() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("matchTimeLimit", true).commit();
		MatchPractice4Activity a = open(MatchPractice4Activity.class, R.id.btMatchFriendly2).get();
		tap(a, PANELS[0], true);
		// After a tap, 39 s pass with no time-over sound; the 40th second plays it once and hides
		// the timer bar.
		ShadowLooper.idleMainLooper(39, TimeUnit.SECONDS);
		assertEquals(0, plays(R.raw.time_over));
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(1, plays(R.raw.time_over));
		assertEquals(View.INVISIBLE, a.findViewById(R.id.pbMatchTimer).getVisibility());
	}
}
