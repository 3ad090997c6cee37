/*
 * Stores the time of the last ad click in the "adsChecker" preferences and reports ads as hidden
 * for 1.4 days after it.
 */
package com.evriren.functions;

import android.content.Context;
import android.content.SharedPreferences;

public class AdsChecker {
	private static Context context;
	
	private static final double DAYS_NO_ADS = 1.4;

	public static boolean showAdsQ(Context mContext) {
		SharedPreferences prefs = mContext.getSharedPreferences("adsChecker", 0);

		Long date_click = prefs.getLong("last_click", 0);
		// A stored 0 means no click was ever recorded, so ads show.
		if (date_click == 0)
			return true;
		// The window is 1.4 × 86,400,000 = 120,960,000 ms, so a click at time T hides ads until T
		// + 120,960,000.
		if (System.currentTimeMillis() <= date_click
					+ (DAYS_NO_ADS * 24 * 60 * 60 * 1000))
				return false;
		return true;
	}
	public static void registerClickAds(Context mContext){
		SharedPreferences prefs = mContext.getSharedPreferences("adsChecker", 0);
		SharedPreferences.Editor editor = prefs.edit();
		long date_click = System.currentTimeMillis();
		editor.putLong("last_click", date_click);
		editor.commit();
	}
}
