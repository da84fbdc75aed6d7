/*
 * Reuses JobsTest's start, page and awaitRows and StubServer's files but has no setUp, so each
 * test here sees whatever files earlier tests left unless it writes its own. The offline case
 * removes the active network before launch; the wrong-kind case swaps the JSON shape the screens
 * expect; the missing-field case shows which pages skip which incomplete records.
 */
package com.dalvovo.fifalivescore;

import static com.dalvovo.fifalivescore.JobsTest.awaitRows;
import static com.dalvovo.fifalivescore.JobsTest.page;
import static com.dalvovo.fifalivescore.JobsTest.start;
import static com.dalvovo.fifalivescore.StubServer.await;
import static com.dalvovo.fifalivescore.StubServer.match;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.net.ConnectivityManager;
import android.view.View;
import android.widget.ListView;

import com.dalvovo.fifalivescore.activities.MainActivity;

import java.util.TimeZone;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

/** The rules every network job rests on: offline, a failed reply, a record missing a field. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {

    @Test
    public void offlineEveryListPageShowsErrorImageAndToast() {
        ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // A null active network makes Constants.isNetworkAvailable return false on every page.
        shadowOf(connectivity).setActiveNetworkInfo(null);
        MainActivity activity = start();
        // Each pair gives a page and the view that must be hidden; page 4 is absent because the
        // teams page reads its teams from the layout, and the point table hides its whole
        // container.
        int[][] pageAndList = {{0, R.id.recycler_view}, {1, R.id.recyclerFuture}, {2, R.id.recycler_view},
                {3, R.id.layoutContainer}, {5, R.id.recycler_view}};
        for (int[] pair : pageAndList) {
            View page = page(activity, pair[0]);
            assertEquals("page " + pair[0], View.VISIBLE, page.findViewById(R.id.imgError).getVisibility());
            assertEquals("page " + pair[0], View.GONE, page.findViewById(pair[1]).getVisibility());
        }
        // Only the most recent toast is checked; its text is the same on every page.
        assertEquals("Please, Check Network Connection", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void replyOfWrongKindToastsSomethingWentWrong() throws Exception {
        // Matches come as an object where a list is expected, and the stadium data as a list where
        // an object is expected.
        StubServer.write("matches.json", "{\"matches\":[]}");
        StubServer.write("example-user/fifa-worldcup-2018/master/data.json", "[]");
        MainActivity activity = start();
        page(activity, 5);
        // Three failing pages are expected to toast by now, each with the same text.
        await(() -> ShadowToast.shownToastCount() == 3);
        assertEquals(3, ShadowToast.shownToastCount());
        assertTrue(ShadowToast.showedToast("Something went wrong"));
        // The failed reply leaves the Today list with no rows.
        assertEquals(0, ((ListView) page(activity, 0).findViewById(R.id.recycler_view)).getCount());
    }

    @Test
    public void recordMissingAFieldIsSkippedAndTheOthersShow() throws Exception {
        // UTC here, unlike JobsTest's Los Angeles; the expected times come out in IST all the
        // same.
        TimeZone.setDefault(TimeZone.getTimeZone("UTC"));
        // This record loses its home_team object, while home_team_country stays.
        JSONObject noHomeTeam = new JSONObject(match("Egypt", "EGY", 0, "Russia", "RUS", 0, "future", "2018-06-16T15:00:00Z", null));
        noHomeTeam.remove("home_team");
        // This record loses the winner key altogether, which differs from JSON null.
        JSONObject noWinner = new JSONObject(match("Iran", "IRN", 0, "Spain", "ESP", 0, "future", "2018-06-16T18:00:00Z", null));
        noWinner.remove("winner");
        StubServer.write("matches.json", "[" + match("Portugal", "POR", 0, "Spain", "ESP", 0, "future", "2018-06-16T13:00:00Z", null)
                + "," + noHomeTeam + "," + noWinner + "]");
        MainActivity activity = start();

        // The record without home_team is dropped here, while the one without winner still shows,
        // so the Today page needs home_team but not winner.
        String today = "Iran | Spain\nPortugal | Spain\n";
        assertEquals(today, awaitRows(page(activity, 0).findViewById(R.id.recycler_view), today, R.id.txtcon1, R.id.txtcon2));
        // Here the record without winner is dropped: 13:00Z and 15:00Z show as 18:30 and 20:30
        // IST, and the 18:00Z match is missing, so this page needs winner but not home_team.
        String all = "18:30\n20:30\n";
        assertEquals(all, awaitRows(page(activity, 1).findViewById(R.id.recyclerFuture), all, R.id.txtTime));
    }
}
