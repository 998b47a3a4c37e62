/*
 * Runs as a JUnit test only so that Robolectric can host the app, drawing with native graphics so
 * the saved image holds real pixels. It calls ServerTest's static helpers without extending it, so
 * it starts no local server and sets no property of its own. For each tab it taps every row,
 * builds the PlayTV that the tap started, and waits for playback or the empty text. It then opens
 * the messages screen the same way and prints each item.
 */
package com.live.owl_tv;

import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.Menu;
import android.view.View;
import android.widget.ListView;
import android.widget.PopupMenu;
import android.widget.TextView;

import com.live.owl_tv.newadd.PlayTV;
import com.live.owl_tv.service.BildirimActivity;
import com.live.owl_tv.service.BildirimItem;

import io.vov.vitamio.widget.VideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.List;

/**
 * The start (run.sh): launches MainActivity against the server that tv.server names, prints each
 * tab with the rows of its list and what a tap on each row does, then the messages that the menu
 * opens, and saves target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            Fragment tab = ServerTest.tab(activity, i);
            List<String> rows = ServerTest.rows(tab);
            // rows holds only rows laid out within the 1920-pixel height, so the count printed and
            // the rows tapped are those that fit on screen.
            System.out.println("Tab " + pager.getAdapter().getPageTitle(i) + ": " + rows.size() + " rows");
            RecyclerView list = tab.getView().findViewById(R.id.recyclerview);
            for (int row = 0; row < rows.size(); row++) {
                // Child index matches row index because rows read the list's children in the same
                // order.
                list.getChildAt(row).performClick();
                // Robolectric does not launch the started intent by itself, so it is fed to a new
                // PlayTV here.
                PlayTV play = Robolectric.buildActivity(PlayTV.class,
                        shadowOf(activity).getNextStartedActivity()).setup().get();
                VideoView video = play.findViewById(R.id.surface_view);
                TextView empty = play.findViewById(R.id.empty);
                ServerTest.waitUntil(() -> video.isPlaying() || empty.getVisibility() == View.VISIBLE);
                // Each row prints either plays or the empty view's text.
                System.out.println("  " + rows.get(row) + ": " + (video.isPlaying() ? "plays" : empty.getText()));
            }
        }
        Menu menu = new PopupMenu(activity, pager).getMenu();
        activity.onCreateOptionsMenu(menu);
        activity.onOptionsItemSelected(menu.findItem(R.id.action_messages));
        BildirimActivity messages = Robolectric.buildActivity(BildirimActivity.class,
                shadowOf(activity).getNextStartedActivity()).setup().get();
        ListView items = (ListView) messages.findViewById(R.id.bildirim_liste);
        // Waits until the list has an adapter before reading its count.
        ServerTest.waitUntil(() -> items.getAdapter() != null);
        System.out.println("Messages: " + items.getAdapter().getCount() + " items");
        for (int i = 0; i < items.getAdapter().getCount(); i++) {
            BildirimItem item = (BildirimItem) items.getAdapter().getItem(i);
            System.out.println("  " + (item.getYeni() ? "(new) " : "") + item.getTip() + ": " + item.getMetin());
        }
        pager.setCurrentItem(0, false);
        // A condition that is already true still runs the main looper for ten milliseconds,
        // letting the pager settle on page 0 before drawing.
        ServerTest.waitUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        // The decor view's size after setup sets the bitmap size, so drawing into a Canvas over it
        // captures the whole window.
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
