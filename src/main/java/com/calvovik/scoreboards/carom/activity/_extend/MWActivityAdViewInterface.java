package com.calvovik.scoreboards.carom.activity._extend;

/**
 * MWActivityAdView 접근을 위한 Interface
 */
public interface MWActivityAdViewInterface
{
    public void setFonts();
    public void setSound();
}
