/*
 * Shows the detail of one saved carom match, read from the local database using the start date and
 * play time passed in the launching intent. initLayouts inflates the top menu and finds the views.
 * initValues then opens the database, binds two per-inning grid adapters, loads the match row and
 * its home and away inning histories, and fills the score board through setValues. The two top
 * buttons swap between that board and a line graph of points per inning, which is rebuilt from the
 * same histories each time it is shown. The database opened in initValues is closed in onDestroy.
 */
package com.calvovik.scoreboards.carom.activity.statistic;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.graph.animation.GraphAnimation;
import com.calvovik.libs.mwlib.graph.graphview.LineGraphView;
import com.calvovik.libs.mwlib.graph.vo.GraphNameBox;
import com.calvovik.libs.mwlib.graph.vo.line.LineGraph;
import com.calvovik.libs.mwlib.graph.vo.line.LineGraphVO;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.Enums.MW_BALL_COLOR;
import com.calvovik.scoreboards.carom.Enums.MW_MATCH_RESULT;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.data.DataMatchResult;
import com.calvovik.scoreboards.carom.data.DataMatchResultDetail;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;
import com.calvovik.scoreboards.carom.database.local.adapter.AdapterMatchResultDetail;

import java.util.ArrayList;
import java.util.List;

/**
 * StatisticDetail Activity
 */
public class StatisticDetailActivity extends MWActivityAdView implements View.OnClickListener {

    // onLayout
    private LinearLayout llTopMenuButton;
    /**
     * Only one of the graph and board buttons is visible at a time, because onClick hides the
     * button for whichever panel is on screen.
     */
    private Button btStatisticGraph;
    private Button btStatisticBoard;
    private Button btStatisticBack;

    // Class
    private DatabaseOpenHelper databaseOpenHelper;
    /**
     * Used only inside doWhileCursorToArrayMatchResult, which closes it after reading its rows.
     */
    private Cursor cursor;

    // Value
    private String dateStart = "";
    /**
     * Both values are replaced in initValues by the intent extras of the same names, and together
     * they select the match row in the query.
     */
    private String datePlay = "";

    /**
     * Each cursor row replaces this object, so it ends up holding the last row. setValues and
     * makeLineGraphAllSetting both read it, so it must be loaded before either of them runs.
     */
    private DataMatchResult dataMatchResult;
    private DataMatchResultDetail dataMatchResultDetail;
    /**
     * Per-inning items, one for each history entry. The same list objects are handed to the
     * adapters below, so filling them changes what the grids show.
     */
    private ArrayList<DataMatchResultDetail> arrayListDataMatchResultDetailsHome;
    private ArrayList<DataMatchResultDetail> arrayListDataMatchResultDetailsAway;

    /**
     * Feed the home and away grid views, which are bound in initValues before any data is loaded.
     */
    private AdapterMatchResultDetail adapterMatchResultDetailHome;
    private AdapterMatchResultDetail adapterMatchResultDetailAway;

    // View
    private LinearLayout llStatisticResult;
    private LinearLayout llStatisticResultGraph;

    private TextView tvStatisticMatchResultDetailHomeScore;
    private TextView tvStatisticMatchResultDetailHomeName;

    private ImageView ivStatisticMatchResultDetailHomeResult;

    private TextView tvStatisticMatchResultDetailHomeAverage;
    private TextView tvStatisticMatchResultDetailHomeHighRun;
    private TextView tvStatisticMatchResultDetailHomeBlank;
    private TextView tvStatisticMatchResultDetailAwayScore;
    private TextView tvStatisticMatchResultDetailAwayName;

    private ImageView ivStatisticMatchResultDetailAwayResult;

    private TextView tvStatisticMatchResultDetailAwayAverage;
    private TextView tvStatisticMatchResultDetailAwayHighRun;
    private TextView tvStatisticMatchResultDetailAwayBlank;

    private GridView gvStatisticMatchResultDetailHome;
    private GridView gvStatisticMatchResultDetailAway;

