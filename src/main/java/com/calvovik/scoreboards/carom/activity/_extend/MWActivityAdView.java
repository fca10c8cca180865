/*
 * Base activity that, after the inherited layout setup, runs the font hook, then registers the
 * sounds. setAdView loads an ad into the view with the given id.
 */
package com.calvovik.scoreboards.carom.activity._extend;

import com.calvovik.libs.mwlib.admob.MWAdmob;
import com.calvovik.libs.mwlib.context.MWActivity;
import com.calvovik.libs.mwlib.system.MWSound;
import com.calvovik.scoreboards.carom.R;

/**
 * Activity with an ad view, fonts and the click (102) and shot clock (103) sounds.
 */
public class MWActivityAdView extends MWActivity implements MWActivityAdViewInterface
{
    @Override
    public void initLayouts() {
        super.initLayouts();
        setFonts();
        setSound();
    }

    @Override
    public void setFonts() {
    }

    @Override
    public void setSound() {
        // Init runs each time layouts are initialized, before the two sounds are registered.
        MWSound.getInstance().Init();
        MWSound.getInstance().addSound(102, R.raw.button_click);
        MWSound.getInstance().addSound(103, R.raw.time_over);
    }

    protected void setAdView(int rId) {
        MWAdmob.load(rId);
    }
}
