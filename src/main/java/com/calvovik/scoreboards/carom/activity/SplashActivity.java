/*
 * Fades the logo in over two seconds, then routes to FirstRunActivity when the stored "myName" is
 * empty or to MainActivity otherwise. The screen finishes itself so it does not stay on the back
 * stack. The animation listener drives the whole flow: its start callback shows the view and its
 * end callback chooses the next screen. Back is ignored while the fade runs.
 */
package com.calvovik.scoreboards.carom.activity;

import android.os.Bundle;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;

import com.calvovik.libs.mwlib.Enums;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.libs.mwlib.system.MWSharedPreference;
import com.calvovik.scoreboards.carom.R;

public class SplashActivity extends MWActivity {
    private ImageView ivSplashLogo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setView(R.layout.activity_splash, Enums.MW_SCREEN.FULL_SCREEN);
    }

    @Override
    public void initLayouts() {
        super.initLayouts();
        ivSplashLogo = (ImageView) findViewById(R.id.ivSplashLogo);
    }

    @Override
    public void initValues() {
        super.initValues();
        loadLogo();
    }

    /**
     * An empty body keeps Back from interrupting the fade and the routing that follows it.
     */
    @Override
    public void onBackPressed() {
    }

    private void loadLogo() {
        // Opacity goes from 0 to 1 over 2000 ms, and routing waits for the end of this animation.
        AlphaAnimation alphaAnimation = new AlphaAnimation(0, 1);
        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
                // Visibility is set only when the fade starts, so the logo first appears fully
                // transparent.
                ivSplashLogo.setVisibility(View.VISIBLE);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // An empty stored name means setup is still needed. Because FirstRunActivity saves
                // only a non-empty name, later launches go straight to MainActivity.
                if(MWSharedPreference.getString("myName").equals(""))
                    startActivity(FirstRunActivity.class);
                else
                    startActivity(MainActivity.class);
                finish();
            }
        });
        ivSplashLogo.startAnimation(alphaAnimation);
    }
}
