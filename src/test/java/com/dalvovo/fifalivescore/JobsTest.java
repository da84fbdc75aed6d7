/*
 * Drives the real screens end to end. setUp fixes the JVM time zone, resets AllMatchesFragment's
 * static flag and writes the matches, teams and stadium files, and each test then builds
 * MainActivity, swipes with page and waits with awaitRows until the expected rows appear. The
 * helpers build on one another: page gives a fragment's view, row inflates one list row, text
 * reads a TextView, rows joins them into one string and awaitRows polls rows. volleyQueues lets
 * tests check that a screen reuses its request queue.
 */
package com.dalvovo.fifalivescore;

import static com.dalvovo.fifalivescore.StubServer.await;
import static com.dalvovo.fifalivescore.StubServer.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.Spinner;
import android.widget.TextView;

import com.android.volley.CacheDispatcher;
import com.dalvovo.fifalivescore.activities.MainActivity;
import com.dalvovo.fifalivescore.adapters.AllMatchAdapterView;
import com.dalvovo.fifalivescore.adapters.StadiumAdapter;
import com.dalvovo.fifalivescore.adapters.TodayListAdapter;
import com.dalvovo.fifalivescore.activities.MapsActivity;
import com.dalvovo.fifalivescore.fragments.AllMatchesFragment;
import com.dalvovo.fifalivescore.fragments.CountryMatchFragment;
import com.dalvovo.fifalivescore.fragments.PointTableFragment;
import com.dalvovo.fifalivescore.fragments.StadiumFragment;
import com.dalvovo.fifalivescore.fragments.TeamsFragment;
import com.dalvovo.fifalivescore.fragments.TodayMatchesFragment;
import com.dalvovo.fifalivescore.models.AllMatchModel;
import com.dalvovo.fifalivescore.models.StadiumModel;
import com.dalvovo.fifalivescore.models.TodayList;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Collections;
import java.util.TimeZone;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

/** One test a job, each run from the launcher against the stand-in server (today is 2018-06-16). */
@RunWith(RobolectricTestRunner.class)
public class JobsTest {

    /**
     * Five matches: two completed before 2018-06-16, two on that day in UTC, one later; the Today
     * page is expected to keep only the two of the 16th.
     */
    static final String MATCHES = "[" + match("Russia", "RUS", 5, "Saudi Arabia", "KSA", 0, "completed", "2018-06-14T15:00:00Z", "Russia")
            + "," + match("Morocco", "MAR", 0, "Iran", "IRN", 1, "completed", "2018-06-15T15:00:00Z", "Iran")
            + "," + match("Portugal", "POR", 0, "Spain", "ESP", 0, "future", "2018-06-16T13:00:00Z", null)
            + "," + match("Egypt", "EGY", 0, "Uruguay", "URU", 0, "future", "2018-06-16T21:00:00Z", null)
            + "," + match("Iran", "IRN", 0, "Spain", "ESP", 0, "future", "2018-06-20T18:00:00Z", null) + "]";

    @Before
    public void setUp() throws Exception {
        // A default zone other than IST shows that kick-off text uses an explicit zone: on the Los
        // Angeles default, 21:00Z would read 14:00, not the expected 02:30.
        TimeZone.setDefault(TimeZone.getTimeZone("America/Los_Angeles"));
        // The flag is static, so it is not reset when a new activity is built; each test starts
        // from the coming-matches view.
        AllMatchesFragment.IsCompleted = false;
        StubServer.write("matches.json", MATCHES);
        StringBuilder teams = new StringBuilder("[");
        String[] codes = {"RUS", "KSA", "EGY", "URU", "POR", "ESP", "MAR", "IRN"};
        // Builds eight teams, the first four in group A and the last four in group B, so POR, ESP,
        // MAR and IRN form group B; the country field holds the code, so the table shows codes.
        for (int i = 0; i < codes.length; i++) {
            teams.append(i == 0 ? "" : ",").append("{\"country\":\"").append(codes[i]).append("\",\"fifa_code\":\"")
                    .append(codes[i]).append("\",\"group_letter\":\"").append(i < 4 ? "A" : "B").append("\"}");
        }
        StubServer.write("teams.json", teams.append("]").toString());
        // Two stadiums with empty image strings; the map test taps the second.
        StubServer.write("example-user/fifa-worldcup-2018/master/data.json", "{\"stadiums\":["
                + "{\"name\":\"Luzhniki Stadium\",\"city\":\"Moscow\",\"image\":\"\",\"lat\":55.7158,\"lng\":37.5537},"
                + "{\"name\":\"Saint Petersburg Stadium\",\"city\":\"Saint Petersburg\",\"image\":\"\",\"lat\":59.973,\"lng\":30.2205}]}");
    }

