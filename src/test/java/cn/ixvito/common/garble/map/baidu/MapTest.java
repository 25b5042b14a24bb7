/*
 * Exercises the map screen, its branch list and route planning against a fresh backend. The device
 * location is set through the baidu.location system property and cleared after each test. openMap
 * waits until the map's branch data arrives. Markers are read back from the static
 * BaiduMapActivity.baiduMap, and marker taps go through its click listener by reflection. Screens
 * that the map opens are built from the intents it started, so each step checks what the previous
 * one handed over.
 */
package cn.ixvito.common.garble.map.baidu;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.norbelor.service.xhzm.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

/** Branches on the map, the branch list, route planning. */
@RunWith(RobolectricTestRunner.class)
public class MapTest {

	/**
	 * Expected marker positions for the firm and for the two branches that have coordinates.
	 */
	static final LatLng FIRM = new LatLng(39.9087, 116.3975);
	static final LatLng CHAOYANG = new LatLng(39.9075, 116.4600);
	static final LatLng HAIDIAN = new LatLng(39.9834, 116.3162);

	/**
	 * The location property outlives a test in the JVM, so it is removed after each one.
	 */
	@After
	public void clearLocation() {
		System.clearProperty("baidu.location");
	}

	/** As the home map button opens it: no extras; fetches the branches once a fix is in. */
	static BaiduMapActivity openMap() throws Exception {
		TestSupport.freshBackend();
		// The fix is given as "latitude,longitude"; the last test uses an empty value for no fix.
		System.setProperty("baidu.location", "39.9000,116.3900");
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		// mapInfo is set once the branch request returns, so the markers exist when this returns.
		TestSupport.waitFor(() -> map.mapInfo != null);
		return map;
	}

	@Test
	public void storedBranchesAreMarkersAndARouteListsItsSteps() throws Exception {
		BaiduMapActivity map = openMap();

		List<LatLng> points = new ArrayList<LatLng>();
		for (Marker m : BaiduMapActivity.baiduMap.getMarkers()) {
			points.add(m.getPosition());
		}
		// the firm, the two branches with a coordinate and the current position
		assertEquals(4, points.size());
		assertTrue(points.contains(FIRM) && points.contains(CHAOYANG) && points.contains(HAIDIAN));
		assertEquals(View.VISIBLE, map.findViewById(R.id.custom_title_action).getVisibility());
		// The info panel first describes the firm.
		assertEquals("北京市东城区东长安街1号", text(map.infoView, R.id.point_address));
		// the firm's tel is a comma list: the call dials the first number
		map.infoView.findViewById(R.id.phone_call_to_main).performClick();
		assertEquals("tel:010-65281234", shadowOf(map).getNextStartedActivity().getDataString());

		// Selecting another marker rewrites the same info panel.
		tapMarker(BaiduMapActivity.baiduMap, HAIDIAN);
		assertEquals("北京市海淀区中关村大街27号", text(map.infoView, R.id.point_address));
		map.infoView.findViewById(R.id.Address_route_to_here).performClick();
		Intent route = shadowOf(map).getNextStartedActivity();
		// Route extras are "lat,lng" strings; the current position comes out as the double's
		// shortest text, hence fewer digits than the property has.
		assertEquals("39.9834,116.3162", route.getStringExtra("serverlocation"));
		assertEquals("39.9,116.39", route.getStringExtra("currentlocation"));

		RoadSwitchActivity roads = Robolectric.buildActivity(RoadSwitchActivity.class, route).setup().get();
		ListView list = (ListView) roads.findViewById(R.id.route_list);
		// Transit is shown first; the driving and walking buttons reload the same list, so each
		// wait looks for that mode's own first step.
		List<String> transit = waitForSteps(list, "从起点乘公交车向北");
		assertEquals("到达终点", transit.get(transit.size() - 1));
		roads.findViewById(R.id.route_drivering_button).performClick();
		waitForSteps(list, "从起点向北行驶");
		roads.findViewById(R.id.route_walking_button).performClick();
		List<String> walking = waitForSteps(list, "从起点向北步行");
		assertTrue(walking.get(1), walking.get(1).startsWith("左转，向西步行"));
	}

