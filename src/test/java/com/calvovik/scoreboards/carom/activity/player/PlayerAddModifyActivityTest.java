/*
 * Checks the add-player and modify-player screens against a real local database. Empty fields must
 * produce prompt toasts in a fixed order, and a complete submit must store the handicap and close
 * the screen. Each test starts from a deleted carom.db, and handicapOf reads the stored value back
 * with SQL rather than through the screens.
 */
package com.calvovik.scoreboards.carom.activity.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.database.DatabaseUtils;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class PlayerAddModifyActivityTest {

    /**
     * Opened fresh before each test and used both to seed players and to read handicaps back.
     */
    private DatabaseOpenHelper db;

    @Before
    public void freshDatabase() {
        MWLibs.initialize(Robolectric.buildActivity(Activity.class).get());
        new File(Constants.PATH.APPLICATION).mkdirs();
        // Deleting the file before opening gives each test an empty database, so no player from an
        // earlier test can be found.
        new File(Constants.PATH.APPLICATION, "carom.db").delete();
        db = new DatabaseOpenHelper().DBOpen();
    }

    @Test
    public void addInsertsPlayerAndEmptyFieldsGiveToasts() {
        PlayerAddActivity activity = Robolectric.buildActivity(PlayerAddActivity.class).setup().get();
        activity.findViewById(R.id.btPlayerAddSubmit).performClick();
        // The name is checked before the handicap, so with both fields empty only the name toast
        // appears.
        assertEquals("Please enter a name.", ShadowToast.getTextOfLatestToast());
        ((EditText) activity.findViewById(R.id.etPlayerAddName)).setText("Kim");
        activity.findViewById(R.id.btPlayerAddSubmit).performClick();
        assertEquals("Please enter a handicap.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etPlayerAddHandicap)).setText("15");
        activity.findViewById(R.id.btPlayerAddSubmit).performClick();
        // The typed text 15 is stored as the number 15.
        assertEquals(15, handicapOf("Kim"));
        assertTrue(activity.isFinishing());
    }

    @Test
    public void modifyChangesNamedPlayersHandicapAndEmptyFieldGivesToast() {
        DataPlayer kim = new DataPlayer();
        kim.setStrName("Kim");
        kim.setIntHandicap(10);
        db.insertLPlayer(kim);
        // The modify screen finds its player through the modify_name extra, so the player has to
        // be inserted first.
        Intent intent = new Intent().putExtra("modify_name", "Kim");
        PlayerModifyActivity activity = Robolectric.buildActivity(PlayerModifyActivity.class, intent).setup().get();
        assertEquals("Kim", ((TextView) activity.findViewById(R.id.tvPlayerModifyName)).getText().toString());
        activity.findViewById(R.id.btPlayerModifySubmit).performClick();
        assertEquals("Please enter a handicap.", ShadowToast.getTextOfLatestToast());

        ((EditText) activity.findViewById(R.id.etPlayerModifyHandicap)).setText("22");
        activity.findViewById(R.id.btPlayerModifySubmit).performClick();
        assertEquals(22, handicapOf("Kim"));
        assertTrue(activity.isFinishing());
    }

    private int handicapOf(String name) {
        // longForQuery returns the first column of the first row and throws when no row matches,
        // so a missing player fails the test instead of reading 0.
        return (int) DatabaseUtils.longForQuery(db.getReadableDatabase(), "SELECT PLAYER_HANDICAP FROM TD_PLAYER WHERE PLAYER_NAME=?", new String[]{name});
    }
}
