/*
 * Runs MainActivity under Robolectric and checks that the pager has three pages whose titles and
 * fragment classes match in order. It then fills a menu through onCreateOptionsMenu and checks
 * that each of its two items starts the expected activity. It extends ServerTest so that a local
 * server answers while the fragments load.
 */
package com.live.owl_tv;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.widget.PopupMenu;

import com.live.owl_tv.fragment.FilmFragment;
import com.live.owl_tv.fragment.MuzikFragment;
import com.live.owl_tv.fragment.SporFragment;
import com.live.owl_tv.service.BildirimActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest extends ServerTest {

    @Test
    public void startsWithThreeTabsAndAMenuForMessagesAndThePlayer() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        assertEquals(3, pager.getAdapter().getCount());
        Class<?>[] fragments = {FilmFragment.class, SporFragment.class, MuzikFragment.class};
        String[] titles = {"Film", "Spor", "Muzik"};
        for (int i = 0; i < 3; i++) {
            assertEquals(titles[i], pager.getAdapter().getPageTitle(i));
            assertEquals(fragments[i], ((android.support.v4.app.FragmentPagerAdapter) pager.getAdapter()).getItem(i).getClass());
        }

        // A PopupMenu supplies a real Menu object for onCreateOptionsMenu to inflate into.
        Menu menu = new PopupMenu(activity, pager).getMenu();
        activity.onCreateOptionsMenu(menu);
        assertEquals(2, menu.size());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_messages));
        // getNextStartedActivity removes the intent it returns, so the next check sees only the
        // intent started by the player item.
        assertEquals(BildirimActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        activity.onOptionsItemSelected(menu.findItem(R.id.action_player));
        assertEquals(SettingsActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }
}
