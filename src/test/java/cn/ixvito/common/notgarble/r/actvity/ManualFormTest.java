/*
 * Covers the panorama viewer, the downloadable car manual read offline, product features with hot
 * spots, and custom forms with their selection screen. Modules open through TestSupport.open with
 * a param that names their module record. Results are checked on screen and in the backend's
 * stored JSON. They are also checked in the FinalDb database, in shared preferences and in files
 * in the app cache. The last test needs no backend: it runs its own loopback socket so that it
 * decides when a picture download breaks.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Bundle;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.EditText;
import android.widget.ExpandableListView;
import android.support.v4.view.ViewPager;
import android.widget.HeaderViewListAdapter;
import android.widget.LinearLayout;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.adapter.SpecialLookCarAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.fragment.LookByCarFragment;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.unr.bean.CanonArticle;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.CustomFormItem;
import cn.ixvito.common.notgarble.unr.bean.DBOnlineArticle;
import cn.ixvito.common.notgarble.unr.bean.Point;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.panoramagl.PLCubicPanorama;
import com.panoramagl.PLView;
import com.panoramagl.PLViewListener;
import com.panoramagl.enumerations.PLCubeFaceOrientation;

import java.io.File;
import java.lang.reflect.Field;
import java.net.InetAddress;
import java.net.ServerSocket;
import java.net.Socket;

import net.tsz.afinal.FinalDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;

/** Panorama, offline car manual, product features, custom forms. */
@RunWith(RobolectricTestRunner.class)
public class ManualFormTest {

	/** As a home icon opens its module: the class that ModelBiz names for the code. */
	static Activity open(String code, String param, String title) {
		// Gives an empty layout, and the param names the module whose content is fetched.
		return TestSupport.open(code, "", param, title);
	}

	@Test
	public void panoramaDownloadsItsSixFacesAndBuildsTheCube() throws Exception {
		TestSupport.freshBackend();
		PanoramaCarActivity pano = (PanoramaCarActivity) open("modulepanorama", "m-pano", "全景看车");
		// The screen has no panorama until its faces are downloaded and built, so the test waits
		// for getPanorama to return one.
		TestSupport.waitFor(() -> pano.getPanorama() != null);

		PLCubicPanorama cube = pano.getPanorama();
		// Every face orientation must hold a bitmap, and the face name is the failure message.
		for (PLCubeFaceOrientation face : PLCubeFaceOrientation.values()) {
			assertNotNull(face.name(), cube.getImage(face).getBitmap());
		}
		// The yaw must match exactly, with a delta of 0.
		assertEquals(170.0f, cube.getCamera().getYaw(), 0);
		assertEquals("全新轿车 360°全景", ((TextView) pano.findViewById(R.id.bottom_title)).getText().toString());
		// the tip is shown on the first visit only
		assertEquals(View.VISIBLE, pano.findViewById(R.id.tip).getVisibility());
		// After the tip is tapped once, a second opening of the module shows it hidden.
		pano.findViewById(R.id.tip).performClick();
		PanoramaCarActivity again = (PanoramaCarActivity) open("modulepanorama", "m-pano", "全景看车");
		assertEquals(View.GONE, again.findViewById(R.id.tip).getVisibility());

		// the end of the view's transition keeps the cube that the cached faces made
		Field listener = PLView.class.getDeclaredField("listener");
		// The view's listener is reached by reflection, so the test can fire the end-of-transition
		// callback itself.
		listener.setAccessible(true);
		((PLViewListener) listener.get(pano)).onDidEndTransition(pano, null);
		// waitFor must time out: for two seconds the screen keeps the very same cube object.
		assertFalse(TestSupport.waitFor(() -> pano.getPanorama() != cube, 2000));
	}