    static MainActivity start() {
        // setup runs create, start, resume and visible, so the pager has its adapter and first
        // pages.
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Swipes to a page, as a user would, and returns the fragment shown there. */
    static View page(MainActivity activity, int index) {
        ViewPager pager = activity.findViewById(R.id.viewPager);
        // false skips the smooth scroll, so no animation must run before the page exists.
        pager.setCurrentItem(index, false);
        // Idling runs the pager's queued work, which creates and attaches the fragment for the new
        // page.
        shadowOf(Looper.getMainLooper()).idle();
        // FragmentPagerAdapter names its fragments by this tag; a page that was never created
        // gives null here and the next line throws.
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
        return fragment.getView();
    }

    static View row(ListView list, int position) {
        // A null convertView makes the adapter build a fresh row on each call, independent of
        // which rows the list itself shows.
        return list.getAdapter().getView(position, null, list);
    }

    static String text(View view, int id) {
        return ((TextView) view.findViewById(id)).getText().toString();
    }

    /** The given texts of every row, " | " between columns, a line a row; empty with no adapter. */
    static String rows(ListView list, int... ids) {
        StringBuilder out = new StringBuilder();
        // The adapter is checked on every pass, so before a reply lands this returns the empty
        // string.
        for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
            View row = row(list, i);
            for (int k = 0; k < ids.length; k++) {
                out.append(k == 0 ? "" : " | ").append(text(row, ids[k]));
            }
            out.append("\n");
        }
        return out.toString();
    }

    /** Live request queues: each runs one cache dispatcher thread until it is stopped. */
    static long volleyQueues() {
        // Counts threads across the whole JVM, including queues of earlier tests not yet stopped,
        // which is why callers compare before and after with <= only.
        return Thread.getAllStackTraces().keySet().stream().filter(t -> t instanceof CacheDispatcher).count();
    }

    static String awaitRows(final ListView list, final String expected, final int... ids) throws Exception {
        // await gives up silently after ten seconds; building rows once more returns the final
        // text, so the caller's assertEquals shows what differed.
        await(() -> expected.equals(rows(list, ids)));
        return rows(list, ids);
    }

    @Test
    public void startShowsSixTitledPagesInOrder() {
        ViewPager pager = start().findViewById(R.id.viewPager);
        FragmentPagerAdapter adapter = (FragmentPagerAdapter) pager.getAdapter();
        String[] titles = {"Today", "All Matches", "Country", "Point Table", "Teams", "Stadiums"};
        Class<?>[] pages = {TodayMatchesFragment.class, AllMatchesFragment.class, CountryMatchFragment.class,
                PointTableFragment.class, TeamsFragment.class, StadiumFragment.class};
        // Six is the length of page_titles, which sets the adapter's count.
        assertEquals(6, adapter.getCount());
        for (int i = 0; i < 6; i++) {
            assertEquals(titles[i], adapter.getPageTitle(i));
            assertEquals(pages[i], adapter.getItem(i).getClass());
        }
    }

    @Test
    public void todayListsTodaysMatchesReversedWithIndianDate() throws Exception {
        ListView list = page(start(), 0).findViewById(R.id.recycler_view);
        // Reversed order puts the later kick-off first; times are in IST, so 21:00Z gives 02:30 on
        // 17 Jun and 13:00Z gives 18:30 on 16 Jun.
        String expected = "Egypt | Uruguay | 17 Jun 2018 | 02:30\nPortugal | Spain | 16 Jun 2018 | 18:30\n";
        assertEquals(expected, awaitRows(list, expected, R.id.txtcon1, R.id.txtcon2, R.id.txtDate, R.id.txtTime));
    }

    @Test
    public void adLandsInFirstRowOfMatchList() throws Exception {
        ListView list = page(start(), 0).findViewById(R.id.recycler_view);
        await(() -> list.getAdapter() != null);
        // Both rows are built before idling, so ad loads started for each can land in the same
        // pass.
        LinearLayout firstAd = row(list, 0).findViewById(R.id.native_ad_container);
        LinearLayout secondAd = row(list, 1).findViewById(R.id.native_ad_container);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("Sponsored", text(firstAd, R.id.native_ad_title));
        // Only the first row carries an ad; the ad container of later rows stays hidden.
        assertEquals(View.GONE, secondAd.getVisibility());
    }

