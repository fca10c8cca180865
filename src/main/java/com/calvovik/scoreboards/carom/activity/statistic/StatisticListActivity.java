/*
 * Shows saved match results from the local database in a list, where the user can switch between
 * all matches and those for the player name stored under "myName", flip the order between newest
 * and oldest first, and open or delete an entry from a popup menu. Rows go from a
 * DatabaseOpenHelper cursor, through one of two loaders, into a single shared ArrayList that the
 * adapter shows. After each change the list is reloaded in query order and then reversed only when
 * sortType is TIME_RECENT. So the shown order depends only on the two state fields, never on the
 * list's previous order. The database is opened in initValues and stays open until onDestroy.
 */
package com.calvovik.scoreboards.carom.activity.statistic;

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

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.Enums;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;
import com.calvovik.scoreboards.carom.database.local.adapter.AdapterMatchResultList;

import java.util.ArrayList;
import java.util.Collections;

/**
 * One onClick handles the three top-menu buttons by view id; taps on list rows go to
 * clickListenerResult instead.
 */
public class StatisticListActivity extends MWActivityAdView implements View.OnClickListener{

    private LinearLayout llTopMenuButton;

    private Button btStatisticListTarget;
    private Button btStatisticListSort;
    private Button btStatisticListExit;

    /**
     * One list instance is shared by the loaders, the adapter and the popup handlers; loaders
     * clear and refill it in place, so a row position always indexes the order currently shown.
     */
    private ArrayList<DataMatchResult> arrayListDataMatchResult;
    private AdapterMatchResultList adapterMatchResultList;

    private DatabaseOpenHelper databaseOpenHelper;
    /**
     * Scratch fields reused by both loaders; each load replaces the cursor and closes it before
     * returning.
     */
    private Cursor cursor;
    private DataMatchResult dataMatchResult;

    private ListView lvSetMatchResult;

    /**
     * TIME_RECENT shows the query order reversed; TIME_LAST shows the query order unchanged.
     */
    private Enums.MW_SORT_TYPE sortType;
    /**
     * Picks the loader: MATCH_ALL uses selectLMatchResult, MATCH_MINE uses
     * selectLMatchResultPlayer with the stored "myName" value.
     */
    private Enums.MW_SORT_TYPE getDataType;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setView(R.layout.activity_statistic_list, com.calvovik.libs.mwlib.Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {

        llTopMenuButton = (LinearLayout) findViewById(R.id.llTopMenuButton);

        LayoutInflater inflater = (LayoutInflater) MWLibs.getCurrentActivity().getSystemService( Context.LAYOUT_INFLATER_SERVICE );
        // Passing true attaches the inflated buttons to llTopMenuButton, so their ids can be found
        // by the lookups below.
        inflater.inflate(R.layout.include_top_menu_statistic_list, llTopMenuButton, true);

        // The lookups go through MWLibs.getCurrentActivity() rather than this, so they find the
        // buttons only while that call returns this activity.
        btStatisticListTarget = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticListTarget);
        btStatisticListSort = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticListSort);
        btStatisticListExit = (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticListExit);

        btStatisticListTarget.setOnClickListener(this);
        btStatisticListSort.setOnClickListener(this);
        btStatisticListExit.setOnClickListener(this);

        lvSetMatchResult = (ListView) findViewById(R.id.lvSetMatchResult);

        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();

        // Every loader and the delete handler use this connection; onDestroy closes it.
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        arrayListDataMatchResult = new ArrayList<>();

        adapterMatchResultList = new AdapterMatchResultList(arrayListDataMatchResult);
        // This uses lvSetMatchResult, so initLayouts must already have run when initValues is
        // called.
        lvSetMatchResult.setAdapter(adapterMatchResultList);
        lvSetMatchResult.setOnItemClickListener(clickListenerResult);

        // Start state is all matches, newest first; the reverse below applies the TIME_RECENT half
        // of it.
        sortType = Enums.MW_SORT_TYPE.TIME_RECENT;
        getDataType = Enums.MW_SORT_TYPE.MATCH_ALL;

        doWhileCursorToArrayMatchResult();

        // newest first
        Collections.reverse(arrayListDataMatchResult);

        adapterMatchResultList.setArrayList(arrayListDataMatchResult);
        adapterMatchResultList.notifyDataSetChanged();

