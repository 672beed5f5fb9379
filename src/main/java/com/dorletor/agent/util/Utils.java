/*
 * Static helpers for device, package and meta-data details, each taking a Context. Version
 * information comes from the package manager. isRefusedToURL and the ad key getters read the
 * application's meta-data through getMetaDataKey.
 */
package com.dorletor.agent.util;

import android.content.Context;
import android.content.pm.PackageManager.NameNotFoundException;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.widget.Toast;

import kengsdk.dorletor.general.RUtils;

/**
 * 工具类：设备、版本与 meta-data 信息。
 */
public class Utils {

	public static void showToast(Context context, String text) {
		Toast.makeText(context, text, Toast.LENGTH_SHORT).show();
	}

	public static boolean isNetworkAvailable(Context context) {
		ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
		NetworkInfo info = cm.getActiveNetworkInfo();
		// No active network gives a null NetworkInfo, which returns false instead of throwing.
		return info != null && info.isConnected();
	}

	public static boolean isRefusedToURL(Context context) {
		// Only the exact string "true" counts, so a missing key (null) or any other value gives
		// false.
		return "true".equals(getMetaDataKey(context, "REFUSE_URL"));
	}

	public static String getDeviceId(Context context) {
		return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
	}

	public static int getVersionCode(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionCode;
		} catch (NameNotFoundException e) {
			// An unknown package gives 0 here, while getVersionName gives null for the same case.
			return 0;
		}
	}

	public static String getVersionName(Context context) {
		try {
			return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
		} catch (NameNotFoundException e) {
			return null;
		}
	}

	public static String getChannel(Context context) {
		// Calls the SDK class of the same simple name, so the call must be fully qualified to
		// avoid calling itself.
		return kengsdk.dorletor.agent.util.Utils.getChannel(context);
	}

	public static String getInterstitialKey(Context context) {
		return getMetaDataKey(context, "INTERSTITIAL_KEY");
	}

	public static String getBannerKey(Context context) {
		return getMetaDataKey(context, "BANNER_KEY");
	}

	/**
	 * isRefusedToURL, getInterstitialKey and getBannerKey all read through here, so a change to
	 * the lookup affects them all.
	 */
	public static String getMetaDataKey(Context context, String key) {
		return RUtils.getMetaDataKey(context, key);
	}
}
