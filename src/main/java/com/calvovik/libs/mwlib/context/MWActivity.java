/*
 * Base Activity that logs every lifecycle callback with the subclass's local class name, and
 * passes itself to MWLibs.initialize on create and on every resume. setView inflates a layout and
 * then runs initLayouts before initValues. One overload can first switch the window to immersive
 * full screen. The start overloads wrap a target class in an explicit Intent, optionally with a
 * Parcelable or Bundle extra. The Bundle and result variants meet in the three-argument
 * startActivityForResult.
 */
package com.calvovik.libs.mwlib.context;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.MWLibs;
import com.calvovik.libs.mwlib.system.MWLog;

public class MWActivity extends Activity implements MWActivityInterface {
    /**
     * This value is below zero, so the framework delivers no result for starts routed through the
     * result path.
     */
    private final int IGNORE_REQUEST_CODE = -1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        MWLog.DEBUG(this.getLocalClassName());
        super.onCreate(savedInstanceState);
        MWLibs.initialize(this);
    }

    @Override
    protected void onStart() {
        MWLog.DEBUG(this.getLocalClassName());
        super.onStart();
    }

    @Override
    protected void onResume() {
        MWLog.DEBUG(this.getLocalClassName());
        super.onResume();
        // Repeated on each resume so it runs every time the activity comes back to the foreground.
        MWLibs.initialize(this);
    }

    @Override
    protected void onPause() {
        MWLog.DEBUG(this.getLocalClassName());
        super.onPause();
    }

    @Override
    protected void onStop() {
        MWLog.DEBUG(this.getLocalClassName());
        super.onStop();
    }

    @Override
    protected void onDestroy() {
        MWLog.DEBUG(this.getLocalClassName());
        super.onDestroy();
    }

    protected void setView(int contentView) {
        MWLog.DEBUG(this.getLocalClassName());
        setContentView(contentView);
        initLayouts();
        initValues();
    }
    protected void setView(int contentView, Enums.MW_SCREEN mwScreen) {
        MWLog.DEBUG(this.getLocalClassName());
        switch (mwScreen){
            // FULL_SCREEN hides the title, status and navigation bars and keeps the screen on.
            // With immersive sticky, the bars reappear only briefly after a swipe.
            // requestWindowFeature has to run before setContentView below, or the framework
            // throws.
            case FULL_SCREEN:
                /*FULL SCREEN*/
                requestWindowFeature(Window.FEATURE_NO_TITLE);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN
                        | WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
                getWindow().getDecorView().setSystemUiVisibility(
                        View.SYSTEM_UI_FLAG_FULLSCREEN
                        | View.SYSTEM_UI_FLAG_HIDE_NAVIGATION
                        | View.SYSTEM_UI_FLAG_IMMERSIVE_STICKY
                );
                break;
            // Any other MW_SCREEN value leaves the window unchanged.
            default:
                break;
        }

        setContentView(contentView);
        initLayouts();
        initValues();
    }
    @Override
    public void initLayouts() {
        MWLog.DEBUG(this.getLocalClassName());
    }
    @Override
    public void initValues() {
        MWLog.DEBUG(this.getLocalClassName());
    }
    /**
     * Start new Activity with a target class.
     * */
    protected void startActivity(Class<?> target){
        MWLog.DEBUG(this.getLocalClassName());
        Intent intent = new Intent(this, target);
        // The second argument is the launch-options Bundle. Passing null starts the activity with
        // default options.
        startActivity(intent, null);

    }
    /**
     * Start new Activity with a target class and a parcelable item.
     * */
    protected void startActivity(Class<?> target, String key, Parcelable item){
        MWLog.DEBUG(this.getLocalClassName());
        Intent intent = new Intent(this, target);
        Bundle bundle = new Bundle();
        // The receiving activity reads the item back with the same key from its intent extras.
        bundle.putParcelable(key, item);
        intent.putExtras(bundle);
        startActivity(intent);
    }
    /**
     * Start new Activity with a target class and data bundle.
     * */
    protected void startActivity(Class<?> target, Bundle bundle){
        MWLog.DEBUG(this.getLocalClassName());
        // Routed through the result path with IGNORE_REQUEST_CODE, so it gains the null-target
        // check and skips a null bundle.
        startActivityForResult(target, IGNORE_REQUEST_CODE, bundle);
    }
    /**
     * Start new Activity for result with a target class.
     * */
    protected void startActivityForResult(Class<?> target, int requestCode){
        startActivityForResult(target, requestCode, null);
        MWLog.DEBUG(this.getLocalClassName());
    }
    /**
     * Start new Activity for result with a target class and parcelable item.
     * */
    protected void startActivityForResult(Class<?> target, int requestCode, String key, Parcelable item){
        // The bundle is never null here, so the three-argument call always attaches it as extras.
        Bundle bundle = new Bundle();
        bundle.putParcelable(key, item);
        startActivityForResult(target, requestCode, bundle);
        MWLog.DEBUG(this.getLocalClassName());
    }
    /**
     * Start new Activity for result with a target class and data bundle.
     * */
    protected void startActivityForResult(Class<?> target, int requestCode, Bundle bundle){
        // A null target is only logged. Nothing starts and no exception is raised.
        if(target == null){
            MWLog.DEBUG("Target is empty");
            return;
        }
        Intent intent = new Intent(this, target);
        if(bundle != null){
            intent.putExtras(bundle);
        }
        startActivityForResult(intent, requestCode);
        MWLog.DEBUG(this.getLocalClassName());
    }
}