        setAdView(R.id.adView);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {

            case R.id.btStatisticListTarget:

                // Each press flips between all and mine and refills the list through the matching
                // loader, which leaves rows in query order.
                if (getDataType == Enums.MW_SORT_TYPE.MATCH_ALL) {

                    btStatisticListTarget.setText(getString(R.string.showMy));
                    getDataType = Enums.MW_SORT_TYPE.MATCH_MINE;
                    doWhileCursorToArrayMatchResultSelected();
                } else if (getDataType == Enums.MW_SORT_TYPE.MATCH_MINE) {

                    btStatisticListTarget.setText(getString(R.string.showAll));
                    getDataType = Enums.MW_SORT_TYPE.MATCH_ALL;
                    doWhileCursorToArrayMatchResult();
                }

                // For example, if the query returns A, B, C and sortType is TIME_RECENT, the list
                // becomes C, B, A; under TIME_LAST it stays A, B, C.
                if (sortType == Enums.MW_SORT_TYPE.TIME_RECENT) Collections.reverse(arrayListDataMatchResult);

                adapterMatchResultList.setArrayList(arrayListDataMatchResult);
                adapterMatchResultList.notifyDataSetChanged();
                break;

            case R.id.btStatisticListSort:
                // The list is reloaded in query order before the sort state flips, so the single
                // reverse below yields newest first; reversing the current list in place would
                // depend on its previous order. The shown list is reloaded: mine or all.
                if (getDataType == Enums.MW_SORT_TYPE.MATCH_MINE) doWhileCursorToArrayMatchResultSelected(); else doWhileCursorToArrayMatchResult();

                // Worked cycle with query order A, B, C: from TIME_RECENT, a press reloads A, B, C
                // and switches to TIME_LAST with no reverse. The next press reloads A, B, C,
                // switches to TIME_RECENT and reverses to C, B, A.
                if (sortType == Enums.MW_SORT_TYPE.TIME_RECENT) {
                    btStatisticListSort.setText(getString(R.string.sortPast));
                    sortType = Enums.MW_SORT_TYPE.TIME_LAST;
                }
                else if (sortType == Enums.MW_SORT_TYPE.TIME_LAST) {
                    btStatisticListSort.setText(getString(R.string.sortRecent));
                    sortType = Enums.MW_SORT_TYPE.TIME_RECENT;
                    Collections.reverse(arrayListDataMatchResult);
                }

                adapterMatchResultList.setArrayList(arrayListDataMatchResult);
                adapterMatchResultList.notifyDataSetChanged();
                break;

            case R.id.btStatisticListExit:
                finish();
                break;
        }
    }

    /**
     * Builds a popup anchored on the tapped row. The captured position is read later, when a menu
     * item is chosen, and indexes arrayListDataMatchResult as it is at that time.
     */
    private AdapterView.OnItemClickListener clickListenerResult = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> adapterView, final View view, final int position, long id) {

            PopupMenu myPopup = new PopupMenu(StatisticListActivity.this, view);
            getMenuInflater().inflate(R.menu.menu_statistic_list, myPopup.getMenu());

            myPopup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {

                @Override
                public boolean onMenuItemClick(MenuItem item) {

                    switch (item.getItemId()) {

                        case R.id.menu_statistic_list_detail:

                            Intent intent = new Intent(StatisticListActivity.this, StatisticDetailActivity.class);

                            // The detail screen gets the row's two date strings, the same pair
                            // that delete uses to identify a row.
                            intent.putExtra("datePlay", arrayListDataMatchResult.get(position).getDatePlay());
                            intent.putExtra("dateStart", arrayListDataMatchResult.get(position).getDateStart());

                            startActivity(intent);
                            break;

                        case R.id.menu_statistic_list_delete:

                            // The arguments go as dateStart first, then datePlay.
                            boolean isDelete = databaseOpenHelper.deleteLMatchResult(
                                    arrayListDataMatchResult.get(position).getDateStart(),
                                    arrayListDataMatchResult.get(position).getDatePlay()
                            );

                            if (isDelete) {
                                // The names are read from the row at position before the reload
                                // below refills the list, so the message names the deleted match.
                                MWToast.showToast(arrayListDataMatchResult.get(position).getHomeName() + ", " + arrayListDataMatchResult.get(position).getAwayName() + getString(R.string.set_match_delete_result));
                                if (getDataType == Enums.MW_SORT_TYPE.MATCH_MINE) doWhileCursorToArrayMatchResultSelected(); else doWhileCursorToArrayMatchResult();

                                // After the reload, the same order rule as the buttons is applied,
                                // so the view keeps its current sort.
                                if (sortType == Enums.MW_SORT_TYPE.TIME_RECENT) Collections.reverse(arrayListDataMatchResult);

                                adapterMatchResultList.setArrayList(arrayListDataMatchResult);
                                adapterMatchResultList.notifyDataSetChanged();
                            } else {
                                MWToast.showToast(getString(R.string.set_match_delete_fail));
                            }

                            break;
                    }
                    // Returning false tells PopupMenu that the click was not consumed here.
                    return false;
                }
            });

            myPopup.show();
        }
    };

    /**
     * Refills arrayListDataMatchResult from every row of selectLMatchResult, in the order the
     * cursor returns them; callers apply any reversal afterwards.
     */
    private void doWhileCursorToArrayMatchResult() {

        cursor = databaseOpenHelper.selectLMatchResult();

        // The list is cleared even when the query yields no rows, so an empty result shows an
        // empty list rather than stale rows.
        arrayListDataMatchResult.clear();
        if (cursor.getCount() != 0) {
            while (cursor.moveToNext()) {

                dataMatchResult = new DataMatchResult();

                // The PLAY_TIME column goes into datePlay; detail and delete later read both date
                // fields to identify the match.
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

                // A fresh DataMatchResult is created for each row, so the list entries are
                // distinct objects and do not alias one another.
                arrayListDataMatchResult.add(dataMatchResult);
            }
        }
        // The row values are copied into DataMatchResult objects before closing, so the list stays
        // valid after the cursor is gone.
        cursor.close();
    }

    /**
     * Same column mapping as doWhileCursorToArrayMatchResult; only the query differs, filtered by
     * the name stored under "myName" in MWSharedPreference.
     */
    private void doWhileCursorToArrayMatchResultSelected() {

        cursor = databaseOpenHelper.selectLMatchResultPlayer(MWSharedPreference.getString("myName"));

        arrayListDataMatchResult.clear();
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
    }

    @Override
    public void onDestroy() {
        // Closes the connection opened in initValues before the base class tears down.
        databaseOpenHelper.DBClose();
        super.onDestroy();
    }
}
