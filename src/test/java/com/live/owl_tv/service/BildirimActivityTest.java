/*
 * Drives BildirimActivity under Robolectric and checks two cases. In the first, the English
 * message file is downloaded into a two-row list whose first row is marked NEW, and back opens
 * MainActivity. In the second, the download is failing, so NoInternetActivity opens and the
 * activity closes.
 */
package com.live.owl_tv.service;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.live.owl_tv.MainActivity;
import com.live.owl_tv.NoInternetActivity;
import com.live.owl_tv.R;
import com.live.owl_tv.ServerTest;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class BildirimActivityTest extends ServerTest {

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void listsTheMessagesMarksNewOnesAndBackOpensMain() throws Exception {
        BildirimActivity activity = Robolectric.buildActivity(BildirimActivity.class).setup().get();
        ListView list = (ListView) activity.findViewById(R.id.bildirim_liste);
        // The list fills asynchronously, so the test polls until an adapter exists and holds
        // exactly two rows.
        waitUntil(() -> list.getAdapter() != null && list.getAdapter().getCount() == 2);
        assertTrue(requested.contains("/OWL_TV/Messages/message_en.txt"));

        // A null convertView makes the adapter inflate a new row per position, so the texts come
        // from the adapter's own binding.
        View fresh = list.getAdapter().getView(0, null, list);
        View old = list.getAdapter().getView(1, null, list);
        // Only the first row gets the NEW - prefix before its type; the second shows the bare
        // type.
        assertEquals("NEW - Update", text(fresh, R.id.tip));
        assertEquals("New sports channels were added.", text(fresh, R.id.metin));
        assertEquals("Info", text(old, R.id.tip));
        assertEquals("Pull a list down to refresh it.", text(old, R.id.metin));

        // Back must start MainActivity and finish, not merely close.
        activity.onBackPressed();
        assertEquals(MainActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void aFailingDownloadOpensNoInternetAndCloses() throws Exception {
        // Marking the path as failing before the activity is built makes its first download fail.
        // The activity finishes asynchronously, so the test waits on isFinishing before reading
        // the started intent.
        failing.add("/OWL_TV/Messages/message_en.txt");
        BildirimActivity activity = Robolectric.buildActivity(BildirimActivity.class).setup().get();
        waitUntil(activity::isFinishing);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(NoInternetActivity.class.getName(), next.getComponent().getClassName());
    }
}
