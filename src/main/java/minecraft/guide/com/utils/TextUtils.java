/*
 * Two stateless string helpers: one trims an extension for a lookup by resource name, the other
 * pulls a video id from a link.
 */
package minecraft.guide.com.utils;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TextUtils {

    /**
     * Matches youtube.com/watch?v=ID (v may follow other parameters), youtu.be/ID and
     * youtube.com/embed/ID.
     */
    private static final Pattern YOUTUBE_ID = Pattern.compile(
            "(?:youtube\\.com/watch\\?(?:[^#]*&)?v=|youtu\\.be/|youtube\\.com/embed/)([\\w-]+)");

    /**
     * The name less its last extension; a name without a dot is returned as it is.
     */
    public static String removeExtension(String name) {
        // lastIndexOf keeps earlier dots: "a.b.png" becomes "a.b", and a name that starts with its
        // only dot becomes empty.
        int dot = name.lastIndexOf('.');
        return dot == -1 ? name : name.substring(0, dot);
    }

    /**
     * The video id of a YouTube link, or an empty string for any other value.
     */
    public static String getYoutubeID(String url) {
        if (url == null) {
            return "";
        }
        Matcher matcher = YOUTUBE_ID.matcher(url);
        // find, not matches, so a scheme, a www prefix or trailing parameters may surround the
        // match; group 1 stops at the first character that is not a letter, digit, underscore or
        // hyphen.
        return matcher.find() ? matcher.group(1) : "";
    }
}
