/*
 * Wires the tab pager: the page count and every title come from the page_titles string array,
 * while getItem maps each position to a new fragment, so the array and the switch must change
 * together. FragmentPagerAdapter calls getItem only when the fragment manager holds no fragment
 * under that page's "android:switcher:<pager id>:<position>" tag, so each page is built once and
 * then reused while the activity lives.
 */
package com.dalvovo.fifalivescore.activities;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;

import com.dalvovo.fifalivescore.R;
import com.dalvovo.fifalivescore.fragments.AllMatchesFragment;
import com.dalvovo.fifalivescore.fragments.CountryMatchFragment;
import com.dalvovo.fifalivescore.fragments.PointTableFragment;
import com.dalvovo.fifalivescore.fragments.StadiumFragment;
import com.dalvovo.fifalivescore.fragments.TeamsFragment;
import com.dalvovo.fifalivescore.fragments.TodayMatchesFragment;

/**
 * Launcher screen: one swipeable page per fragment, titled by the tab strip.
 */
public class MainActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);

        // Final because the anonymous adapter reads it; the tests expect six entries in the order
        // Today, All Matches, Country, Point Table, Teams, Stadiums.
        final String[] titles = getResources().getStringArray(R.array.page_titles);
        ViewPager viewPager = findViewById(R.id.viewPager);
        viewPager.setAdapter(new FragmentPagerAdapter(getSupportFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // Positions follow the title order; every position past 4 falls to the stadium
                // page, so a seventh title would give a second stadium page rather than an error.
                switch (position) {
                    case 0:
                        return new TodayMatchesFragment();
                    case 1:
                        return new AllMatchesFragment();
                    case 2:
                        return new CountryMatchFragment();
                    case 3:
                        return new PointTableFragment();
                    case 4:
                        return new TeamsFragment();
                    default:
                        return new StadiumFragment();
                }
            }

            @Override
            public int getCount() {
                // The count follows the array alone, not the switch.
                return titles.length;
            }

            @Override
            public CharSequence getPageTitle(int position) {
                // Indexes the same array as getCount, so position is always within range.
                return titles[position];
            }
        });
    }
}
