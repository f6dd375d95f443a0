/*
 * Replaces the layout container's contents with a centered black notice and waits for
 * connectivity. It checks once on each resume and, if still offline, listens for connectivity
 * broadcasts until the next pause.
 */
package minecraft.guide.com.activities;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import com.adeco.adsdk.ads.util.ActivityUtil;
import com.adeco.analytics.EventTracker;

import minecraft.guide.com.R;
import minecraft.guide.com.utils.ConnectivityHelper;

/**
 * Shown while offline. When a connection returns, it starts the activity class from the "activity"
 * extra again, passes "activity_bundle" on as its extras, and closes itself.
 */
public class NoInternetConnectionActivity extends Activity {

    private TextView textView;

    private Class<? extends Activity> callingActivity;

    private Bundle bundle;

    /**
     * Connectivity broadcasts arrive on loss as well as on gain, so the state is checked again
     * before relaunching.
     */
    private final BroadcastReceiver networkBroadcastReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (ConnectivityHelper.isInternetConnected(context)) {
                startCallingActivity();
            }
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_commercial);

        textView = new TextView(this);
        textView.setGravity(Gravity.CENTER);
        textView.setText(getString(R.string.label_no_internet_connection));
        textView.setTextColor(Color.BLACK);

        // The caller passes a Class object, which is Serializable; the cast is unchecked, so the
        // extra must name an Activity subclass.
        callingActivity = (Class<? extends Activity>) getIntent().getSerializableExtra("activity");
        bundle = getIntent().getParcelableExtra("activity_bundle");

        FrameLayout container = (FrameLayout) findViewById(R.id.layout_container);
        // Clears whatever the layout placed in the container, so only the notice shows.
        container.removeAllViews();
        container.addView(textView, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    private void startCallingActivity() {
        Intent intent = new Intent(this, callingActivity);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        // With NEW_TASK and CLEAR_TOP, an instance of the target already in the task has the
        // activities above it cleared.
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        startActivity(intent);
        // When the target was not in the task, CLEAR_TOP leaves this screen below it.
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // The connection may already be back when the activity resumes
        if (ConnectivityHelper.isInternetConnected(this)) {
            startCallingActivity();
        } else {
            // The receiver is registered only while offline; onPause undoes it.
            registerReceiver(networkBroadcastReceiver, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // unregisterReceiver throws IllegalArgumentException when nothing is registered, as after
        // a resume that found the connection already back; the catch absorbs that.
        try {
            unregisterReceiver(networkBroadcastReceiver);
        } catch (Throwable thr){

        }
        if (ActivityUtil.isHome(this)) {
        }
    }

    @Override
    protected void onStart() {
        super.onStart();

        // onStart and onStop report this screen to the event tracker in matching pairs.
        EventTracker.getInstance(this).activityStart(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

        EventTracker.getInstance(this).activityStop(this);
    }


    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

}
