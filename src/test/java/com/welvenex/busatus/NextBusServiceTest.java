/*
 * Exercises the app's NextBus API client for sf-muni against the local feed server: cached route
 * lists, route directions and their stops, predictions timed from a fixed clock, and error
 * handling. Results are read back through the content provider with Host.query. After each test
 * Host.finish puts the server's clock back to system UTC.
 */
package com.welvenex.busatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import android.net.Uri;

import com.welvenex.bus.BusApp;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.model.BusRoute;
import com.welvenex.bus.model.BusStop;
import com.welvenex.bus.model.QueryResult;
import com.welvenex.bus.util.HttpFetcher;
import com.welvenex.busatus.provider.BusAppProvider;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.List;

import nextbus.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class NextBusServiceTest {

    private BusApp app;
    private BusApi api;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        app = (BusApp) RuntimeEnvironment.getApplication();
        api = app.getApiService();
        Host.chooseAgency("sf-muni", "San Francisco Muni");
    }

    @After
    public void tearDown() throws InterruptedException {
        Host.finish();
    }

    @Test
    public void queryRoutesCachesTheAgencysRoutes() {
        QueryResult<String> result = api.queryRoutes();
        assertNull(result.getErrorMessage());
        assertEquals(Arrays.asList("5|5-Beach|sf-muni", "22|22-Hills|sf-muni"),
                Host.query(BusAppProvider.CONTENT_URI_BUS_ROUTES, null, null, "number", "name", "agency_tag"));
    }

    @Test
    public void queryRouteDirsCachesDirectionsAndTheirStops() {
        assertNull(api.queryRouteDirs("5").getErrorMessage());
        // Directions are looked up by route number through the "lookup/5" path. The stops query
        // below narrows them to one direction by its name.
        assertEquals(Arrays.asList("5_IB|Inbound to Ferry Terminal", "5_OB|Outbound to Ocean Beach"),
                Host.query(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_ROUTE_DIRS, "lookup/5"), null, null,
                        "dir_tag", "dir_name"));
        assertEquals(Arrays.asList("13004|Ferry Terminal", "13003|Civic Center Station",
                "13002|Park Ave & 20th Ave", "13001|Ocean Beach Terminal"),
                Host.query(Uri.withAppendedPath(BusAppProvider.CONTENT_URI_ROUTE_STOPS, "lookup/5"),
                        "direction='Outbound to Ocean Beach'", null, "stop_id", "stop_name"));
    }

    @Test
    public void predictionsStoreTheStopAndGiveEveryRouteAndDirectionItsTimes() {
        // Arrivals fall on whole minutes after midnight and the clock sits 30 seconds past a
        // minute, so every prediction's seconds end in 30 and its minutes round down: 930 seconds
        // gives "15".
        Host.setClock("America/Los_Angeles", 8, 5, 30);
        QueryResult<BusStop> result = api.getBusStopAndPredictions("13003");
        assertNull(result.getErrorMessage());
        assertEquals("Civic Center Station", result.getObject().getName());
        assertEquals(Arrays.asList("13003|Civic Center Station|0"),
                Host.query(BusAppProvider.CONTENT_URI_BUS_STOPS, null, null, "code", "name", "favorite"));

        List<BusRoute> routes = result.getObject().getBusRoutes();
        // One BusRoute comes back for each route and direction that serves the stop, two each for
        // routes 5 and 22.
        assertEquals(4, routes.size());
        assertRoute(routes.get(0), "5", "Beach", "Inbound to Ferry Terminal", false, "arriving", "15", "30", "45", "60");
        assertRoute(routes.get(1), "5", "Beach", "Outbound to Ocean Beach", false, "3", "18", "33", "48", "63");
        assertRoute(routes.get(2), "22", "Hills", "Northbound to Civic Center", false, "9", "29", "49", "69", "89");
        // isDeparture is true only where the stop's minute offset in that direction is zero, that
        // is, where the direction starts.
        assertRoute(routes.get(3), "22", "Hills", "Southbound to Hill St", true, "4", "24", "44", "64", "84");
    }

    private static void assertRoute(BusRoute route, String number, String name, String direction,
            boolean departure, String... times) {
        assertEquals(number, route.getNumber());
        assertEquals(name, route.getName());
        assertEquals(direction, route.getDirection());
        assertEquals(departure, route.isDeparture());
        assertEquals(Arrays.asList(times), route.getArrivalTimes());
        assertNull(route.getMessage());
    }

    @Test
    public void aDirectionWithNoBusLeftCarriesTheFeedsMessageOrNone() {
        // The feed only tries the current day's trips, so near midnight route 5 has none left in
        // either direction; the outbound one carries the message the feed sends for it, and no
        // times.
        Host.setClock("America/Los_Angeles", 23, 58, 0);
        List<BusRoute> routes = api.getBusStopAndPredictions("13003").getObject().getBusRoutes();
        assertEquals("Inbound to Ferry Terminal", routes.get(0).getDirection());
        assertEquals("no prediction", routes.get(0).getMessage());
        assertEquals("Outbound to Ocean Beach", routes.get(1).getDirection());
        assertEquals("Night buses run on route 5N", routes.get(1).getMessage());
        assertTrue(routes.get(1).getArrivalTimes().isEmpty());
    }

    @Test
    public void feedErrorsAndAMissingServerGiveTheirMessages() {
        // The feed's Error text is passed through unchanged, and the stop object still comes back,
        // with an empty route list rather than null.
        QueryResult<BusStop> unknown = api.getBusStopAndPredictions("99999");
        assertEquals("Stop with stopId \"99999\" is not known for agency \"sf-muni\".", unknown.getErrorMessage());
        assertTrue(unknown.getObject().getBusRoutes().isEmpty());

        // A path other than the feed's gets a 404; after three failed fetches in a row, a normal
        // query still succeeds.
        for (int i = 0; i < 3; i++) {
            try {
                HttpFetcher.fetchBody(app, "http://webservices.nextbus.com/service/none", null);
                fail();
            } catch (Exception e) {
                assertTrue(e.getMessage().startsWith("Unexpected server response HTTP/1.1 404"));
            }
        }
        assertNull(api.queryRoutes().getErrorMessage());

        // With the server stopped, both kinds of query report only a generic message. The finally
        // block starts the server again so later tests find it running, and wraps start's checked
        // exception.
        FeedServer.stop();
        try {
            assertEquals("An error has occurred", api.queryRoutes().getErrorMessage());
            assertEquals("An error has occurred", api.queryRouteDirs("5").getErrorMessage());
        } finally {
            try {
                FeedServer.start();
            } catch (Exception e) {
                throw new IllegalStateException(e);
            }
        }
    }
}
