/*
 * Supplies one list row per player, showing the player's name and a two-digit handicap on a
 * ball-line background. getView inflates the row and then looks up and fills its views inline. It
 * stores them in instance fields that refer only to the most recently built row.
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
import com.calvovik.scoreboards.carom.data.DataPlayer;

import java.util.ArrayList;

/**
 * 선수 _ 선수 리스트.
 */
public class AdapterPlayerList extends BaseAdapter {

    private LayoutInflater layoutInflater = LayoutInflater.from(MWLibs.getCurrentContext());

    /**
     * Held by reference, so changes the caller makes to this list show up on the next count or
     * view request.
     */
    private ArrayList<DataPlayer> arrayListDataPlayer;

    private TextView tvPlayerListPlayerName;
    private TextView tvPlayerListPlayerHandicap;

    //-----------------------------------------------------------------------------------------------------------------
    // 생성자.
    //-----------------------------------------------------------------------------------------------------------------
    public AdapterPlayerList(ArrayList<DataPlayer> _arrayListDataPlayer) {
        arrayListDataPlayer = _arrayListDataPlayer;
    }

    @Override
    public int getCount() {
        return arrayListDataPlayer.size();
    }

    @Override
    public Object getItem(int position) {
        // The debug line reads the record twice, so an out-of-range position throws here, before
        // the return.
        MWLog.DEBUG("position : " + position + " / arrayListDataPlayer.get(position) : " + arrayListDataPlayer.get(position) + " / arrayListDataPlayer.get(position).getStrName() : " + arrayListDataPlayer.get(position).getStrName());

        return arrayListDataPlayer.get(position);
    }

    @Override
    public long getItemId(int position) {
        MWLog.DEBUG("position : "+position);
        return position;
    }

    //-----------------------------------------------------------------------------------------------------------------
    // Layout 설정.
    //-----------------------------------------------------------------------------------------------------------------
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {

        // A new row is inflated on every call and the convertView argument is replaced.
        convertView = layoutInflater.inflate(R.layout.adapter_player_list, parent, false);

        tvPlayerListPlayerName = (TextView) convertView.findViewById(R.id.tvPlayerListName);
        tvPlayerListPlayerHandicap = (TextView) convertView.findViewById(R.id.tvPlayerListHandicap);

        // Selection lets a marquee-ellipsized name scroll without focus, and each new row needs it
        // set again.
        tvPlayerListPlayerName.setSelected(true);

        tvPlayerListPlayerName.setText(arrayListDataPlayer.get(position).getStrName());
        // The handicap is padded to at least two digits: 5 shows "05" and 15 stays "15".
        tvPlayerListPlayerHandicap.setText(String.format("%02d", arrayListDataPlayer.get(position).getIntHandicap()));
        tvPlayerListPlayerHandicap.setBackgroundResource(R.drawable.ball_line);

        return convertView;
    }

    public void setArrayList(ArrayList<DataPlayer> arrayListDataPlayer) {
        // Swaps only the reference; getCount and getView use the new list from their next call.
        this.arrayListDataPlayer = arrayListDataPlayer;
    }
}
