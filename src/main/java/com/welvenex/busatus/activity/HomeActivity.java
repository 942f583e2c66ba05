/*
 * Home screen with two tab pages, favorite stops and routes, each a fragment given a content URI
 * under the app's authority. The chosen agency is read from MyPreferences. When none is stored,
 * onCreate opens a picker whose dismissal retitles the screen, refreshes both pages and may offer
 * a separate per-agency app. Otherwise the offer is shown once, guarded by a stored flag. The
 * options menu holds a collapsible stop search that launches BusStopActivity, one tab-specific
 * item, and items for agency choice, an ad offer wall and a store listing.
 */
package com.welvenex.busatus.activity;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.view.MenuItemCompat;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AutoCompleteTextView;
import android.widget.ImageButton;
import android.widget.TextView;

import com.analytics.agent.AnalyticsAgent;
import com.appbrain.AppBrain;
import com.welvenex.bus.adapter.HistoryCursorAdapter;
import com.welvenex.bus.activity.ApiServiceProvider;
import com.welvenex.bus.activity.BusStopActivity;
import com.welvenex.bus.activity.TabBasedActivity;
import com.welvenex.bus.api.BusApi;
import com.welvenex.bus.db.StopDao;
import com.welvenex.bus.fragment.FavoriteStopsFragment;
import com.welvenex.bus.fragment.RoutesFragment;
import com.welvenex.bus.prefs.PreferencesHelper;
import com.welvenex.bus.util.SpanFormatter;
import com.welvenex.busatus.R;
import com.welvenex.busatus.dialog.SelectAgencyDialog;
import com.welvenex.busatus.global.MyPreferences;

import java.util.HashMap;
import java.util.Map;

/**
 * The Main activity for the app. It is tab-based and shows the favorite stops and routes pages
 * 
 */
public class HomeActivity extends TabBasedActivity implements ApiServiceProvider{
	/**
	 * This item is added without an id, so onOptionsItemSelected recognizes it by comparing
	 * titles.
	 */
	private static final String MENU_TITLE_SELECT_AGENCY = "Select Agency";
	private static final int ITEM_EDIT_FAV = 0;
	private static final int ITEM_REFRESH_ROUTES = 1;
	private static final int ITEM_SEARCH = 2;
	private static final int ITEM_BROWSE_APPS = 3;
	private static final int ITEM_SIMPLEBUDGET = 4;
	/**
	 * Agency tag to separate-app package. Only tags found here lead to offerIndividualApp; any
	 * other tag gets null and no offer.
	 */
	static Map<String, String> packageNames = new HashMap<String, String>();
	static{
		packageNames.put("sf-muni", "com.example.busatsf");
		packageNames.put("lametro", "com.example.busatla");
		packageNames.put("ttc", "com.example.bustrt");
		packageNames.put("staten-island", "com.example.busatst");
		packageNames.put("bronx", "com.example.busatbx");
		packageNames.put("actransit", "com.example.busatac");
		packageNames.put("nctd", "com.example.busatnc");
		packageNames.put("mbta", "com.example.busatbt");
	}
	
	/**
	 * Bundle for the favorites page: "bus_stops" appended to the authority URI under
	 * "extra.content.uri". The routes builder below differs only in using "bus_routes".
	 */
	private Bundle createFavoriteStopsArg() {
		Uri contentUri = Uri.withAppendedPath(mApp.getAuthorityUri(), "bus_stops");
		Bundle args = new Bundle();
		args.putParcelable("extra.content.uri", contentUri);
		return args;
	}
	
	private Bundle createRoutesFragmentArg() {
		Uri contentUri = Uri.withAppendedPath(mApp.getAuthorityUri(), "bus_routes");
		Bundle args = new Bundle();
		args.putParcelable("extra.content.uri", contentUri);
		return args;
	}
	
