/*
 * Home screen that shows the stored player's name and handicap, a summary of that player's
 * recorded matches, toggles for the match time and inning limits, and buttons that open the other
 * screens. initValues opens the database helper and loads every match-result row returned for the
 * name stored under "myName" into a list. calculateRecord then folds that list into totals and
 * renders them as two parallel text columns, one of labels and one of values. The limit toggles
 * keep their on/off state in shared preferences and read the current state back from the button
 * text. The helper is closed in onDestroy.
 */
package com.calvovik.scoreboards.carom.activity;

import android.content.Context;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWDialog;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.Constants;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.activity.bluetooth.DataShareActivity;
import com.calvovik.scoreboards.carom.activity.match.practice.MatchPractice2Activity;
import com.calvovik.scoreboards.carom.activity.match.practice.MatchPractice4Activity;
import com.calvovik.scoreboards.carom.activity.match.record.MatchRecordMenuActivity;
import com.calvovik.scoreboards.carom.activity.player.PlayerListActivity;
import com.calvovik.scoreboards.carom.activity.setting.SetActivity;
import com.calvovik.scoreboards.carom.activity.statistic.StatisticListActivity;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import java.util.ArrayList;

public class MainActivity extends MWActivityAdView implements View.OnClickListener {
    // DB
    private DatabaseOpenHelper databaseOpenHelper;
    /**
     * Scratch fields: the cursor and the result object are reused for each row and each load, and
     * the list holds the rows that calculateRecord reads.
     */
    private Cursor cursor;
    private ArrayList<DataMatchResult> arrayListDataMatchResult;
    private DataMatchResult dataMatchResult;
    // TopMenu
    private LinearLayout llTopMenuButton;
    private Button btMainStatistics;
    private Button btMainPlayers;
    private Button btMainData;
    private Button btMainSetting;
    // Widget
    private Button btMatchFriendly1;
    private Button btMatchFriendly2;
    private Button btMatchRecord;
    private Button btMatchTime;
    private Button btMatchInning;
    private TextView tvMainInfoHandicap;
    private TextView tvMainInfoName;
    private TextView tvMainInfoTitle;
    private TextView tvMainInfoContent;

