/*
 * Stand-in for the ad service's drawer (the ad service is not rebuilt here): an empty view that
 * logs each call with its parameters under the tag "AdDrawer".
 */
package com.adeco.adsdk.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.adeco.adsdk.model.AdParameters;

public class AdDrawer extends View {

    private static final String TAG = "AdDrawer";

    public AdDrawer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void load(AdParameters params) {
        Log.i(TAG, "load " + params);
    }

    public void toggle() {
        Log.i(TAG, "toggle");
    }
}
