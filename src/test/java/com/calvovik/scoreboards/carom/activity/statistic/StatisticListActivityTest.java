/*
 * Checks the match list screen. By default it lists matches newest first, a target button toggles
 * between all matches and only those involving the stored own name, and a sort button flips the
 * order. Each row's popup menu either opens the detail screen or deletes the match. Before each
 * test, storeResults resets the database file and stores three matches. The popup helper drives a
 * row's menu, and the dates helper reads the list back as start dates.
 */
package com.calvovik.scoreboards.carom.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupMenu;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowPopupMenu;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class StatisticListActivityTest {

    @Before
    public void storeResults() {
        // Deleting carom.db before inserting makes the list hold exactly these three rows on every
        // run.
        MWLibs.initialize(Robolectric.buildActivity(Activity.class).get());
        new File(Constants.PATH.APPLICATION).mkdirs();
        new File(Constants.PATH.APPLICATION, "carom.db").delete();
        // With the own name set to "Me", the own-matches filter keeps 01 (Me at home) and 03 (Me
        // away) and drops 02 (Lee against Park).
        MWSharedPreference.put("myName", "Me");
        DatabaseOpenHelper db = new DatabaseOpenHelper().DBOpen();
        // Each triple is the day, the home name and the away name. The day also goes into
        // datePlay, 00:30:dd, so the detail intent can be checked against one row.
        for (String[] match : new String[][]{{"01", "Me", "Kim"}, {"02", "Lee", "Park"}, {"03", "Kim", "Me"}}) {
            DataMatchResult result = new DataMatchResult();
            result.setDateStart("2024-01-" + match[0]);
            result.setDatePlay("00:30:" + match[0]);
            result.setHomeName(match[1]);
            result.setHomeBallColor("WHITE");
            result.setHomeMatchResult("WIN");
            result.setHomeHistory("1");
            result.setAwayName(match[2]);
            result.setAwayBallColor("YELLOW");
            result.setAwayMatchResult("LOSE");
            result.setAwayHistory("0");
            db.insertLMatchResult(result);
        }
    }

    @Test
    public void listsNewestFirstTogglesAndPopupOpensDetailOrDeletes() {
        StatisticListActivity activity = Robolectric.buildActivity(StatisticListActivity.class).setup().get();
        ListView list = activity.findViewById(R.id.lvSetMatchResult);
        Button target = activity.findViewById(R.id.btStatisticListTarget);
        Button sort = activity.findViewById(R.id.btStatisticListSort);
        assertEquals(Arrays.asList("2024-01-03", "2024-01-02", "2024-01-01"), dates(list));

        // The button label names the mode now in effect, not the next one.
        target.performClick();
        assertEquals("My matches", target.getText().toString());
        assertEquals(Arrays.asList("2024-01-03", "2024-01-01"), dates(list));
        sort.performClick();
        assertEquals("Oldest first", sort.getText().toString());
        assertEquals(Arrays.asList("2024-01-01", "2024-01-03"), dates(list));
        // The sort order survives the target switch: all three matches come back oldest first.
        target.performClick();
        assertEquals("All matches", target.getText().toString());
        assertEquals(Arrays.asList("2024-01-01", "2024-01-02", "2024-01-03"), dates(list));

        // With all matches oldest first, position 1 is the 2024-01-02 match, so its start and play
        // times must be in the intent.
        popup(list, 1, R.id.menu_statistic_list_detail);
        Intent detail = shadowOf(activity).getNextStartedActivity();
        assertEquals(StatisticDetailActivity.class.getName(), detail.getComponent().getClassName());
        assertEquals("2024-01-02", detail.getStringExtra("dateStart"));
        assertEquals("00:30:02", detail.getStringExtra("datePlay"));

        // This switches to own matches, oldest first (01, 03), so position 0 is the Me/Kim match.
        // The toast names home and away in that order.
        target.performClick();
        popup(list, 0, R.id.menu_statistic_list_delete);
        assertEquals("Me, Kim match has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("2024-01-03"), dates(list));
        // This switches back to all matches, now 02 and 03 oldest first, so position 0 is the
        // Lee/Park match, and only 03 remains.
        target.performClick();
        popup(list, 0, R.id.menu_statistic_list_delete);
        assertEquals("Lee, Park match has been deleted.", ShadowToast.getTextOfLatestToast());
        assertEquals(Arrays.asList("2024-01-03"), dates(list));
    }

    /**
     * A row click opens a PopupMenu. The helper takes the newest one from ShadowPopupMenu and
     * calls its item listener directly with the chosen item. getView builds a fresh row view to
     * pass as the clicked view, and the position doubles as the id.
     */
    private static void popup(ListView list, int position, int itemId) {
        list.performItemClick(list.getAdapter().getView(position, null, list), position, position);
        PopupMenu menu = ShadowPopupMenu.getLatestPopupMenu();
        shadowOf(menu).getOnMenuItemClickListener().onMenuItemClick(menu.getMenu().findItem(itemId));
    }

    /**
     * Reads the dateStart of each adapter item in adapter order, so every item must be a
     * DataMatchResult.
     */
    private static List<String> dates(ListView list) {
        List<String> dates = new ArrayList<>();
        for (int i = 0; i < list.getAdapter().getCount(); i++) dates.add(((DataMatchResult) list.getAdapter().getItem(i)).getDateStart());
        return dates;
    }
}
