/*
 * Supplies the rows of an Android list that shows, for one match result, each detail record's
 * inning and score, read from a list of DataMatchResultDetail. Each getView call inflates a new
 * row. setLayouts then stores the row's two text views in instance fields, and setValues fills
 * those fields from the record at the same position, so the two steps must stay in that order.
 */
package com.calvovik.scoreboards.carom.database.local.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataMatchResultDetail;

import java.util.ArrayList;

/**
 * 종합 기록 _ 매치 결과 _ 세부 경기.
 */
public class AdapterMatchResultDetail extends BaseAdapter {

    /**
     * Created once, when the adapter is constructed, from the context MWLibs.getCurrentContext()
     * returns at that moment, and used for every row.
     */
    private LayoutInflater layoutInflater = LayoutInflater.from(MWLibs.getCurrentContext());

    /**
     * Only the reference is assigned, so later changes the caller makes to this list show up on
     * the next count or view request.
     */
    private ArrayList<DataMatchResultDetail> arrayListDataMatchResultDetails;

    /**
     * These fields point at the views of the row most recently built by getView and are
     * overwritten on each call.
     */
    private TextView tvStatisticMatchResultDetailInning;
    private TextView tvStatisticMatchResultDetailScore;

    //-----------------------------------------------------------------------------------------------------------------
    // 생성자.
    //-----------------------------------------------------------------------------------------------------------------
    public AdapterMatchResultDetail(ArrayList<DataMatchResultDetail> arrayListDataMatchResult) {
        arrayListDataMatchResultDetails = arrayListDataMatchResult;
    }

    @Override
    public int getCount() {
        return arrayListDataMatchResultDetails.size();
    }

    @Override
    public Object getItem(int position) {
        return arrayListDataMatchResultDetails.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The position itself is the id, so ids follow list order rather than the record.
        MWLog.DEBUG("position : "+position);
        return position;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Layout 설정.
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call, replacing the convertView argument. attachToRoot is
        // false because the list view adds the returned row itself.
        convertView = layoutInflater.inflate(R.layout.adapter_match_result_detail, parent, false);

        setLayouts(convertView);
        // Inning text is the inning value followed by the statistic_match_result_inning string.
        // Score text is "-" when the score is 0, otherwise the score followed by the
        // statistic_match_result_score string. For example, 4 shows as "4" plus that suffix.
        setValues(position);

        return convertView;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Layout 그리기.
    //-----------------------------------------------------------------------------------------------------------------
    private void setLayouts(View convertView) {

        tvStatisticMatchResultDetailInning = (TextView) convertView.findViewById(R.id.tvStatisticMatchResultDetailInning);
        tvStatisticMatchResultDetailScore = (TextView) convertView.findViewById(R.id.tvStatisticMatchResultDetailScore);
    }

    //-----------------------------------------------------------------------------------------------------------------
    // 값 넣기.
    //-----------------------------------------------------------------------------------------------------------------
    private void setValues(int position) {

        // 세부 경기 _ 이닝.
        tvStatisticMatchResultDetailInning.setText(arrayListDataMatchResultDetails.get(position).getInning()+ MWLibs.getCurrentContext().getString(R.string.statistic_match_result_inning));

        // 세부 경기 _ 득점.
        tvStatisticMatchResultDetailScore.setText(arrayListDataMatchResultDetails.get(position).getScore() == 0 ? "-" : arrayListDataMatchResultDetails.get(position).getScore()+MWLibs.getCurrentContext().getString(R.string.statistic_match_result_score));
    }

    //-----------------------------------------------------------------------------------------------------------------
    // SET / GET METHOD.
    //-----------------------------------------------------------------------------------------------------------------
    public void setArrayList(ArrayList<DataMatchResultDetail> arrayListDataMatchResult) {
        // Swaps only the list reference; getCount and getView read the new list from their next
        // call.
        arrayListDataMatchResultDetails = arrayListDataMatchResult;
    }
}
