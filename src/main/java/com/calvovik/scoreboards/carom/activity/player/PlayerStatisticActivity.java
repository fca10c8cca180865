/*
 * Shows a statistics screen for the two players named in the launching intent, with a line graph
 * under a top menu that holds a single close button. onCreate sets the full-screen layout.
 * initLayouts inflates the top menu, wires the button and adds a LineGraphView built by
 * makeLineGraphAllSetting. initValues opens the local database, reads the home and away player
 * names from intent extras and binds the ad view, and onDestroy closes the database again. The
 * graph plots three fixed five-point sample series, not values taken from the database or the
 * player names.
 */
package com.calvovik.scoreboards.carom.activity.player;

import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.graph.animation.GraphAnimation;
import com.calvovik.libs.mwlib.graph.graphview.LineGraphView;
import com.calvovik.libs.mwlib.graph.vo.GraphNameBox;
import com.calvovik.libs.mwlib.graph.vo.line.LineGraph;
import com.calvovik.libs.mwlib.graph.vo.line.LineGraphVO;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

import java.util.ArrayList;
import java.util.List;

public class PlayerStatisticActivity extends MWActivityAdView implements View.OnClickListener {

    private LinearLayout llTopMenuButton;
    private Button btStatistic;
    private DatabaseOpenHelper databaseOpenHelper;
    private Cursor cursor;
    private ViewGroup layoutGraphView;

    /**
     * Start as empty strings and are overwritten in initValues; getStringExtra returns null when
     * the intent lacks the key, so either name can end up null.
     */
    private String homePlayerName = "";
    private String awayPlayerName = "";

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setView(R.layout.activity_statistic_player, Enums.MW_SCREEN.FULL_SCREEN);

	}

    /**
     *  주요 레이아웃 초기화 작업을 수행한다.
     */
    @Override
    public void initLayouts() {

        // 버튼 태그를 초기화 한다.
        llTopMenuButton = (LinearLayout)findViewById(R.id.llTopMenuButton);
        // Inflating with attachToRoot true adds the top-menu layout as a child of llTopMenuButton,
        // so the button lookup below has to come after this call.
        LayoutInflater vi = (LayoutInflater)MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.include_top_menu_statistic_player, llTopMenuButton, true);

        btStatistic = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btStatistic);
        btStatistic.setOnClickListener(this);


        // layoutGraphView must be assigned before setLineGraph, because that method adds the graph
        // view into it.
        layoutGraphView = (ViewGroup)findViewById(R.id.layoutGraphView);
        setLineGraph();

        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();

        // The connection opened here is closed in onDestroy; the two calls are meant to bracket
        // the screen's lifetime.
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        Intent intent = getIntent();
        homePlayerName = intent.getStringExtra("homePlayerName");
        awayPlayerName = intent.getStringExtra("awayPlayerName");

        MWLog.DEBUG("homePlayerName : " + homePlayerName);
        MWLog.DEBUG("awayPlayerName : " + awayPlayerName);

        setAdView(R.id.adView);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btStatistic:
                // Closing the activity returns the user to whichever screen opened it.
                finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onDestroy() {

        databaseOpenHelper.DBClose();

        super.onDestroy();
    }

    private void setLineGraph(){

        /** 그래프를 그린다. **/
        //그래프 레이아웃 생성
        LineGraphVO vo = makeLineGraphAllSetting();
        // Each call adds one more LineGraphView child, so calling setLineGraph twice would stack
        // two graphs in the container.
        layoutGraphView.addView(new LineGraphView(this, vo));
    }

    /**
     * Builds the same three series as makeLineGraphAllSetting but passes only the legend and data,
     * so padding, scale, animation and name box stay at whatever LineGraphVO uses by default.
     */
    private LineGraphVO makeLineGraphDefaultSetting() {

        /** xPoint와 그래프의 이름에 대한 정보가 들어가는 String x배열이다. 그래프에는 반드시 필요한다.**/
        String[] legendArr = new String[] {
                "1", "2", "3", "4", "5"
        };

        /** [필수] graph. 각 값들이 들어가는 배열이다. **/
        List<LineGraph> arrGraph = new ArrayList<>();
        // Each series has a label, a packed colour int and five values, one for each of the five
        // legend entries.
        arrGraph.add(new LineGraph("android", -1436090573, new float[]{ 500, 100, 300, 200, 100}));
        arrGraph.add(new LineGraph("ios", -1442775041, new float[]{ 0, 100, 200, 100, 200}));
        arrGraph.add(new LineGraph("tizen", -1426128794, new float[]{ 200, 500, 300, 400, 0}));

        /** [필수] GRAPH. 그래프를 그리기 위한 VO이다. **/
        return new LineGraphVO(legendArr, arrGraph);
    }

    private LineGraphVO makeLineGraphAllSetting() {

        /** UI에 대한 셋팅을 한다. 선택사항**/
        int paddingBottom = 100;
        int paddingTop = 100;
        int paddingLeft = 100;
        int paddingRight = 100;
        int marginTop = 10;
        int marginRight = 100;

        /** 실제 그래프에서 최대 yPoint값이다. **/
        int maxValue = 500;

        /** 실제 그래프에서 yPoint 값의 증가비율을 나타낸다.  ex(maxValue:100 , increment:10 이면 10,20,30 순이다.)**/
        int increment = 100;


        /** xPoint와 그래프의 이름에 대한 정보가 들어가는 String x배열이다. 그래프에는 반드시 필요한다.**/
        String[] legendArr = new String[] {
                "1", "2", "3", "4", "5"
        };


        /** [필수] graph. 각 값들이 들어가는 배열이다. **/
        List<LineGraph> arrGraph = new ArrayList<>();
        arrGraph.add(new LineGraph("android", -1436090573, new float[]{ 500, 100, 300, 200, 100}));
        arrGraph.add(new LineGraph("ios", -1442775041, new float[]{ 0, 100, 200, 100, 200}));
        arrGraph.add(new LineGraph("tizen", -1426128794, new float[]{ 200, 500, 300, 400, 0}));

        /** [필수] GRAPH. 그래프를 그리기 위한 VO이다. **/
        LineGraphVO vo = new LineGraphVO(paddingBottom, paddingTop, paddingLeft, paddingRight, marginTop, marginRight, maxValue, increment, legendArr, arrGraph);
        // The animation and name box are set on the VO before setLineGraph hands it to
        // LineGraphView.
        vo.setAnimation(new GraphAnimation(1, 2000));
        vo.setGraphNameBox(new GraphNameBox());

        return vo;
    }

}
