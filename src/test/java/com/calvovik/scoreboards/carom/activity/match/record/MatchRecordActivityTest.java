/*
 * Robolectric tests for the recorded match scoreboard, run on a 1280x720 landscape screen. A tap
 * on the panel of the player holding the turn adds or removes a point. A tap on the other panel
 * closes the current inning and hands over the turn without scoring. Each inning's points appear
 * in the innings rows, and the averages and high runs follow from them. The tests trace a match to
 * its finish and save, the capture and share prompts, undo, state surviving a destroyed screen,
 * the inning-limit draw, the shot clock, and the new-game and exit confirmations, reading saved
 * rows through savedResults().
 */
package com.calvovik.scoreboards.carom.activity.match.record;

import android.app.Activity;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.datatype.MWDateFormatUtils;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.Date;
import java.util.concurrent.TimeUnit;

import static com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard.plays;
import static com.calvovik.scoreboards.carom.activity.match.record.RecordBoard.answer;
import static com.calvovik.scoreboards.carom.activity.match.record.RecordBoard.openMatch;
import static com.calvovik.scoreboards.carom.activity.match.record.RecordBoard.tap;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land")
public class MatchRecordActivityTest {
	private static final int LEFT = R.id.icMatchRecordScore1, RIGHT = R.id.icMatchRecordScore2;
	/**
	 * Toast text shown once a match has ended.
	 */
	private static final String FINISHED = "게임이 종료되었습니다";

	/**
	 * Looks the child up inside its parent include, since both score panels reuse the same child
	 * ids.
	 */
	private static String text(Activity a, int parentId, int id) {
		return ((TextView) a.findViewById(parentId).findViewById(id)).getText().toString();
	}

	private static String score(Activity a, int panelId) {
		return text(a, panelId, R.id.tvMatchRecordScoreL) + text(a, panelId, R.id.tvMatchRecordScoreR);
	}

	/**
	 * Returns the resource that a view's background was inflated from; the turn shape on a
	 * player's name marks whose turn it is.
	 */
	private static int background(Activity a, int id) {
		return shadowOf(a.findViewById(id).getBackground()).getCreatedFromResId();
	}

	/** Every saved result, columns from HOME_NAME on, joined by "|". */
	private static String savedResults() {
		DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
		Cursor c = db.selectLMatchResult();
		StringBuilder rows = new StringBuilder();
		while (c.moveToNext()) {
			// Columns from index 3 on are joined with "|", and each row's last column is followed
			// by ";". An empty table therefore yields "".
			for (int i = 3; i < c.getColumnCount(); i++) rows.append(c.getString(i)).append(i + 1 < c.getColumnCount() ? "|" : ";");
		}
		c.close();
		db.DBClose();
		return rows.toString();
	}

