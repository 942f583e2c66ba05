/*
 * Robolectric tests of favorite stops: toggling one from a stop screen's menu, then listing,
 * opening, editing, reordering and removing favorites on the home screen's first page. Each test
 * starts the local feed server and stores the DC Circulator agency first. Afterwards Host.finish
 * waits for the serial AsyncTask queue and destroys the activities that Host started. State is
 * read through the content provider by stored(), whose favorite column is 0 for a non-favorite and
 * otherwise the stop's 1-based place in the list.
 */
package com.welvenex.busatus;

import static java.util.Arrays.asList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.view.MenuItem;
import android.widget.EditText;

import com.mobeta.android.dslv.DragSortListView;
import com.welvenex.bus.BusApp;
import com.welvenex.bus.DrawableIds;
import com.welvenex.bus.ResourceIds;
import com.welvenex.bus.StringIds;
import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.fragment.FavoriteStopsFragment;
import com.welvenex.bus.ui.FavoriteEditorDialog;
import com.welvenex.busatus.activity.HomeActivity;
import com.welvenex.busatus.provider.BusAppProvider;

import org.junit.Before;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import nextbus.FeedServer;

@RunWith(RobolectricTestRunner.class)
public class FavoritesTest {

    private BusApp app;

    @Before
    public void setUp() throws Exception {
        FeedServer.start();
        Host.chooseAgency("dc-circulator", "DC Circulator");
        app = (BusApp) RuntimeEnvironment.getApplication();
    }

    @After
    public void tearDown() throws InterruptedException {
        Host.finish();
    }

    /** code|alias|favorite of each stored stop, by code. */
    private static List<String> stored() {
        // String.join prints a null alias as "null", so a stop never given an alias reads
        // "24002|null|0", while one given an empty alias reads "24001||1".
        return Host.query(BusAppProvider.CONTENT_URI_BUS_STOPS, null, "code", "code", "alias", "favorite");
    }

    private static int iconOf(MenuItem item) {
        return shadowOf(item.getIcon()).getCreatedFromResId();
    }