    /** A holder bound again at an ad row, before and after its ad lands, shows one ad; kick-off in IST. */
    @Test
    public void reboundAdRowHoldsOneAd() {
        MainActivity activity = start();
        ArrayList<AllMatchModel> matches = new ArrayList<>(Collections.singletonList(
                new AllMatchModel("Venue", "Stadium", "future", "Egypt", "Uruguay", "2018-06-16T21:00:00Z", null)));
        ArrayList<TodayList> today = new ArrayList<>(Collections.singletonList(
                new TodayList("Venue", "Stadium", "Egypt", "Uruguay", "2018-06-16T21:00:00Z")));
        ArrayList<StadiumModel> stadiums = new ArrayList<>(Collections.singletonList(
                new StadiumModel("Luzhniki Stadium", "Moscow", "", 55.7158, 37.5537)));
        RecyclerView.Adapter[] adapters = {new AllMatchAdapterView(activity, matches),
                new TodayListAdapter(activity, today), new StadiumAdapter(activity, stadiums, position -> { })};
        for (RecyclerView.Adapter adapter : adapters) {
            // A bare LinearLayout serves as parent and 0 as view type, enough to inflate one row.
            RecyclerView.ViewHolder holder = adapter.createViewHolder(new LinearLayout(activity), 0);
            adapter.bindViewHolder(holder, 0);
            shadowOf(Looper.getMainLooper()).idle();
            adapter.bindViewHolder(holder, 0);
            adapter.bindViewHolder(holder, 0);
            shadowOf(Looper.getMainLooper()).idle();
            LinearLayout ad = holder.itemView.findViewById(R.id.native_ad_container);
            assertEquals(adapter.getClass().getSimpleName(), 1, ad.getChildCount());
            // Stadium rows have no time field, so only the two match adapters check the IST
            // kick-off: 21:00Z plus 5:30 gives 17 Jun 2018 02:30.
            if (holder.itemView.findViewById(R.id.txtTime) != null) {
                assertEquals("17 Jun 2018 02:30", text(holder.itemView, R.id.txtDate) + " " + text(holder.itemView, R.id.txtTime));
            }
        }
    }

    /** Leaving while replies and ads are on their way: none lands on the gone screens. */
    @Test
    public void leavingWithRepliesPendingCrashesNothing() throws Exception {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        ViewPager pager = controller.get().findViewById(R.id.viewPager);
        // The pager's first page is the only one holding this id at this point, so this finds the
        // Today list.
        ListView today = pager.findViewById(R.id.recycler_view);
        await(() -> today.getAdapter() != null);
        // Visiting Stadiums and Country starts their requests; returning to Today leaves them in
        // flight.
        pager.setCurrentItem(5, false);
        pager.setCurrentItem(2, false);
        pager.setCurrentItem(0, false);
        // A real sleep, not looper time, because replies arrive on Volley's own threads and post
        // to the main looper.
        Thread.sleep(1000);
        controller.pause().stop().destroy();
        // Idling after destroy delivers anything already posted; the test passes if nothing
        // throws.
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void allMatchesShowsComingFirstThenCompletedOnTap() throws Exception {
        View page = page(start(), 1);
        ListView future = page.findViewById(R.id.recyclerFuture);
        ListView completed = page.findViewById(R.id.recyclerCompleted);
        // Coming matches in kick-off order, dates in IST, so Egypt against Uruguay falls on 17
        // Jun, and the status column reads Coming Soon.
        String coming = "Portugal | Spain | 16 Jun 2018 | Coming Soon\nEgypt | Uruguay | 17 Jun 2018 | Coming Soon\n"
                + "Iran | Spain | 20 Jun 2018 | Coming Soon\n";
        assertEquals(coming, awaitRows(future, coming, R.id.txtcon1, R.id.txtcon2, R.id.txtDate, R.id.txtWinner));
        ImageView firstFlag = row(future, 0).findViewById(R.id.flagOne);
        // The flag drawable is chosen by country, so the first row, Portugal, must show
        // R.drawable.portugal.
        assertEquals(R.drawable.portugal, shadowOf(firstFlag.getDrawable()).getCreatedFromResId());

        // Tapping the completed tab swaps lists: winners Russia and Iran show, the coming list
        // hides and the tab indicator images swap.
        page.findViewById(R.id.layCompleted).performClick();
        assertEquals("Russia\nIran\n", awaitRows(completed, "Russia\nIran\n", R.id.txtWinner));
        assertEquals(View.GONE, future.getVisibility());
        assertEquals(View.VISIBLE, page.findViewById(R.id.imgcomp).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.imgfuture).getVisibility());

        page.findViewById(R.id.layFuture).performClick();
        // Switching back may refill the list from a reply, so the test waits for it to show again
        // before comparing rows.
        await(() -> future.getVisibility() == View.VISIBLE);
        assertEquals(View.GONE, completed.getVisibility());
        assertEquals(coming, rows(future, R.id.txtcon1, R.id.txtcon2, R.id.txtDate, R.id.txtWinner));
    }

