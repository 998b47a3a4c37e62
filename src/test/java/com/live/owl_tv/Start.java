package com.live.owl_tv;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;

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
 * tab with the rows of its list and saves target/start.png. Not part of the test run.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = (ViewPager) activity.findViewById(R.id.pager);
        for (int i = 0; i < pager.getAdapter().getCount(); i++) {
            pager.setCurrentItem(i, false);
            final Fragment tab = activity.getSupportFragmentManager()
                    .findFragmentByTag("android:switcher:" + R.id.pager + ":" + i);
            ServerTest.waitUntil(() -> tab.getView() != null && !ServerTest.rows(tab).isEmpty());
            List<String> rows = ServerTest.rows(tab);
            System.out.println("Tab " + pager.getAdapter().getPageTitle(i) + ": " + rows.size() + " rows");
            for (String row : rows) {
                System.out.println("  " + row);
            }
        }
        pager.setCurrentItem(0, false);
        ServerTest.waitUntil(() -> true);
        View screen = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(bitmap));
        try (OutputStream out = new FileOutputStream("target/start.png")) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/start.png");
    }
}
