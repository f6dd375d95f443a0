/*
 * Small working replacement for the YouTube client's initialisation results (no registry here
 * serves that client). The error dialog is a plain one that says what is wrong.
 */
package com.google.android.youtube.player;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;

/**
 * The YouTube library's enum has more values (SERVICE_INVALID, ERROR_CONNECTING_TO_SERVICE,
 * CLIENT_LIBRARY_UPDATE_REQUIRED, INVALID_APPLICATION_SIGNATURE), so a returned result naming one
 * of those becomes UNKNOWN_ERROR here.
 */
public enum YouTubeInitializationResult {
    SUCCESS("The player started.", false),
    SERVICE_MISSING("The YouTube app is not installed.", true),
    SERVICE_VERSION_UPDATE_REQUIRED("The YouTube app needs an update.", true),
    SERVICE_DISABLED("The YouTube app is disabled.", true),
    NETWORK_ERROR("The player could not reach the network.", false),
    DEVELOPER_KEY_INVALID("The player refused the developer key.", false),
    INTERNAL_ERROR("The player failed.", false),
    UNKNOWN_ERROR("The player failed for an unknown reason.", false);

    private final String message;
    private final boolean recoverable;

    YouTubeInitializationResult(String message, boolean recoverable) {
        this.message = message;
        this.recoverable = recoverable;
    }

    /**
     * True when the user can fix it by installing, updating or enabling the YouTube app.
     */
    public boolean isUserRecoverableError() {
        return recoverable;
    }

    /**
     * A plain dialog with the message; it offers no fix itself, so requestCode goes unused.
     */
    public Dialog getErrorDialog(Activity activity, int requestCode) {
        return new AlertDialog.Builder(activity)
                .setMessage(message)
                .setPositiveButton(android.R.string.ok, null)
                .create();
    }
}
