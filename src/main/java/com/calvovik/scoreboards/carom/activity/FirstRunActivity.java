/*
 * Collects the player's own name and handicap on a first launch, saves them both in shared
 * preferences and as a row in the local player table, then moves on to MainActivity. A click on
 * the submit button runs checkValidation, then setSharedPreference, then doAddPlayer, then resets
 * both match-limit flags to false. doAddPlayer writes through the database helper that initValues
 * opens. That helper stays open for the life of the screen and is closed in onDestroy.
 */
package com.calvovik.scoreboards.carom.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.libs.mwlib.system.MWToast;
import com.calvovik.scoreboards.carom.R;
import com.calvovik.scoreboards.carom.data.DataPlayer;
import com.calvovik.scoreboards.carom.database.local.DatabaseOpenHelper;

public class FirstRunActivity extends MWActivity implements View.OnClickListener {
    // DB
    private DatabaseOpenHelper databaseOpenHelper;
    private DataPlayer dataPlayer;

    // Widget
    private EditText etFirstRunName;
    private EditText etFirstRunHandicap;
    private Button btFirstRunSubmit;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_first_run, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
        btFirstRunSubmit = (Button) findViewById(R.id.btFirstRunSubmit);
        btFirstRunSubmit.setOnClickListener(this);

        etFirstRunName = (EditText) findViewById(R.id.etFirstRunName);
        etFirstRunHandicap = (EditText) findViewById(R.id.etFirstRunHandicap);
    }

    @Override
    public void initValues() {
        databaseOpenHelper = new DatabaseOpenHelper();
        // The helper must be open before any submit click, because doAddPlayer inserts through it
        // without opening it again.
        databaseOpenHelper.DBOpen();
        super.initValues();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btFirstRunSubmit:
                // Nothing is saved unless both fields hold text; a failed check leaves this screen
                // open with a toast and no preference or row written.
                if (checkValidation()) {
                    setSharedPreference();
                    // The handicap text is parsed again here, just as in setSharedPreference, so
                    // the preference and the database row get the same number.
                    doAddPlayer(
                            etFirstRunName.getText().toString(),
                            Integer.valueOf(etFirstRunHandicap.getText().toString()));
                    // Match Limit Setting default false
                    MWSharedPreference.put("matchTimeLimit", false);
                    MWSharedPreference.put("matchInningLimit", false);

                    startActivity(MainActivity.class);
                    // Finishing after starting MainActivity takes this screen off the back stack,
                    // so Back from MainActivity does not return to setup.
                    finish();
                }
                break;
        }
    }

    private boolean checkValidation() {
        boolean isSuccess = false;
        // Only fully empty text is rejected; a name made of spaces passes this check.
        if (etFirstRunName.getText().toString().equals("")) {
            MWToast.showToast(getString(R.string.set_match_input_player_name));
        } else if (etFirstRunHandicap.getText().toString().equals("")) {
            MWToast.showToast(getString(R.string.set_match_input_player_handicap));
        } else {
            isSuccess = true;
        }
        // True only when both fields hold text. The name is checked first, so when both are empty
        // only the name toast is shown.
        return isSuccess;
    }

    private void setSharedPreference() {
        // SplashActivity reads "myName" to decide whether setup is needed, and MainActivity uses
        // it to find this player's matches.
        MWSharedPreference.put("myName", etFirstRunName.getText().toString());
        MWSharedPreference.put("myHandicap",
                Integer.valueOf(etFirstRunHandicap.getText().toString()));
    }

    private void doAddPlayer(String name, int handicap) {
        dataPlayer = new DataPlayer();
        dataPlayer.setStrName(name);
        dataPlayer.setIntHandicap(handicap);
        // The row gets only the name and handicap that were set on the new DataPlayer above.
        databaseOpenHelper.insertLPlayer(dataPlayer);
    }

    @Override
    public void onDestroy() {
        // Closes the helper opened in initValues.
        databaseOpenHelper.DBClose();
        super.onDestroy();
    }
}
