// Stand-in for Vitamio (com.charonchui.vitamio:vitamio:4.2.2), which is not served on Maven Central.
package io.vov.vitamio;

import android.app.Activity;

/**
 * Checks that the player's native libraries are ready before a screen uses them.
 */
public final class LibsChecker {

    private LibsChecker() {
    }

    /**
     * True when playback can start. The stand-in plays through the platform MediaPlayer, which has
     * no libraries to unpack, so it is always ready.
     */
    public static boolean checkVitamioLibs(Activity ctx) {
        return true;
    }
}