    /**
     * Acts on whichever dialog opened last; the idle lets the save's main-thread work, such as its
     * toast, run before the caller asserts.
     */
    private static void save(String alias) {
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(ResourceIds.alias)).setText(alias);
        dialog.findViewById(ResourceIds.btn_save).performClick();
        Host.idle();
    }

    @Test
    public void aStopScreenAddsAndRemovesAFavoriteInOneVisit() throws Exception {
        HomeActivity home = (HomeActivity) Host.launch();
        BusStopActivity.start(home, "24002");
        // BusStopActivity.start only recorded the intent on the home activity's shadow; it is
        // taken here and started through Host.start.
        BusStopActivity stop = Host.start(BusStopActivity.class, shadowOf(home).getNextStartedActivity());
        // The stop is fetched and stored off the main thread, so this polls for up to ten seconds
        // until its row appears.
        Host.waitFor(() -> stored().size() == 1);
        // Later checks read this same MenuItem, so they see the activity retitling it and changing
        // its icon after each tap.
        MenuItem favorite = Host.optionsMenu(stop).getItem(0);
        assertTrue(favorite.isVisible());
        assertEquals(app.getString(StringIds.menu_add_favorite), favorite.getTitle().toString());

        Host.select(stop, favorite);
        Dialog editor = ShadowDialog.getLatestDialog();
        assertTrue(editor instanceof FavoriteEditorDialog);
        assertEquals(app.getString(StringIds.add_favorite), shadowOf(editor).getTitle().toString());
        editor.findViewById(ResourceIds.btn_cancel).performClick();
        assertEquals(asList("24002|null|0"), stored());

        Host.select(stop, favorite);
        save("Office");
        assertEquals(asList("24002|Office|1"), stored());
        assertEquals(app.getString(StringIds.menu_remove_favorite), favorite.getTitle().toString());
        assertEquals(DrawableIds.ic_action_favorite, iconOf(favorite));
        assertEquals("Stop #24002 added to favorites", ShadowToast.getTextOfLatestToast());

        // Removal asks for confirmation first; afterwards the alias stays stored while favorite
        // drops to 0.
        Host.select(stop, favorite);
        AlertDialog confirm = ShadowAlertDialog.getLatestAlertDialog();
        assertEquals("Remove stop #24002 from favorites?", shadowOf(confirm).getMessage().toString());
        confirm.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.idle();
        assertEquals(asList("24002|Office|0"), stored());
        assertEquals(app.getString(StringIds.menu_add_favorite), favorite.getTitle().toString());
        assertEquals(DrawableIds.ic_action_not_favorite, iconOf(favorite));
        assertEquals("Stop #24002 removed from favorites", ShadowToast.getTextOfLatestToast());
    }

    /**
     * Takes code and alias pairs, so the count must be even. Each code is fetched from the feed,
     * which stores its stop, then aliased and made a favorite in argument order. Only then is the
     * home activity launched.
     */
    private FavoriteStopsFragment favoritesOf(String... codesAndAliases) throws Exception {
        StopDao stops = new StopDao(app);
        for (int i = 0; i < codesAndAliases.length; i += 2) {
            app.getApiService().getBusStopAndPredictions(codesAndAliases[i]);
            stops.updateAlias(codesAndAliases[i], codesAndAliases[i + 1], false);
        }
        return (FavoriteStopsFragment) BrowseTest.page((HomeActivity) Host.launch(), 0);
    }

    @Test
    public void favoriteTabListsFavoritesInOrderAndOpensOne() throws Exception {
        // Rows follow the order in which favorites were added, not the order of their codes.
        // Host.texts skips empty TextViews, so the empty alias of 24001 adds no part, and 24002 is
        // expected to show just the feed's mixed-case name.
        FavoriteStopsFragment favorites = favoritesOf("24003", "Home", "24001", "", "24002", "K ST & 14TH ST");
        Host.waitFor(() -> favorites.getListAdapter().getCount() == 3);
        assertEquals(asList("#24003|Home|M St & Bridge St", "#24001|Union Station", "#24002|K St & 14th St"),
                Host.rows(favorites.getListView()));

        favorites.getListView().performItemClick(null, 0, 0);
        assertEquals("24003", shadowOf(favorites.getActivity()).getNextStartedActivity()
                .getStringExtra("extra.bus.stopid"));
    }

    @Test
    public void editModeEditsTheAliasReordersAndRemoves() throws Exception {
        FavoriteStopsFragment favorites = favoritesOf("24001", "", "24002", "", "24003", "");
        HomeActivity home = (HomeActivity) favorites.getActivity();
        Host.waitFor(() -> favorites.getListAdapter().getCount() == 3);
        MenuItem edit = Host.optionsMenu(home).findItem(0);
        Host.select(home, edit);
        assertEquals(DrawableIds.ic_action_done, iconOf(edit));
        DragSortListView list = (DragSortListView) favorites.getListView();
        // Edit mode gives each row's favorite_panel the light gray background; leaving edit mode
        // restores white.
        assertEquals(DrawableIds.bg_light_gray, shadowOf(list.getAdapter().getView(0, null, list)
                .findViewById(ResourceIds.favorite_panel).getBackground()).getCreatedFromResId());

        list.performItemClick(null, 1, 0);
        Dialog editor = ShadowDialog.getLatestDialog();
        assertEquals(app.getString(StringIds.edit_favorite), shadowOf(editor).getTitle().toString());
        save("Work");
        Host.waitFor(() -> Host.rows(list).get(1).equals("#24002|Work|K St & 14th St"));
        assertEquals(asList("24001||1", "24002|Work|2", "24003||3"), stored());

        // Moving index 0 to 2 renumbers every row: 24001 goes from 1 to 3, and 24002 and 24003
        // move up from 2 and 3 to 1 and 2.
        list.moveItem(0, 2);
        assertEquals(asList("24001||3", "24002|Work|1", "24003||2"), stored());
        list.moveItem(2, 0);
        assertEquals(asList("24001||1", "24002|Work|2", "24003||3"), stored());
        // Removing index 1 sets 24002's favorite to 0 but keeps its alias; the others keep 1 and 3
        // without renumbering.
        list.removeItem(1);
        Host.idle();
        assertEquals(asList("24001||1", "24002|Work|0", "24003||3"), stored());

        Host.select(home, edit);
        assertEquals(DrawableIds.ic_action_edit, iconOf(edit));
        assertEquals(DrawableIds.bg_white, shadowOf(list.getAdapter().getView(0, null, list)
                .findViewById(ResourceIds.favorite_panel).getBackground()).getCreatedFromResId());
    }
}
