/*
 * Stand-in for the ad service's video ads (the ad service is not rebuilt here): it shows
 * nothing and logs each call with its parameters under the tag "VideoAds".
 */
package com.adeco.adsdk.ads;

import android.app.Activity;
import android.util.Log;

import com.adeco.adsdk.model.AdParameters;

public class VideoAds {

    private static final String TAG = "VideoAds";

    private static final VideoAds INSTANCE = new VideoAds();

    public static VideoAds get() {
        return INSTANCE;
    }

    public void onStart(AdParameters params, Activity activity) {
        Log.i(TAG, "onStart " + activity.getClass().getSimpleName() + " " + params);
    }

    public void show() {
        Log.i(TAG, "show");
    }

    public void onStop() {
        Log.i(TAG, "onStop");
    }
}
