package com.live.owl_tv.player.web;

/**
 * Holds constant values shared by the web player classes.
 */
public class Constants {

    /**
     * Constant log-tag used for logging.
     */
    public static final String LOG_TAG = "WebView";
}
