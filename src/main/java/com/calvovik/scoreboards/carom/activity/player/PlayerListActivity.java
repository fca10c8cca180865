/*
 * Shows the stored players in a sortable list, and above it the win/loss record of the player
 * saved as "myName" in shared preferences. initValues runs from onResume and again after a player
 * is chosen as "me". Each run reopens the database helper and reloads the players into
 * arrayListDataPlayer, seeding four defaults into an empty table. It then loads that player's
 * match results and recomputes the record text. The list adapter and the sort button share
 * arrayListDataPlayer, so sorting reorders that list in place and notifies the adapter. Tapping a
 * row opens a popup menu with three choices: mark the player as me, open PlayerModifyActivity, or
 * delete the player together with their match results.
 */
package com.calvovik.scoreboards.carom.activity.player;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.Enums;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;
import com.calvovik.scoreboards.carom.database.local.adapter.AdapterPlayerList;

import java.text.Collator;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;

public class PlayerListActivity extends MWActivityAdView
        implements View.OnClickListener {

    private Button btPlayerListSort;
    private Button btPlayerListAdd;
    private Button btPlayerListBack;

    private LinearLayout llTopMenuButton;

    private ListView lvPlayerList;

    private TextView tvPlayerListName;
    private TextView tvPlayerListHandicap;
    private TextView tvPlayerListTitle;
    private TextView tvPlayerListContent;

    private AdapterPlayerList adapterPlayerList;

    /**
     * Shared by both loaders; each loader assigns it a new query result and closes it when done.
     */
    private Cursor cursor;

    private DataPlayer dataPlayer;
    private ArrayList<DataPlayer> arrayListDataPlayer;

    private DataMatchResult dataMatchResult;
    private ArrayList<DataMatchResult> arrayListDataMatchResult;

    /**
     * Starts at NAME, and each sort tap flips it between NAME and HANDICAP. A reload in initValues
     * leaves it as it was and does not re-sort the freshly read list.
     */
    private Enums.MW_SORT_TYPE sortType = Enums.MW_SORT_TYPE.NAME;

    /**
     * These are the record totals for the "myName" player. calculateRecord resets and refills them
     * on every reload.
     */
    private int winCount = 0;
    private int loseCount = 0;
    private int gameCount = 0;
    private float winRate = 0.0f;
    private float average = 0.0f;
    private int highRun = 0;
    private int totalInning = 0;
    private int totalScore = 0;
    /**
     * Holds the fewest innings in any won game. The value 99 marks "no win yet" and is shown as
     * "-".
     */
    private int bestGame;

    private DatabaseOpenHelper databaseOpenHelper;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_player_list, com.calvovik.libs.mwlib.Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {

        llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);

        // The top-menu layout is inflated and attached to llTopMenuButton, so its three buttons
        // exist in the current activity's view tree and can be looked up right after.
        LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        inflater.inflate(R.layout.include_top_menu_player_list, llTopMenuButton, true);

        btPlayerListSort = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btPlayerListSort);
        btPlayerListAdd = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btPlayerListAdd);
        btPlayerListBack = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btPlayerListBack);

        btPlayerListSort.setOnClickListener(this);
        btPlayerListAdd.setOnClickListener(this);
        btPlayerListBack.setOnClickListener(this);
        lvPlayerList = (ListView) findViewById(R.id.lvPlayerList);
        tvPlayerListName = (TextView) findViewById(R.id.tvPlayerListName);
        tvPlayerListHandicap = (TextView) findViewById(R.id.tvPlayerListHandicap);
        tvPlayerListTitle = (TextView) findViewById(R.id.tvPlayerListTitle);
        tvPlayerListContent = (TextView) findViewById(R.id.tvPlayerListContent);
        // The base initLayouts runs here, after every view field has been bound.
        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();
        // Appending "" turns the stored string or int into text for setText. "myHandicap" is read
        // as an integer.
        tvPlayerListName.setText(MWSharedPreference.getString("myName") + "");
        tvPlayerListHandicap.setText(MWSharedPreference.getInteger("myHandicap") + "");

        //사용할 데이터베이스 오픈
        // The helper from an earlier pass is closed first, so only one stays open.
        if (databaseOpenHelper != null) databaseOpenHelper.DBClose();
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        //ArrayList 변수 초기화
        arrayListDataPlayer = new ArrayList<DataPlayer>();
        arrayListDataMatchResult = new ArrayList<DataMatchResult>();

        //로컬 DB로부터 선수 정보를 받아와서 리스트 표시
        adapterPlayerList = new AdapterPlayerList(arrayListDataPlayer);
        lvPlayerList.setAdapter(adapterPlayerList);
        lvPlayerList.setOnItemClickListener(clickListenerPlayer);

        //SubMethod
        doWhileCursorToArrayPlayer();
        doWhileCursorToArrayMatchResultSelected();
        setAdView(R.id.adView);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btPlayerListSort:
                // Each tap switches to the other order and relabels the button, so the label names
                // the order now applied.
                if (sortType == Enums.MW_SORT_TYPE.NAME) {
                    sortType = Enums.MW_SORT_TYPE.HANDICAP;
                    btPlayerListSort.setText(getString(R.string.match_record_menu_sort_handicap));
                    Collections.sort(arrayListDataPlayer, handicapSort);
                } else if (sortType == Enums.MW_SORT_TYPE.HANDICAP) {
                    sortType = Enums.MW_SORT_TYPE.NAME;
                    btPlayerListSort.setText(getString(R.string.match_record_menu_sort_name));
                    Collections.sort(arrayListDataPlayer, nameSort);
                }

                // Sorting reorders the same list the adapter holds; handing it over again and
                // notifying redraws the rows.
                adapterPlayerList.setArrayList(arrayListDataPlayer);
                adapterPlayerList.notifyDataSetChanged();
                break;
            case R.id.btPlayerListAdd:
                // No result is awaited. When this screen returns, onResume calls initValues and
                // the new player appears.
                startActivity(PlayerAddActivity.class);
                break;
            case R.id.btPlayerListBack:
                finish();
                break;
        }
    }

    /**
     * Orders players by name with the default-locale Collator, so comparison follows locale rules
     * rather than raw character codes. The Collator is created once because the comparator is
     * static.
     */
    private static final Comparator<DataPlayer> nameSort = new Comparator<DataPlayer>() {
        private final Collator collator = Collator.getInstance();

        public int compare(DataPlayer object1, DataPlayer object2) {
            return collator.compare(object1.getStrName(), object2.getStrName());
        }
    };

    /**
     * Pads each handicap to two digits and compares the text, so text order equals numeric order
     * for handicaps 0 to 99. For example, 5 becomes "05" and sorts before "30".
     */
    private static final Comparator<DataPlayer> handicapSort = new Comparator<DataPlayer>() {
        private final Collator collator = Collator.getInstance();

        public int compare(DataPlayer object1, DataPlayer object2) {
            return collator.compare(String.format("%02d", object1.getIntHandicap()), String.format("%02d", object2.getIntHandicap()));
        }
    };

    /**
     * Player 초기 데이터 추가
     */
    private void doAddPlayerDefault() {

        // A single DataPlayer is reused. Its fields are overwritten before each of the four
        // inserts, and every player gets handicap 30.
        dataPlayer = new DataPlayer();

        dataPlayer.setStrName("BLOMDAHL Torbjorn");
        dataPlayer.setIntHandicap(30);
        databaseOpenHelper.insertLPlayer(dataPlayer);

        dataPlayer.setStrName("CAUDRON Frederic");
        dataPlayer.setIntHandicap(30);
        databaseOpenHelper.insertLPlayer(dataPlayer);

        dataPlayer.setStrName("JASPERS Dick");
        dataPlayer.setIntHandicap(30);
        databaseOpenHelper.insertLPlayer(dataPlayer);

        dataPlayer.setStrName("SANCHEZ Daniel");
        dataPlayer.setIntHandicap(30);
        databaseOpenHelper.insertLPlayer(dataPlayer);

        // Reloads the list from the table, which now holds the four seeded rows.
        doWhileCursorToArrayPlayer();
    }

    /**
     * Cursor(DB)에서 DataMatchResult(DTO)로 변환
     */
    private void doWhileCursorToArrayMatchResultSelected() {

        // Only the rows the helper returns for the current "myName" are read. The list is cleared
        // first so a reload replaces the previous results instead of appending to them.
        cursor = databaseOpenHelper.selectLMatchResultPlayer(MWSharedPreference.getString("myName"));
        arrayListDataMatchResult.clear();

        // Each row becomes one DataMatchResult holding both sides' name, handicap, score, innings,
        // average, high run, ball colour and result text, each read by column name.
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                dataMatchResult = new DataMatchResult();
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

        cursor.close();

        // The record is recomputed right after the match results are read, so the shown record
        // follows the list just loaded.
        calculateRecord();
    }

    /**
     * 내 전적 계산 후 화면 표시
     */
    private void calculateRecord() {

        // Every total is reset first, because the fields persist between reloads and would
        // otherwise keep adding up.
        winCount = 0;
        loseCount = 0;
        gameCount = 0;
        winRate = 0;
        average = 0;
        highRun = 0;
        totalScore = 0;
        totalInning = 0;
        bestGame = 99;

        // A match counts once for each side whose name equals "myName", since home and away are
        // checked separately. Any result text other than WIN counts as a loss. Example: a home win
        // in 18 innings with 25 points plus an away loss in 22 innings with 20 points gives 2
        // games, 1 win, 1 loss, totalInning 40, totalScore 45 and bestGame 18.
        for (int i = 0; i < arrayListDataMatchResult.size(); i++) {
            if (arrayListDataMatchResult.get(i).getHomeName().equals(MWSharedPreference.getString("myName"))) {
                if (arrayListDataMatchResult.get(i).getHomeMatchResult().equals(Enums.MW_MATCH_RESULT.WIN.toString())) {
                    winCount++;
                    // bestGame keeps the smallest innings count among won games only; losses never
                    // change it.
                    if (bestGame > arrayListDataMatchResult.get(i).getHomeInning()) {
                        bestGame = arrayListDataMatchResult.get(i).getHomeInning();
                    }
                } else {
                    loseCount++;
                }
                gameCount++;
                // highRun keeps the largest single high run across all counted games, won or lost.
                if (arrayListDataMatchResult.get(i).getHomeHighRun() > highRun) {
                    highRun = arrayListDataMatchResult.get(i).getHomeHighRun();
                }
                totalInning += arrayListDataMatchResult.get(i).getHomeInning();
                totalScore += arrayListDataMatchResult.get(i).getHomeScore();
            }
            if (arrayListDataMatchResult.get(i).getAwayName().equals(MWSharedPreference.getString("myName"))) {
                if (arrayListDataMatchResult.get(i).getAwayMatchResult().equals(Enums.MW_MATCH_RESULT.WIN.toString())) {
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

        // Float division keeps the fraction: 3 wins in 4 games gives 75.0, where int division
        // would give 0 before scaling. It is 0 when no games match.
        winRate = gameCount == 0 ? 0f : (Float.valueOf(winCount) / gameCount) * 100;
        // The average is points per inning over all counted games; for example, 30 points in 20
        // innings gives 1.500. It is 0 when there are no innings.
        average = totalInning == 0 ? 0f : Float.valueOf(totalScore) / totalInning;

        // Two parallel texts are built line by line: title holds the labels and content the
        // values, so each line of one matches the same line of the other. For the example above
        // the values are 50.0 and 1.125.
        String title = "";
        String content = "";

        title += getString(R.string.labelWin) + "\n";
        content += gameCount + getString(R.string.labelGameCount) + " " + winCount + getString(R.string.labelGameWin) + " " + loseCount + getString(R.string.labelGameLose) + "\n";
        title += getString(R.string.labelWinRate) + "\n";
        // The win rate is printed with one decimal and the average with three, so 45 / 40 shows as
        // 1.125.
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
        // The 99 marker shows as "-". Any other value shows with the innings label, so 18 becomes
        // "18 Inn".
        content += (bestGame == 99 ? "-" : bestGame + " Inn") + "\n";

        tvPlayerListTitle.setText(title);
        tvPlayerListContent.setText(content);
    }

    /**
     * Cursor(DB)에서 DataPlayer(DTO)로 변환
     */
    private void doWhileCursorToArrayPlayer() {

        // Reads every player row into the cleared list, then hands that list to the adapter and
        // redraws it.
        cursor = databaseOpenHelper.selectLPlayer();
        arrayListDataPlayer.clear();

        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                dataPlayer = new DataPlayer();
                dataPlayer.setStrName(cursor.getString(cursor.getColumnIndex("PLAYER_NAME")));
                dataPlayer.setIntHandicap(cursor.getInt(cursor.getColumnIndex("PLAYER_HANDICAP")));
                arrayListDataPlayer.add(dataPlayer);
            }
        } else {
            // An empty player table is seeded with four default players, and that seeding calls
            // this method again to load them, with a cursor of its own.
            cursor.close();
            doAddPlayerDefault();
        }

        cursor.close();
        // Hands the freshly read list to the adapter and redraws it. The seeding path reaches
        // these steps too, through its own call.
        adapterPlayerList.setArrayList(arrayListDataPlayer);
        adapterPlayerList.notifyDataSetChanged();
    }

    /**
     * The tapped position indexes arrayListDataPlayer, the same list the adapter shows. It picks
     * the player in that row as long as the list is unchanged between opening the menu and
     * choosing an item.
     */
    private AdapterView.OnItemClickListener clickListenerPlayer = new AdapterView.OnItemClickListener() {

        public void onItemClick(AdapterView<?> adapterView, View v, final int position, long l) {

            PopupMenu popupMenu = new PopupMenu(PlayerListActivity.this, v);

            getMenuInflater().inflate(R.menu.menu_player_list, popupMenu.getMenu());

            popupMenu.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem menuItem) {
                    switch (menuItem.getItemId()) {
                        case R.id.menu_set_match_player_me:
                            // Stores the player as "me" and reruns initValues, which reopens the
                            // helper, reloads the lists and recomputes the record for the new
                            // name.
                            MWSharedPreference.put("myName", arrayListDataPlayer.get(position).getStrName());
                            MWSharedPreference.put("myHandicap", arrayListDataPlayer.get(position).getIntHandicap());
                            initValues();
                            break;
                        case R.id.menu_set_match_player_modify:
                            MWLog.DEBUG("name : " + arrayListDataPlayer.get(position).getStrName() +
                                    " / handicap : " + arrayListDataPlayer.get(position).getIntHandicap());
                            Intent intent = new Intent(PlayerListActivity.this, PlayerModifyActivity.class);
                            // Only the name is passed. PlayerModifyActivity shows it read-only and
                            // asks for a new handicap.
                            intent.putExtra("modify_name", arrayListDataPlayer.get(position).getStrName());
                            startActivity(intent);
                            break;
                        case R.id.menu_set_match_player_delete:
                            // The player set as "me" cannot be deleted; the check compares names
                            // only.
                            if (arrayListDataPlayer.get(position).getStrName().equals(MWSharedPreference.getString("myName"))) {
                                MWToast.showToast(getString(R.string.toastCannotDeleteMe));
                            } else {
                                // The player row is deleted by name and handicap. Only if that
                                // reports success are the player's match results removed from the
                                // home and the away side and the list reloaded. On failure nothing
                                // else changes.
                                boolean result = databaseOpenHelper.deleteLPlayer(
                                        arrayListDataPlayer.get(position).getStrName(),
                                        arrayListDataPlayer.get(position).getIntHandicap()
                                );
                                if (result) {
                                    MWToast.showToast(arrayListDataPlayer.get(position).getStrName() + "(" + arrayListDataPlayer.get(position).getIntHandicap() + ")" + getString(R.string.set_match_delete_player));
                                    databaseOpenHelper.deleteLMatchResultByHomePlayer(
                                            arrayListDataPlayer.get(position).getStrName(),
                                            arrayListDataPlayer.get(position).getIntHandicap()
                                    );
                                    databaseOpenHelper.deleteLMatchResultByAwayPlayer(
                                            arrayListDataPlayer.get(position).getStrName(),
                                            arrayListDataPlayer.get(position).getIntHandicap()
                                    );
                                    // Only the players are reloaded. The record needs no refresh,
                                    // because the deleted player is never the one set as "me".
                                    doWhileCursorToArrayPlayer();
                                } else {
                                    MWToast.showToast(getString(R.string.set_match_delete_fail));
                                }
                            }
                            break;
                    }
                    return false;
                }
            });
            popupMenu.show();
        }
    };

    public void onDestroy() {
        // Closes the helper most recently opened by initValues; any earlier one was closed there
        // before a new one was opened.
        databaseOpenHelper.DBClose();
        super.onDestroy();
    }

    @Override
    public void onResume() {
        super.onResume();
        // initValues runs on every resume, so changes made in the add or modify screens show up
        // when the user returns here.
        initValues();
    }
}
