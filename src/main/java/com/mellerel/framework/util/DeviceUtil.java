package com.mellerel.framework.util;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Build;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import java.util.UUID;

/**
 * What the framework tells the platform about the device.
 */
public class DeviceUtil {
    /**
     * Preferences file that holds the fallback id; renaming it gives every device without an
     * ANDROID_ID a new id.
     */
    private static final String PREFS = "mellerel_device";

    /**
     * The device's ANDROID_ID; without one, a random id made on first use and kept in the app's
     * preferences, so it stays the same across calls and starts.
     */
    public static String getDeviceID(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
        // A null or empty ANDROID_ID falls through to the kept id.
        if (!TextUtils.isEmpty(id)) {
            return id;
        }
        SharedPreferences prefs = context.getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        id = prefs.getString("uuid", "");
        if (TextUtils.isEmpty(id)) {
            id = UUID.randomUUID().toString();
            // commit() writes before returning, so a later call reads this same id instead of
            // making another.
            prefs.edit().putString("uuid", id).commit();
        }
        return id;
    }

    /**
     * The SIM's phone number; empty when unknown or not permitted.
     */
    public static String getPhoneNumber(Context context) {
        try {
            // A missing phone permission surfaces as SecurityException, which is answered with the
            // empty string below.
            String number = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getLine1Number();
            return number != null ? number : "";
        } catch (SecurityException e) {
            return "";
        }
    }

    /**
     * The screen size as "width*height" in pixels.
     */
    public static String getDisplayMetrics(Activity act) {
        DisplayMetrics dm = new DisplayMetrics();
        act.getWindowManager().getDefaultDisplay().getMetrics(dm);
        // For example, a 1080 by 1920 window gives "1080*1920".
        return dm.widthPixels + "*" + dm.heightPixels;
    }

    /**
     * "wifi", "mobile", another connected network's type name, or "none".
     */
    public static String getNetWork(Context context) {
        NetworkInfo info = ((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).getActiveNetworkInfo();
        // A network that exists but is not connected also counts as "none".
        if (info == null || !info.isConnected()) {
            return "none";
        }
        if (info.getType() == ConnectivityManager.TYPE_WIFI) {
            return "wifi";
        }
        if (info.getType() == ConnectivityManager.TYPE_MOBILE) {
            return "mobile";
        }
        // Any other type gives its platform type name lower-cased, for example "ETHERNET" becomes
        // "ethernet".
        return info.getTypeName().toLowerCase();
    }

    /**
     * The network operator's name; empty when unknown.
     */
    public static String getProvidersName(Context context) {
        String name = ((TelephonyManager) context.getSystemService(Context.TELEPHONY_SERVICE)).getNetworkOperatorName();
        return name != null ? name : "";
    }

    public static String getMODEL() {
        return Build.MODEL;
    }
}