    @Test
    public void countryListsTheChosenCountrysMatchesOnly() throws Exception {
        View page = page(start(), 2);
        ListView list = page.findViewById(R.id.recycler_view);
        // The spinner's first choice is expected to be Russia, whose only match here is against
        // Saudi Arabia.
        assertEquals("Russia | Saudi Arabia\n", awaitRows(list, "Russia | Saudi Arabia\n", R.id.txtcon1, R.id.txtcon2));
        long queues = volleyQueues();

        ((Spinner) page.findViewById(R.id.spncountry)).setSelection(5);
        String spain = "Portugal | Spain\nIran | Spain\n";
        assertEquals(spain, awaitRows(list, spain, R.id.txtcon1, R.id.txtcon2));
        assertTrue("a new selection starts no new request queue", volleyQueues() <= queues);
    }

    @Test
    public void pointTableTabListsThatGroupInServerOrder() throws Exception {
        View page = page(start(), 3);
        ListView list = page.findViewById(R.id.recycler_view);
        // Group A is shown first with its four teams.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 4);
        long queues = volleyQueues();

        page.findViewById(R.id.txtbb).performClick();
        // Iran beat Morocco 1-0, so IRN has 3 points and +1, MAR has -1, and POR and ESP have not
        // played; the rows keep the order the server sends.
        String groupB = "IRN | 3 | 1\nPOR | 0 | 0\nESP | 0 | 0\nMAR | 0 | -1\n";
        assertEquals(groupB, awaitRows(list, groupB, R.id.txtcontry, R.id.txtpts, R.id.txtgd));
        assertTrue("a tab tap starts no new request queue", volleyQueues() <= queues);
    }

    @Test
    public void teamsHeaderShowsGroupAndHidesItAfterSlide() {
        View page = page(start(), 4);
        View header = page.findViewById(R.id.layoutB);
        LinearLayout group = page.findViewById(R.id.layoutGroupB);

        // A tap on the header shows group B's team names from the layout, Portugal first.
        header.performClick();
        assertEquals(View.VISIBLE, group.getVisibility());
        assertEquals("Portugal", ((TextView) group.getChildAt(0)).getText().toString());

        // One second lets the opening slide finish before the next tap.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        header.performClick();
        // The closing slide runs first, so the group stays visible until it ends and only then
        // turns GONE.
        assertEquals(View.VISIBLE, group.getVisibility());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        assertEquals(View.GONE, group.getVisibility());
    }

    @Test
    public void stadiumMarkerOpensMapOfThatStadium() throws Exception {
        MainActivity activity = start();
        ListView list = page(activity, 5).findViewById(R.id.recycler_view);
        String stadiums = "Luzhniki Stadium | Moscow\nSaint Petersburg Stadium | Saint Petersburg\n";
        assertEquals(stadiums, awaitRows(list, stadiums, R.id.tvStadiumName, R.id.tvCityName));

        // Tapping the second row's marker is expected to store that stadium's name and coordinates
        // and start MapsActivity.
        row(list, 1).findViewById(R.id.imgMarker).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(MapsActivity.class.getName(), intent.getComponent().getClassName());
        MapsActivity maps = Robolectric.buildActivity(MapsActivity.class, intent).setup().get();
        // In this test build the map fragment's view is a TextView giving the title and
        // coordinates, so the marker can be read as text.
        TextView map = (TextView) maps.getSupportFragmentManager().findFragmentById(R.id.map).getView();
        assertEquals("Saint Petersburg Stadium (59.973, 30.2205)\n", map.getText().toString());
    }

    @Test
    public void listViewDemoListsEveryMatch() throws Exception {
        ListViewDemo demo = Robolectric.buildActivity(ListViewDemo.class).setup().get();
        ListView list = demo.findViewById(R.id.listView);
        // ListViewDemo is expected to list all five records of MATCHES, not only the day's.
        await(() -> list.getAdapter() != null && list.getAdapter().getCount() == 5);
        assertEquals(5, list.getAdapter().getCount());
    }
}
