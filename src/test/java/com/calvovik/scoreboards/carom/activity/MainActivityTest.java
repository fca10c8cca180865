/*
 * Robolectric tests for the home screen: the owner's summary card built from the default
 * preferences and the local match-result table, the time and inning limit buttons saved as
 * preferences, the screen each menu button opens, and the exit confirmation on back. The @Before
 * hook stores the owner's name and handicap before any screen is created, and result() builds rows
 * in which the owner can sit on either side.
 */
package com.calvovik.scoreboards.carom.activity;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.preference.PreferenceManager;
import android.widget.Button;
import android.widget.TextView;

import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity.bluetooth.DataShareActivity;
import com.calvovik.scoreboards.carom.activity.match.practice.MatchPractice2Activity;
import com.calvovik.scoreboards.carom.activity.match.practice.MatchPractice4Activity;
import com.calvovik.scoreboards.carom.activity.match.record.MatchRecordMenuActivity;
import com.calvovik.scoreboards.carom.activity.player.PlayerListActivity;
import com.calvovik.scoreboards.carom.activity.setting.SetActivity;
import com.calvovik.scoreboards.carom.activity.statistic.StatisticListActivity;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowLooper;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	@Before
	public void saveMe() {
		PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
				.putString("myName", "Kim").putInt("myHandicap", 20).commit();
	}

	/**
	 * Builds one finished match row. Start time, play time, handicaps of 20, ball colours and
	 * inning history are fixed; only names, outcomes, innings, scores and high runs vary per call.
	 */
	private static DataMatchResult result(String home, String homeResult, int homeInning, int homeScore, int homeHighRun,
			String away, String awayResult, int awayInning, int awayScore, int awayHighRun) {
		DataMatchResult r = new DataMatchResult();
		r.setDateStart("2026-01-01 10:00:00");
		r.setDatePlay("00:30:00");
		r.setHomeName(home); r.setHomeHandicap(20); r.setHomeMatchResult(homeResult); r.setHomeInning(homeInning);
		r.setHomeScore(homeScore); r.setHomeHighRun(homeHighRun); r.setHomeBallColor("WHITE"); r.setHomeHistory("1");
		r.setAwayName(away); r.setAwayHandicap(20); r.setAwayMatchResult(awayResult); r.setAwayInning(awayInning);
		r.setAwayScore(awayScore); r.setAwayHighRun(awayHighRun); r.setAwayBallColor("YELLOW"); r.setAwayHistory("1");
		return r;
	}

	@Test
	public void recordSummaryFromMyResults() {
		// A screen is launched once before the rows are written. The card checked below belongs to
		// a second launch made after the inserts, so it reads both rows.
		Robolectric.setupActivity(MainActivity.class);
		DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
		// The owner is home in this row and away in the next, so the summary has to pick the
		// owner's side from either set of columns.
		db.insertLMatchResult(result("Kim", "WIN", 10, 20, 5, "Lee", "LOSE", 10, 8, 7));
		db.insertLMatchResult(result("Park", "WIN", 15, 20, 9, "Kim", "LOSE", 15, 12, 3));
		db.DBClose();

		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		assertEquals("Kim", ((TextView) main.findViewById(R.id.tvMainInfoName)).getText().toString());
		assertEquals("20", ((TextView) main.findViewById(R.id.tvMainInfoHandicap)).getText().toString());
		// Worked from the two rows: 2 games with 1 win and 1 loss; win rate 1/2 = 50.0; points 20
		// + 12 = 32 over innings 10 + 15 = 25, giving 32/25 = 1.280; best run max(5, 3) = 5; then
		// the 25 innings and 32 points. 10 Inn matches the 10-inning game, which is the one the
		// owner won.
		String expected = "2" + main.getString(R.string.labelGameCount) + " 1" + main.getString(R.string.labelGameWin)
				+ " 1" + main.getString(R.string.labelGameLose) + "\n50.0\n1.280\n5\n25\n32\n10 Inn\n";
		assertEquals(expected, ((TextView) main.findViewById(R.id.tvMainInfoContent)).getText().toString());
	}

	@Test
	public void limitToggleIsKept() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		Button time = main.findViewById(R.id.btMatchTime);
		// The first click turns the time limit on and relabels the button so it begins with 40;
		// the second click turns it off.
		time.performClick();
		assertTrue(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("matchTimeLimit", false));
		assertTrue(time.getText().toString().startsWith("40"));
		time.performClick();
		// The default passed to getBoolean here is true, so a false result proves that false was
		// stored and not merely absent.
		assertFalse(PreferenceManager.getDefaultSharedPreferences(main).getBoolean("matchTimeLimit", true));
		main.findViewById(R.id.btMatchInning).performClick();
		// A new screen instance reads the inning limit that the click above turned on, and labels
		// its button so it begins with 30.
		assertTrue(Robolectric.setupActivity(MainActivity.class).<Button>findViewById(R.id.btMatchInning).getText().toString().startsWith("30"));
	}

	@Test
	public void buttonsOpenTheirScreens() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		// The two arrays are paired by index. getNextStartedActivity consumes each intent, so
		// every step sees only its own button's start.
		int[] buttons = {R.id.btMatchFriendly1, R.id.btMatchFriendly2, R.id.btMatchRecord, R.id.btMainStatistics,
				R.id.btMainPlayers, R.id.btMainData, R.id.btMainSetting};
		Class<?>[] screens = {MatchPractice2Activity.class, MatchPractice4Activity.class, MatchRecordMenuActivity.class,
				StatisticListActivity.class, PlayerListActivity.class, DataShareActivity.class, SetActivity.class};
		for (int i = 0; i < buttons.length; i++) {
			main.findViewById(buttons[i]).performClick();
			assertEquals(screens[i].getName(), shadowOf(main).getNextStartedActivity().getComponent().getClassName());
		}
	}

	@Test
	public void backAsksAndYesCloses() {
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		main.onBackPressed();
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertEquals(main.getString(R.string.dialog_exit_title), shadowOf(dialog).getTitle().toString());
		// The back press alone only raises the exit dialog; the screen keeps running until the
		// positive button is pressed.
		assertFalse(main.isFinishing());
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// The dialog's button click is delivered through the main looper, so the looper is idled
		// before checking that the screen is finishing.
		ShadowLooper.idleMainLooper();
		assertTrue(main.isFinishing());
	}
}
