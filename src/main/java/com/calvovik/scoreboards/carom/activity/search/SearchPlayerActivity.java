/*
 * Acts as a two-button entry screen. initLayouts inflates the top menu and wires its buttons, and
 * initValues binds the ad view. onClick sends btSetMatch to PlayerListActivity and
 * btSetApplication to SetActivity.
 */
package com.calvovik.scoreboards.carom.activity.search;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.activity._extend.MWActivityAdView;
import com.calvovik.scoreboards.carom.activity.player.PlayerListActivity;
import com.calvovik.scoreboards.carom.activity.setting.SetActivity;

public class SearchPlayerActivity extends MWActivityAdView implements View.OnClickListener {

	private LinearLayout llTopMenuButton;
	private Button btSetApplication;
	private Button btSetMatch;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

        setView(R.layout.activity_search_player, Enums.MW_SCREEN.FULL_SCREEN);

	}

    /**
     *  주요 레이아웃 초기화 작업을 수행한다.
     */
    @Override
    public void initLayouts() {

        // 버튼 태그를 초기화 한다.
        llTopMenuButton = (LinearLayout)findViewById(R.id.llTopMenuButton);
        // The menu layout is attached into llTopMenuButton first, because the two buttons looked
        // up next live in that inflated menu.
        LayoutInflater vi = (LayoutInflater)MWLibs.getCurrentActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        vi.inflate(R.layout.include_top_search_player, llTopMenuButton, true);


        btSetApplication = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetApplication);
        btSetMatch = (Button)MWLibs.getCurrentActivity().findViewById(R.id.btSetMatch);

        btSetApplication.setOnClickListener(this);
        btSetMatch.setOnClickListener(this);

        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();

        setAdView(R.id.adView);

    }

    @Override
    public void onClick(View v) {
        switch(v.getId()) {
            case R.id.btSetMatch:
                // Uses the base class's startActivity overload that takes a class. This activity
                // stays on the back stack, so the user can return to it from the player list.
                startActivity(PlayerListActivity.class);
                break;
            case R.id.btSetApplication:
                // Opens the settings screen. When it finishes, the user is back on this screen.
                startActivity(SetActivity.class);
                break;
            default:
                break;
        }
    }
	
}
