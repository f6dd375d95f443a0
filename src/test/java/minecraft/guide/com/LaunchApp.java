/*
 * Hands the launcher intent to Robolectric, waits for the splash to start its successor, builds
 * that screen and prints its visible, non-empty text, one line per view. GuideAppTest also builds
 * launches through start.
 */
package minecraft.guide.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * Starts the app the way the launcher does, with Robolectric as its Android host, and prints the
 * screen that comes to the front. Not a test: run it with `mvn -q test -Dtest=LaunchApp`.
 */
@RunWith(RobolectricTestRunner.class)
public class LaunchApp {

    @Test
    public void launch() throws Exception {
        Context app = RuntimeEnvironment.getApplication();
        Intent intent = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        Activity activity = start(intent);
        System.out.println("Launched " + activity.getClass().getSimpleName() + ", waiting for the splash");
        Intent next;
        // Polls every 100 ms with no time limit, so a splash that never hands over keeps this
        // running.
        while ((next = shadowOf(activity).getNextStartedActivity()) == null) {
            Thread.sleep(100);
        }
        activity = start(next);
        // Runs the tasks the new screen posted during setup, so their text is in place before
        // printing.
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("In front: " + activity.getClass().getSimpleName());
        print(activity.getWindow().getDecorView());
    }

    /** Builds the activity that the intent names, as the host starts it. */
    static Activity start(Intent intent) throws ClassNotFoundException {
        // asSubclass throws ClassCastException if the named class isn't an Activity; an intent
        // without a component fails before that.
        Class<? extends Activity> type = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    private static void print(View view) {
        // Only text with a visible area on screen is printed; a TextView, buttons included, is a
        // leaf and is never searched.
        if (view instanceof TextView && view.getGlobalVisibleRect(new Rect()) && ((TextView) view).getText().length() > 0) {
            System.out.println("  " + ((TextView) view).getText());
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
