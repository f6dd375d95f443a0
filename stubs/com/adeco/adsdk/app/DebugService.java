/*
 * Stand-in for the ad service's background service (the ad service is not rebuilt here): it
 * starts nothing and logs each call with its parameters under the tag "DebugService".
 */
package com.adeco.adsdk.app;

import android.content.Context;
import android.util.Log;

import com.adeco.adsdk.model.AdParameters;

public class DebugService {

    private static final String TAG = "DebugService";

    public static void start(Context context, AdParameters params) {
        Log.i(TAG, "start " + context.getClass().getSimpleName() + " " + params);
    }

    public static void stop(Context context) {
        Log.i(TAG, "stop " + context.getClass().getSimpleName());
    }
}
