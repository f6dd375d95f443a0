/*
 * Stand-in for the ad service's banner (the ad service is not rebuilt here): an empty view that
 * logs each call with its parameters under the tag "BannerView".
 */
package com.adeco.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.adeco.adsdk.model.AdParameters;

public class BannerView extends View {

    private static final String TAG = "BannerView";

    public BannerView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void loadAd(AdParameters params) {
        Log.i(TAG, "loadAd " + params);
    }

    public void destroy() {
        Log.i(TAG, "destroy");
    }
}
