/*
 * Static wrapper over the default SharedPreferences of whatever context MWLibs.getCurrentContext()
 * returns, storing, reading and removing string, boolean and int values by key. Each write opens
 * an editor and calls commit(), which writes synchronously on the calling thread; its result is
 * ignored. Each call logs the key and value.
 */
package com.calvovik.libs.mwlib.system;

import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.calvovik.libs.mwlib.MWLibs;

public class MWSharedPreference {
	public static void put(String key, String value) {
		// Store preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
	    SharedPreferences.Editor editor = shared.edit();
	    editor.putString(key, value);
	    editor.commit();
	    
	    MWLog.DEBUG("key : " + key + " / value : " + value);
	}
	
	public static String getString(String key) {
		// Restore preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());

	    // The log reads with a null default but the return uses an empty-string default, so a
	    // missing key logs null yet returns "".
	    MWLog.DEBUG("key : " + key + " / value : " + shared.getString(key, null));
	    
	    return shared.getString(key, "");
	}
	
	public static void put(String key, boolean value) {
		// Store preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
	    SharedPreferences.Editor editor = shared.edit();
	    editor.putBoolean(key, value);
	    editor.commit();
	    
	    MWLog.DEBUG("key : " + key + " / value : " + value);
	}
	
	public static boolean getBoolean(String key) {
		// Restore preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
		
		MWLog.DEBUG("key : " + key + " / value : " + shared.getBoolean(key, false));
		
	    // A missing key reads as false; a key stored under a different type makes this read throw
	    // ClassCastException.
	    return shared.getBoolean(key, false);
	}
	
	public static void put(String key, int value) {
		// Store preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
	    SharedPreferences.Editor editor = shared.edit();
	    editor.putInt(key, value);
	    editor.commit();
	    
	    MWLog.DEBUG("key : " + key + " / value : " + value);
	}
	
	public static int getInteger(String key) {
		// Restore preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
		
		MWLog.DEBUG("key : " + key + " / value : " + shared.getInt(key, 0));
		
	    // A missing key reads as 0, so an absent key and a stored 0 return the same value.
	    return shared.getInt(key, 0);
	}
	
	public static void remove(String key) {
		// Delete preferences
		SharedPreferences shared = PreferenceManager.getDefaultSharedPreferences(MWLibs.getCurrentContext());
	    SharedPreferences.Editor editor = shared.edit();
	    editor.remove(key);
	    // Removing a key that was never stored leaves the preferences unchanged.
	    editor.commit();
	    
	    MWLog.DEBUG("key : " + key + " - removed!");
	}
}