	@Test
	public void theBranchListReturnsTheChosenBranchAndLocateCentresOnTheFix() throws Exception {
		BaiduMapActivity map = openMap();

		// The title action opens the branch list for a result, so the chosen branch comes back
		// through the activity result.
		map.findViewById(R.id.custom_title_action).performClick();
		Intent toList = shadowOf(map).getNextStartedActivityForResult().intent;
		BranchListActivity branches = Robolectric.buildActivity(BranchListActivity.class, toList).setup().get();
		ListView list = (ListView) branches.findViewById(R.id.branch_list);
		// Only the branches are listed, not the firm.
		assertEquals(2, list.getAdapter().getCount());
		View row = list.getAdapter().getView(1, null, list);
		assertEquals("海淀分店", text(row, R.id.name));
		list.performItemClick(row, 1, 0);

		ShadowActivity result = shadowOf(branches);
		assertEquals(Activity.RESULT_OK, result.getResultCode());
		// Robolectric does not deliver results by itself, so the branch list's result is handed to
		// the map here.
		shadowOf(map).receiveResult(toList, result.getResultCode(), result.getResultIntent());
		assertEquals(HAIDIAN, BaiduMapActivity.baiduMap.getMapStatus().target);
		assertEquals("北京市海淀区中关村大街27号", text(map.findViewById(R.id.bmapView), R.id.point_address));

		// "locate" centres the map on the position the location client reports
		map.findViewById(R.id.map_local_button).performClick();
		// Locating happens asynchronously, so this waits for the map centre instead of checking at
		// once.
		TestSupport.waitFor(() -> new LatLng(39.9, 116.39).equals(BaiduMapActivity.baiduMap.getMapStatus().target));
	}

	@Test
	public void aBranchTelEndingInACommaOffersItsNumber() throws Exception {
		// The backend's data is edited after it starts, so this test's requests get the changed
		// tel.
		TestSupport.freshBackend().area("map").getAsJsonArray("branches").get(0).getAsJsonObject()
				.addProperty("tel", "010-85881234,");
		System.setProperty("baidu.location", "39.9000,116.3900");
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		TestSupport.waitFor(() -> map.mapInfo != null);

		// Calls the result path directly with position "0", the first branch, instead of going
		// through the branch list.
		map.onActivityResult(5000, Activity.RESULT_OK, new Intent().putExtra("position", "0"));
		map.findViewById(R.id.bmapView).findViewById(R.id.phone_call_to_main).performClick();
		// A tel that ends in a comma opens the phone panel and shows the number without the comma.
		assertEquals(View.VISIBLE, map.phoneLayout.getVisibility());
		assertEquals("010-85881234", map.phoneOneView.getText().toString());
	}

	@Test
	public void withoutALocationFixTheMapSaysSoAndAsksForNoBranches() throws Exception {
		TestSupport.freshBackend();
		// An empty location means no fix.
		System.setProperty("baidu.location", "");
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class).setup().get();
		TestSupport.waitFor(() -> ShadowToast.getLatestToast() != null);

		assertEquals(map.getString(R.string.map_location_failed), ShadowToast.getTextOfLatestToast());
		// A short extra pump gives any stray branch request time to land, so the null mapInfo
		// below shows none was made.
		TestSupport.waitFor(() -> false, 300);
		assertNull(map.mapInfo);
		assertTrue(BaiduMapActivity.baiduMap.getMarkers().isEmpty());
	}

	static String text(View parent, int id) {
		return ((TextView) parent.findViewById(id)).getText().toString();
	}

	/** The step texts, once the list shows a route whose first step starts as given. */
	static List<String> waitForSteps(ListView list, String firstStep) {
		List<String> steps = new ArrayList<String>();
		TestSupport.waitFor(() -> {
			steps.clear();
			// The adapter may not exist before the first route arrives, so it is checked on every
			// pass; rows are rebuilt each time because the list changes between modes.
			for (int i = 0; list.getAdapter() != null && i < list.getAdapter().getCount(); i++) {
				steps.add(text(list.getAdapter().getView(i, null, list), R.id.content));
			}
			// Matching the first step's prefix tells this mode's route apart from the previous
			// mode's route, which may still be on screen.
			return !steps.isEmpty() && steps.get(0).startsWith(firstStep);
		});
		return steps;
	}

	/** A tap on the marker at the point: the stand-in map has no touch, so its listener is called. */
	static void tapMarker(BaiduMap map, LatLng point) throws Exception {
		// Reads the map's private listener field; getDeclaredField throws if the field does not
		// exist.
		Field field = BaiduMap.class.getDeclaredField("markerClickListener");
		field.setAccessible(true);
		for (Marker m : map.getMarkers()) {
			if (m.getPosition().equals(point)) {
				((BaiduMap.OnMarkerClickListener) field.get(map)).onMarkerClick(m);
				return;
			}
		}
		throw new AssertionError("no marker at " + point);
	}
}
