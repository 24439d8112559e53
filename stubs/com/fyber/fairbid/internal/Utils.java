// Stand-in for the mediation SDK's utilities: small Android look-ups, reflection helpers, and advertising data,
// which is absent unless a caller sets it.
package com.fyber.fairbid.internal;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.os.Build;
import android.provider.Settings;

import com.fyber.fairbid.common.concurrency.SettableFuture;

import java.util.Locale;

public class Utils {

    /** Device information handed to the analytics event factory. */
    public static class b {
    }

    /** Advertising data: a is the advertising id, b tells whether ad tracking is limited. */
    public static class a_2 {
        public final String a;
        public final boolean b;

        public a_2(String a, boolean b) {
            this.a = a;
            this.b = b;
        }
    }

    public static a_2 advertisingData;

    public static SettableFuture<a_2> loadAdvertisingData(Context context) {
        SettableFuture<a_2> future = SettableFuture.create();
        future.set(advertisingData);
        return future;
    }

    public static boolean isAmazon() {
        return "Amazon".equalsIgnoreCase(Build.MANUFACTURER);
    }

    public static String getDeviceId(Context context) {
        return Settings.Secure.getString(context.getContentResolver(), Settings.Secure.ANDROID_ID);
    }

    public static String getAppName(Context context) {
        return context.getApplicationInfo().loadLabel(context.getPackageManager()).toString();
    }

    public static String getAppVersion(Context context) {
        try {
            return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
        } catch (PackageManager.NameNotFoundException e) {
            return null;
        }
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    public static String getCountryIso(Context context) {
        return getLocale(context).getCountry();
    }

    public static boolean isTablet(Context context) {
        int size = context.getResources().getConfiguration().screenLayout & Configuration.SCREENLAYOUT_SIZE_MASK;
        return size >= Configuration.SCREENLAYOUT_SIZE_LARGE;
    }

    public static Locale getLocale(Context context) {
        return context.getResources().getConfiguration().getLocales().get(0);
    }

    public static String getValueWithoutInlining(String className, String fieldName, String defaultValue) {
        try {
            return (String) Class.forName(className).getField(fieldName).get(null);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        }
    }

    public static boolean classExists(String className) {
        try {
            Class.forName(className);
            return true;
        } catch (ClassNotFoundException e) {
            return false;
        }
    }
}
