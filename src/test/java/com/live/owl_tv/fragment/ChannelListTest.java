/*
 * Drives MainActivity's tabs against ServerTest's local server to check how channel lists load.
 * The tests cover rows per tab and refresh, and the fallback path for the main file. They check
 * NoInternetActivity on failure or with no network, and the retries when a tab is shown again.
 * They also check that late failures after destroy are dropped and that a channel lacking a field
 * is skipped. The tab helper and assertNoInternetStarted share the activity field, which
 * assertNoInternetStarted replaces.
 */
package com.live.owl_tv.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;

import com.live.owl_tv.MainActivity;
import com.live.owl_tv.NoInternetActivity;
import com.live.owl_tv.R;
import com.live.owl_tv.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import java.util.Arrays;
import java.util.Collections;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ChannelListTest extends ServerTest {

    private MainActivity activity;

    /**
     * Builds the activity only once per test and reuses it, so later tabs in a test come from the
     * same pager.
     */
    private Fragment tab(int position) throws InterruptedException {
        if (activity == null) {
            activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        }
        return tab(activity, position);
    }

    /**
     * Always builds a fresh activity, then waits until the next started intent names
     * NoInternetActivity; peek leaves that intent queued.
     */
    private void assertNoInternetStarted() throws InterruptedException {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        waitUntil(() -> {
            Intent next = shadowOf(activity).peekNextStartedActivity();
            return next != null && next.getComponent().getClassName().equals(NoInternetActivity.class.getName());
        });
    }

    @Test
    public void eachTabShowsTheChannelsOfItsListAndRefreshLoadsItAgain() throws Exception {
        FilmFragment film = (FilmFragment) tab(0);
        assertEquals(Arrays.asList("Film Direct", "Film Page", "Film Backup"), rows(film));
        film.onRefresh();
        // Two fetches of film.php, the first load and the refresh, together with three rows again,
        // mark the refresh as finished before the rows are compared.
        waitUntil(() -> Collections.frequency(requested, "/OWL_TV/Kanallar/film.php") == 2
                && rows(film).size() == 3);
        assertEquals(Arrays.asList("Film Direct", "Film Page", "Film Backup"), rows(film));

        assertEquals(Arrays.asList("Spor Direct", "Spor Page"), rows(tab(1)));
        assertEquals(Arrays.asList("Muzik Direct", "Muzik Backup"), rows(tab(2)));
    }

    @Test
    public void aFailingMainFileIsFetchedFromTheFallbackPath() throws Exception {
        // Only the first main path fails, so the load must retry /Main/OWL_TV/OwlTV_Main.php and
        // still show Film's three rows.
        failing.add("/OWL_TV/OwlTV_Main.php");
        assertEquals(3, rows(tab(0)).size());
        assertTrue(requested.contains("/Main/OWL_TV/OwlTV_Main.php"));
    }

    @Test
    public void everyMainPathFailingOpensNoInternet() throws Exception {
        // With both main paths failing, NoInternetActivity must start, and the fallback path must
        // still have been tried.
        failing.addAll(Arrays.asList("/OWL_TV/OwlTV_Main.php", "/Main/OWL_TV/OwlTV_Main.php"));
        assertNoInternetStarted();
        assertTrue(requested.contains("/Main/OWL_TV/OwlTV_Main.php"));
    }

    @Test
    public void aTabShownAgainAfterItGaveUpTriesEveryMainPathAgain() throws Exception {
        failing.addAll(Arrays.asList("/OWL_TV/OwlTV_Main.php", "/Main/OWL_TV/OwlTV_Main.php"));
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        // tab shown, toasts by then: Film and Spor give up, then Muzik, then Film with a new view
        for (int[] step : new int[][] {{0, 2}, {2, 3}, {0, 4}}) {
            // ViewPager keeps the pages next to the shown one created, so showing tab 0 loads Film
            // and Spor, and moving to tab 2 drops Film's view. Returning to 0 raises the count
            // only if Film fetches every main path again.
            pager.setCurrentItem(step[0], false);
            waitUntil(() -> ShadowToast.shownToastCount() == step[1]);
        }
    }

    @Test
    public void failuresAnsweredAfterTheScreenIsLeftAreDropped() throws Exception {
        // a failing main file, tried again on the fallback path; a failing channel list
        String[][] cases = {{"/OWL_TV/OwlTV_Main.php", "/Main/OWL_TV/OwlTV_Main.php"}, {"/OWL_TV/Kanallar/film.php"}};
        for (String[] paths : cases) {
            failing.clear();
            failing.addAll(Arrays.asList(paths));
            late.clear();
            // Only the first path of each case is delayed, so its failure arrives after the
            // activity below has been destroyed.
            late.add(paths[0]);
            ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
            // Waiting for the request to arrive shows it is in flight before the screen is torn
            // down.
            waitUntil(() -> requested.contains(paths[0]));
            controller.pause().stop().destroy();
            // 100 passes of 20 ms give about two seconds of idling, well past the half-second
            // delay, so any late failure has reached the main looper.
            for (int i = 0; i < 100; i++) {
                Thread.sleep(20);
                shadowOf(Looper.getMainLooper()).idle();
            }
            // No next intent means the failure that came in after destroy started nothing.
            assertNull(shadowOf(controller.get()).peekNextStartedActivity());
        }
    }

    @Test
    public void aFailingChannelListOpensNoInternet() throws Exception {
        // The main file loads but Film's list fails, which must also lead to NoInternetActivity.
        failing.add("/OWL_TV/Kanallar/film.php");
        assertNoInternetStarted();
    }

    @Test
    public void noNetworkOpensNoInternet() throws Exception {
        ConnectivityManager manager = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network means no connection; the check below shows film.php was never
        // requested.
        shadowOf(manager).setActiveNetworkInfo(null);
        assertNoInternetStarted();
        assertTrue(!requested.contains("/OWL_TV/Kanallar/film.php"));
    }

    @Test
    public void aChannelMissingAFieldIsLeftOutAlone() throws Exception {
        // The first channel lacks PlayerType and the second has every field, even if empty. Only
        // the second row must appear, so one incomplete entry leaves the rest of the list intact.
        bodies.put("/OWL_TV/Kanallar/film.php", "{\"Kanallar\": ["
                + "{\"KanalNo\": 1, \"KanalAdi\": \"No player type\", \"KanalLogo\": \"\", \"Bayrak\": \"\","
                + " \"ServerUrl\": \"\", \"UserAgent\": \"\", \"Headers\": \"\", \"PatternText\": \"\","
                + " \"StaticText\": \"\", \"KategoriNo\": \"1\", \"Aciklama\": \"\"},"
                + "{\"KanalNo\": 2, \"KanalAdi\": \"Whole\", \"KanalLogo\": \"\", \"Bayrak\": \"\","
                + " \"ServerUrl\": \"\", \"UserAgent\": \"\", \"Headers\": \"\", \"PatternText\": \"\","
                + " \"StaticText\": \"\", \"KategoriNo\": \"1\", \"PlayerType\": \"\", \"Aciklama\": \"\"}]}");
        List<String> rows = rows(tab(0));
        assertEquals(Collections.singletonList("Whole"), rows);
    }
}
