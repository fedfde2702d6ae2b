package com.telrivo.kjvstudybible.audio;

import android.os.Build;

/**
 * Android version checks for the player's expanded notification and lock-screen controls.
 */
public class UtilFunctions {
    /** Expanded (big) notification views exist from Jelly Bean on. */
    public static boolean currentVersionSupportBigNotification() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN;
    }

    /** RemoteControlClient lock-screen controls exist from Ice Cream Sandwich on. */
    public static boolean currentVersionSupportLockScreenControls() {
        return Build.VERSION.SDK_INT >= Build.VERSION_CODES.ICE_CREAM_SANDWICH;
    }
}