    /**
     * Count of innings scored as zero for each side, shown as "Miss". The counts start at 0 and
     * are only increased by doWhileCursorToArrayMatchResult, which runs once before setValues
     * formats them.
     */
    private int missShotHome = 0;
    private int missShotAway = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // 이 부분에서 레이아웃/액션바 지정이 필요합니다.
        setView(R.layout.activity_statistic_match_result, Enums.MW_SCREEN.FULL_SCREEN);
    }

    /**
     * Must run before initValues, which attaches adapters to the two grid views found here. The
     * menu buttons are looked up through the activity returned by MWLibs, after their layout has
     * been inflated into llTopMenuButton.
     */
    @Override
    public void initLayouts() {
        // 메뉴 버튼 관련
        this.llTopMenuButton = (LinearLayout) this.findViewById(R.id.llTopMenuButton);

        LayoutInflater inflater = (LayoutInflater)MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        // With attachToRoot set to true, the inflated menu becomes a child of llTopMenuButton, so
        // the three button lookups below can find it in the view tree.
        inflater.inflate(R.layout.include_top_menu_statistic_match_result, this.llTopMenuButton, true);

        this. btStatisticGraph 	= (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticGraph);
        this. btStatisticBoard 	= (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticBoard);
        this. btStatisticBack 	= (Button) MWLibs.getCurrentActivity().findViewById(R.id.btStatisticBack);

        this. btStatisticGraph.setOnClickListener(StatisticDetailActivity.this);
        this. btStatisticBoard.setOnClickListener(StatisticDetailActivity.this);
        this. btStatisticBack.setOnClickListener(StatisticDetailActivity.this);

        // Find Layout
        llStatisticResult		 = (LinearLayout) findViewById(R.id.llStatisticResult);
        llStatisticResultGraph 	 = (LinearLayout) findViewById(R.id.llStatisticResultGraph);

        tvStatisticMatchResultDetailHomeScore   = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailHomeScore);
        tvStatisticMatchResultDetailHomeName    = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailHomeName);

        ivStatisticMatchResultDetailHomeResult  = (ImageView)  findViewById(R.id.ivStatisticMatchResultDetailHomeResult);

        tvStatisticMatchResultDetailHomeAverage = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailHomeAverage);
        tvStatisticMatchResultDetailHomeHighRun = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailHomeHighRun);
        tvStatisticMatchResultDetailHomeBlank	= (TextView)  findViewById(R.id.tvStatisticMatchResultDetailHomeBlank);
        tvStatisticMatchResultDetailAwayScore   = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailAwayScore);
        tvStatisticMatchResultDetailAwayName    = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailAwayName);

        ivStatisticMatchResultDetailAwayResult  = (ImageView)  findViewById(R.id.ivStatisticMatchResultDetailAwayResult);

        tvStatisticMatchResultDetailAwayAverage = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailAwayAverage);
        tvStatisticMatchResultDetailAwayHighRun = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailAwayHighRun);
        tvStatisticMatchResultDetailAwayBlank   = (TextView)  findViewById(R.id.tvStatisticMatchResultDetailAwayBlank);

        gvStatisticMatchResultDetailHome = (GridView) findViewById(R.id.gvStatisticMatchResultDetailHome);
        gvStatisticMatchResultDetailAway = (GridView) findViewById(R.id.gvStatisticMatchResultDetailAway);

        super.initLayouts();
    }

    /**
     * The order of steps matters. The database is opened before the query, the adapters are bound
     * before the lists are filled, and setValues comes after loading because it reads
     * dataMatchResult and the miss counts.
     */
    @Override
    public void initValues() {
        super.initValues();

        // Set Class
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        // Get data
        Intent intent = getIntent();
        // getStringExtra returns null when the extra is absent, and these values are passed
        // straight to the query.
        dateStart = intent.getStringExtra("dateStart");
        datePlay = intent.getStringExtra("datePlay");
        MWLog.DEBUG("dateStart : " + dateStart);
        MWLog.DEBUG("datePlay : "  + datePlay);

        // Set Adapter
        arrayListDataMatchResultDetailsHome = new ArrayList<DataMatchResultDetail>();
        arrayListDataMatchResultDetailsAway = new ArrayList<DataMatchResultDetail>();

        adapterMatchResultDetailHome = new AdapterMatchResultDetail(arrayListDataMatchResultDetailsHome);
        adapterMatchResultDetailAway = new AdapterMatchResultDetail(arrayListDataMatchResultDetailsAway);

        gvStatisticMatchResultDetailHome.setAdapter(adapterMatchResultDetailHome);
        gvStatisticMatchResultDetailAway.setAdapter(adapterMatchResultDetailAway);

        // Set ArrayListData
        doWhileCursorToArrayMatchResult();

        setValues();

        /**
         * 광고 보여줄 공간의 id를 넘겨준다
         */
        setAdView(R.id.adView);
    }

    /**
     * Copies the loaded match onto the board. The score shows as score over handicap, so 25 and 30
     * give "25/30". The average uses three decimals in the default locale, so 0.8333 gives
     * "0.833". High run and misses are padded to two digits, so 7 gives "07".
     */
    private void setValues() {
        tvStatisticMatchResultDetailHomeScore.	setText(dataMatchResult.getHomeScore() 	+ "/" + dataMatchResult.getHomeHandicap());
        tvStatisticMatchResultDetailHomeName.	setText(dataMatchResult.getHomeName());
        tvStatisticMatchResultDetailHomeAverage.setText("AVG : " + String.format("%.3f", dataMatchResult.getHomeAverage()) );
        tvStatisticMatchResultDetailHomeHighRun.setText("HR : "  + String.format("%02d", dataMatchResult.getHomeHighRun()));
        tvStatisticMatchResultDetailHomeBlank.	setText("Miss : " + String.format("%02d", missShotHome));
        tvStatisticMatchResultDetailAwayScore.	setText(dataMatchResult.getAwayScore() 	+ "/" + dataMatchResult.getAwayHandicap());
        tvStatisticMatchResultDetailAwayName.	setText(dataMatchResult.getAwayName());
        tvStatisticMatchResultDetailAwayAverage.setText("AVG : " + String.format("%.3f", dataMatchResult.getAwayAverage()));
        tvStatisticMatchResultDetailAwayHighRun.setText("HR : "  + String.format("%02d", dataMatchResult.getAwayHighRun()));
        tvStatisticMatchResultDetailAwayBlank.	setText("Miss : " + String.format("%02d", missShotAway));

        // Set Ball Color
        if (dataMatchResult.getHomeBallColor().equals(MW_BALL_COLOR.WHITE.toString())) {
            tvStatisticMatchResultDetailHomeScore.setBackgroundResource(R.drawable.ball_white);
        } else {
            tvStatisticMatchResultDetailHomeScore.setBackgroundResource(R.drawable.ball_yellow);
        }
        if (dataMatchResult.getAwayBallColor().equals(MW_BALL_COLOR.WHITE.toString())) {
            tvStatisticMatchResultDetailAwayScore.setBackgroundResource(R.drawable.ball_white);
        } else {
            tvStatisticMatchResultDetailAwayScore.setBackgroundResource(R.drawable.ball_yellow);
        }

        // Set Result Image
        if(dataMatchResult.getHomeMatchResult().equals(MW_MATCH_RESULT.WIN.toString())) {
            ivStatisticMatchResultDetailHomeResult.setImageResource(R.drawable.result_list_win);
        } else if (dataMatchResult.getHomeMatchResult().equals(MW_MATCH_RESULT.LOSE.toString())) {
            ivStatisticMatchResultDetailHomeResult.setImageResource(R.drawable.result_list_lose);
        } else if (dataMatchResult.getHomeMatchResult().equals(MW_MATCH_RESULT.DRAW.toString())) {
            ivStatisticMatchResultDetailHomeResult.setImageResource(R.drawable.result_list_draw);
        }
        if(dataMatchResult.getAwayMatchResult().equals(MW_MATCH_RESULT.WIN.toString())) {
            ivStatisticMatchResultDetailAwayResult.setImageResource(R.drawable.result_list_win);
        } else if (dataMatchResult.getAwayMatchResult().equals(MW_MATCH_RESULT.LOSE.toString())) {
            ivStatisticMatchResultDetailAwayResult.setImageResource(R.drawable.result_list_lose);
        } else if (dataMatchResult.getAwayMatchResult().equals(MW_MATCH_RESULT.DRAW.toString())) {
            ivStatisticMatchResultDetailAwayResult.setImageResource(R.drawable.result_list_draw);
        }
    }

    /**
     * The graph and board buttons toggle which panel is visible. Choosing the graph rebuilds it
     * from dataMatchResult every time. The back button finishes the activity, and the lifecycle
     * then reaches onDestroy, which closes the database.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btStatisticGraph:
                llStatisticResultGraph.setVisibility(View.VISIBLE);
                llStatisticResult.setVisibility(View.GONE);

                btStatisticGraph.setVisibility(View.GONE);
                btStatisticBoard.setVisibility(View.VISIBLE);

                setLineGraph(); // 그래프 작성
                break;
            case R.id.btStatisticBoard:
                llStatisticResultGraph.setVisibility(View.GONE);
                llStatisticResult.setVisibility(View.VISIBLE);

                btStatisticGraph.setVisibility(View.VISIBLE);
                btStatisticBoard.setVisibility(View.GONE);
                break;
            case R.id.btStatisticBack:
                finish();
                break;
        }
    }

    /**
     * Queries the match by dateStart and datePlay, then turns both inning histories into grid
     * items and miss counts. The history code after the loop reads dataMatchResult, so the query
     * is expected to return at least one row.
     */
    private void doWhileCursorToArrayMatchResult() {
        // Cursor
        cursor = databaseOpenHelper.selectLMatchResultStatistic(dateStart, datePlay);

        // Clear Array;
        arrayListDataMatchResultDetailsHome.clear();
        // Emptying the shared lists before adding to them keeps any earlier items from being
        // counted twice in the grids.
        arrayListDataMatchResultDetailsAway.clear();

        // DoWhile
        if(cursor.getCount() != 0) {
            while (cursor.moveToNext()) {
                dataMatchResult = new DataMatchResult();

                // 1. Data List
                dataMatchResult.setDateStart(cursor.getString(cursor.getColumnIndex("DATE_START")));
                dataMatchResult.setDatePlay(cursor.getString(cursor.getColumnIndex("PLAY_TIME")));

                // 2. 홈 박스 데이터
                dataMatchResult.setHomeName(cursor.getString(cursor.getColumnIndex("HOME_NAME")));
                dataMatchResult.setHomeHandicap(cursor.getInt(cursor.getColumnIndex("HOME_HANDICAP")));
                dataMatchResult.setHomeScore(cursor.getInt(cursor.getColumnIndex("HOME_SCORE")));
                dataMatchResult.setHomeInning(cursor.getInt(cursor.getColumnIndex("HOME_INNING")));
                dataMatchResult.setHomeAverage(cursor.getFloat(cursor.getColumnIndex("HOME_AVERAGE")));
                dataMatchResult.setHomeHighRun(cursor.getInt(cursor.getColumnIndex("HOME_HIGH_RUN")));
                dataMatchResult.setHomeBallColor(cursor.getString(cursor.getColumnIndex("HOME_BALL_COLOR")));
                dataMatchResult.setHomeMatchResult(cursor.getString(cursor.getColumnIndex("HOME_MATCH_RESULT")));
                dataMatchResult.setHomeHistory(cursor.getString(cursor.getColumnIndex("HOME_HISTORY")));

                // 3. 어웨이 박스 데이터
                dataMatchResult.setAwayName(cursor.getString(cursor.getColumnIndex("AWAY_NAME")));
                dataMatchResult.setAwayHandicap(cursor.getInt(cursor.getColumnIndex("AWAY_HANDICAP")));
                dataMatchResult.setAwayScore(cursor.getInt(cursor.getColumnIndex("AWAY_SCORE")));
                dataMatchResult.setAwayInning(cursor.getInt(cursor.getColumnIndex("AWAY_INNING")));
                dataMatchResult.setAwayAverage(cursor.getFloat(cursor.getColumnIndex("AWAY_AVERAGE")));
                dataMatchResult.setAwayHighRun(cursor.getInt(cursor.getColumnIndex("AWAY_HIGH_RUN")));
                dataMatchResult.setAwayBallColor(cursor.getString(cursor.getColumnIndex("AWAY_BALL_COLOR")));
                dataMatchResult.setAwayMatchResult(cursor.getString(cursor.getColumnIndex("AWAY_MATCH_RESULT")));
                dataMatchResult.setAwayHistory(cursor.getString(cursor.getColumnIndex("AWAY_HISTORY")));
            }
            // while End
        }

        // Every needed value has been copied into dataMatchResult by this point, so the cursor can
        // be closed before the histories are parsed.
        cursor.close();

        // 홈 배열 처리
        String[] historyHome = dataMatchResult.getHomeHistory().split("\n");
        // 어웨이 배열 처리
        String[] historyAway = dataMatchResult.getAwayHistory().split("\n");

        // A history holds the points for each inning, separated by newlines. For example,
        // "3\n0\n5" gives innings 1, 2 and 3 with scores 3, 0 and 5, and raises missShotHome by
        // one. Integer.valueOf throws NumberFormatException on any entry that is not a whole
        // number.
        for(int i = 0; i < historyHome.length; i++) {
            // Set DataMatchResultDetail
            dataMatchResultDetail = new DataMatchResultDetail();
            dataMatchResultDetail.setInning(i+1);
            dataMatchResultDetail.setScore(Integer.valueOf(historyHome[i]));

            arrayListDataMatchResultDetailsHome.add(dataMatchResultDetail);

            if(dataMatchResultDetail.getScore() == 0) {
                missShotHome++;
            }
        }

        // Splitting an empty away history yields a single empty entry, not zero entries. This
        // check skips parsing in that case, leaving the away grid empty and its miss count at 0.
        // The away history is empty when the match ends in the home side's first inning.
        if(!"".equals(historyAway[0])) {
            for(int i = 0; i < historyAway.length; i++) {
                // Set DataMatchResultDetail
                dataMatchResultDetail = new DataMatchResultDetail();
                dataMatchResultDetail.setInning(i+1);
                dataMatchResultDetail.setScore(Integer.valueOf(historyAway[i]));

                arrayListDataMatchResultDetailsAway.add(dataMatchResultDetail);

                if(dataMatchResultDetail.getScore() == 0) {
                    missShotAway++;
                }
            }
        } else {
            missShotAway = 0;
        }

        // notifyDataSetChanged makes both grids redraw from the lists that were just filled.
        adapterMatchResultDetailHome.setArrayList(arrayListDataMatchResultDetailsHome);
        adapterMatchResultDetailAway.setArrayList(arrayListDataMatchResultDetailsAway);

        adapterMatchResultDetailHome.notifyDataSetChanged();
        adapterMatchResultDetailAway.notifyDataSetChanged();
    }

    @Override
    public void onDestroy() {
        // Closes the connection opened in initValues before the base class finishes its own
        // teardown.
        databaseOpenHelper.DBClose();
        super.onDestroy();
    }

    // Graph Setting
    private void setLineGraph() {
        // Removing the old views first means that repeated switches to the graph panel still leave
        // exactly one graph view in it.
        LineGraphVO lineGraphVO = makeLineGraphAllSetting();
        LineGraphView lineGraphView = new LineGraphView(this, lineGraphVO);
        llStatisticResultGraph.removeAllViews();
        llStatisticResultGraph.addView(lineGraphView);
    }

    /**
     * Builds the graph model from the stored histories. There is one line per side, one point and
     * one x label ("1" to "n") per home inning, and a y scale taken from the largest score in any
     * single inning.
     */
    private LineGraphVO makeLineGraphAllSetting() {
        int paddingBottom 	    = 100;
        int paddingTop 		    = 100;
        int paddingLeft 	    = 100;
        int paddingRight 	    = 100;
        int marginTop			= 10;
        int marginRight         = 100;
        // Starts at 0, so a match with no scored points keeps maxValue at 0 and the step below
        // comes out as 2.
        int maxValue            = 0;
        int incrementValue	    = 0;

        // 데이터 배열로 처리
        String[] home = dataMatchResult.getHomeHistory().split("\n");
        // Unlike the home split above, an empty away history becomes zero entries instead of one
        // empty string.
        String[] away = dataMatchResult.getAwayHistory().isEmpty() ? new String[0] : dataMatchResult.getAwayHistory().split("\n");
        // The home side sets the inning count. The away history may be one entry shorter, because
        // the home side has already played the current inning when the match ends. It is empty
        // when the match ends in the home side's first inning.
        int innings = home.length;

        float[] homeScores          = new float[innings];
        float[] awayScores          = new float[innings];
        String[] matchResultInnings = new String[innings];

        for(int i = 0; i < innings; i++) {
            // Each entry is parsed twice: once as a float for the plotted point, and once as an
            // int for the running maximum.
            homeScores[i] = Float.parseFloat(home[i]);

            if(maxValue < Integer.valueOf(home[i])) {
                maxValue = Integer.valueOf(home[i]);
            }

            // When both sides have the same number of entries, every away entry is plotted.
            // Otherwise the away history is one entry shorter, and its last point is never
            // written, so it keeps the array default of 0. For example, home "2\n4\n1" and away
            // "3\n0" give away points 3, 0 and 0. An empty away history with one home inning gives
            // a single away point of 0.
            if(home.length == away.length) {
                awayScores[i] = Float.parseFloat(away[i]);

                if(maxValue < Integer.valueOf(away[i])) {
                    maxValue = Integer.valueOf(away[i]);
                }
            } else {
                if((i+1) != innings) {
                    awayScores[i] = Float.parseFloat(away[i]);

                    if(maxValue < Integer.valueOf(away[i])) {
                        maxValue = Integer.valueOf(away[i]);
                    }
                }
            }

            // X-axis labels are 1-based inning numbers, matching the inning numbers used in the
            // grids.
            matchResultInnings[i] = String.valueOf(i+1);
        }

        // 최대값을 기준으로 10단위를 넘어서면 증가값을 올림
        incrementValue = (maxValue / 10 + 1) * 2;
        // The step grows by 2 for every full ten in maxValue. A maximum of 7 gives (0+1)*2 = 2, a
        // maximum of 15 gives (1+1)*2 = 4, and a maximum of 0 still gives 2, so the step is never
        // zero.
        MWLog.DEBUG("최대값 :" + maxValue + " / 증가값" + incrementValue);

        // Home is added first and away second. Line colors are ARGB ints with alpha 0xaa: white
        // for a WHITE ball and yellow for anything else, matching the ball backgrounds chosen in
        // setValues.
        List<LineGraph> arrGraph = new ArrayList<LineGraph>();

        if (dataMatchResult.getHomeBallColor().equals(MW_BALL_COLOR.WHITE.toString())) {
            tvStatisticMatchResultDetailHomeScore.setBackgroundResource(R.drawable.ball_white);
        }

        // 선 색상 설정
        arrGraph.add(new LineGraph(dataMatchResult.getHomeName(), (dataMatchResult.getHomeBallColor().equals(MW_BALL_COLOR.WHITE.toString()) ? 0xaaffffff : 0xaaffff00   ), homeScores));
        arrGraph.add(new LineGraph(dataMatchResult.getAwayName(), (dataMatchResult.getAwayBallColor().equals(MW_BALL_COLOR.WHITE.toString()) ? 0xaaffffff : 0xaaffff00   ), awayScores));

        // The y range passed here is the computed maxValue and incrementValue. The paddings and
        // margins are the fixed pixel values declared at the top of this method.
        LineGraphVO lineGraphVO = new LineGraphVO(
                paddingBottom,
                paddingTop,
                paddingLeft,
                paddingRight,
                marginTop,
                marginRight,
                maxValue,
                incrementValue,
                matchResultInnings,
                arrGraph);

        lineGraphVO.setAnimation(new GraphAnimation(1, 2000));
        // The returned model is wrapped in a new LineGraphView by setLineGraph, so changes made
        // here take effect the next time the graph panel is opened.
        lineGraphVO.setGraphNameBox(new GraphNameBox());

        return lineGraphVO;
    }
}
