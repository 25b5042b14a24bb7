/*
 * Robolectric tests for the nearby-places screen, PeripheryActivity: the category buttons it
 * builds from the backend's map.around list, the nearby search each button runs with its radius,
 * the range dialog, and the route screen that a chosen place opens. The position is fixed through
 * the baidu.location system property, which openAround sets and clearLocation removes after each
 * test so it does not carry into the next one. openAround builds the screen the way a home icon
 * does, and tapMarker calls BaiduMap's marker listener directly to choose a place.
 */
package cn.ixvito.common.notgarble.r.around;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.ListView;
import android.widget.RadioButton;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.norbelor.service.xhzm.R;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.search.core.PoiInfo;
import com.google.gson.JsonArray;

import java.lang.reflect.Field;
import java.util.List;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

/** Nearby places by the backend's categories, and the route to one of them. */
@RunWith(RobolectricTestRunner.class)
public class AroundTest {

	@After
	public void clearLocation() {
		System.clearProperty("baidu.location");
	}

	/** As a home icon with code modulearound opens it. */
	static PeripheryActivity openAround() {
		// Latitude then longitude of the fix the searches run around; the city shown in the title
		// is expected to follow from it.
		System.setProperty("baidu.location", "39.9000,116.3900");
		HomeIcon icon = new HomeIcon();
		icon.code = "modulearound";
		icon.layout = "";
		icon.title = "周边";
		// The target class comes from ModelBiz for code modulearound, so the cast below also fails
		// if that lookup stops pointing at PeripheryActivity.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(),
				ServiceApplication.getInstance().modelBiz.getHomePageClass(icon)).putExtra("homeIcon", icon);
		// setup() runs the whole start of the lifecycle through resume, so the screen's start-up
		// code has run when it returns.
		return (PeripheryActivity) Robolectric.buildActivity(PeripheryActivity.class, intent).setup().get();
	}

	@Test
	public void categoriesSearchNearbyWithTheirRadiusAndAPlaceOpensItsRoute() throws Exception {
		TestSupport.freshBackend();
		PeripheryActivity around = openAround();
		RadioButton gas = (RadioButton) around.findViewById(R.id.ar_menu_btn2);
		// The buttons stay disabled until the categories arrive, so an enabled second button shows
		// the list has been applied.
		TestSupport.waitFor(() -> gas.isEnabled());
		// the buttons follow the categories' order (indexNum), not their order in the data
		assertEquals("停车场", ((TextView) around.findViewById(R.id.ar_menu_btn1)).getText().toString());
		assertEquals("加油站", gas.getText().toString());
		assertEquals("交通队", ((TextView) around.findViewById(R.id.ar_menu_search)).getText().toString());

		gas.performClick();
		// allPoiInfo stays null until the first search reply lands.
		TestSupport.waitFor(() -> around.allPoiInfo != null);
		assertEquals(10, around.allPoiInfo.size());
		assertEquals("加油站 1", around.allPoiInfo.get(0).name);
		// category 7 (petrol stations) searches 5 km around the fix
		assertEquals("5km", ((TextView) around.findViewById(R.id.titlebar_middle_tv)).getText().toString());
		assertEquals("北京市", ((TextView) around.findViewById(R.id.title_tv)).getText().toString());

		// a narrower range from the range dialog searches again
		around.findViewById(R.id.title_address).performClick();
		// Keeps the old list's reference: a new search stores a new list, so the wait below
		// compares identity, not contents.
		List<PoiInfo> before = around.allPoiInfo;
		// distance_1 is the 1 km choice, as the title check after the new reply confirms.
		ShadowDialog.getLatestDialog().findViewById(R.id.distance_1).performClick();
		TestSupport.waitFor(() -> around.allPoiInfo != before);
		assertEquals("1km", ((TextView) around.findViewById(R.id.titlebar_middle_tv)).getText().toString());

		PoiInfo third = around.allPoiInfo.get(2);
		// The third place is chosen through its marker; the screen fills its detail panel,
		// including the name, from that place.
		tapMarker(PeripheryActivity.mBaiduMap, third);
		assertEquals(third.name, around.name.getText().toString());
		around.viewCache.performClick();
		Intent route = shadowOf(around).getNextStartedActivity();
		// The route intent carries the place as "lat,lng" in serverlocation, built here from the
		// same doubles so both string forms match.
		assertEquals(third.location.latitude + "," + third.location.longitude, route.getStringExtra("serverlocation"));

		RoadSwitchPeripheryActivity roads = Robolectric.buildActivity(RoadSwitchPeripheryActivity.class, route)
				.setup().get();
		ListView steps = (ListView) roads.findViewById(R.id.listView);
		// The route steps load asynchronously, and the adapter is null or empty until then.
		TestSupport.waitFor(() -> steps.getAdapter() != null && steps.getAdapter().getCount() > 0);
		TextView last = (TextView) steps.getAdapter().getView(steps.getAdapter().getCount() - 1, null, steps)
				.findViewById(R.id.content);
		assertEquals("到达终点", last.getText().toString());
	}

	@Test
	public void withoutCategoriesItLooksForParkingAtOnce() throws Exception {
		// An empty category list: the screen runs the parking search at once, leaves button1
		// disabled and keeps aroundlist empty.
		TestSupport.freshBackend().area("map").add("around", new JsonArray());
		PeripheryActivity around = openAround();
		TestSupport.waitFor(() -> around.allPoiInfo != null);

		assertEquals("停车场 1", around.allPoiInfo.get(0).name);
		assertFalse(around.button1.isEnabled());
		assertTrue(around.aroundlist.isEmpty());
	}

	@Test
	public void withOnlyTwoCategoriesItLooksForParkingAtOnce() throws Exception {
		// Removing the first of the backend's categories leaves two; the screen again searches
		// parking at once and leaves the third button disabled.
		TestSupport.freshBackend().area("map").getAsJsonArray("around").remove(0);
		PeripheryActivity around = openAround();
		TestSupport.waitFor(() -> around.allPoiInfo != null);

		assertEquals("停车场 1", around.allPoiInfo.get(0).name);
		assertFalse(around.button3.isEnabled());
	}

	/** A tap on the place's marker: the stand-in map has no touch, so its listener is called. */
	static void tapMarker(BaiduMap map, PoiInfo poi) throws Exception {
		// markerClickListener is a private field of BaiduMap, so it is read by reflection.
		Field field = BaiduMap.class.getDeclaredField("markerClickListener");
		field.setAccessible(true);
		for (Marker m : map.getMarkers()) {
			// Markers are matched to the place by location equality, and the first match is
			// clicked.
			if (m.getPosition().equals(poi.location)) {
				((BaiduMap.OnMarkerClickListener) field.get(map)).onMarkerClick(m);
				return;
			}
		}
		// No matching marker means the search results were never drawn onto the map.
		throw new AssertionError("no marker at " + poi.location);
	}
}
