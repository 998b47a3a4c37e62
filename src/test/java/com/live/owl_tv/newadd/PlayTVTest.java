/*
 * Checks the path from a tapped row to playback. tap serves a one-channel Film list, taps its row
 * and returns the intent AztvAdapter builds; play feeds that intent to PlayTV. playing requires
 * both a playing video view and a hidden load view. The tests cover direct streams, pages fetched
 * with headers and matched by a pattern, and failover across comma-separated servers. They also
 * cover the error text once all servers fail, the player preference routing to inline playback,
 * PlayerActivity or PlayMX, and PlayMX's choice of package.
 */
package com.live.owl_tv.newadd;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.content.pm.PackageInfo;
import android.net.Uri;
import android.preference.ListPreference;
import android.support.v4.app.Fragment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import com.live.owl_tv.MainActivity;
import com.live.owl_tv.R;
import com.live.owl_tv.ServerTest;
import com.live.owl_tv.SettingsActivity;
import com.live.owl_tv.player.PlayMX;
import com.live.owl_tv.player.demoexo.PlayerActivity;

import io.vov.vitamio.widget.VideoView;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

import java.util.Arrays;

@RunWith(RobolectricTestRunner.class)
public class PlayTVTest extends ServerTest {

    /**
     * The group captures the quoted text after file:, which is how the stub pages give a stream
     * URL.
     */
    private static final String PAGE_PATTERN = "file: \"([^\"]+)\"";

    /** Serves a Film list of this one channel and taps its row; answers the intent it starts. */
    private Intent tap(String serverUrl, String pattern, String staticText, String headers, String userAgent)
            throws Exception {
        // KanalNo goes in as the number 7; the first test reads it back from the tapped intent as
        // the string "7".
        JSONObject kanal = new JSONObject().put("KanalNo", 7).put("KanalAdi", "Kanal").put("KanalLogo", "logo")
                .put("Bayrak", "tr").put("ServerUrl", serverUrl).put("UserAgent", userAgent).put("Headers", headers)
                .put("PatternText", pattern).put("StaticText", staticText).put("KategoriNo", "1")
                .put("PlayerType", "vitamioplayer").put("Aciklama", "");
        // An entry in bodies overrides any stub file for film.php, so the tab shows just this
        // channel.
        bodies.put("/OWL_TV/Kanallar/film.php", "{\"Kanallar\": [" + kanal + "]}");
        MainActivity main = Robolectric.buildActivity(MainActivity.class).setup().get();
        Fragment film = tab(main, 0);
        ((RecyclerView) film.getView().findViewById(R.id.recyclerview)).getChildAt(0).performClick();
        // getNextStartedActivity takes the intent the tap queued.
        return shadowOf(main).getNextStartedActivity();
    }

    private static PlayTV play(Intent intent) {
        return Robolectric.buildActivity(PlayTV.class, intent).setup().get();
    }

    private static boolean playing(PlayTV activity) {
        // Playback counts only once the load view is GONE as well, not merely once the video
        // reports playing.
        return ((VideoView) activity.findViewById(R.id.surface_view)).isPlaying()
                && activity.findViewById(R.id.load).getVisibility() == View.GONE;
    }

