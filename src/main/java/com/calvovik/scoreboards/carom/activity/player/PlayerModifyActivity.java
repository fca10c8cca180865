/*
 * Changes the handicap of an existing player. The name arrives in the "modify_name" intent extra
 * and is shown in a TextView, so it cannot be edited. On submit, that name and the new handicap go
 * to the database through updateLPlayer. After the update the activity finishes, and
 * PlayerListActivity reloads its list in onResume.
 */
package com.calvovik.scoreboards.carom.activity.player;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

public class PlayerModifyActivity extends MWActivity implements View.OnClickListener {

    private Button btPlayerModifySubmit;
    private Button btPlayerModifyBack;

    private TextView tvPlayerModifyName;
    private EditText etPlayerModifyHandicap;

    private DataPlayer dataPlayer;

    private DatabaseOpenHelper databaseOpenHelper;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_player_modify, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
        btPlayerModifySubmit = (Button) findViewById(R.id.btPlayerModifySubmit);
        btPlayerModifyBack = (Button) findViewById(R.id.btPlayerModifyBack);
        btPlayerModifySubmit.setOnClickListener(this);
        btPlayerModifyBack.setOnClickListener(this);
        tvPlayerModifyName = (TextView) findViewById(R.id.tvPlayerModifyName);
        etPlayerModifyHandicap = (EditText) findViewById(R.id.etPlayerModifyHandicap);
    }

    @Override
    public void initValues() {

        databaseOpenHelper = new DatabaseOpenHelper();
        databaseOpenHelper.DBOpen();

        // The extra holds the name that PlayerListActivity put into the intent when its modify
        // menu item was chosen.
        String name = getIntent().getStringExtra("modify_name");
        tvPlayerModifyName.setText(name);

        super.initValues();
    }

    /**
     * Builds a fresh DataPlayer with the unchanged name and the new handicap, and the helper
     * opened in initValues performs the update.
     */
    private void doUpdatePlayer(String name, int handicap) {
        dataPlayer = new DataPlayer();
        dataPlayer.setStrName(name);
        dataPlayer.setIntHandicap(handicap);
        databaseOpenHelper.updateLPlayer(dataPlayer);
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.btPlayerModifySubmit:
                // Only the handicap is required here, since the name is fixed. Blank input shows a
                // toast and keeps the screen open.
                if (etPlayerModifyHandicap.getText().toString().equals("")) {
                    MWToast.showToast(getString(R.string.set_match_input_player_handicap));
                } else {
                    // The name is read back from the TextView, so it is the value taken from the
                    // intent. The handicap text is parsed with Integer.valueOf, so "28" gives 28.
                    doUpdatePlayer(tvPlayerModifyName.getText().toString(), Integer.valueOf(etPlayerModifyHandicap.getText().toString()));
                    finish();
                }
                break;

            case R.id.btPlayerModifyBack:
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