	@Test
	public void manualDownloadsAndIsReadOffline() throws Exception {
		Backend backend = TestSupport.freshBackend();
		CollectionListActivity list = (CollectionListActivity) open("modulecanon", "m-canon", "汽车手册");
		ExpandableListView chapters = (ExpandableListView) list.findViewById(R.id.expandlist);
		TestSupport.waitFor(() -> chapters.getExpandableListAdapter() != null);
		// The manual has two chapters in the data file, and the news badge shows a newer version
		// is offered.
		assertEquals(2, chapters.getExpandableListAdapter().getGroupCount());
		// a new book version: the badge on the download button
		assertEquals(View.VISIBLE, list.findViewById(R.id.news).getVisibility());

		// The collection button downloads the articles and their pictures into the database and
		// the cache.
		list.findViewById(R.id.collection_button).performClick();
		File image = new File(ServiceApplication.getInstance().getCacheDirPath(), "images/canon-art-2.png");
		// Opens the same service.db the app writes, so an article row can be found by its id.
		FinalDb db = FinalDb.create(list, "service.db");
		// Waits first for one picture and the row canon-a-3, then for the other picture, before
		// checking the stored version.
		TestSupport.waitFor(() -> image.length() > 0 && db.findById("canon-a-3", DBOnlineArticle.class) != null);
		TestSupport.waitFor(() -> new File(image.getParentFile(), "canon-art-1.png").length() > 0);
		// the downloaded version is kept for the next update check
		assertEquals("3", SharedPreferencesHelper.getStringValue(list, CollectionListActivity.SPKEY_VERSION));
		// Closes the online screen before the backend goes down.
		list.finish();

		// offline: the list and an article come from the database and the downloaded pictures
		backend.stop();
		// With the backend stopped and no active network, the reopened screen can only use the
		// database and the downloaded files.
		ConnectivityManager cm = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// A null active network info is how ConnectivityManager reports no connection.
		shadowOf(cm).setActiveNetworkInfo(null);
		CollectionListActivity offline = (CollectionListActivity) open("modulecanon", "m-canon", "汽车手册");
		ExpandableListView cached = (ExpandableListView) offline.findViewById(R.id.expandlist);
		assertNotNull(cached.getExpandableListAdapter());
		assertEquals(2, cached.getExpandableListAdapter().getGroupCount());
		CanonArticle article = (CanonArticle) cached.getExpandableListAdapter().getChild(0, 0);
		assertEquals("座椅与后视镜调节", article.title);

		// Calls the click handler directly for group 0, child 0, the first article.
		offline.onChildClick(cached, null, 0, 0, 0);
		Intent open = shadowOf(offline).getNextStartedActivity();
		CollectionDetailActivity detail = Robolectric.buildActivity(CollectionDetailActivity.class, open).setup().get();
		WebView web = (WebView) detail.findViewById(R.id.browse_rich_text_webview);
		// Reads the HTML given to loadDataWithBaseURL. It must hold the article text and point the
		// picture at a file URL in the cache.
		String html = shadowOf(web).getLastLoadDataWithBaseURL().data;
		assertTrue(html, html.contains("起步前请调节座椅位置"));
		assertTrue(html, html.contains("file://" + image.getParent() + "/canon-art-1.png"));
	}

