/*
 * Loads fonts from the current activity's assets by base name with ".ttf" appended, so "score"
 * loads score.ttf. A new Typeface is created on every call, and the singleton's instance method
 * only delegates to the static one.
 */
package com.calvovik.libs.mwlib.system;

import android.graphics.Typeface;

import com.calvovik.libs.mwlib.MWLibs;

public class MWTypeface {
	private static MWTypeface mwTypeface;
	
	private MWTypeface() {
	}
	
	public static MWTypeface getInstance() {
		if (mwTypeface == null) {
			mwTypeface = new MWTypeface();
		}
		return mwTypeface;
	}
	
	public static Typeface getTypeface(String assetsFontName) {
		return Typeface.createFromAsset(MWLibs.getCurrentActivity().getAssets(), assetsFontName + ".ttf");
	}
	
	public Typeface fontType(String assetsFontName)
	{
		return getTypeface(assetsFontName);
	}
}
