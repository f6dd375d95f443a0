/*
 * Collects four string resources into a new map under the keys aff, pub, app and market; each call
 * builds a fresh map that the caller may change.
 */
package minecraft.guide.com.analytics;

import android.content.Context;

import java.util.HashMap;
import java.util.Map;

import minecraft.guide.com.R;

public class AnalyticsHelper {

    public static Map<String, String> constructParams(Context context) {
        Map<String, String> params = new HashMap<String, String>();
        params.put("aff", context.getString(R.string.aff_id));
        params.put("pub", context.getString(R.string.user_id));
        params.put("app", context.getString(R.string.app_key));
        params.put("market", context.getString(R.string.market));
        return params;
    }

}
