/*
 * Drives PlayTelevision under Robolectric and checks, for each PREF_PLAYER value and ulke code,
 * whether it hands the channel to Webplayer, PlayerActivity or PlayMX or plays it inline. It also
 * checks that inline playback replays at the end and shows a text on error. The start helper
 * stores the preference and builds the activity. Inline results are read through prepared and
 * through the paths collected in requested.
 */
package com.live.owl_tv.player;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.preference.PreferenceManager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.TextView;

import com.live.owl_tv.R;
import com.live.owl_tv.ServerTest;
import com.live.owl_tv.player.demoexo.PlayerActivity;
import com.live.owl_tv.player.web.Webplayer;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class PlayTelevisionTest extends ServerTest {

    /**
     * Uses commit, which writes synchronously, so PREF_PLAYER is stored before setup() runs
     * onCreate, onStart and onResume. cat_id is always 5, and the PlayMX rows check that value
     * later.
     */
    private PlayTelevision start(String preference, String ulke, String path) {
        PreferenceManager.getDefaultSharedPreferences(RuntimeEnvironment.getApplication()).edit()
                .putString("PREF_PLAYER", preference).commit();
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayTelevision.class)
                .putExtra("cat_url", url(path)).putExtra("cat_id", "5").putExtra("ulke", ulke);
        return Robolectric.buildActivity(PlayTelevision.class, intent).setup().get();
    }

    /** Loading is over without the error text: the stream answered. */
    private static boolean prepared(PlayTelevision activity) {
        return activity.findViewById(R.id.load).getVisibility() == View.GONE
                && activity.findViewById(R.id.empty).getVisibility() == View.GONE;
    }

    @Test
    public void code996OpensWebplayerWhichLoadsTheUrl() {
        // With preference 1 and code 996, the only started intent must name Webplayer; the test
        // then builds Webplayer from that same intent so it gets the same extras.
        Intent next = shadowOf(start("1", "996", "/channel/page.html")).getNextStartedActivity();
        assertEquals(Webplayer.class.getName(), next.getComponent().getClassName());
        Webplayer web = Robolectric.buildActivity(Webplayer.class, next).setup().get();
        // Takes child 0 of the content frame as the WebView. This holds only if Webplayer passes
        // the WebView itself to setContentView; a wrapping layout would make the cast throw.
        WebView view = (WebView) ((ViewGroup) web.findViewById(android.R.id.content)).getChildAt(0);
        assertTrue(view.getSettings().getJavaScriptEnabled());
        // The shadow records the URL given to loadUrl, which must be the full page URL that url
        // built.
        assertEquals(url("/channel/page.html"), shadowOf(view).getLastLoadedUrl());
    }

    @Test
    public void eachCodeAndPreferenceRoutesAsTheCodeSays() throws Exception {
        // preference, ulke, where it plays (null: inline)
        String[][] routes = {
                {"1", "998", null}, {"1", "1", PlayerActivity.class.getName()},
                {"0", "997", PlayerActivity.class.getName()}, {"0", "1", null},
                {"2", "1", PlayMX.class.getName()}, {"3", "1", PlayMX.class.getName()}};
        // Each row gets a fresh activity, while its preference write replaces the previous row's.
        // Arrays.toString of the row, such as [2, 1, …PlayMX], is the message of every assertion,
        // so a failure names its row.
        for (String[] route : routes) {
            PlayTelevision activity = start(route[0], route[1], "/stream/live.m3u8");
            Intent next = shadowOf(activity).getNextStartedActivity();
            String where = Arrays.toString(route);
            // A null target means nothing was started and the activity must reach the prepared
            // state by itself. Any other target must be started and the activity must be
            // finishing.
            if (route[2] == null) {
                assertNull(where, next);
                waitUntil(() -> prepared(activity));
            } else {
                assertEquals(where, route[2], next.getComponent().getClassName());
                assertTrue(where, activity.isFinishing());
                // Only PlayMX is checked for extras: the preference must arrive as playseci and
                // cat_id as 5.
                if (route[2].equals(PlayMX.class.getName())) {
                    assertEquals(where, route[0], next.getStringExtra("playseci"));
                    assertEquals(where, "5", next.getStringExtra("cat_id"));
                }
            }
        }
    }

    @Test
    public void inlinePlaybackReplaysAtTheEndAndShowsTheTextOnError() throws Exception {
        PlayTelevision activity = start("0", "1", "/stream/live.m3u8");
        waitUntil(() -> prepared(activity));
        // Calling onCompletion with a null player stands for the stream ending. The replay shows
        // up as a second request for the same path.
        activity.onCompletion(null);
        waitUntil(() -> Collections.frequency(requested, "/stream/live.m3u8") == 2);

        PlayTelevision failing = start("0", "1", "/stream/gone.m3u8");
        TextView empty = failing.findViewById(R.id.empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Unable to play this channel.", empty.getText().toString());
        // A single request for gone.m3u8 means the error listener returned true. In VideoView a
        // false return goes on to onCompletion, which would replay and request the path again.
        assertEquals(1, Collections.frequency(requested, "/stream/gone.m3u8"));
    }
}