	@Test
	public void scoresPassesAndTheWinIsSavedCapturedAndShared() throws Exception {
		MatchRecordActivity a = openMatch(false).get();
		// Taps before the start button is pressed only show the start toast and score nothing.
		tap(a, LEFT, true);
		assertEquals(a.getString(R.string.match_record_toast_start), ShadowToast.getTextOfLatestToast());
		a.findViewById(R.id.btMatchRecordStart).performClick();
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		assertEquals("00:00:02", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordClock));
		// Up, up, down, up gives the left player 2. The lower tap on the right then closes that
		// first inning at 2 and passes the turn.
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, false);
		tap(a, LEFT, true);
		tap(a, RIGHT, false);
		assertEquals("02", score(a, LEFT));
		assertEquals("2", shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getLastSpokenText());
		assertEquals("02", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings1));
		assertEquals("[01]", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningsTitle));
		// One inning of 2 points gives an average of 2/1 = 2.000 and a high run of 2.
		assertEquals("2.000", text(a, R.id.icMatchRecordScoreRecord1, R.id.tvMatchRecordAverage));
		assertEquals("02(00)", text(a, R.id.icMatchRecordScoreRecord1, R.id.tvMatchRecordHighRun));
		assertEquals(R.drawable.shape_rectangle_turn, background(a, R.id.tvMatchRecordScorePlayer2));

		// The right player scores 1. The left tap then closes that inning at 01, passes the turn
		// back and moves play into inning 2.
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		assertEquals("01", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2));
		assertEquals("2", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningCurrent));
		// This point brings the left player to 3 and ends the match. The saved left row shows 3
		// points over 2 innings of 2 and 1, high run 2, average 3/2 = 1.5 and a win. The right row
		// shows 1 point in 1 inning, average 1.0 and a loss.
		tap(a, LEFT, true);
		assertEquals(FINISHED, ShadowToast.getTextOfLatestToast());
		assertEquals("Kim|3|2|3|2|1.5|WHITE|WIN|02\n01\n|Lee|2|1|1|1|1.0|YELLOW|LOSE|01\n;", savedResults());
		String played = text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordClock);

		File top = null;
		// Walks up from the capture path to the highest folder that does not yet exist, so cleanup
		// removes only what the test created. top stays null when the folder already exists.
		for (File f = new File(Constants.PATH.CAPTURE); !f.exists(); f = f.getParentFile()) top = f;
		ShadowLooper.idleMainLooper(3, TimeUnit.SECONDS);
		// The clock stops at the finish, so three more seconds leave it unchanged.
		assertEquals(played, text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordClock));
		// The first positive answer confirms the capture. The second accepts sharing, which starts
		// an ACTION_SEND with the PNG as its stream.
		answer(android.R.id.button1);
		assertEquals(a.getString(R.string.match_record_toast_result_captured), ShadowToast.getTextOfLatestToast());
		answer(android.R.id.button1);
		Intent sent = shadowOf(a).getNextStartedActivity();
		assertEquals(Intent.ACTION_SEND, sent.getAction());
		File png = new File(((Uri) sent.getParcelableExtra(Intent.EXTRA_STREAM)).getPath());
		try {
			assertEquals(Constants.PATH.CAPTURE, png.getParent());
			// Bytes 1 to 3 of every PNG file spell "PNG" as part of the file signature.
			assertEquals("PNG", new String(Files.readAllBytes(png.toPath()), 1, 3, "US-ASCII"));
			assertTrue(a.isFinishing());
		} finally {
			// Deletes the PNG and then each parent while deletion succeeds, stopping after top, or
			// right after the PNG when top is null. A non-empty folder fails to delete, which also
			// ends the walk.
			for (File f = png; f != null && f.delete() && !f.equals(top == null ? png : top); f = f.getParentFile()) { }
		}
	}

	@Test
	public void undoTakesBackTheLastClosedInningOfTheWhiteOnTheRight() {
		MatchRecordActivity a = openMatch(true).get();
		a.findViewById(R.id.btMatchRecordStart).performClick();
		// The right player has the first turn in this match: it scores 1, the left tap closes that
		// inning, and the left player then scores 2.
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		assertEquals("01", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2));
		assertEquals("02", score(a, LEFT));
		assertEquals(R.drawable.shape_rectangle_turn, background(a, R.id.tvMatchRecordScorePlayer1));

		// Undo removes the left player's open points and the right player's closed inning. Both
		// scores return to 00, the innings row empties and the turn goes back to the right.
		a.findViewById(R.id.btMatchRecordCancel).performClick();
		assertEquals("", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2));
		assertEquals("00", score(a, LEFT));
		assertEquals("00", score(a, RIGHT));
		assertEquals(R.drawable.shape_rectangle_turn, background(a, R.id.tvMatchRecordScorePlayer2));
		// With nothing left before the first inning, a second undo only shows the first-inning
		// toast.
		a.findViewById(R.id.btMatchRecordCancel).performClick();
		assertEquals(a.getString(R.string.match_record_toast_inning_first), ShadowToast.getTextOfLatestToast());

		// Inning 1 goes right 1, then left 1; the last left tap closes the right player's second
		// inning at 0. Undo takes that inning back, so the left average is again 1 point over 1
		// inning.
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		tap(a, LEFT, true);
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		a.findViewById(R.id.btMatchRecordCancel).performClick();
		assertEquals("1.000", text(a, R.id.icMatchRecordScoreRecord1, R.id.tvMatchRecordAverage));
	}

	@Test
	public void pauseInningsStartAndPlayTimeOutliveTheScreen() {
		ActivityController<MatchRecordActivity> controller = openMatch(false);
		// A screen with no started match is destroyed and rebuilt from the same intent, and it
		// still shows the start button.
		controller.pause().stop().destroy();
		controller = Robolectric.buildActivity(MatchRecordActivity.class, controller.getIntent()).setup();
		MatchRecordActivity a = controller.get();
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMatchRecordStart).getVisibility());
		// The saved start time has second precision, so timestamps taken just before and just
		// after the click bracket it.
		String before = MWDateFormatUtils.toString(new Date(), MWDateFormatUtils.DATE_FORMAT_YMDHMS);
		a.findViewById(R.id.btMatchRecordStart).performClick();
		String after = MWDateFormatUtils.toString(new Date(), MWDateFormatUtils.DATE_FORMAT_YMDHMS);
		ShadowLooper.idleMainLooper(5, TimeUnit.SECONDS);
		// After 5 s the left player scores 1, and the right tap closes that inning at 01.
		tap(a, LEFT, true);
		tap(a, RIGHT, true);
		a.findViewById(R.id.btMatchRecordPause).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMatchRecordResume).getVisibility());
		// While paused, a tap only shows the start toast and scores nothing.
		tap(a, RIGHT, true);
		assertEquals(a.getString(R.string.match_record_toast_start), ShadowToast.getTextOfLatestToast());
		controller.pause().stop().destroy();

		// The rebuilt screen restores the closed inning, the score, the paused state and the 5 s
		// clock.
		a = Robolectric.buildActivity(MatchRecordActivity.class, controller.getIntent()).setup().get();
		assertEquals("01", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings1));
		assertEquals("01", score(a, LEFT));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMatchRecordResume).getVisibility());
		assertEquals("00:00:05", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordClock));
		assertEquals("1.000", text(a, R.id.icMatchRecordScoreRecord1, R.id.tvMatchRecordAverage));
		a.findViewById(R.id.btMatchRecordResume).performClick();
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMatchRecordPause).getVisibility());
		assertEquals(R.drawable.shape_rectangle_turn, background(a, R.id.tvMatchRecordScorePlayer2));

		// 2 s after resuming, the right player scores twice and reaches 2, ending the match. The
		// saved play time is 5 + 2 = 7 s.
		ShadowLooper.idleMainLooper(2, TimeUnit.SECONDS);
		tap(a, RIGHT, true);
		tap(a, RIGHT, true);
		String row = savedResults();
		assertTrue(row, row.startsWith("Kim|3|1|1|1|1.0|") && row.endsWith("|Lee|2|1|2|2|2.0|YELLOW|WIN|02\n;"));
		DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
		Cursor c = db.selectLMatchResult();
		c.moveToFirst();
		assertTrue(c.getString(1), c.getString(1).equals(before) || c.getString(1).equals(after));
		assertEquals("00:00:07", c.getString(2));
		c.close();
		db.DBClose();
	}

	@Test
	public void withTheInningLimitTheMatchIsDrawnAfterThirtyInnings() {
		// The inning limit is turned on before the screen opens.
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("matchInningLimit", true).commit();
		MatchRecordActivity a = openMatch(false).get();
		a.findViewById(R.id.btMatchRecordStart).performClick();
		// 59 taps alternate right and left, each passing the turn without scoring. Every two
		// passes complete an inning, so after 58 taps the left player starts inning 30, and the
		// 59th tap hands inning 30 to the right.
		for (int touch = 1; touch < 60; touch++) tap(a, touch % 2 == 1 ? RIGHT : LEFT, true);
		assertEquals("30", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningCurrent));
		assertEquals("", savedResults());
		// Closing the right player's 30th inning reaches the limit with both players at 0, so both
		// sides are saved as a draw over 30 innings.
		tap(a, LEFT, true);
		assertEquals(FINISHED, ShadowToast.getTextOfLatestToast());
		assertEquals(R.drawable.background_result_draw, shadowOf(((ImageView) a.findViewById(R.id.ivMatchRecordScoreResult2)).getDrawable()).getCreatedFromResId());
		String row = savedResults();
		assertTrue(row, row.startsWith("Kim|3|30|0|0|0.0|WHITE|DRAW|") && row.contains("|Lee|2|30|0|0|0.0|YELLOW|DRAW|"));
	}

	@Test
	public void shotClockRunsOnlyWithTheTimeLimitAndStopsAtTheEnd() throws Exception {
		MatchRecordActivity a = openMatch(false).get();
		a.findViewById(R.id.btMatchRecordStart).performClick();
		// Without the time limit, 41 s pass with the timer bar hidden and no time-over sound.
		ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.pbMatchTimer).getVisibility());
		assertEquals(0, plays(R.raw.time_over));

		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit().putBoolean("matchTimeLimit", true).commit();
		// With the limit now on, a new game is confirmed and started, and the time-over sound
		// plays once at 40 s.
		a.findViewById(R.id.btMatchRecordNew).performClick();
		answer(android.R.id.button1);
		a.findViewById(R.id.btMatchRecordStart).performClick();
		ShadowLooper.idleMainLooper(40, TimeUnit.SECONDS);
		assertEquals(1, plays(R.raw.time_over));
		// After pause and resume, one more second finds the timer bar hidden.
		a.findViewById(R.id.btMatchRecordPause).performClick();
		a.findViewById(R.id.btMatchRecordResume).performClick();
		ShadowLooper.idleMainLooper(1, TimeUnit.SECONDS);
		assertEquals(View.INVISIBLE, a.findViewById(R.id.pbMatchTimer).getVisibility());

		// Three points end the match, and 41 further seconds add no second time-over sound.
		for (int point = 0; point < 3; point++) tap(a, LEFT, true);
		assertEquals(FINISHED, ShadowToast.getTextOfLatestToast());
		ShadowLooper.idleMainLooper(41, TimeUnit.SECONDS);
		assertEquals(1, plays(R.raw.time_over));
	}

	@Test
	public void newGameAndExitAskFirst() {
		MatchRecordActivity a = openMatch(true).get();
		a.findViewById(R.id.btMatchRecordStart).performClick();
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		a.findViewById(R.id.btMatchRecordNew).performClick();
		// The negative answer keeps the match, so the right player's first inning is still shown.
		answer(android.R.id.button2);
		assertEquals("01", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2));
		a.findViewById(R.id.btMatchRecordNew).performClick();
		// The positive answer resets the scores, the innings and the inning counter, and shows the
		// start button again.
		answer(android.R.id.button1);
		assertEquals("0000", score(a, LEFT) + score(a, RIGHT));
		assertEquals("", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2) + text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningsTitle));
		assertEquals("1", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningCurrent));
		assertEquals(View.VISIBLE, a.findViewById(R.id.btMatchRecordStart).getVisibility());
		a.findViewById(R.id.btMatchRecordStart).performClick();
		// The restarted match again begins with the right player's turn, as the innings row and
		// the turn shape show.
		tap(a, RIGHT, true);
		tap(a, LEFT, true);
		assertEquals("01", score(a, RIGHT));
		assertEquals("01[01]", text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInnings2) + text(a, R.id.icMatchRecordInfo, R.id.tvMatchRecordInningsTitle));
		assertEquals(R.drawable.shape_rectangle_turn, background(a, R.id.tvMatchRecordScorePlayer1));

		a.findViewById(R.id.btMatchRecordExit).performClick();
		// Declining the exit keeps the screen open. Back raises the same question, and the
		// positive answer finishes the screen.
		answer(android.R.id.button2);
		assertFalse(a.isFinishing());
		a.onBackPressed();
		answer(android.R.id.button1);
		assertTrue(a.isFinishing());
	}
}
