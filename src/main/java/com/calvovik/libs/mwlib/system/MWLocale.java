/*
 * Switches the resource locale by applying a fresh Configuration carrying only the given locale to
 * the context's Resources through the deprecated updateConfiguration call.
 */
package com.calvovik.libs.mwlib.system;

import android.content.Context;
import android.content.res.Configuration;

import java.util.Locale;

public class MWLocale {
	@SuppressWarnings("deprecation")
	public static void setLocale(Context context, Locale locale){
		Configuration config = new Configuration();
		config.locale = locale;
		context.getResources().updateConfiguration(config, context.getResources().getDisplayMetrics());
	}
}
