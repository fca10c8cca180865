/*
 * Supplies one list row per stored match. Each row shows the date and play time, and for both the
 * home and away side the name, score over handicap, average, high run, a win/lose/draw icon and a
 * ball-colored score background. getView inflates a new row, and setLayouts stores that row's
 * child views in instance fields and marks both names selected. setValues then fills those fields
 * from the DataMatchResult at the same position, so setLayouts must run first. The backing list is
 * held by reference and can be replaced through setArrayList.
 */
package com.calvovik.scoreboards.carom.database.local.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.Enums;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResult;

import java.util.ArrayList;

/**
 * 종합 기록 _ 매치 결과 _ 매치 결과 리스트.
 */
public class AdapterMatchResultList extends BaseAdapter {

    /**
     * Built once at construction from the context MWLibs.getCurrentContext() returns then, and
     * shared by every row.
     */
    private LayoutInflater layoutInflater = LayoutInflater.from(MWLibs.getCurrentContext());

    /**
     * Every lookup indexes this list directly, so positions must lie in 0 to size-1; ArrayList.get
     * throws IndexOutOfBoundsException otherwise.
     */
    private ArrayList<DataMatchResult> arrayListDataMatchResult;

    /**
     * These view fields belong only to the row built by the latest getView call and are rewritten
     * each time.
     */
    private TextView tvMatchResultListDate;
    private TextView tvMatchResultListPlayTime;

    private TextView tvMatchResultListHomeName;
    private TextView tvMatchResultListHomeScore;
    private TextView tvMatchResultListHomeAverage;
    private TextView tvMatchResultListHomeHighRun;
    private ImageView ivMatchResultListHomeResult;

    private TextView tvMatchResultListAwayName;
    private TextView tvMatchResultListAwayScore;
    private TextView tvMatchResultListAwayAverage;
    private TextView tvMatchResultListAwayHighRun;
    private ImageView ivMatchResultListAwayResult;

    //-----------------------------------------------------------------------------------------------------------------
    // 생성자.
    //-----------------------------------------------------------------------------------------------------------------
    public AdapterMatchResultList(ArrayList<DataMatchResult> _arrayListDataMatchResult) {
        arrayListDataMatchResult = _arrayListDataMatchResult;
    }

    @Override
    public int getCount() {
        return arrayListDataMatchResult.size();
    }

    @Override
    public Object getItem(int position) {
        // The debug line reads the record three times, so an out-of-range position throws here,
        // before the return is reached.
        MWLog.DEBUG("position : " + position + " / arrayListDataMatchResult.get(position) : " + arrayListDataMatchResult.get(position) + " / arrayListDataMatchResult.get(position).getHomeName() : " + arrayListDataMatchResult.get(position).getHomeName());

        return arrayListDataMatchResult.get(position);
    }

