/*
 * Adds nothing to WebView but a named loader; the path goes to loadUrl unchanged, so any URL would
 * load.
 */
package minecraft.guide.com.gif;

import android.content.Context;
import android.webkit.WebView;

/**
 * Shows an animated gif, which a WebView plays by itself.
 */
public class GifWebView extends WebView {

    public GifWebView(Context context) {
        super(context);
    }

    /**
     * path is a file:///android_asset/ address.
     */
    public void setGifAssetPath(String path) {
        loadUrl(path);
    }
}
