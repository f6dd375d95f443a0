/*
 * Small working replacement for the client of the YouTube app's standalone player, which no
 * registry here serves. It builds the intent that the YouTube app answers and reads the result
 * that the player puts into the returned intent.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.content.Intent;

public final class YouTubeStandalonePlayer {

    static final String ACTION_START = "com.google.android.youtube.api.StandalonePlayerActivity.START";
    static final String YOUTUBE_PACKAGE = "com.google.android.youtube";
    static final String EXTRA_RESULT = "initialization_result";

    private YouTubeStandalonePlayer() {
    }

    public static Intent createVideoIntent(Activity activity, String developerKey, String videoId) {
        return new Intent(ACTION_START)
                .setPackage(YOUTUBE_PACKAGE)
                .putExtra("developer_key", developerKey)
                .putExtra("video_id", videoId)
                .putExtra("app_package", activity.getPackageName());
    }

    /**
     * The result named in the returned intent; a returned intent without one, or with one this
     * client does not know, is an unknown error.
     */
    public static YouTubeInitializationResult getReturnedInitializationResult(Intent data) {
        String name = data == null ? null : data.getStringExtra(EXTRA_RESULT);
        for (YouTubeInitializationResult result : YouTubeInitializationResult.values()) {
            if (result.name().equals(name)) {
                return result;
            }
        }
        return YouTubeInitializationResult.UNKNOWN_ERROR;
    }
}