	final void offerIndividualApp(String agencyTitle, final String packageName){
		StringBuilder builder = new StringBuilder();
		builder.append("New Bus App for ").append(agencyTitle).append(" now support find nearby stops. Do you want to download?");
		new AlertDialog.Builder(this).setTitle(R.string.check_for_update)
		.setMessage(builder.toString())
		.setPositiveButton("Yes", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   AnalyticsAgent.logEvent("download_" + packageName);
        	   Intent intent = new Intent(Intent.ACTION_VIEW);
        	   intent.setData(Uri.parse("market://details?id=" + packageName));
        	   startActivity(intent);
           }
       }).setNegativeButton("No", new DialogInterface.OnClickListener() {
           public void onClick(DialogInterface dialog, int id) {
        	   AnalyticsAgent.logEvent("cancel_" + packageName);
                dialog.cancel();
           }
       }).create().show();
	}
	
	
	/**
	 * The dismiss listener reads the agency back from MyPreferences, so it relies on the picker
	 * having stored the choice before it closes.
	 */
	private void showSelectAgencyDialog() {
		SelectAgencyDialog d = new SelectAgencyDialog(this);
        d.show();
        d.setOnDismissListener(new DialogInterface.OnDismissListener() {
			@Override
			public void onDismiss(DialogInterface dialog) {
				String agencyTag = MyPreferences.getAgencyTag(HomeActivity.this);
				String agencyTitle = MyPreferences.getAgencyTitle(HomeActivity.this);
				HomeActivity.this.setTitle(agencyTitle);
				AnalyticsAgent.logEvent("select_" + agencyTag);
				// Pager fragments are found by the tag "android:switcher:<pager id>:<position>".
				// Position 0 is the favorites page and 1 the routes page, following the order in
				// populateTabs.
				int pagerId = mViewPager.getId();
				String fragTag = "android:switcher:" + pagerId + ":0";
				getSupportFragmentManager().findFragmentByTag(fragTag).onResume();
				fragTag = "android:switcher:" + pagerId + ":1";
				RoutesFragment r = (RoutesFragment) getSupportFragmentManager().findFragmentByTag(fragTag);
				r.refresh();
				// This path has no offer_download check, so a mapped agency is offered after every
				// selection.
				String packageName = packageNames.get(agencyTag);
				if (null != packageName) {
					offerIndividualApp(agencyTitle, packageName);
				}
			}
		});
	}

	@Override
	protected CharSequence getAgency() {
		String agencyTitle = MyPreferences.getAgencyTitle(this);
		if(agencyTitle==null) {
			return "";
		}
		return SpanFormatter.colorizeFirstWord(agencyTitle, Color.WHITE, getResources().getColor( R.color.blue_20), false);
	}

	@Override
	public BusApi getApiService() {
		return mApp.getApiService();
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// A null tag means no agency has been chosen yet, so the picker opens. With a tag, the
		// title is set and the offer is considered.
		String agencyTag = MyPreferences.getAgencyTag(this);
		if(agencyTag==null) {
			showSelectAgencyDialog();
		} else {
			SharedPreferences.Editor e = PreferencesHelper.getEditor(this);
			String agencyTitle = MyPreferences.getAgencyTitle(this);
			this.setTitle(agencyTitle);
			String packageName = packageNames.get(agencyTag);
			if (null != packageName && !MyPreferences.hasOfferDownload(this)) {
				// The flag is committed before the dialog appears, so the offer counts as made
				// whatever the answer, and later launches skip it.
				e.putBoolean("offer_download", true);
				e.commit();
				offerIndividualApp(agencyTitle, packageName);
			}
		}
	}
	
	@Override
	public boolean onCreateOptionsMenu(final Menu menu) {
		// The current tab picks the extra item: tab 0 gets edit, tab 1 gets refresh, and any other
		// index adds neither.
		int i = mTabHost.getCurrentTab();
		// All items use order 0, so they keep insertion order. getItem(0) below is this search
		// item, and index 1 is the edit or refresh item on tabs 0 and 1.
		MenuItem searchItem = menu.add(0, ITEM_SEARCH, 0, R.string.search_stop).setIcon(
				R.drawable.ic_menu_find);
		MenuItemCompat.setActionView(searchItem, R.layout.search_action_view);
		// COLLAPSE_ACTION_VIEW lets the search field expand and collapse, which fires the expand
		// listener set below.
		MenuItemCompat.setShowAsAction(searchItem, MenuItem.SHOW_AS_ACTION_ALWAYS | MenuItem.SHOW_AS_ACTION_COLLAPSE_ACTION_VIEW);

		switch (i) {
		case 0: // Favorite Stops
			MenuItem editItem = menu.add(0, ITEM_EDIT_FAV, 0, R.string.edit_favorite);
			editItem.setIcon(R.drawable.ic_menu_edit);
			MenuItemCompat.setShowAsAction(editItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			break;
		case 1: // Routes
			MenuItem refreshItem = menu.add(0, ITEM_REFRESH_ROUTES, 0, R.string.refresh_routes);
			refreshItem.setIcon(R.drawable.ic_menu_refresh);
			MenuItemCompat.setShowAsAction(refreshItem, MenuItem.SHOW_AS_ACTION_ALWAYS);
			break;
		default:
			break;
		}
		menu.add(MENU_TITLE_SELECT_AGENCY);
		menu.add(0, ITEM_BROWSE_APPS, 0, R.string.browse_app);
		menu.add(0, ITEM_SIMPLEBUDGET, 0, "Simplebudget");
		MenuItem item = menu.getItem(0);
		View searchView = MenuItemCompat.getActionView(item);
		final AutoCompleteTextView searchText = (AutoCompleteTextView) searchView.findViewById(R.id.query);
		// AutoCompleteTextView treats thresholds below 1 as 1, so history suggestions start after
		// one typed character.
		searchText.setThreshold(0);
		HistoryCursorAdapter adapter = new HistoryCursorAdapter(HomeActivity.this, new StopDao(HomeActivity.this.mApp));
		searchText.setAdapter(adapter);
		ImageButton searchButton = (ImageButton) searchView.findViewById(R.id.search_button);
		// A keyboard action opens the stop screen only for non-empty text. Returning false leaves
		// the empty case to default handling.
		searchText.setOnEditorActionListener(new TextView.OnEditorActionListener() {
			public boolean onEditorAction(TextView v, int actionId, KeyEvent event) {
				String stopNumber = searchText.getText().toString();
				if (stopNumber.length() > 0) {
					BusStopActivity.start(HomeActivity.this, stopNumber);
					return true;
				}
				return false;
			}
		});
		// Starts the stop screen with whatever text the field holds.
		searchButton.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				BusStopActivity.start(HomeActivity.this, searchText.getText().toString());
			}
		});
		MenuItemCompat.setOnActionExpandListener(item, new MenuItemCompat.OnActionExpandListener() {

			@Override
			public boolean onMenuItemActionCollapse(MenuItem item) {
				// On collapse, the item at index 1 comes back and the soft keyboard is hidden.
				menu.getItem(1).setVisible(true);
				InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
				imgr.hideSoftInputFromWindow(searchText.getWindowToken(), 0);
				return true;
			}

			@Override
			public boolean onMenuItemActionExpand(MenuItem item) {
				// While search is open, the item at index 1 is hidden. Focus and keyboard are
				// posted so they run after the expansion has been processed.
				menu.getItem(1).setVisible(false);
				searchText.post(new Runnable() {
					@Override
					public void run() {
						searchText.requestFocus();
						InputMethodManager imgr = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
						imgr.showSoftInput(searchText, InputMethodManager.SHOW_IMPLICIT);
					}
				});
				return true;
			}
		});
		return super.onCreateOptionsMenu(menu);
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The search item is driven by its action view, so it returns true without reaching super.
		// Agency selection and the offer wall are handled here. The remaining ids, including edit,
		// refresh and Simplebudget, go on to TabBasedActivity.
		boolean superResult = true;
		if (item.getItemId() != ITEM_SEARCH) {
			if (MENU_TITLE_SELECT_AGENCY.equals(item.getTitle())) {
				showSelectAgencyDialog();
			} else if (item.getItemId() == ITEM_BROWSE_APPS) {
				AppBrain.getAds().showOfferWall(this);
			} else {
				if ( item.getItemId()==ITEM_SIMPLEBUDGET) {
					Intent intent = new Intent(Intent.ACTION_VIEW);
					intent.setData(Uri.parse("market://details?id=com.simplebudget"));
					startActivity(intent);
				}
				superResult = super.onOptionsItemSelected(item);
			}
		}
		return superResult;
	}
	 
	@Override
	protected void onResume(){
		super.onResume();
		// Runs on every resume, including right after onCreate. With no agency stored yet, nothing
		// is logged until a resume after the picker has saved one.
		String agencyTag = MyPreferences.getAgencyTag(HomeActivity.this);
		SharedPreferences.Editor e = PreferencesHelper.getEditor(HomeActivity.this);
		// The usage event is sent once an agency is chosen, guarded by the sent_agency_2 flag.
		if (agencyTag != null && !MyPreferences.hasSentAgency(HomeActivity.this)) {
			AnalyticsAgent.logEvent("using_" + agencyTag);
			e.putBoolean("sent_agency_2", true);
			e.commit();
		}
	}
	
	@Override
	protected void populateTabs() {
		// Adding favorites first and routes second fixes pager positions 0 and 1. The fragment
		// tags in showSelectAgencyDialog and the tab switch in onCreateOptionsMenu depend on these
		// positions.
		mTabsAdapter.addTab(mTabHost.newTabSpec("favorite").setIndicator(createTabView(this, "Favorite", null)),
                FavoriteStopsFragment.class, createFavoriteStopsArg());
		mTabsAdapter.addTab(mTabHost.newTabSpec("routes").setIndicator(createTabView(this, "Routes", null)),
		                RoutesFragment.class, createRoutesFragmentArg());
	}
	
}
