/*
 * Stand-in for the ad service's interstitial (the ad service is not rebuilt here): it shows
 * nothing and logs each call with its parameters under the tag "Interstitial".
 */
package com.adeco.adsdk.ads;

import android.content.Context;
import android.util.Log;

import com.adeco.adsdk.model.AdParameters;

public class Interstitial {

    private static final String TAG = "Interstitial";

    private final AdParameters params;

    public Interstitial(Context context, AdParameters params) {
        this.params = params;
    }

    public void showAd() {
        Log.i(TAG, "showAd " + params);
    }

    public void showIfHome() {
        Log.i(TAG, "showIfHome " + params);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
