/*
 * Checks the home screen on a first start: two tabs backed by a two-page pager, a visible banner,
 * and an agency picker with as many rows as AgencyProfile lists. The test stores no agency and
 * starts no feed server, and tearDown still closes whatever Host started.
 */
package com.welvenex.busatus;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.ViewGroup;
import android.support.v4.view.ViewPager;
import android.widget.TabHost;
import android.widget.TextView;

import com.welvenex.bus.ResourceIds;
import com.welvenex.busatus.activity.HomeActivity;
import com.welvenex.busatus.dialog.SelectAgencyDialog;
import com.welvenex.busatus.global.AgencyProfile;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class HomeActivityTest {

    @After
    public void tearDown() throws InterruptedException {
        Host.finish();
    }

    @Test
    public void firstStartShowsTabsAdAndAgencyDialog() throws Exception {
        Activity activity = Host.launch();
        assertTrue(activity instanceof HomeActivity);

        TabHost tabHost = (TabHost) activity.findViewById(android.R.id.tabhost);
        assertEquals("FAVORITE", tabText(tabHost, "favorite"));
        assertEquals("ROUTES", tabText(tabHost, "routes"));
        assertEquals(2, ((ViewPager) activity.findViewById(ResourceIds.pager)).getAdapter().getCount());

        ViewGroup main = (ViewGroup) activity.findViewById(ResourceIds.mainLayout);
        // The banner is the layout's last child, and this AdView stays GONE until loadAd, so
        // isShown means the activity requested an ad.
        TextView ad = (TextView) main.getChildAt(main.getChildCount() - 1);
        assertTrue(ad instanceof com.google.android.gms.ads.AdView);
        assertTrue(ad.isShown());

        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog instanceof SelectAgencyDialog);
        assertTrue(dialog.isShowing());
        assertEquals(AgencyProfile.buildAgencyList().size(), AgencyTest.agencyList(dialog).getAdapter().getCount());
    }

    static String tabText(TabHost tabHost, String tag) {
        // Reads the tab's indicator through two shadows and assumes it is a TextView.
        TextView indicator = (TextView) shadowOf(shadowOf(tabHost).getSpecByTag(tag)).getIndicatorAsView();
        return indicator.getText().toString();
    }
}
