package com.calvovik.scoreboards.carom.activity.match.practice;

import android.preference.PreferenceManager;
import android.speech.tts.TextToSpeech;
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
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.played;
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.score;
import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchPractice2ActivityTest {
	private static final int LEFT = R.id.icMatchPractice1, RIGHT = R.id.icMatchPractice2;

	private static ShadowTextToSpeech tts() {
		return shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance());
	}

	private static String name(MatchPractice2Activity a, int id) {
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void touchesScoreAndButtonsResetSwapAndExit() throws Exception {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putInt("playerScore1", 7).commit();
		MatchPractice2Activity a = open(MatchPractice2Activity.class, R.id.btMatchFriendly1).get();
		assertEquals("00", score(a, LEFT));

		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, false);
		tap(a, RIGHT, true);
		assertEquals("01", score(a, LEFT));
		assertEquals("01", score(a, RIGHT));
		assertEquals("1", tts().getLastSpokenText());

		a.findViewById(R.id.btMatchPracticeInit).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_init_game), ShadowToast.getTextOfLatestToast());
		assertEquals("0000", score(a, LEFT) + score(a, RIGHT));
		assertTrue(played(R.raw.button_click));

		tap(a, LEFT, true);
		a.findViewById(R.id.btMatchPracticeChangeBall).performClick();
		assertEquals(a.getString(R.string.match_practice_toast_change_ball), ShadowToast.getTextOfLatestToast());
		assertFalse(MWSharedPreference.getBoolean("isLeftWhitePractice"));
		assertEquals("Player 1", name(a, R.id.tvMatchPracticePlayer2));
		assertEquals("01", score(a, RIGHT));
		assertEquals("00", score(a, LEFT));

		a.findViewById(R.id.btMatchPracticeExit).performClick();
		assertTrue(a.isFinishing());
	}
}
