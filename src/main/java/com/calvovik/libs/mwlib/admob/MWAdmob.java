package com.calvovik.libs.mwlib.admob;

import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.calvovik.libs.mwlib.Constants;
import com.calvovik.libs.mwlib.MWLibs;

public class MWAdmob {
	/**
	 * Static field, so only the most recently loaded ad view is kept.
	 */
	private static AdView adView;
	/**
	 * rId must name a view in the layout of the activity MWLibs currently holds, since the lookup
	 * goes through that activity rather than a passed-in one.
	 */
	public static AdView load(int rId){
		adView = (AdView) MWLibs.getCurrentActivity().findViewById(rId);
		// Devices listed here receive test ads instead of live ones.
		AdRequest adRequest = new AdRequest.Builder().
				addTestDevice(AdRequest.DEVICE_ID_EMULATOR).//Emulator
				addTestDevice(Constants.DEVICE_ID.DESKTOP_GENYMOTION_SAMSUNG_GALAXY_S4).//Desktop Device - Samsung Galaxy S4 - Genymotion 
				addTestDevice(Constants.DEVICE_ID.DESKTOP_GENYMOTION_GOOGLE_NEXUS_9).//Desktop Device - Google Nexus 9 - Genymotion
				addTestDevice(Constants.DEVICE_ID.LAPTOP_GENYMOTION_SAMSUNG_GALAXY_S4).//Laptop Device - Samsung Galaxy S4 - Genymotion
				addTestDevice(Constants.DEVICE_ID.GALAXY_S3).//Device - Galaxy S3
				addTestDevice(Constants.DEVICE_ID.GALAXY_MEGA).//Device - Galaxy Mega
				addTestDevice(Constants.DEVICE_ID.GALAXY_NOTE4).//Device - Galaxy Note 4
				addTestDevice(Constants.DEVICE_ID.GALAXY_NOTE4_SJ).//Device - Galaxy Note 4
				addTestDevice(Constants.DEVICE_ID.GOOGLE_NEXUS_7).//Device - Google Nexus 7
				addTestDevice(Constants.DEVICE_ID.GALAXY_NOTE_PRO_10_1).//Device - Galaxy Note Pro 10.1
				build();
		adView.loadAd(adRequest);
		
		return adView;
	}
}
