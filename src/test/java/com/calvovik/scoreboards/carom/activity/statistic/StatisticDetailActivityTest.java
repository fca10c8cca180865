/*
 * Checks the match detail screen for one stored result, opened through the same start and play
 * values used to store it. Each history string holds one inning per line. The grids are expected
 * to get one cell per inning, and each expected miss count equals the number of zero innings in
 * that test's data. Name, score over handicap, average and high run are checked against the stored
 * fields. The second test covers an empty away history and the graph button.
 */
package com.calvovik.scoreboards.carom.activity.statistic;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.io.File;

@RunWith(RobolectricTestRunner.class)
public class StatisticDetailActivityTest {

    @Before
    public void freshDatabase() {
        // Only the database file is removed; open creates a new helper, so each test begins with
        // no stored results.
        MWLibs.initialize(Robolectric.buildActivity(Activity.class).get());
        new File(Constants.PATH.APPLICATION).mkdirs();
        new File(Constants.PATH.APPLICATION, "carom.db").delete();
    }

    @Test
    public void boardShowsBothPlayersFromHistoryAndBackCloses() {
        // Home innings are 2, 0 and 3, and away innings are 0 and 1.
        StatisticDetailActivity activity = open("2\n0\n3", "0\n1");
        // Score and handicap appear as score/handicap, so 5 against 25 reads 5/25.
        assertEquals("5/25", text(activity, R.id.tvStatisticMatchResultDetailHomeScore));
        assertEquals("Me", text(activity, R.id.tvStatisticMatchResultDetailHomeName));
        // The stored average 5/3 shows with three decimals as 1.667, and 0.5 likewise reads 0.500.
        assertEquals("AVG : 1.667", text(activity, R.id.tvStatisticMatchResultDetailHomeAverage));
        assertEquals("HR : 03", text(activity, R.id.tvStatisticMatchResultDetailHomeHighRun));
        // Each side has one zero inning, giving Miss : 01 on both; counts and high runs are
        // zero-padded to two digits.
        assertEquals("Miss : 01", text(activity, R.id.tvStatisticMatchResultDetailHomeBlank));
        assertEquals("1/20", text(activity, R.id.tvStatisticMatchResultDetailAwayScore));
        assertEquals("Kim", text(activity, R.id.tvStatisticMatchResultDetailAwayName));
        assertEquals("AVG : 0.500", text(activity, R.id.tvStatisticMatchResultDetailAwayAverage));
        assertEquals("HR : 01", text(activity, R.id.tvStatisticMatchResultDetailAwayHighRun));
        assertEquals("Miss : 01", text(activity, R.id.tvStatisticMatchResultDetailAwayBlank));
        // One grid cell per history line gives three home cells and two away.
        assertEquals(3, ((GridView) activity.findViewById(R.id.gvStatisticMatchResultDetailHome)).getAdapter().getCount());
        assertEquals(2, ((GridView) activity.findViewById(R.id.gvStatisticMatchResultDetailAway)).getAdapter().getCount());

        activity.findViewById(R.id.btStatisticBack).performClick();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void awayWithoutInningsShowsEmptyGrid() {
        // An empty away history has no innings at all, so the away miss count reads 00 and its
        // grid is empty.
        StatisticDetailActivity activity = open("5", "");
        assertEquals("Miss : 00", text(activity, R.id.tvStatisticMatchResultDetailAwayBlank));
        assertEquals(0, ((GridView) activity.findViewById(R.id.gvStatisticMatchResultDetailAway)).getAdapter().getCount());
        activity.findViewById(R.id.btStatisticGraph).performClick();
        // Pressing the graph button adds a single view to the graph holder.
        assertEquals(1, ((ViewGroup) activity.findViewById(R.id.llStatisticResultGraph)).getChildCount());
    }

    private static StatisticDetailActivity open(String homeHistory, String awayHistory) {
        DataMatchResult result = new DataMatchResult();
        result.setDateStart("2024-01-01");
        result.setDatePlay("00:30:00");
        result.setHomeName("Me");
        result.setHomeHandicap(25);
        result.setHomeScore(5);
        result.setHomeAverage(5f / 3);
        result.setHomeHighRun(3);
        result.setHomeBallColor("WHITE");
        result.setHomeMatchResult("WIN");
        result.setHomeHistory(homeHistory);
        result.setAwayName("Kim");
        result.setAwayHandicap(20);
        result.setAwayScore(1);
        result.setAwayAverage(0.5f);
        result.setAwayHighRun(1);
        result.setAwayBallColor("YELLOW");
        result.setAwayMatchResult("LOSE");
        result.setAwayHistory(awayHistory);
        new DatabaseOpenHelper().DBOpen().insertLMatchResult(result);
        // The extras repeat the stored start and play values, which the screen uses to find this
        // result.
        Intent intent = new Intent().putExtra("dateStart", "2024-01-01").putExtra("datePlay", "00:30:00");
        return Robolectric.buildActivity(StatisticDetailActivity.class, intent).setup().get();
    }

    private static String text(Activity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
