/*
 * Builds the fixed list of agencies the user can choose from. The list is written out in code
 * rather than fetched, and it holds 64 entries.
 */
package com.welvenex.busatus.global;

import com.welvenex.busatus.model.Agency;

import java.util.ArrayList;
import java.util.List;

public class AgencyProfile {

	/**
	 * Each call returns a new mutable ArrayList, so a caller may sort or trim its copy without
	 * touching other callers. The order of the add calls is the order of the rows in the selection
	 * dialog, because the adapter indexes this list by row position. Each entry pairs a short
	 * lowercase identifier, which is the value compared against the saved agency tag, with a
	 * readable name for display.
	 */
	public static List<Agency> buildAgencyList() {
		final List<Agency> list = new ArrayList<Agency>();

		list.add(new Agency("actransit", "AC Transit"));
		list.add(new Agency("jhu-apl", "APL"));
		list.add(new Agency("art", "Asheville Redefines Transit"));
		list.add(new Agency("camarillo", "Camarillo (CAT)"));
		list.add(new Agency("ccrta", "CCRTA"));
		list.add(new Agency("chapel-hill", "Chapel Hill"));
		list.add(new Agency("charles-river", "Charles River EZRide"));
		list.add(new Agency("charm-city", "Charm City Circulator"));
		list.add(new Agency("ccny", "City College NYC"));
		list.add(new Agency("oxford-ms", "City of Oxford"));
		list.add(new Agency("collegetown", "Collegetown Shuttle"));
		list.add(new Agency("cyride", "CyRide"));
		list.add(new Agency("dc-circulator", "DC Circulator"));
		list.add(new Agency("da", "Downtown Connection"));
		list.add(new Agency("dumbarton", "Dumbarton Exp"));
		list.add(new Agency("ecu", "East Carolina University"));
		list.add(new Agency("emery", "Emery-Go-Round"));
		list.add(new Agency("fairfax", "Fairfax (CUE)"));
		list.add(new Agency("foothill", "Foothill Transit"));
		list.add(new Agency("ft-worth", "Fort Worth The T"));
		list.add(new Agency("gmu", "George Mason Univ"));
		list.add(new Agency("georgia-college", "Georgia College"));
		list.add(new Agency("glendale", "Glendale Beeline"));
		list.add(new Agency("south-coast", "Gold Coast Transit"));
		list.add(new Agency("indianapolis-air", "Indianapolis International Airport"));
		list.add(new Agency("howard", "Howard"));
		// This entry and the next have the same display name and differ only in the identifier.
		// The dialog therefore shows two rows that look identical, and only the identifier tells
		// which one was chosen.
		list.add(new Agency("jta", "Jacksonville"));
		list.add(new Agency("jtafla", "Jacksonville"));
		list.add(new Agency("lasell", "Lasell College"));
		list.add(new Agency("lametro", "Los Angeles Metro"));
		list.add(new Agency("lametro-rail", "Los Angeles Rail"));
		list.add(new Agency("mbta", "MBTA"));
		list.add(new Agency("mit", "MIT"));
		list.add(new Agency("sf-mission-bay", "Mission Bay"));
		list.add(new Agency("moorpark", "Moorpark Transit"));

		// Blank lines only split the entries into groups. They have no effect on the list, which
		// keeps adding entries in sequence.
		list.add(new Agency("bronx", "NYC MTA - Bronx"));
		list.add(new Agency("brooklyn", "NYC MTA - Brooklyn"));
		list.add(new Agency("staten-island", "NYC MTA - Staten Island"));
		list.add(new Agency("nctd", "NCTD"));
		list.add(new Agency("nova-se", "Nova"));
		list.add(new Agency("omnitrans", "Omnitrans"));
		list.add(new Agency("pvpta", "Palos Verdes Transit"));
		list.add(new Agency("sria", "SRIA"));
		list.add(new Agency("portland-sc", "Portland Streetcar"));
		list.add(new Agency("pgc", "Prince Georges County"));
		list.add(new Agency("reno", "Reno RTC Washoe"));
		list.add(new Agency("radford", "Radford Transit"));
		list.add(new Agency("roosevelt", "Roosevelt Island"));
		list.add(new Agency("rutgers-newark", "Rutgers Newark Shuttle"));
		list.add(new Agency("rutgers", "Rutgers University"));
		list.add(new Agency("sf-muni", "SF Muni"));
		list.add(new Agency("seattle-sc", "Seattle Streetcar"));
		list.add(new Agency("simi-valley", "Simi Valley (SVT)"));

		// This entry is placed here in the sequence, so it appears at this position in the dialog
		// regardless of its display name.
		list.add(new Agency("stl", "Laval"));

		list.add(new Agency("thousand-oaks", "Thousand Oaks Transit"));
		list.add(new Agency("thunderbay", "Thunder Bay"));
		list.add(new Agency("ttc", "Toronto TTC"));
		list.add(new Agency("unitrans", "Unitrans ASCUD"));
		list.add(new Agency("ucsf", "UCSF"));
		list.add(new Agency("umd", "Uni of Maryland"));
		list.add(new Agency("umn-twin", "Uni of Minnesota"));
		list.add(new Agency("vista", "Ventura (VISTA)"));

		list.add(new Agency("wku", "Western Kentucky Uni"));

		// This is the last entry added, so it is the last row in the dialog.
		list.add(new Agency("york-pa", "York College"));

		return list;
	}

}
