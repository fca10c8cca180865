/*
 * Test fixture shared by the match-record tests. It resets the local database, seeds two players,
 * opens the setup screen through the home screen's button, and can carry on to a started match.
 * openMatch builds on openMenu, so each match it returns has the same two players.
 */
package com.calvovik.scoreboards.carom.activity.match.record;

import android.app.Activity;
import android.widget.ListView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity.MainActivity;
import com.calvovik.scoreboards.carom.activity.match.practice.PracticeBoard;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;

import static org.robolectric.Shadows.shadowOf;

final class RecordBoard {
	/** Starts from an empty carom.db holding Kim (handicap 3) and Lee (2), then opens the setup from the home screen's button. */
	static MatchRecordMenuActivity openMenu() {
		// MWLibs is initialised with a bare activity before the database and path calls below.
		MWLibs.initialize(Robolectric.setupActivity(Activity.class));
		File carom = new File(Constants.PATH.APPLICATION, "carom.db");
		// mkdirs lets callers create files in this folder, and delete gives each call an empty
		// carom.db.
		carom.getParentFile().mkdirs();
		carom.delete();
		MainActivity main = Robolectric.setupActivity(MainActivity.class);
		DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
		String[] names = {"Lee", "Kim"};
		for (int i = 0; i < 2; i++) {
			DataPlayer player = new DataPlayer();
			player.setStrName(names[i]);
			// i = 0 gives the first name handicap 2, and i = 1 gives the second handicap 3.
			player.setIntHandicap(2 + i);
			db.insertLPlayer(player);
		}
		db.DBClose();
		main.findViewById(R.id.btMatchRecord).performClick();
		// The menu is built from the intent that the home button started, so any extras it carries
		// reach the menu.
		return Robolectric.buildActivity(MatchRecordMenuActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
	}

	/** Kim left, Lee right (white left unless changeBall), then Start opens the match. */
	static ActivityController<MatchRecordActivity> openMatch(boolean changeBall) {
		MatchRecordMenuActivity menu = openMenu();
		menu.<ListView>findViewById(R.id.lvMatchRecordMenuPlayer1).performItemClick(null, 0, 0);
		menu.<ListView>findViewById(R.id.lvMatchRecordMenuPlayer2).performItemClick(null, 1, 1);
		if (changeBall) menu.findViewById(R.id.btMatchRecordMenuChangeBall).performClick();
		menu.findViewById(R.id.btMatchRecordMenuStart).performClick();
		// The controller is returned after setup, so the caller drives the rest of the match
		// lifecycle.
		return Robolectric.buildActivity(MatchRecordActivity.class, shadowOf(menu).getNextStartedActivity()).setup();
	}

	static void tap(Activity activity, int panelId, boolean upper) {
		PracticeBoard.tap(activity, panelId, upper);
	}

	/** Clicks a button (android.R.id.button1 yes, button2 no) of the latest dialog. */
	static void answer(int buttonId) {
		ShadowDialog.getLatestDialog().findViewById(buttonId).performClick();
		// Idling lets the dialog's click handling, and anything it posts, finish before the caller
		// asserts.
		ShadowLooper.idleMainLooper();
	}
}
