/*
 * Drives the match setup screen end to end under Robolectric. It checks the two player lists and
 * the contrast of row and label text against the list placeholder images. It checks the toasts for
 * start, sort, duplicate pick and ball swap. Finally it checks that Start writes the chosen pair
 * to shared preferences, removes a pending auto-save and hands over to the match screen.
 * RecordBoard.openMenu seeds the two players, and the single test depends on its click order,
 * since each step builds on the picks and ball colours left by the step before.
 */
package com.calvovik.scoreboards.carom.activity.match.record;

import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import javax.imageio.ImageIO;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class MatchRecordMenuActivityTest {
	private static String text(MatchRecordMenuActivity menu, int id) {
		return ((TextView) menu.findViewById(id)).getText().toString();
	}

	/** Names on the list's rows as laid out on screen. */
	private static String shown(ListView list) {
		// Runs pending main-thread work first so the rows reflect the latest adapter change;
		// getChildAt only sees rows that are laid out, unlike the adapter count.
		ShadowLooper.idleMainLooper();
		StringBuilder names = new StringBuilder();
		for (int i = 0; i < list.getChildCount(); i++) {
			names.append(((TextView) list.getChildAt(i).findViewById(R.id.tvPlayerListName)).getText()).append(' ');
		}
		// Names are joined by single spaces and trim drops the trailing one, so two rows read as
		// two words.
		return names.toString().trim();
	}

	/** Contrast ratio of two colours, as WCAG counts it (4.5 and over reads well). */
	private static double contrast(int a, int b) {
		double la = luminance(a) + 0.05, lb = luminance(b) + 0.05;
		// Dividing the larger by the smaller makes argument order irrelevant: white against black
		// gives 1.05 / 0.05 = 21, and equal colours give 1.
		return Math.max(la, lb) / Math.min(la, lb);
	}

	private static double luminance(int color) {
		double sum = 0, weights[] = {0.2126, 0.7152, 0.0722};
		for (int i = 0; i < 3; i++) {
			// The shift is 16, 8, then 0, taking red, green and blue in turn, and the mask drops
			// alpha; each channel is linearised before weighting, so 0xFFFFFF gives 1 per channel
			// and a sum of 1.0.
			double c = (color >> (16 - 8 * i) & 0xff) / 255.0;
			sum += weights[i] * (c <= 0.03928 ? c / 12.92 : Math.pow((c + 0.055) / 1.055, 2.4));
		}
		return sum;
	}

	@Test
	public void picksSortsChangesBallAndStartsTheMatch() throws Exception {
		MatchRecordMenuActivity menu = RecordBoard.openMenu();
		ListView left = menu.findViewById(R.id.lvMatchRecordMenuPlayer1), right = menu.findViewById(R.id.lvMatchRecordMenuPlayer2);
		assertEquals("Kim Lee", shown(left));
		assertEquals("Kim Lee", shown(right));
		int rowName = ((TextView) left.getChildAt(0).findViewById(R.id.tvPlayerListName)).getCurrentTextColor();
		for (String side : new String[]{"list_white", "list_yellow"}) {
			// Only the top-left pixel of each placeholder image is read, through a path relative
			// to the working directory, so the test must run where src/main/res resolves.
			int placeholder = ImageIO.read(new File("src/main/res/drawable/" + side + ".png")).getRGB(0, 0);
			assertTrue(side, contrast(rowName, placeholder) >= 4.5);
			assertTrue(side, contrast(((TextView) menu.findViewById(R.id.tvMatchRecordMenuPlayer1)).getCurrentTextColor(), placeholder) >= 4.5);
		}

		menu.findViewById(R.id.btMatchRecordMenuStart).performClick();
		// Start with no players picked is refused with a toast.
		assertEquals(menu.getString(R.string.match_record_menu_select_player), ShadowToast.getTextOfLatestToast());

		Button sort = menu.findViewById(R.id.btMatchRecordMenuSort);
		sort.performClick();
		// The first click switches to handicap order, so the handicap-2 player heads the right
		// list; the second click restores name order.
		assertEquals(menu.getString(R.string.match_record_menu_sort_handicap), sort.getText().toString());
		assertEquals("Lee Kim", shown(right));
		sort.performClick();
		assertEquals("Kim Lee", shown(left));

		left.performItemClick(null, 0, 0);
		right.performItemClick(null, 0, 0);
		// Picking the same top row on both sides clashes, and afterwards the left label shows the
		// no-player text.
		assertEquals(menu.getString(R.string.match_record_menu_duplicate_player), ShadowToast.getTextOfLatestToast());
		assertEquals(menu.getString(R.string.match_record_menu_no_player), text(menu, R.id.tvMatchRecordMenuPlayer1));
		left.performItemClick(null, 1, 1);
		assertEquals("Lee", text(menu, R.id.tvMatchRecordMenuPlayer1));
		// The ball label shows the picked player's handicap as two digits, so handicap 2 reads 02.
		assertEquals("02", text(menu, R.id.tvMatchRecordMenuBall1));

		menu.findViewById(R.id.btMatchRecordMenuChangeBall).performClick();
		assertEquals(menu.getString(R.string.match_record_menu_changed_ball), ShadowToast.getTextOfLatestToast());
		// After the swap the left ball is yellow and the right white, which Start records below as
		// isLeftWhite false.
		assertEquals(R.drawable.ball_yellow, shadowOf(menu.findViewById(R.id.tvMatchRecordMenuBall1).getBackground()).getCreatedFromResId());
		assertEquals(R.drawable.ball_white, shadowOf(menu.findViewById(R.id.tvMatchRecordMenuBall2).getBackground()).getCreatedFromResId());

		File autoSave = new File(Constants.PATH.APPLICATION, "autoSaveHome.sav");
		// createNewFile succeeds only if no auto-save exists yet; openMenu has already made the
		// directory.
		assertTrue(autoSave.createNewFile());
		menu.findViewById(R.id.btMatchRecordMenuStart).performClick();
		// Side 1 holds the later left pick (handicap 2), and side 2 holds the right list's first
		// row (handicap 3), which stayed picked through the earlier clash.
		assertEquals("Lee", MWSharedPreference.getString("playerName1"));
		assertEquals(2, MWSharedPreference.getInteger("playerHandicap1"));
		assertEquals("Kim", MWSharedPreference.getString("playerName2"));
		assertEquals(3, MWSharedPreference.getInteger("playerHandicap2"));
		assertFalse(MWSharedPreference.getBoolean("isLeftWhite"));
		// Starting a new match deletes the pending auto-save.
		assertFalse(autoSave.exists());
		Intent next = shadowOf(menu).getNextStartedActivity();
		assertEquals(MatchRecordActivity.class.getName(), next.getComponent().getClassName());
		// The menu finishes once the match screen has been started.
		assertTrue(menu.isFinishing());
	}
}
