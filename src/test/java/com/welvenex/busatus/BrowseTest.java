/*
 * Robolectric tests of browsing, with dc-circulator chosen before each test. They cover the routes
 * tab with its refresh and feed error text, and a route's per-direction stop tabs, which must
 * survive recreation and a refresh. They also cover a stop's arrival cells with times measured
 * from a fixed clock, reload after a pause, unknown stops, and search with suggestions. page and
 * emptyText are static so other tests can reach a pager's fragment and a list's empty message.
 */
package com.welvenex.busatus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.AsyncTask;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.ListFragment;
import android.support.v4.view.MenuItemCompat;
import android.support.v4.view.ViewPager;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.EditorInfo;
import android.widget.AutoCompleteTextView;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvenex.bus.BusApp;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.activity.RouteStopsActivity;
import com.welvenex.bus.fragment.BusArrivalFragment;
import com.welvenex.bus.fragment.RoutesFragment;
import com.welvenex.busatus.activity.HomeActivity;
import com.welvenex.busatus.provider.BusAppProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.concurrent.CountDownLatch;

import nextbus.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class BrowseTest {

    /** The id of the empty text that ListFragment makes. */
    private static final int EMPTY_TEXT = 0x00ff0001;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        Host.chooseAgency("dc-circulator", "DC Circulator");
    }

    @After
    public void tearDown() throws InterruptedException {
        Host.finish();
    }

    /**
     * Finds a pager page by the tag format FragmentPagerAdapter gives its fragments,
     * android:switcher:<pager id>:<position>; a page that has not been created yet comes back as
     * null.
     */
    static Fragment page(FragmentActivity activity, int position) {
        ViewPager pager = (ViewPager) activity.findViewById(ResourceIds.pager);
        return activity.getSupportFragmentManager()
                .findFragmentByTag("android:switcher:" + pager.getId() + ":" + position);
    }

    /**
     * Reads the text of the ListFragment's empty view, which needs the fragment's view to exist
     * already.
     */
    static String emptyText(ListFragment fragment) {
        return ((TextView) fragment.getView().findViewById(EMPTY_TEXT)).getText().toString();
    }

    /**
     * Waits until the routes page has at least one row before returning it.
     */
    private static RoutesFragment loadedRoutes(HomeActivity home) {
        final RoutesFragment routes = (RoutesFragment) page(home, 1);
        Host.waitFor(() -> routes.getListAdapter().getCount() > 0);
        return routes;
    }

    @Test
    public void routesTabFetchesCachesListsAndRefreshesTheAgencysRoutes() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        RoutesFragment routes = loadedRoutes(home);
        assertEquals(asList("east|East-West Line", "north|North Line"), Host.rows(routes.getListView()));

        // Changing the stored agency alone does not change the list; the menu item with id 1,
        // chosen while the routes page is current, must reload the same fragment with sf-muni's
        // routes.
        Host.chooseAgency("sf-muni", "San Francisco Muni");
        ((ViewPager) home.findViewById(ResourceIds.pager)).setCurrentItem(1);
        Host.select(home, Host.optionsMenu(home).findItem(1));
        Host.waitFor(() -> Host.rows(routes.getListView()).equals(asList("5|5-Beach", "22|22-Hills")));
    }

    @Test
    public void routesTabShowsTheFeedsErrorText() throws Exception {
        Host.chooseAgency("umd", "Uni of Maryland");
        HomeActivity home = (HomeActivity) Host.launch();
        RoutesFragment routes = (RoutesFragment) page(home, 1);
        Host.waitFor(() -> emptyText(routes).length() > 0);
        // An agency the feed rejects gets the feed's own message shown word for word as the list's
        // empty text.
        assertEquals("Agency parameter \"a=umd\" is not valid.", emptyText(routes));
    }

    @Test
    public void aRouteOpensATabPerDirectionListingItsStops() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        RoutesFragment routes = loadedRoutes(home);
        // Clicking row 0, East-West Line, starts RouteStopsActivity, which the test then launches
        // from that intent.
        routes.getListView().performItemClick(null, 0, 0);
        RouteStopsActivity route = Host.start(RouteStopsActivity.class, shadowOf(home).getNextStartedActivity());
        ViewPager pager = (ViewPager) route.findViewById(ResourceIds.pager);
        // One page for each of the route's two directions.
        Host.waitFor(() -> pager.getAdapter().getCount() == 2);

        assertEquals("East-West Line", route.getTitle().toString());
        TabHost tabHost = (TabHost) route.findViewById(android.R.id.tabhost);
        // Tab tags join the route tag and the direction tag, and each tab's text is the direction
        // name in capitals.
        assertEquals("WEST TO BRIDGE ST", HomeActivityTest.tabText(tabHost, "east_WB"));
        assertEquals("EAST TO UNION STATION", HomeActivityTest.tabText(tabHost, "east_EB"));
        for (int position = 0; position < 2; position++) {
            ListFragment stops = (ListFragment) page(route, position);
            Host.waitFor(() -> stops.getListAdapter().getCount() == 3);
            // Each page reads its direction from its arguments; the stop order of one direction is
            // the reverse of the other.
            String direction = stops.getArguments().getString("extra.route.dir");
            assertEquals(direction.equals("West to Bridge St")
                    ? asList("#24001|Union Station", "#24002|K St & 14th St", "#24003|M St & Bridge St")
                    : asList("#24003|M St & Bridge St", "#24002|K St & 14th St", "#24001|Union Station"),
                    Host.rows(stops.getListView()));
        }

        tabHost.setCurrentTab(1);
        String chosen = tabHost.getCurrentTabTag();
        // Recreating the activity, as a rotation does, must keep both pages and the tab that was
        // selected.
        RouteStopsActivity rotated = Host.controller(route).recreate().get();
        Host.idle();
        ViewPager rotatedPager = (ViewPager) rotated.findViewById(ResourceIds.pager);
        assertEquals(2, rotatedPager.getAdapter().getCount());
        assertEquals(chosen, ((TabHost) rotated.findViewById(android.R.id.tabhost)).getCurrentTabTag());

        // With the stored directions deleted, the item with id 1 must still bring back two pages,
        // the first with three stops.
        rotated.getContentResolver().delete(BusAppProvider.CONTENT_URI_ROUTE_DIRS, null, null);
        Host.select(rotated, Host.optionsMenu(rotated).findItem(1));
        Host.waitFor(() -> rotatedPager.getAdapter().getCount() == 2
                && Host.rows(((ListFragment) page(rotated, 0)).getListView()).size() == 3);
    }

    @Test
    public void aStopShowsACellPerRouteAndDirectionRefreshesReloadsAfterAPauseAndShowsFeedErrors() throws Exception {
        // A fixed clock makes the minutes predictable. Five minutes later the West to Bridge St
        // cell goes from arriving, 11, 21 to 6, 16, 26.
        Host.setClock("America/New_York", 8, 0, 30);
        HomeActivity home = (HomeActivity) Host.launch();
        BusStopActivity.start(home, "24002");
        BusStopActivity stop = Host.start(BusStopActivity.class, shadowOf(home).getNextStartedActivity());
        BusArrivalFragment arrivals = (BusArrivalFragment) stop.getSupportFragmentManager()
                .findFragmentById(ResourceIds.busArrival_fragment);
        Host.waitFor(() -> arrivals.getListAdapter().getCount() == 4);

        assertEquals("#24002", stop.getTitle().toString());
        assertEquals("K St & 14th St", ((TextView) stop.findViewById(ResourceIds.stop_name)).getText().toString());
        // One cell per route and direction: route tag, route name, direction, Arrival or
        // Departure, then five times.
        assertEquals(asList(
                "east|East-West Line|West to Bridge St|Arrival|arriving|11|21|31|41",
                "east|East-West Line|East to Union Station|Arrival|2|12|22|32|42",
                "north|North Line|North to Zoo|Departure|14|44|74|104|134",
                "north|North Line|South to K St|Arrival|17|47|77|107|137"), Host.rows(arrivals.getListView()));

        Host.setClock("America/New_York", 8, 5, 30);
        Host.select(stop, Host.optionsMenu(stop).findItem(1));
        Host.waitFor(() -> Host.rows(arrivals.getListView()).get(0)
                .equals("east|East-West Line|West to Bridge St|Arrival|6|16|26|36|46"));

        // This task holds AsyncTask's serial executor until the latch opens, so any work the new
        // screen queues there waits until after the pause. After release and resume, the list must
        // still get its four rows.
        CountDownLatch held = new CountDownLatch(1);
        AsyncTask.SERIAL_EXECUTOR.execute(() -> {
            try {
                held.await();
            } catch (InterruptedException e) {
                Thread.currentThread().interrupt();
            }
        });
        BusStopActivity.start(home, "24002");
        BusStopActivity left = Host.start(BusStopActivity.class, shadowOf(home).getNextStartedActivity());
        Host.controller(left).pause();
        held.countDown();
        Host.controller(left).resume();
        ListFragment back = (ListFragment) left.getSupportFragmentManager().findFragmentById(ResourceIds.busArrival_fragment);
        Host.waitFor(() -> back.getListAdapter().getCount() == 4);

        // A stop code the feed does not know shows the feed's error text in the empty view.
        BusStopActivity.start(home, "99999");
        BusStopActivity unknown = Host.start(BusStopActivity.class, shadowOf(home).getNextStartedActivity());
        BusArrivalFragment none = (BusArrivalFragment) unknown.getSupportFragmentManager()
                .findFragmentById(ResourceIds.busArrival_fragment);
        Host.waitFor(() -> emptyText(none).startsWith("Stop"));
        assertEquals("Stop with stopId \"99999\" is not known for agency \"dc-circulator\".", emptyText(none));
    }

    @Test
    public void searchOpensAStopByCodeAndSuggestsStopsSeenBefore() throws Exception {
        // Fetching two stops first stores them, so the search box has stops it has seen before to
        // suggest.
        BusApp app = (BusApp) RuntimeEnvironment.getApplication();
        app.getApiService().getBusStopAndPredictions("24001");
        app.getApiService().getBusStopAndPredictions("24004");
        HomeActivity home = (HomeActivity) Host.launch();
        Menu menu = Host.optionsMenu(home);
        View search = MenuItemCompat.getActionView(menu.findItem(2));
        AutoCompleteTextView query = (AutoCompleteTextView) search.findViewById(R.id.query);

        // The prefix 2400 suggests both stored stops; the full code 24004 narrows the list to one.
        query.setText("2400");
        Host.waitFor(() -> query.getAdapter().getCount() == 2);
        assertEquals(asList("24001|Union Station", "24004|Zoo Entrance"), Host.rows(query.getAdapter(), (ViewGroup) search));
        query.setText("24004");
        Host.waitFor(() -> query.getAdapter().getCount() == 1);

        // Both the keyboard search action and the search button open BusStopActivity with the
        // typed code; empty text opens nothing.
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertEquals("24004", stopCode(shadowOf(home).getNextStartedActivity()));
        query.setText("24001");
        search.findViewById(R.id.search_button).performClick();
        assertEquals("24001", stopCode(shadowOf(home).getNextStartedActivity()));
        query.setText("");
        query.onEditorAction(EditorInfo.IME_ACTION_SEARCH);
        assertNull(shadowOf(home).getNextStartedActivity());
    }

    /**
     * Checks that the intent targets BusStopActivity and returns its stop-id extra.
     */
    private static String stopCode(Intent intent) {
        assertEquals(BusStopActivity.class.getName(), intent.getComponent().getClassName());
        return intent.getStringExtra("extra.bus.stopid");
    }
}
