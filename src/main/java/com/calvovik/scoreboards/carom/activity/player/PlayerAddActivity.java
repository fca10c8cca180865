/*
 * Adds a new player: a full-screen form collects a name and a handicap, and they are inserted into
 * the local database as one DataPlayer row. initValues opens a DatabaseOpenHelper that stays open
 * for the activity's life and serves the submit path. The back button leaves without writing.
 * After an insert the activity finishes, and PlayerListActivity reloads its list from the database
 * in onResume.
 */
package com.calvovik.scoreboards.carom.activity.player;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

public class PlayerAddActivity extends MWActivity implements View.OnClickListener {

    private Button btPlayerAddSubmit;
    private Button btPlayerAddBack;

    private EditText etPlayerAddName;
    private EditText etPlayerAddHandicap;

    private DataPlayer dataPlayer;

    private DatabaseOpenHelper databaseOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_player_add, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
        btPlayerAddSubmit = (Button) findViewById(R.id.btPlayerAddSubmit);
        btPlayerAddBack = (Button) findViewById(R.id.btPlayerAddBack);
        btPlayerAddSubmit.setOnClickListener(this);
        btPlayerAddBack.setOnClickListener(this);
        etPlayerAddName = (EditText) findViewById(R.id.etPlayerAddName);
        etPlayerAddHandicap = (EditText) findViewById(R.id.etPlayerAddHandicap);
    }

    @Override
    public void initValues() {
        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();
        super.initValues();
    }

    /**
     * Builds a fresh DataPlayer on each call, so no values from an earlier submit carry over, and
     * relies on the helper opened in initValues.
     */
    private void doAddPlayer(String name, int handicap) {
        dataPlayer = new DataPlayer();
        dataPlayer.setStrName(name);
        dataPlayer.setIntHandicap(handicap);
        databaseOpenHelper.insertLPlayer(dataPlayer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btPlayerAddSubmit:
                // The name is checked before the handicap, so with both fields blank only the name
                // prompt shows. Nothing is written until both fields hold text.
                if (etPlayerAddName.getText().toString().equals("")) {
                    MWToast.showToast(getString(R.string.set_match_input_player_name));
                } else if (etPlayerAddHandicap.getText().toString().equals("")) {
                    MWToast.showToast(getString(R.string.set_match_input_player_handicap));
                } else {
                    // The handicap text is parsed with Integer.valueOf, so "25" becomes 25. finish
                    // follows the insert, so the form closes only after the row has been passed to
                    // the helper.
                    doAddPlayer(etPlayerAddName.getText().toString(), Integer.valueOf(etPlayerAddHandicap.getText().toString()));
                    finish();
                }
                break;

            case R.id.btPlayerAddBack:
                finish();
                break;
        }
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in initValues.
        databaseOpenHelper.DBClose();
        super.onDestroy();
    }
}
