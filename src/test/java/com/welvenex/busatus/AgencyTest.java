/*
 * Robolectric tests of choosing an agency: the picker shown at first start and from the menu,
 * storing the choice and showing it as the title, reloading both tabs after a switch, the one-time
 * offer of an agency's own app, and a version-1 database kept through an upgrade. Analytics events
 * are read back from the log. Each test starts FeedServer first and calls Host.finish afterwards.
 * The helpers find a picker row by agency tag, click it and read the routes tab through
 * BrowseTest.page.
 */
package com.welvenex.busatus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.ContentValues;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.welvenex.bus.BusApp;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.db.migration.InitialMigration;
import com.welvenex.bus.fragment.FavoriteStopsFragment;
import com.welvenex.bus.fragment.RoutesFragment;
import com.welvenex.busatus.activity.HomeActivity;
import com.welvenex.busatus.dialog.SelectAgencyDialog;
import com.welvenex.busatus.global.AgencyProfile;
import com.welvenex.busatus.global.MyPreferences;
import com.welvenex.busatus.model.Agency;
import com.welvenex.busatus.provider.BusAppProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

import java.util.ArrayList;
import java.util.List;

import nextbus.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class AgencyTest {

    /**
     * The application under test, used to read the stored agency preferences and to reach the API
     * service.
     */
    private BusApp app;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        app = (BusApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        Host.finish();
    }

    /**
     * Gathers the message of every log entry under the AnalyticsAgent tag, in log order; tests
     * look in it for names such as select_dc-circulator.
     */
    private static List<String> events() {
        List<String> events = new ArrayList<String>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("AnalyticsAgent")) {
            events.add(item.msg);
        }
        return events;
    }

    /**
     * Expects the agency ListView to be the first child of the dialog's content view; any other
     * layout makes the cast fail.
     */
    static ListView agencyList(Dialog dialog) {
        return (ListView) ((ViewGroup) dialog.findViewById(android.R.id.content)).getChildAt(0);
    }

    /**
     * Scans the adapter for the agency whose tag matches and builds a new row view for it with
     * getView; an unknown tag fails the test with the tag as its message.
     */
    private static View agencyRow(ListView list, String tag) {
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((Agency) list.getAdapter().getItem(i)).getTag().equals(tag)) {
                return list.getAdapter().getView(i, null, list);
            }
        }
        throw new AssertionError(tag);
    }

    private static void choose(Dialog dialog, String tag) {
        ListView list = agencyList(dialog);
        View row = agencyRow(list, tag);
        // The click always reports position 0 and id 0, whatever the row's actual place, together
        // with the view built for the chosen agency.
        list.performItemClick(row, 0, 0);
        Host.idle();
    }

    private static int radioOf(View row) {
        // Takes the left compound drawable of the row's TextView and returns the resource id
        // Robolectric recorded it was created from, for comparison with rb_selected or rb_normal.
        return shadowOf(((TextView) row).getCompoundDrawables()[0]).getCreatedFromResId();
    }

    private static List<String> routes(HomeActivity home) {
        // Position 1 of the home pager holds the routes fragment; each row comes back as one
        // string.
        return Host.rows(((RoutesFragment) BrowseTest.page(home, 1)).getListView());
    }

    /**
     * Matches a menu item by its displayed title and fails with that title when none matches.
     */
    private static MenuItem item(Menu menu, String title) {
        for (int i = 0; i < menu.size(); i++) {
            if (title.equals(menu.getItem(i).getTitle().toString())) {
                return menu.getItem(i);
            }
        }
        throw new AssertionError(title);
    }

    @Test
    public void theFirstStartsChoiceIsStoredAndRefreshesTheTabs() throws Exception {
        // No agency is chosen beforehand in this test, so the latest dialog after launch is the
        // picker. Choosing must close it, store the tag and title, set the activity title, log
        // select_dc-circulator and load that agency's routes.
        HomeActivity home = (HomeActivity) Host.launch();
        Dialog dialog = ShadowDialog.getLatestDialog();
        choose(dialog, "dc-circulator");

        assertFalse(dialog.isShowing());
        assertEquals("dc-circulator", MyPreferences.getAgencyTag(app));
        assertEquals("DC Circulator", MyPreferences.getAgencyTitle(app));
        assertEquals("DC Circulator", home.getTitle().toString());
        assertTrue(events().contains("select_dc-circulator"));
        // Waits instead of asserting at once, because the routes list fills in later; each row is
        // the route tag and name.
        Host.waitFor(() -> routes(home).equals(asList("east|East-West Line", "north|North Line")));
        // Choosing dc-circulator brings up no alert, unlike sf-muni in the tests below.
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void selectAgencyMarksTheCurrentOneAndSwitchesBothTabsToTheNext() throws Exception {
        // Fetching stop 24001 and then saving an empty alias through StopDao leaves exactly one
        // favorite under dc-circulator, as the wait below checks.
        Host.chooseAgency("dc-circulator", "DC Circulator");
        app.getApiService().getBusStopAndPredictions("24001");
        new StopDao(app).updateAlias("24001", "", false);
        HomeActivity home = (HomeActivity) Host.launch();
        FavoriteStopsFragment favorites = (FavoriteStopsFragment) BrowseTest.page(home, 0);
        Host.waitFor(() -> favorites.getListAdapter().getCount() == 1 && routes(home).size() == 2);

        Host.select(home, item(Host.optionsMenu(home), "Select Agency"));
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectAgencyDialog && dialog.isShowing());
        // The current agency's row shows the selected radio drawable, and every other row shows
        // the normal one.
        assertEquals(R.drawable.rb_selected, radioOf(agencyRow(agencyList(dialog), "dc-circulator")));
        assertEquals(R.drawable.rb_normal, radioOf(agencyRow(agencyList(dialog), "sf-muni")));
        choose(dialog, "sf-muni");

        // After the switch both tabs reload: the routes become sf-muni's, and the dc-circulator
        // favorite drops out because stored rows belong to one agency.
        Host.waitFor(() -> routes(home).equals(asList("5|5-Beach", "22|22-Hills")));
        Host.waitFor(() -> favorites.getListAdapter().getCount() == 0);
        // sf-muni has an app of its own, so switching to it shows an alert titled
        // check_for_update. Accepting it logs download_ with the package name and starts a market
        // VIEW intent for that package.
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals(app.getString(R.string.check_for_update), shadowOf(offer).getTitle().toString());
        offer.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertTrue(events().contains("download_com.example.busatsf"));
        Intent market = shadowOf(home).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, market.getAction());
        assertEquals("market://details?id=com.example.busatsf", market.getDataString());
    }

    @Test
    public void anAgencyWithItsOwnAppIsOfferedOnceAtStart() throws Exception {
        // Declining the offer logs cancel_ and starts nothing. After ShadowAlertDialog.reset, a
        // second launch shows no alert, which shows the offer appears only once.
        Host.chooseAgency("sf-muni", "San Francisco Muni");
        HomeActivity home = (HomeActivity) Host.launch();
        assertEquals("San Francisco Muni", home.getTitle().toString());
        AlertDialog offer = ShadowAlertDialog.getLatestAlertDialog();
        offer.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
        Host.idle();
        assertFalse(offer.isShowing());
        assertTrue(events().contains("cancel_com.example.busatsf"));
        assertNull(shadowOf(home).getNextStartedActivity());

        ShadowAlertDialog.reset();
        Host.launch();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }

    @Test
    public void browseAppsAndSimplebudgetOpenTheirPagesAndUsageIsLoggedOnce() throws Exception {
        // Browse apps opens an alert, and Simplebudget starts a market intent for its package.
        // Over the two launches, using_dc-circulator must be the first event and the only using_
        // event.
        Host.chooseAgency("dc-circulator", "DC Circulator");
        HomeActivity home = (HomeActivity) Host.launch();
        Menu menu = Host.optionsMenu(home);

        Host.select(home, item(menu, "Browse apps"));
        assertTrue(ShadowAlertDialog.getLatestAlertDialog().isShowing());
        Host.select(home, item(menu, "Simplebudget"));
        assertEquals("market://details?id=com.simplebudget", shadowOf(home).getNextStartedActivity().getDataString());

        Host.launch();
        assertEquals(asList("using_dc-circulator"), events().subList(0, 1));
        assertEquals(1, events().stream().filter(e -> e.startsWith("using_")).count());
    }

    @Test
    public void aVersionOneDatabaseKeepsItsRowsThroughTheUpgrade() {
        // Builds bus_db at version 1 with only InitialMigration and an empty onUpgrade, then
        // inserts a stop and a route the way an older install would have stored them.
        SQLiteOpenHelper version1 = new SQLiteOpenHelper(app, "bus_db", null, 1) {
            @Override
            public void onCreate(SQLiteDatabase db) {
                new InitialMigration().migrate(db);
            }

            @Override
            public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
            }
        };
        SQLiteDatabase db = version1.getWritableDatabase();
        ContentValues stop = new ContentValues();
        stop.put("code", "1234");
        stop.put("name", "Old Stop");
        stop.put("favorite", 1);
        db.insert("bus_stops", null, stop);
        ContentValues route = new ContentValues();
        route.put("number", "9");
        route.put("name", "Old Route");
        db.insert("bus_route_info", null, route);
        version1.close();

        // Opening the file through the provider upgrades it. The old stop and route survive, the
        // new agency_tag column reads as empty text for the old stop, and the route directions
        // table exists with no rows.
        assertEquals(asList("1234|Old Stop|1|"), Host.query(BusAppProvider.CONTENT_URI_BUS_STOPS, null, null,
                "code", "name", "favorite", "agency_tag"));
        assertEquals(asList("9|Old Route"), Host.query(BusAppProvider.CONTENT_URI_BUS_ROUTES, null, null,
                "number", "name"));
        assertEquals(0, Host.query(BusAppProvider.CONTENT_URI_ROUTE_DIRS, null, null,
                "route", "dir_tag", "dir_name", "agency_tag").size());
    }
}
