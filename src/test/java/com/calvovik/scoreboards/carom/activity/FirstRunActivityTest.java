/*
 * Each test fills the first-run form in a fresh activity and clicks submit. A full entry is
 * checked in the preferences, in the local player table, and in the started MainActivity. An empty
 * field must show its own toast and save nothing.
 */
package com.calvovik.scoreboards.carom.activity;

import android.content.SharedPreferences;
import android.database.Cursor;
import android.preference.PreferenceManager;
import android.widget.EditText;

import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class FirstRunActivityTest {
	/**
	 * Sets up a fresh FirstRunActivity, fills the name and handicap fields, and clicks submit.
	 */
	private FirstRunActivity submit(String name, String handicap) {
		FirstRunActivity activity = Robolectric.setupActivity(FirstRunActivity.class);
		((EditText) activity.findViewById(R.id.etFirstRunName)).setText(name);
		((EditText) activity.findViewById(R.id.etFirstRunHandicap)).setText(handicap);
		activity.findViewById(R.id.btFirstRunSubmit).performClick();
		return activity;
	}

	@Test
	public void entrySavesMeAndOpensMain() {
		FirstRunActivity activity = submit("Kim", "25");
		SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(activity);
		assertEquals("Kim", prefs.getString("myName", null));
		assertEquals(25, prefs.getInt("myHandicap", 0));
		// Both match limits are stored as false; the defaults passed to the getters are true, so
		// the keys must actually be written.
		assertFalse(prefs.getBoolean("matchTimeLimit", true));
		assertFalse(prefs.getBoolean("matchInningLimit", true));
		// The entry is also written as a player row in the local database.
		Cursor cursor = new DatabaseOpenHelper().DBOpen().selectLPlayer();
		assertTrue(cursor.moveToFirst());
		assertEquals("Kim", cursor.getString(cursor.getColumnIndex("PLAYER_NAME")));
		assertEquals(25, cursor.getInt(cursor.getColumnIndex("PLAYER_HANDICAP")));
		cursor.close();
		assertEquals(MainActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
		// After a successful entry, the first-run screen finishes.
		assertTrue(activity.isFinishing());
	}

	@Test
	public void emptyFieldsGiveTheirToast() {
		FirstRunActivity activity = submit("", "25");
		assertEquals(activity.getString(R.string.set_match_input_player_name), ShadowToast.getTextOfLatestToast());
		// This is a fresh activity, so the null next-activity check applies only to this second
		// submit.
		activity = submit("Kim", "");
		assertEquals(activity.getString(R.string.set_match_input_player_handicap), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(activity).getNextStartedActivity());
		// Neither failed submit saved a name.
		assertEquals("", PreferenceManager.getDefaultSharedPreferences(activity).getString("myName", ""));
	}
}