	@Test
	public void customFormRefusesAnEmptyRequiredFieldThenSubmits() throws Exception {
		Backend backend = TestSupport.freshBackend();
		AccountTest.logIn("13800000002", "123456");
		CustomFormActivity form = (CustomFormActivity) open("modulecustomform", "m-form", "维修预约");
		LinearLayout rows = (LinearLayout) form.findViewById(R.id.activity_custom_form_container);
		// The form's definition yields seven rows, and they appear only after it loads.
		TestSupport.waitFor(() -> rows.getChildCount() == 7);
		// Submit is the first child of the title bar's right view.
		View submit = ((ViewGroup) form.findViewById(R.id.title_bar_rightView)).getChildAt(0);

		// Submitting with the required rows empty shows the must-fill toast, and nothing is
		// stored.
		submit.performClick();
		assertEquals(form.getString(R.string.must_toast), ShadowToast.getTextOfLatestToast());
		JsonArray stored = backend.data().getAsJsonObject("forms").getAsJsonArray("submitted");
		assertEquals(0, stored.size());

		// Rows are filled by index; text gives each row's text field.
		text(rows, 0).setText("张三");
		text(rows, 1).setText("13800000000");
		// The date is typed with dots, and the stored value below comes out with hyphens.
		text(rows, 3).setText("2026.12.20");
		// the option row opens the selection screen; its answer comes back into the row
		rows.getChildAt(4).performClick();
		// The option row starts the selection screen for a result, and its intent is kept to send
		// the answer back.
		Intent choose = shadowOf(form).getNextStartedActivityForResult().intent;
		CustomFormSelectionActivity selection = Robolectric.buildActivity(CustomFormSelectionActivity.class, choose)
				.setup().get();
		LinearLayout options = (LinearLayout) selection.findViewById(R.id.activity_custom_form_selection_container);
		// Picks the second option and confirms; the form row must then show it.
		options.getChildAt(1).performClick();
		selection.findViewById(R.id.activity_custom_form_selection_button).performClick();
		// Hands the selection's result code and intent back to the form, as a return from that
		// screen would.
		shadowOf(form).receiveResult(choose, shadowOf(selection).getResultCode(), shadowOf(selection).getResultIntent());
		assertEquals("维修", text(rows, 4).getText().toString());

		submit.performClick();
		TestSupport.waitFor(() -> stored.size() == 1);
		JsonObject entry = stored.get(0).getAsJsonObject();
		assertEquals("m-form", entry.get("moduleUUID").getAsString());
		// Each content entry pairs a row's label with its value. Entry 3 holds the date,
		// reformatted.
		assertEquals("{\"label\":\"预约日期\",\"value\":\"2026-12-20\"}", entry.getAsJsonArray("content").get(3).toString());
		assertEquals("{\"label\":\"服务项目\",\"value\":\"维修\"}", entry.getAsJsonArray("content").get(4).toString());
		// the form has a confirmation text: it is shown next
		TestSupport.waitFor(() -> form.isFinishing());
		Intent confirm = shadowOf(form).getNextStartedActivity();
		assertEquals(CustomFormConfirmActivity.class.getName(), confirm.getComponent().getClassName());

		// and it is listed in the member's forms
		CenterIcon mine = new CenterIcon();
		// The my-forms centre icon carries the form's module id as its param.
		mine.code = "modulecentermyform1";
		mine.param = "m-form";
		mine.title = "我的表单";
		MyCustomFormActivity forms = Robolectric.buildActivity(MyCustomFormActivity.class,
				new Intent(form, MyCustomFormActivity.class).putExtra("centerIcon", mine)).setup().get();
		ExpandableListView list = (ExpandableListView) forms.findViewById(R.id.expandable_list_view);
		TestSupport.waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		// The group title is the form's name followed by a space.
		assertTrue(((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(R.id.custom_form_group_title)).getText().toString().startsWith("维修预约 "));
	}

	@Test
	public void aSingleChoiceChangedAfterAnUncheckReturnsOnlyTheNewOption() throws Exception {
		CustomFormItem item = new CustomFormItem();
		item.itemName = "服务项目";
		// A single-choice item with three comma-separated options.
		item.itemType = "radio";
		item.itemOptions = "保养,维修,钣喷";
		CustomFormSelectionActivity selection = Robolectric.buildActivity(CustomFormSelectionActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), CustomFormSelectionActivity.class)
						.putExtra("customFormItem", item)).setup().get();
		LinearLayout options = (LinearLayout) selection.findViewById(R.id.activity_custom_form_selection_container);
		// Two taps on the second option check and then uncheck it, and then the first is checked.
		// The result must hold only the first option.
		options.getChildAt(1).performClick();
		options.getChildAt(1).performClick();
		options.getChildAt(0).performClick();
		selection.findViewById(R.id.activity_custom_form_selection_button).performClick();
		assertEquals("保养", shadowOf(selection).getResultIntent().getStringExtra("resultOption"));
	}

	@Test
	public void featureHotSpotOpensItsCloseUp() throws Exception {
		TestSupport.freshBackend();
		ProductFeatureActivity features = (ProductFeatureActivity) open("moduleproductfeature", "m-feature", "产品特色");
		ListView list = (ListView) features.findViewById(R.id.refreshListView);
		// Waits until the list's count, header rows included, passes two.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		// three features, two a row
		ListAdapter rows = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// Three features at two a row make two rows.
		assertEquals(2, rows.getCount());
		View row = rows.getView(0, null, list);
		row.findViewById(R.id.product_features_img).performClick();
		Intent look = shadowOf(features).getNextStartedActivity();
		// Tapping the first row's image starts the close-up with the feature uuid pf-1.
		assertEquals("pf-1", look.getStringExtra("uuid"));

		ActivityController<SpecialLookCarActivity> screen = Robolectric.buildActivity(SpecialLookCarActivity.class, look).setup();
		SpecialLookCarActivity car = screen.get();
		// The counter reading 1/2 means the first of two pictures is showing.
		TestSupport.waitFor(() -> "1/2".equals(((TextView) car.findViewById(R.id.shows)).getText().toString()));
		assertEquals("外观", ((TextView) car.findViewById(R.id.special_car_look_tiem_sort)).getText().toString());
		ViewGroup picture = (ViewGroup) car.findViewById(R.id.carPictureLl1);
		// the picture's two hot spots are placed once it is measured
		TestSupport.waitFor(() -> picture.findViewById(1) != null);
		// The pager's first fragment owns the hot-spot popup.
		LookByCarFragment page = ((SpecialLookCarAdapter) ((ViewPager) car.findViewById(R.id.special_car_viewpage))
				.getAdapter()).getFragmentList().get(0);
		// The spot is clicked again on each pass of the wait, until the fragment's popup exists
		// and shows.
		TestSupport.waitFor(() -> {
			picture.findViewById(0).performClick();
			return page.getPopupWindow() != null && page.getPopupWindow().getIsShowing();
		});
		// The popup names the clicked hot spot.
		assertEquals("LED大灯", ((TextView) page.getPopupWindow().getContentView().findViewById(R.id.pointName))
				.getText().toString());

		// recreated, the screen takes its pictures back from the fragment manager
		screen.recreate();
		// After recreate, the new activity's picture must get its hot spots back.
		ViewGroup again = (ViewGroup) screen.get().findViewById(R.id.carPictureLl1);
		TestSupport.waitFor(() -> again != null && again.findViewById(1) != null);
	}

	@Test
	public void aCarPictureThatFailsAfterItsScreenIsLeftIsDropped() throws Exception {
		// a picture server that takes the download and closes once the screen is gone
		ServerSocket server = new ServerSocket(0, 1, InetAddress.getLoopbackAddress());
		// accept below waits at most ten seconds and throws if the fragment never connects.
		server.setSoTimeout(10000);
		Point point = new Point();
		// The point's url targets the local server, so the fragment's picture download connects to
		// it.
		point.url = "http://127.0.0.1:" + server.getLocalPort() + "/car.png";
		Bundle arguments = new Bundle();
		arguments.putSerializable("point", point);
		ActivityController<FragmentActivity> screen = Robolectric.buildActivity(FragmentActivity.class).setup();
		// The fragment is added to a bare activity's content view, and the commit runs at once so
		// its download starts.
		LookByCarFragment page = new LookByCarFragment(screen.get(), 0, "pf-1", true);
		page.setArguments(arguments);
		screen.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, page).commit();
		screen.get().getSupportFragmentManager().executePendingTransactions();
		// Blocks until the fragment's download connects.
		Socket download = server.accept();
		// The host screen is torn down while the download is still open.
		screen.pause().stop().destroy();
		// Closing only now makes the download fail after its screen is gone.
		download.close();
		server.close();
		TestSupport.waitFor(() -> false, 1000); // the failed download comes back
	}

	static EditText text(LinearLayout rows, int index) {
		// Each row's editable field has the id custom_form_text; a row without one gives null.
		return (EditText) rows.getChildAt(index).findViewById(R.id.custom_form_text);
	}
}
