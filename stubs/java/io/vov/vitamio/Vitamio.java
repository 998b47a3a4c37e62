/*
 * Stand-in for the Vitamio media library, which no package registry serves: only the members that
 * the app calls. It needs no native libraries, so it is always initialized.
 */
package io.vov.vitamio;

import android.content.Context;

public class Vitamio {

    public static boolean isInitialized(Context context) {
        return true;
    }
}
