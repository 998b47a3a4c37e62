/*
 * Stand-in for Vitamio's MediaController: the play controls, which this stand-in does not draw.
 */
package io.vov.vitamio.widget;

import android.content.Context;

public class MediaController {

    public MediaController(Context context) {
    }
}
