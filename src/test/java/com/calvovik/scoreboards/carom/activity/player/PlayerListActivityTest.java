/*
 * Exercises the player list screen over a database holding two results between the player stored
 * as myName and one other player. Setup stores that name and a handicap in shared preferences and
 * inserts one result with each player at home, so the record panel has a win and a loss to show.
 * The first test follows the list through default seeding, a player inserted while the screen runs
 * and reloaded on resume, and the sort toggle. The second drives the row popup through delete,
 * modify and set-as-me, and each later step sees the list as the earlier deletion left it.
 */
package com.calvovik.scoreboards.carom.activity.player;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PlayerListActivityTest {

    /**
     * Kept open during each test so rows can be inserted and match results counted while the
     * screen is running.
     */
    private DatabaseOpenHelper db;

    @Before
    public void meWithTwoResults() {
        MWLibs.initialize(Robolectric.buildActivity(Activity.class).get());
        new File(Constants.PATH.APPLICATION).mkdirs();
        new File(Constants.PATH.APPLICATION, "carom.db").delete();
        MWSharedPreference.put("myName", "JASPERS Dick");
        MWSharedPreference.put("myHandicap", 30);
        // No player rows are inserted here; the four names asserted later come from the screen
        // itself.
        db = new DatabaseOpenHelper().DBOpen();
        store("JASPERS Dick", "WIN", "SANCHEZ Daniel", "LOSE");
        store("SANCHEZ Daniel", "WIN", "JASPERS Dick", "LOSE");
    }

    @Test
    public void seedsDefaultsShowsMyRecordSortsAddsAndReloadsOnReturn() {
        ActivityController<PlayerListActivity> controller = Robolectric.buildActivity(PlayerListActivity.class).setup();
        PlayerListActivity activity = controller.get();
        ListView list = activity.findViewById(R.id.lvPlayerList);
        assertEquals(Arrays.asList("BLOMDAHL Torbjorn", "CAUDRON Frederic", "JASPERS Dick", "SANCHEZ Daniel"), names(list));
        assertEquals("JASPERS Dick", ((TextView) activity.findViewById(R.id.tvPlayerListName)).getText().toString());
        assertEquals("30", ((TextView) activity.findViewById(R.id.tvPlayerListHandicap)).getText().toString());
        // Two results give 2G 1W 1L and a 50.0 win rate, and both put 10 points over 10 innings on
        // this player, so the average line reads 1.000. The 7 matches the high run set only on the
        // home side, where this player sits in the first result.
        assertEquals("2G 1W 1L\n50.0\n1.000\n7\n20\n20\n10 Inn\n", ((TextView) activity.findViewById(R.id.tvPlayerListContent)).getText().toString());

        activity.findViewById(R.id.btPlayerListAdd).performClick();
        assertEquals(PlayerAddActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        DataPlayer zed = new DataPlayer();
        zed.setStrName("ZED");
        zed.setIntHandicap(10);
        // The row is inserted behind the screen's back, and the list shows it only after pause and
        // resume reload it.
        db.insertLPlayer(zed);
        controller.pause().resume();
        // In name order the added player sorts last, at index 4 of five.
        assertEquals("ZED", names(list).get(4));

        Button sort = activity.findViewById(R.id.btPlayerListSort);
        sort.performClick();
        assertEquals("Sort: handicap", sort.getText().toString());
        // In handicap order the added player's handicap of 10 puts it first.
        assertEquals("ZED", names(list).get(0));
        sort.performClick();
        assertEquals("Sort: name", sort.getText().toString());
        assertEquals("ZED", names(list).get(4));
    }

    @Test
    public void popupSetsMeOpensModifyAndDeletesOthersWithTheirResults() {
        PlayerListActivity activity = Robolectric.buildActivity(PlayerListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvPlayerList);

        popup(list, 2, R.id.menu_set_match_player_delete);
        // The player stored as myName cannot be deleted from the popup.
        assertEquals("You cannot delete yourself.", ShadowToast.getTextOfLatestToast());
        popup(list, 3, R.id.menu_set_match_player_delete);
        // Deleting the other player also leaves no match results, as both stored results named
        // that player.
        assertEquals("SANCHEZ Daniel(30) has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("BLOMDAHL Torbjorn", "CAUDRON Frederic", "JASPERS Dick"), names(list));
        assertEquals(0, db.selectLMatchResult().getCount());

        popup(list, 1, R.id.menu_set_match_player_modify);
        Intent modify = shadowOf(activity).getNextStartedActivity();
        assertEquals(PlayerModifyActivity.class.getName(), modify.getComponent().getClassName());
        // Modify passes the row's name as the modify_name extra.
        assertEquals("CAUDRON Frederic", modify.getStringExtra("modify_name"));

        popup(list, 0, R.id.menu_set_match_player_me);
        assertEquals("BLOMDAHL Torbjorn", MWSharedPreference.getString("myName"));
        assertEquals("BLOMDAHL Torbjorn", ((TextView) activity.findViewById(R.id.tvPlayerListName)).getText().toString());
        // The new current player has no results, so every count is zero and the innings line shows
        // a dash.
        assertEquals("0G 0W 0L\n0.0\n0.000\n0\n0\n0\n-\n", ((TextView) activity.findViewById(R.id.tvPlayerListContent)).getText().toString());
    }

    private void store(String home, String homeResult, String away, String awayResult) {
        DataMatchResult result = new DataMatchResult();
        // Appending the home name gives the two stored results distinct start values.
        result.setDateStart("2024-01-01 " + home);
        result.setDatePlay("00:30:00");
        result.setHomeName(home);
        result.setHomeHandicap(30);
        result.setHomeScore(10);
        result.setHomeInning(10);
        result.setHomeHighRun(7);
        result.setHomeBallColor("WHITE");
        result.setHomeMatchResult(homeResult);
        result.setHomeHistory("1");
        result.setAwayName(away);
        result.setAwayHandicap(30);
        result.setAwayScore(10);
        result.setAwayInning(10);
        result.setAwayBallColor("YELLOW");
        result.setAwayMatchResult(awayResult);
        result.setAwayHistory("1");
        db.insertLMatchResult(result);
    }

    private static void popup(ListView list, int position, int itemId) {
        // A real row view built by the adapter is passed as the clicked view. The popup's listener
        // is then called directly with the chosen item, without going through a rendered menu.
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    private static List<String> names(ListView list) {
        List<String> names = new ArrayList<>();
        // Reads adapter items rather than laid-out rows, so every entry counts whether or not it
        // is on screen.
        for (int i = 0; i < list.getAdapter().getCount(); i++) names.add(((DataPlayer) list.getAdapter().getItem(i)).getStrName());
        return names;
    }
}