    /**
     * Record totals, rebuilt from zero by each calculateRecord call; winRate is a percentage from
     * 0 to 100 and average is points per inning.
     */
    private int gameCount;
    private int winCount;
    private int loseCount;
    private float winRate;
    private float average;
    private int highRun;
    private int totalScore;
    private int totalInning;
    private int bestGame;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_main, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
        // TopMenu
        llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton); // Parent include layout
        LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // Inflating with attachToRoot true adds the top-menu buttons to the window, so the four
        // lookups below work only after this call.
        inflater.inflate(R.layout.include_top_menu_main, llTopMenuButton, true);
        btMainStatistics = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMainStatistics);
        btMainPlayers = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMainPlayers);
        btMainData = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMainData);
        btMainSetting = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btMainSetting);
        btMainStatistics.setOnClickListener(this);
        btMainPlayers.setOnClickListener(this);
        btMainData.setOnClickListener(this);
        btMainSetting.setOnClickListener(this);

        btMatchFriendly1 = (Button) findViewById(R.id.btMatchFriendly1);
        btMatchFriendly2 = (Button) findViewById(R.id.btMatchFriendly2);
        btMatchRecord = (Button) findViewById(R.id.btMatchRecord);
        btMatchTime = (Button) findViewById(R.id.btMatchTime);
        btMatchInning = (Button) findViewById(R.id.btMatchInning);
        btMatchFriendly1.setOnClickListener(this);
        btMatchFriendly2.setOnClickListener(this);
        btMatchRecord.setOnClickListener(this);
        btMatchTime.setOnClickListener(this);
        btMatchInning.setOnClickListener(this);

        tvMainInfoHandicap = (TextView) findViewById(R.id.tvMainInfoHandicap);
        tvMainInfoName = (TextView) findViewById(R.id.tvMainInfoName);
        tvMainInfoTitle = (TextView) findViewById(R.id.tvMainInfoTitle);
        tvMainInfoContent = (TextView) findViewById(R.id.tvMainInfoContent);
    }

    @Override
    public void initValues() {
        super.initValues();
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();
        // The list must exist before the load, because the load method calls clear on it.
        arrayListDataMatchResult = new ArrayList<>();

        tvMainInfoName.setText(MWSharedPreference.getString("myName"));
        // Prepending "" makes the argument a String; passing the bare int to setText would be read
        // as a string resource id.
        tvMainInfoHandicap.setText("" + MWSharedPreference.getInteger("myHandicap"));

        // The record text depends on the name stored above, so this load has to follow the
        // preference reads.
        doWhileCursorToArrayMatchResultSelected();

        // Each limit label is either the limit value plus a space or "- ", followed by the label
        // text; onClick later tests the button text for that value to tell which state is showing.
        btMatchTime.setText((MWSharedPreference.getBoolean("matchTimeLimit") ? Constants.MATCH_RULE.LIMIT_SECOND + " " : "- ") + getString(R.string.main_match_time));
        btMatchInning.setText((MWSharedPreference.getBoolean("matchInningLimit") ? Constants.MATCH_RULE.LIMIT_INNING + " " : "- ") + getString(R.string.main_match_inning));

        setAdView(R.id.adView);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btMatchFriendly1:
                // The shared score keys are zeroed before a practice screen opens: keys 1 and 2
                // for the two-player screen, and keys 1 to 4 for the four-player screen.
                MWSharedPreference.put("playerScore1", 0);
                MWSharedPreference.put("playerScore2", 0);
                MWSharedPreference.put("isLeftWhitePractice", true);
                startActivity(MatchPractice2Activity.class);
                break;
            case R.id.btMatchFriendly2:
                MWSharedPreference.put("playerScore1", 0);
                MWSharedPreference.put("playerScore2", 0);
                MWSharedPreference.put("playerScore3", 0);
                MWSharedPreference.put("playerScore4", 0);
                startActivity(MatchPractice4Activity.class);
                break;
            case R.id.btMatchTime:
                // The current state is read from the button label, not from the preference, so the
                // label and the preference are always flipped together in both branches to keep
                // them matching.
                if(btMatchTime.getText().toString().contains(String.valueOf(Constants.MATCH_RULE.LIMIT_SECOND))) {
                    MWSharedPreference.put("matchTimeLimit", false);
                    btMatchTime.setText("- " + getString(R.string.main_match_time));
                } else {
                    MWSharedPreference.put("matchTimeLimit", true);
                    btMatchTime.setText(Constants.MATCH_RULE.LIMIT_SECOND + " " + getString(R.string.main_match_time));
                }
                break;
            case R.id.btMatchInning:
                // Same toggle pattern as the time limit, keyed on the digits of LIMIT_INNING in
                // the label.
                if(btMatchInning.getText().toString().contains(String.valueOf(Constants.MATCH_RULE.LIMIT_INNING))) {
                    MWSharedPreference.put("matchInningLimit", false);
                    btMatchInning.setText("- " + getString(R.string.main_match_inning));
                } else {
                    MWSharedPreference.put("matchInningLimit", true);
                    btMatchInning.setText(Constants.MATCH_RULE.LIMIT_INNING + " " + getString(R.string.main_match_inning));
                }
                break;
            case R.id.btMatchRecord:
                startActivity(MatchRecordMenuActivity.class);
                break;
            case R.id.btMainStatistics:
                startActivity(StatisticListActivity.class);
                break;
            case R.id.btMainPlayers:
                startActivity(PlayerListActivity.class);
                break;
            case R.id.btMainData:
                startActivity(DataShareActivity.class);
                break;
            case R.id.btMainSetting:
                startActivity(SetActivity.class);
                break;
        }
    }

    private void doWhileCursorToArrayMatchResultSelected() {
        // Rows are selected by the stored name; what the query matches on is decided inside
        // selectLMatchResultPlayer.
        cursor = databaseOpenHelper.selectLMatchResultPlayer(MWSharedPreference.getString("myName"));
        // Clearing first keeps a second load from appending duplicate rows.
        arrayListDataMatchResult.clear();
        if (cursor.getCount() != 0) {
            // A new cursor sits before the first row, so moveToNext visits each row exactly once
            // and stops after the last one.
            while (cursor.moveToNext()) {
                // A fresh object is needed for each row; reusing one instance would fill the list
                // with copies of the last row.
                dataMatchResult = new DataMatchResult();
                // Column indexes are looked up by name on every row, so this mapping keeps working
                // as long as the column names stay the same.
                dataMatchResult.setDateStart(cursor.getString(cursor.getColumnIndex("DATE_START")));
                dataMatchResult.setDatePlay(cursor.getString(cursor.getColumnIndex("PLAY_TIME")));
                dataMatchResult.setHomeName(cursor.getString(cursor.getColumnIndex("HOME_NAME")));
                dataMatchResult.setHomeHandicap(cursor.getInt(cursor.getColumnIndex("HOME_HANDICAP")));
                dataMatchResult.setHomeScore(cursor.getInt(cursor.getColumnIndex("HOME_SCORE")));
                dataMatchResult.setHomeInning(cursor.getInt(cursor.getColumnIndex("HOME_INNING")));
                dataMatchResult.setHomeAverage(cursor.getFloat(cursor.getColumnIndex("HOME_AVERAGE")));
                dataMatchResult.setHomeHighRun(cursor.getInt(cursor.getColumnIndex("HOME_HIGH_RUN")));
                dataMatchResult.setHomeBallColor(cursor.getString(cursor.getColumnIndex("HOME_BALL_COLOR")));
                dataMatchResult.setHomeMatchResult(cursor.getString(cursor.getColumnIndex("HOME_MATCH_RESULT")));
                dataMatchResult.setAwayName(cursor.getString(cursor.getColumnIndex("AWAY_NAME")));
                dataMatchResult.setAwayHandicap(cursor.getInt(cursor.getColumnIndex("AWAY_HANDICAP")));
                dataMatchResult.setAwayScore(cursor.getInt(cursor.getColumnIndex("AWAY_SCORE")));
                dataMatchResult.setAwayInning(cursor.getInt(cursor.getColumnIndex("AWAY_INNING")));
                dataMatchResult.setAwayAverage(cursor.getFloat(cursor.getColumnIndex("AWAY_AVERAGE")));
                dataMatchResult.setAwayHighRun(cursor.getInt(cursor.getColumnIndex("AWAY_HIGH_RUN")));
                dataMatchResult.setAwayBallColor(cursor.getString(cursor.getColumnIndex("AWAY_BALL_COLOR")));
                dataMatchResult.setAwayMatchResult(cursor.getString(cursor.getColumnIndex("AWAY_MATCH_RESULT")));
                arrayListDataMatchResult.add(dataMatchResult);
            }
        }
        // The cursor is closed before the totals are computed, because calculateRecord reads only
        // the list.
        cursor.close();
        calculateRecord();
    }

    private void calculateRecord() {
        // Every total is reset so that repeated calls do not add onto earlier results.
        winCount = 0;
        loseCount = 0;
        gameCount = 0;
        winRate = 0f;
        average = 0f;
        highRun = 0;
        totalScore = 0;
        totalInning = 0;
        // 99 marks "no win yet"
        bestGame = 99;
        for (int i = 0; i < arrayListDataMatchResult.size(); i++) {
            // Home and away are checked separately, so the player is counted on whichever side
            // carries the stored name, and a row where both sides match counts as two games.
            if (arrayListDataMatchResult.get(i).getHomeName().equals(MWSharedPreference.getString("myName"))) {
                // Any result string other than the one for WIN counts toward loseCount.
                if (arrayListDataMatchResult.get(i).getHomeMatchResult()
                        .equals(com.calvovik.scoreboards.carom.Enums.MW_MATCH_RESULT.WIN.toString())) {
                    winCount++;
                    // bestGame keeps the fewest innings among wins only. For example, wins in 25
                    // and 18 innings leave 18, and losses never change it.
                    if (bestGame > arrayListDataMatchResult.get(i).getHomeInning()) {
                        bestGame = arrayListDataMatchResult.get(i).getHomeInning();
                    }
                } else {
                    loseCount++;
                }
                gameCount++;
                // highRun is the maximum over every game of this player's, whether won or lost.
                if (arrayListDataMatchResult.get(i).getHomeHighRun() > highRun) {
                    highRun = arrayListDataMatchResult.get(i).getHomeHighRun();
                }
                totalInning += arrayListDataMatchResult.get(i).getHomeInning();
                totalScore += arrayListDataMatchResult.get(i).getHomeScore();
            }

            if (arrayListDataMatchResult.get(i).getAwayName().equals(MWSharedPreference.getString("myName"))) {
                if (arrayListDataMatchResult.get(i).getAwayMatchResult()
                        .equals(com.calvovik.scoreboards.carom.Enums.MW_MATCH_RESULT.WIN.toString())) {
                    winCount++;
                    if (bestGame > arrayListDataMatchResult.get(i).getAwayInning()) {
                        bestGame = arrayListDataMatchResult.get(i).getAwayInning();
                    }
                } else {
                    loseCount++;
                }
                gameCount++;
                if (arrayListDataMatchResult.get(i).getAwayHighRun() > highRun) {
                    highRun = arrayListDataMatchResult.get(i).getAwayHighRun();
                }
                totalInning += arrayListDataMatchResult.get(i).getAwayInning();
                totalScore += arrayListDataMatchResult.get(i).getAwayScore();
            }
        }
        // Example: 3 wins out of 4 games gives 3/4*100 = 75.0; with no games the value stays 0 and
        // no division happens.
        winRate = gameCount == 0 ? 0f : (Float.valueOf(winCount) / Float.valueOf(gameCount)) * 100;
        // Example: 120 points over 40 innings gives 3.0, shown as "3.000" by the format below;
        // zero innings gives 0 instead of dividing by zero.
        average = totalInning == 0 ? 0f : Float.valueOf(totalScore) / Float.valueOf(totalInning);

        // Title and content are built line by line in step, so line n of the title labels line n
        // of the content; a new row must be appended to both.
        String title = "";
        String content = "";
        title += getString(R.string.labelWin) + "\n";
        // One content line holds games, wins and losses, each followed by its label string, for
        // example 4, 3 and 1 with their labels.
        content += gameCount + getString(R.string.labelGameCount) + " " + winCount + getString(R.string.labelGameWin) + " " + loseCount + getString(R.string.labelGameLose) + "\n";
        title += getString(R.string.labelWinRate) + "\n";
        // String.format uses the default locale, so the decimal separator can be a comma on some
        // devices.
        content += String.format("%.1f", winRate) + "\n";
        title += getString(R.string.labelAverage) + "\n";
        content += String.format("%.3f", average) + "\n";
        title += getString(R.string.labelHighRun) + "\n";
        content += highRun + "\n";
        title += getString(R.string.labelTotalInning) + "\n";
        content += totalInning + "\n";
        title += getString(R.string.labelTotalScore) + "\n";
        content += totalScore + "\n";
        title += getString(R.string.labelBestGame) + "\n";
        // The value prints as "-" while bestGame still holds its starting mark; otherwise it
        // prints the inning count followed by " Inn".
        content += (bestGame == 99 ? "-" : bestGame + " Inn") + "\n";

        tvMainInfoTitle.setText(title);
        tvMainInfoContent.setText(content);
    }

    @Override
    public void onBackPressed() {
        // Back opens MWDialog.Exit with the exit title, message and logo instead of the default
        // back behaviour.
        MWDialog.Exit(getString(R.string.dialog_exit_title)
                , getString(R.string.dialog_exit_content)
                , R.drawable.ic_logo_dialog);
    }

    @Override
    public void onDestroy() {
        MWLog.DEBUG(getLocalClassName());
        // The null check covers a destroy that comes before initValues has created the helper.
        if(databaseOpenHelper != null) databaseOpenHelper.DBClose();
        super.onDestroy();
    }
}
