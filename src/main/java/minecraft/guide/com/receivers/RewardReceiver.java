/*
 * Broadcast receiver that accepts broadcasts but performs no action when one arrives.
 */
package minecraft.guide.com.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class RewardReceiver extends BroadcastReceiver{

    @Override
    public void onReceive(Context context, Intent intent) {
    }
}
