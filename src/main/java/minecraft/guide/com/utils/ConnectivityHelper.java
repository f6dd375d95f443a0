/*
 * Reports whether the device has an active network that is neither disconnected nor disconnecting.
 */
package minecraft.guide.com.utils;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

public class ConnectivityHelper {

    public static boolean isInternetConnected(Context context) {
        ConnectivityManager conMgr = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo activeNetwork = conMgr.getActiveNetworkInfo();
        // CONNECTING, SUSPENDED and UNKNOWN states also count as connected; a null active network
        // means there is none.
        if (activeNetwork != null
                && activeNetwork.getState() != NetworkInfo.State.DISCONNECTED
                && activeNetwork.getState() != NetworkInfo.State.DISCONNECTING) {
            return true;
        } else {
            return false;
        }
    }

}
