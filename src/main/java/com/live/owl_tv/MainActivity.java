/*
 * Sets up the home screen. A ViewPager's adapter builds one fragment per entry in TITLES, passing
 * each the number 1, 2 or 3. The options menu's action_messages item starts BildirimActivity and
 * its action_player item starts SettingsActivity.
 */
package com.live.owl_tv;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.Menu;
import android.view.MenuItem;

import com.live.owl_tv.fragment.FilmFragment;
import com.live.owl_tv.fragment.MuzikFragment;
import com.live.owl_tv.fragment.SporFragment;
import com.live.owl_tv.service.BildirimActivity;

/**
 * Shows the channel categories as three tabs: Film, Spor and Muzik.
 */
public class MainActivity extends AppCompatActivity {

    /**
     * Its length sets the page count and each position indexes it for the page title, so its order
     * must match the order of the branches in getItem.
     */
    private static final int[] TITLES = {R.string.tab_film, R.string.tab_spor, R.string.tab_muzik};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        ViewPager pager = (ViewPager) findViewById(R.id.pager);
        pager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions 0 and 1 get Film and Spor; any other position, which is 2 with three
                // titles, falls through to Muzik. The number passed to newInstance is always
                // position plus one.
                if (position == 0) {
                    return FilmFragment.newInstance(1);
                } else if (position == 1) {
                    return SporFragment.newInstance(2);
                }
                return MuzikFragment.newInstance(3);
            }

            @Override
            public int getCount() {
                return TITLES.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return getString(TITLES[position]);
            }
        });
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_main, menu);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // A handled item returns true so dispatch stops there; any other item goes to the
        // superclass.
        if (item.getItemId() == R.id.action_messages) {
            startActivity(new Intent(this, BildirimActivity.class));
            return true;
        } else if (item.getItemId() == R.id.action_player) {
            startActivity(new Intent(this, SettingsActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