    @Override
    public long getItemId(int position) {
        MWLog.DEBUG("position : "+position);
        // The id is just the position, so it changes if the list order changes.
        return position;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Layout 설정.
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // The convertView passed in is replaced by a freshly inflated row on each call. The row is
        // not attached here because the list view adds it itself.
        convertView = layoutInflater.inflate(R.layout.adapter_match_result_list, parent, false);

        setLayouts(convertView);
        // Scores read as score/handicap; for example, 25 and 30 give "25/30". Averages use %.3f
        // with the default locale, so 0.4567 shows "Avg 0.457". High runs use %02d, so 7 shows "HR
        // 07" while 123 stays "HR 123".
        setValues(position);

        return convertView;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Layout 그리기.
    //-----------------------------------------------------------------------------------------------------------------
    private void setLayouts(View convertView) {

        // 일자.
        tvMatchResultListDate = (TextView) convertView.findViewById(R.id.tvMatchResultListDate);

        // 경기 시간.
        tvMatchResultListPlayTime = (TextView) convertView.findViewById(R.id.tvMatchResultListPlayTime);

        // Home Layouts.
        tvMatchResultListHomeName = (TextView) convertView.findViewById(R.id.tvMatchResultListHomeName);
        // Each side is looked up by id in the new row the same way: four text views plus one
        // result icon.
        tvMatchResultListHomeScore = (TextView) convertView.findViewById(R.id.tvMatchResultListHomeScore);
        tvMatchResultListHomeAverage = (TextView) convertView.findViewById(R.id.tvMatchResultListHomeAverage);
        tvMatchResultListHomeHighRun = (TextView) convertView.findViewById(R.id.tvMatchResultListHomeHighRun);
        ivMatchResultListHomeResult = (ImageView) convertView.findViewById(R.id.ivMatchResultListHomeResult);

        // Away Layouts.
        tvMatchResultListAwayName = (TextView) convertView.findViewById(R.id.tvMatchResultListAwayName);
        tvMatchResultListAwayScore = (TextView) convertView.findViewById(R.id.tvMatchResultListAwayScore);
        tvMatchResultListAwayAverage = (TextView) convertView.findViewById(R.id.tvMatchResultListAwayAverage);
        tvMatchResultListAwayHighRun = (TextView) convertView.findViewById(R.id.tvMatchResultListAwayHighRun);
        ivMatchResultListAwayResult = (ImageView) convertView.findViewById(R.id.ivMatchResultListAwayResult);


        // 마퀴 효과.
        tvMatchResultListHomeName.setSelected(true);
        // A marquee-ellipsized TextView scrolls only while selected or focused. Each new row needs
        // this again because no row view is reused.
        tvMatchResultListAwayName.setSelected(true);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // 값 넣기.
    //-----------------------------------------------------------------------------------------------------------------
    private void setValues(int position) {

        // 일자.
        tvMatchResultListDate.setText(arrayListDataMatchResult.get(position).getDateStart());

        // 경기 시간.
        tvMatchResultListPlayTime.setText(arrayListDataMatchResult.get(position).getDatePlay());

        // Home 이름.
        tvMatchResultListHomeName.setText(arrayListDataMatchResult.get(position).getHomeName());
        // Home 점수.
        tvMatchResultListHomeScore.setText(arrayListDataMatchResult.get(position).getHomeScore() + "/" + arrayListDataMatchResult.get(position).getHomeHandicap());
        // Home 에버.
        tvMatchResultListHomeAverage.setText("Avg "+String.format("%.3f", arrayListDataMatchResult.get(position).getHomeAverage()));
        // Home 하이런.
        tvMatchResultListHomeHighRun.setText("HR "+String.format("%02d", arrayListDataMatchResult.get(position).getHomeHighRun()));

        // Away 이름.
        tvMatchResultListAwayName.setText(arrayListDataMatchResult.get(position).getAwayName());
        // Away 점수.
        tvMatchResultListAwayScore.setText(arrayListDataMatchResult.get(position).getAwayScore() + "/" + arrayListDataMatchResult.get(position).getAwayHandicap());
        // Away 에버.
        tvMatchResultListAwayAverage.setText("Avg "+String.format("%.3f", arrayListDataMatchResult.get(position).getAwayAverage()));
        // Away 하이런.
        tvMatchResultListAwayHighRun.setText("HR "+String.format("%02d", arrayListDataMatchResult.get(position).getAwayHighRun()));

        // Home 승패.
        if ( arrayListDataMatchResult.get(position).getHomeMatchResult().equals(Enums.MW_MATCH_RESULT.WIN.toString()) ) {
            // The stored result string is compared with the enum constant's toString and must be
            // non-null, since equals is called on it. If it matches none of WIN, LOSE or DRAW, no
            // image is set and the icon keeps whatever the inflated layout defines.
            ivMatchResultListHomeResult.setImageResource(R.drawable.result_list_win);
        } else if ( arrayListDataMatchResult.get(position).getHomeMatchResult().equals(Enums.MW_MATCH_RESULT.LOSE.toString()) ) {
            ivMatchResultListHomeResult.setImageResource(R.drawable.result_list_lose);
        } else if ( arrayListDataMatchResult.get(position).getHomeMatchResult().equals(Enums.MW_MATCH_RESULT.DRAW.toString()) ) {
            ivMatchResultListHomeResult.setImageResource(R.drawable.result_list_draw);
        }

        // Away 승패.
        if ( arrayListDataMatchResult.get(position).getAwayMatchResult().equals(Enums.MW_MATCH_RESULT.WIN.toString()) ) {
            // The away icon is chosen by the same rule, independently of the home one.
            ivMatchResultListAwayResult.setImageResource(R.drawable.result_list_win);
        } else if ( arrayListDataMatchResult.get(position).getAwayMatchResult().equals(Enums.MW_MATCH_RESULT.LOSE.toString()) ) {
            ivMatchResultListAwayResult.setImageResource(R.drawable.result_list_lose);
        } else if ( arrayListDataMatchResult.get(position).getAwayMatchResult().equals(Enums.MW_MATCH_RESULT.DRAW.toString()) ) {
            ivMatchResultListAwayResult.setImageResource(R.drawable.result_list_draw);
        }

        // Home 공 색상.
        if ( arrayListDataMatchResult.get(position).getHomeBallColor().equals(Enums.MW_BALL_COLOR.WHITE.toString()) ) {
            // Ball color is drawn as the score view's background. Only an exact match of the WHITE
            // constant's string gives the white ball, and any other value falls through to yellow.
            tvMatchResultListHomeScore.setBackgroundResource(R.drawable.ball_white);
        } else {
            tvMatchResultListHomeScore.setBackgroundResource(R.drawable.ball_yellow);
        }

        // Away 공 색상.
        if ( arrayListDataMatchResult.get(position).getAwayBallColor().equals(Enums.MW_BALL_COLOR.WHITE.toString()) ) {
            // The away side makes the same two-way choice: anything but the WHITE string shows the
            // yellow ball.
            tvMatchResultListAwayScore.setBackgroundResource(R.drawable.ball_white);
        } else {
            tvMatchResultListAwayScore.setBackgroundResource(R.drawable.ball_yellow);
        }
    }

    //-----------------------------------------------------------------------------------------------------------------
    // SET / GET METHOD.
    //-----------------------------------------------------------------------------------------------------------------
    public void setArrayList(ArrayList<DataMatchResult> _arrayListDataMatchResult) {
        // Replaces the list reference only; later calls to getCount and getView read the new list.
        arrayListDataMatchResult = _arrayListDataMatchResult;
    }
}
