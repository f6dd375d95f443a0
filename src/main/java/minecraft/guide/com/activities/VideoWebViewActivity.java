/*
 * At creation the activity either loads the video page full-screen or forwards to the
 * no-connection screen, sending its own class and every extra so that the URL survives the round
 * trip.
 */
package minecraft.guide.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.webkit.WebView;

import minecraft.guide.com.utils.ConnectivityHelper;

/**
 * Shows the web page of the "VIDEO_URL" extra. Offline, it hands over to
 * NoInternetConnectionActivity, which starts it again with the same extras once a connection is
 * back.
 */
public class VideoWebViewActivity extends Activity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (!ConnectivityHelper.isInternetConnected(this)) {
            Intent intent = new Intent(this, NoInternetConnectionActivity.class);
            // A Class is Serializable, so it travels as an extra.
            intent.putExtra("activity", VideoWebViewActivity.class);
            intent.putExtra("activity_bundle", getIntent().getExtras());
            startActivity(intent);
            // finish and return keep this activity off the back stack and skip building a WebView
            // that would load nothing.
            finish();
            return;
        }
        // Must come before setContentView, which is where the window fixes its features.
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        WebView webView = new WebView(this);
        // Video pages play through their scripts.
        webView.getSettings().setJavaScriptEnabled(true);
        setContentView(webView);
        webView.loadUrl(getIntent().getStringExtra("VIDEO_URL"));
    }
}
