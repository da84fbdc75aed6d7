package com.dalvovo.fifalivescore;

import static org.junit.Assert.assertEquals;

import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;

import com.dalvovo.fifalivescore.activities.MainActivity;
import com.dalvovo.fifalivescore.fragments.AllMatchesFragment;
import com.dalvovo.fifalivescore.fragments.CountryMatchFragment;
import com.dalvovo.fifalivescore.fragments.PointTableFragment;
import com.dalvovo.fifalivescore.fragments.StadiumFragment;
import com.dalvovo.fifalivescore.fragments.TeamsFragment;
import com.dalvovo.fifalivescore.fragments.TodayMatchesFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {

    @Test
    public void startShowsSixTitledPagesInOrder() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ViewPager pager = activity.findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        String[] titles = {"Today", "All Matches", "Country", "Point Table", "Teams", "Stadiums"};
        Class<?>[] pages = {TodayMatchesFragment.class, AllMatchesFragment.class, CountryMatchFragment.class,
                PointTableFragment.class, TeamsFragment.class, StadiumFragment.class};
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
    }
}