    @Test
    public void aTappedDirectStreamPlaysAndBackCloses() throws Exception {
        // With empty pattern, static text, headers and user agent, ServerUrl is a stream URL that
        // is played as is.
        Intent intent = tap(url("/stream/live.m3u8"), "", "", "", "");
        assertEquals(PlayTV.class.getName(), intent.getComponent().getClassName());
        assertEquals("7", intent.getStringExtra("id"));
        assertEquals("Kanal", intent.getStringExtra("KanalAdi"));
        assertEquals(url("/stream/live.m3u8"), intent.getStringExtra("ServerUrl"));
        assertEquals("vitamioplayer", intent.getStringExtra("PlayerType"));

        PlayTV activity = play(intent);
        waitUntil(() -> playing(activity));
        activity.onBackPressed();
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aPageIsFetchedWithItsHeadersAndTheMatchedStreamPlays() throws Exception {
        // The arguments are the page URL, the pattern, the server root as static text, the channel
        // folder as headers and a user agent. The assertions show that the headers value is sent
        // as Referer and that the user agent goes on both the page and the stream request.
        PlayTV activity = play(tap(url("/channel/page.html"), PAGE_PATTERN, url("/"), url("/channel/"), "LiveTV/1.0"));
        waitUntil(() -> playing(activity));
        assertEquals("LiveTV/1.0", headers.get("/channel/page.html").getFirst("User-Agent"));
        assertEquals(url("/channel/"), headers.get("/channel/page.html").getFirst("Referer"));
        assertEquals("LiveTV/1.0", headers.get("/stream/live.m3u8").getFirst("User-Agent"));
    }

    @Test
    public void aFailingServerMovesToTheNextWhateverItsListsHold() throws Exception {
        String gone = url("/stream/gone.m3u8"), none = url("/channel/none.html"), live = url("/stream/live.m3u8");
        // The stub for /channel/live.html answers text that PAGE_PATTERN matches, giving the live
        // stream URL.
        bodies.put("/channel/live.html", "file: \"" + live + "\"");
        // servers, patterns, static texts: an entry each, or "" for all; a failing page, then a stream
        String[][] cases = {{gone + "," + live, ",", ","}, {gone + "," + live, "", ""},
                {none + "," + live, PAGE_PATTERN + ",", ","},
                {none + "," + url("/channel/live.html"), PAGE_PATTERN + "," + PAGE_PATTERN, ""}};
        for (String[] c : cases) {
            // Cleared per case so that indexes below refer only to this case's requests.
            requested.clear();
            PlayTV activity = play(tap(c[0], c[1], c[2], "", ""));
            waitUntil(() -> playing(activity));
            // The first server's path, for example /stream/gone.m3u8, must appear before the last
            // request for the live stream. This shows the failed server was tried first and
            // playback came after it.
            int first = requested.indexOf(Uri.parse(c[0].split(",")[0]).getPath());
            assertTrue(Arrays.toString(c), first >= 0 && first < requested.lastIndexOf("/stream/live.m3u8"));
        }
    }

    @Test
    public void everyServerFailingShowsTheText() throws Exception {
        String none = url("/channel/none.html");
        // Both servers are the missing page none.html with the pattern, and the static texts and
        // headers are empty in both entries, so every attempt fails.
        PlayTV activity = play(tap(none + "," + none, PAGE_PATTERN + "," + PAGE_PATTERN, ",", ",", ""));
        TextView empty = activity.findViewById(R.id.empty);
        waitUntil(() -> empty.getVisibility() == View.VISIBLE);
        assertEquals("Unable to play this channel.", empty.getText().toString());
        // A later player error must not replace the final text, so the text is checked again after
        // onError.
        activity.onError(null, 1, 0);
        assertEquals("Unable to play this channel.", empty.getText().toString());
    }

    @Test
    public void thePlayerChoiceIsStoredAndRoutesPlayback() throws Exception {
        Intent intent = tap(url("/stream/live.m3u8"), "", "", "", "");
        SettingsActivity settings = Robolectric.buildActivity(SettingsActivity.class).setup().get();
        ListPreference choice = (ListPreference) settings.findPreference("PREF_PLAYER");
        assertEquals(Arrays.asList(settings.getResources().getStringArray(R.array.player)),
                Arrays.asList(choice.getEntries()));
        // Before any choice is made the stored value is "0".
        assertEquals("0", choice.getValue());

        // preference, PlayerType, where it plays (null: inline), cat_id handed to PlayMX
        String[][] routes = {
                {"1", "exoplayer", null, null}, {"1", "web", "PlayerActivity", null},
                {"2", "mxplayer", null, null}, {"2", "mxplayerplus", "PlayMX", "999"},
                {"2", "web", "PlayMX", "111"}, {"3", "web", "PlayMX", "111"},
                {"0", "vitamio", "PlayerActivity", null}, {"0", "web", null, null},
                {"3", "vitamioplayer", null, null}};
        // The same intent is reused with only PlayerType changed, and setValue stores the
        // preference before each PlayTV is built.
        for (String[] route : routes) {
            choice.setValue(route[0]);
            PlayTV activity = play(intent.putExtra("PlayerType", route[1]));
            Intent next = shadowOf(activity).getNextStartedActivity();
            String where = Arrays.toString(route);
            if (route[2] == null) {
                assertNull(where, next);
                waitUntil(() -> playing(activity));
            } else {
                // PlayMX is expected in the player package and PlayerActivity in player.demoexo.
                assertEquals(where, "com.live.owl_tv." + (route[2].equals("PlayMX") ? "player." : "player.demoexo.")
                        + route[2], next.getComponent().getClassName());
                assertEquals(where, route[3], next.getStringExtra("cat_id"));
                // PlayerActivity gets the stream as intent data and PlayMX gets it as the cat_url
                // extra, so a null cat_id picks which one to read.
                assertEquals(where, url("/stream/live.m3u8"),
                        route[3] == null ? next.getDataString() : next.getStringExtra("cat_url"));
                // A routed launch must finish PlayTV rather than leave it behind the new screen.
                assertTrue(where, activity.isFinishing());
            }
        }
    }

    @Test
    public void playerActivityAsksTheServerForItsUri() throws Exception {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayerActivity.class)
                .setData(Uri.parse(url("/stream/live.m3u8")));
        ActivityController<PlayerActivity> controller = Robolectric.buildActivity(PlayerActivity.class, intent).setup();
        // Only the request reaching the server is checked; destroy then releases the player.
        waitUntil(() -> requested.contains("/stream/live.m3u8"));
        controller.destroy();
    }

    @Test
    public void playMxPrefersMxPlayerThenProThenAnyApp() {
        // installed packages, playseci, cat_id, package asked for, whether the type video/* is given
        String[][] cases = {
                {"", "2", "111", null, "video/*"}, {"com.mxtech.videoplayer.pro", "2", "111", "com.mxtech.videoplayer.pro", "video/*"},
                {"com.mxtech.videoplayer.ad", "2", "999", "com.mxtech.videoplayer.ad", null},
                {"com.mxtech.videoplayer.ad", "3", "111", null, "video/*"}};
        for (String[] c : cases) {
            if (!c[0].isEmpty()) {
                PackageInfo info = new PackageInfo();
                info.packageName = c[0];
                shadowOf(RuntimeEnvironment.getApplication().getPackageManager()).installPackage(info);
            }
            Intent intent = new Intent(RuntimeEnvironment.getApplication(), PlayMX.class)
                    .putExtra("playseci", c[1]).putExtra("cat_id", c[2]).putExtra("cat_url", url("/stream/live.m3u8"));
            PlayMX activity = Robolectric.buildActivity(PlayMX.class, intent).setup().get();
            Intent next = shadowOf(activity).getNextStartedActivity();
            String where = Arrays.toString(c);
            // Every case must start an ACTION_VIEW for the stream URL and finish PlayMX.
            assertEquals(where, Intent.ACTION_VIEW, next.getAction());
            assertEquals(where, c[3], next.getPackage());
            assertEquals(where, c[4], next.getType());
            assertEquals(where, url("/stream/live.m3u8"), next.getDataString());
            assertTrue(where, activity.isFinishing());
        }
    }
}
