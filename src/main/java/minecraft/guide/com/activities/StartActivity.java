/*
 * Records a download event once on first run. It then shows the splash drawable for three seconds
 * before opening MainActivity, or opens MainActivity at once when no such drawable exists.
 */
package minecraft.guide.com.activities;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Window;
import android.widget.ImageView;

import com.adeco.analytics.EventTracker;

import java.util.Timer;
import java.util.TimerTask;

import minecraft.guide.com.R;
import minecraft.guide.com.analytics.AnalyticsHelper;

public class StartActivity extends Activity {

    private SharedPreferences settings;
    /**
     * Splash delay in milliseconds.
     */
    private static final int SPLASH_TIMEOUT = 3000;
    private Timer timer;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.start_activity);

        settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        doFirstRun();



        ImageView splash_image = (ImageView) findViewById(R.id.splash);
        // getIdentifier returns 0 when the app has no drawable named splash.
        if (getResources().getIdentifier("splash", "drawable",
                getPackageName()) != 0) {
            splash_image.setImageResource(getResources().getIdentifier(
                    "splash", "drawable", getPackageName()));

            TimerTask task = new TimerTask() {
                @Override
                public void run() {
                    Intent intent = new Intent(StartActivity.this,
                            MainActivity.class);
                    nextActivity(intent);
                }
            };

            // The task runs on the Timer's own thread after 3000 ms, unless onDestroy cancels it.
            timer = new Timer();
            timer.schedule(task, SPLASH_TIMEOUT);
        } else {
            Intent intent = new Intent(this, MainActivity.class);
            nextActivity(intent);
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (timer != null) {
            timer.cancel();
        }
    }

    /**
     * Finishing the splash keeps it off the back stack, so Back from MainActivity does not return
     * here.
     */
    private void nextActivity(Intent intent){
        finish();
        startActivity(intent);
    }

    /**
     * isFirstRun defaults to true and is set to false before the DOWNLOAD event is sent, so the
     * event goes out only on the first launch after install or after the app's data is cleared.
     */
    private void doFirstRun(){
        // The same "PREFERENCE" file as the settings field.
        SharedPreferences settings = getSharedPreferences("PREFERENCE", MODE_PRIVATE);
        if (settings.getBoolean("isFirstRun", true)) {
            SharedPreferences.Editor editor = settings.edit();
            editor.putBoolean("isFirstRun", false);
            editor.commit();
            EventTracker.getInstance(this).sendEvent(EventTracker.Event.DOWNLOAD,
                    AnalyticsHelper.constructParams(this));
        }
    }
}
