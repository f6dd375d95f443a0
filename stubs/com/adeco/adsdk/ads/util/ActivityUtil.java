/*
 * Stand-in for the ad service's activity helper (the ad service is not rebuilt here): it logs
 * the call under the tag "ActivityUtil" and never reports the home screen.
 */
package com.adeco.adsdk.ads.util;

import android.content.Context;
import android.util.Log;

public class ActivityUtil {

    public static boolean isHome(Context context) {
        Log.i("ActivityUtil", "isHome " + context.getClass().getSimpleName());
        return false;
    }
}
