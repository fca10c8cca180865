/*
 * Shows a spinner dialog that cannot be cancelled for a fixed delay, then opens MainActivity and
 * finishes. loadingProgressDialog, called from initValues, creates both the dialog and the delayed
 * task. onDestroy clears that task and dismisses the dialog. Back presses are ignored, so the user
 * cannot skip the wait.
 */
package com.calvovik.scoreboards.carom.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.os.Handler;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.scoreboards.carom.R;

public class LoadingActivity extends MWActivity {
    private ProgressDialog progressDialog;
    private Handler handler;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_loading, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
    }

    @Override
    public void initValues() {
        super.initValues();
        loadingProgressDialog();
    }

    /**
     * An empty body keeps Back from leaving this screen during the delay.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * A screen destroyed during the delay, as on rotation, starts nothing and closes its dialog.
     */
    @Override
    protected void onDestroy() {
        handler.removeCallbacksAndMessages(null);
        progressDialog.dismiss();
        super.onDestroy();
    }

    private void loadingProgressDialog() {
        // The fourth argument makes the progress indeterminate and the fifth makes the dialog not
        // cancelable, so only the delayed task or onDestroy closes it.
        progressDialog = ProgressDialog.show(this
                , getString(R.string.dialog_data_update_title)
                , getString(R.string.dialog_data_update_content)
                , true
                , false);
        // The Handler binds to the looper of the thread that creates it, so the delayed run
        // executes on that same thread.
        handler = new Handler();
        handler.postDelayed(new Runnable() {
            public void run() {
                startActivity(MainActivity.class);

                finish();
                progressDialog.dismiss();
            }
        }, 3000); // 3초 정도 딜레이를 준 후 시작
    }
}
