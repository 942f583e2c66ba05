/*
 * Shows a dialog that lists the agencies and saves the one the user taps. The list comes from
 * AgencyProfile and is shown through AgencyArrayAdapter. A tap writes the agency's tag and title
 * to preferences and closes the dialog.
 */
package com.welvenex.busatus.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.welvenex.bus.prefs.PreferencesHelper;
import com.welvenex.busatus.R;
import com.welvenex.busatus.adapter.AgencyArrayAdapter;
import com.welvenex.busatus.global.AgencyProfile;
import com.welvenex.busatus.global.MyPreferences;
import com.welvenex.busatus.model.Agency;

import java.util.List;

public class SelectAgencyDialog extends Dialog implements AdapterView.OnItemClickListener {

	public SelectAgencyDialog(Context context) {
		super(context);
		setTitle(context.getString(R.string.choose_agency_title));
		ListView lv = new ListView(context);
		final List<Agency> agencies = AgencyProfile.buildAgencyList();
		AgencyArrayAdapter adapter = new AgencyArrayAdapter(context, agencies);
		lv.setAdapter(adapter);
		setContentView(lv);
		lv.setOnItemClickListener(this);
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		// This relies on AgencyArrayAdapter having stored the row's Agency as the view tag. The
		// position argument is not used.
		final Agency agency = (Agency)view.getTag();
		final SharedPreferences.Editor editor = PreferencesHelper.getEditor(getContext());
		editor.putString(MyPreferences.AGENCY_TAG, agency.getTag());
		editor.putString(MyPreferences.AGENCY_TITLE, agency.getTitle());
		// commit writes synchronously, so the new tag is already stored when the dialog closes and
		// later readers of MyPreferences see it.
		editor.commit();
		dismiss();
	}

}
