/*
 * Robolectric tests for the product centre in both layouts, product search, consultation with a
 * verification code, a home banner link to a product, the picture flow and the video list. Every
 * test starts from TestSupport.freshBackend(), opens a screen through open or builds one from an
 * intent, and polls with waitFor until asynchronous loads bind adapters or views. Clicks and typed
 * text then drive the flow, and the checks cover started intents, result codes, views and data
 * stored in the backend. Screens started for a result are built by hand from the recorded intent,
 * and their result is handed back with receiveResult so the caller's onActivityResult path runs.
 * The static helpers reach grids inside pull-to-refresh wrappers and pager tabs and read product
 * names and text.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import static cn.ixvito.common.TestSupport.next;
import static cn.ixvito.common.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.ixvito.common.AppStart.launchToHome;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.actvity.AccountTest;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.picdisplay.PicDisplayActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterCategoryListActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterLevel2ListActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterSecondaryMenuActivity;
import cn.ixvito.common.notgarble.r.video.VideoDetailActivity;
import cn.ixvito.common.notgarble.r.videogroup.VideoListActivity;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshGridView;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Product centre, the banner's product branch, picture flow, video. */
@RunWith(RobolectricTestRunner.class)
public class ProductCenterTest {

	@Test
	public void categoriesAndProductsAreListedAndALeftMessageShowsUpInTheList() throws Exception {
		Backend b = TestSupport.freshBackend();
		ProductCenterListActivity center = (ProductCenterListActivity) open("moduleproductcenter", "layoutproductcenter1",
				"m-products", "Products");
		ViewPager pager = (ViewPager) center.findViewById(R.id.vp_product_center);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		// Three top-level categories give three tabs.
		assertEquals(3, pager.getAdapter().getCount());
		// the first tab (machines) shows the products of its whole subtree
		Fragment tab = ((ViewPagerAdapter02) pager.getAdapter()).getItem(0);
		assertEquals(Arrays.asList("CK6140 数控车床", "CK61100 重型车床", "X6132 万能铣床"), names(grid(tab)));

		// the tab's menu: level 2 on the left, level 3 on the right; a level-3 category filters the tab
		center.showView(0);
		ListView right = (ListView) center.findViewById(R.id.ec_level3_rightListview);
		// Row 1 of the right-hand level-3 list is clicked with a row view built for it; the wait
		// polls until the grid holds exactly one product name.
		right.performItemClick(right.getAdapter().getView(1, null, right), 1, 0);
		TestSupport.waitFor(() -> names(grid(tab)).equals(Arrays.asList("CK6140 数控车床")));

		// Position 0 of the filtered grid is the only product left.
		grid(tab).performItemClick(null, 0, 0);
		ProductCenterDetailActivity detail = next(center, ProductCenterDetailActivity.class);
		assertEquals("CK6140 数控车床", text(detail, R.id.detailtitle));
		// The count starts at 2; after one message is left it must read 3.
		assertEquals("(2条)", text(detail, R.id.tv_productcenter_detailmsgcount));
		detail.findViewById(R.id.rl_productcenter_enterintodetail).performClick();
		// The rich-text page opened from the detail must carry the same product name.
		assertEquals("CK6140 数控车床", text(next(detail, ProductDetailRichTextActivity.class), R.id.title_text));

		// The member is logged in before the message button is tapped.
		AccountTest.logIn("13800000002", "123456");
		detail.findViewById(R.id.leavemsg).performClick();
		// The start is recorded both as a for-result start and as a plain start; the plain copy is
		// drained too, so the later peek and next find the message-list start and not this one.
		Intent toLeave = shadowOf(detail).getNextStartedActivityForResult().intent;
		shadowOf(detail).getNextStartedActivity(); // the same start, in the plain list
		ProductLeaveMsgActivity leave = Robolectric.buildActivity(ProductLeaveMsgActivity.class, toLeave).setup().get();
		((EditText) leave.findViewById(R.id.et_productcenter_leavemsgcontent)).setText("能否提供上门调试？");
		leave.findViewById(R.id.bt_productcenter_leavemsgsubmit).performClick();
		// Waiting until the screen finishes makes sure its result code and intent are set before
		// they are read.
		TestSupport.waitFor(leave::isFinishing);
		ShadowActivity result = shadowOf(leave);
		// The result code must be 800, and that code and the result intent go back to the detail
		// unchanged as its onActivityResult input.
		assertEquals(800, result.getResultCode());
		shadowOf(detail).receiveResult(toLeave, result.getResultCode(), result.getResultIntent());
		// The detail recounts after receiving the result, from 2 to 3.
		TestSupport.waitFor(() -> "(3条)".equals(text(detail, R.id.tv_productcenter_detailmsgcount)));

		detail.findViewById(R.id.watchmsglist).performClick();
		// peek only checks that the message list was started and leaves the record in place for
		// next to take.
		TestSupport.waitFor(() -> shadowOf(detail).peekNextStartedActivity() != null);
		ProductCenterMsgListActivity messages = next(detail, ProductCenterMsgListActivity.class);
		ListView list = (ListView) messages.findViewById(R.id.msg_listview);
		// There must be more entries than headers, meaning at least one data row has loaded.
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		// Position getHeaderViewsCount() in the full adapter is the first data row, which holds
		// the newest message.
		MessageLeaveList newest = (MessageLeaveList) list.getAdapter().getItem(list.getHeaderViewsCount());
		assertEquals("能否提供上门调试？", newest.content);
		assertEquals("李明", newest.createByName);
	}

	@Test
	public void theFirstMessageLeftOnAProductWithoutMessagesIsDrawn() throws Exception {
		TestSupport.freshBackend();
		ProductCenterListActivity center = (ProductCenterListActivity) open("moduleproductcenter", "layoutproductcenter1",
				"m-products", "Products");
		ViewPager pager = (ViewPager) center.findViewById(R.id.vp_product_center);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		// Grid position 1 is the second product, the one with no messages yet.
		grid(((ViewPagerAdapter02) pager.getAdapter()).getItem(0)).performItemClick(null, 1, 0);
		ProductCenterDetailActivity detail = next(center, ProductCenterDetailActivity.class);
		assertEquals("CK61100 重型车床", text(detail, R.id.detailtitle));
		// The count reads (0条) once this product's messages have loaded.
		TestSupport.waitFor(() -> "(0条)".equals(text(detail, R.id.tv_productcenter_detailmsgcount)));

		AccountTest.logIn("13800000002", "123456");
		detail.findViewById(R.id.leavemsg).performClick();
		Intent toLeave = shadowOf(detail).getNextStartedActivityForResult().intent;
		ProductLeaveMsgActivity leave = Robolectric.buildActivity(ProductLeaveMsgActivity.class, toLeave).setup().get();
		// the backend refuses a blank message: no success is told and the screen stays
		((EditText) leave.findViewById(R.id.et_productcenter_leavemsgcontent)).setText("   ");
		leave.findViewById(R.id.bt_productcenter_leavemsgsubmit).performClick();
		// The request is over when the latest dialog has closed; only then are the toast and the
		// finishing state checked.
		TestSupport.waitFor(() -> !ShadowDialog.getLatestDialog().isShowing());
		// Only the success text is ruled out, so any refusal message, or none, passes.
		assertFalse(leave.getString(R.string.productcenter_msgsuccess).equals(ShadowToast.getTextOfLatestToast()));
		// The screen stays open, so the text can be corrected and sent again.
		assertFalse(leave.isFinishing());
		((EditText) leave.findViewById(R.id.et_productcenter_leavemsgcontent)).setText("重型车床的交货期？");
		leave.findViewById(R.id.bt_productcenter_leavemsgsubmit).performClick();
		TestSupport.waitFor(leave::isFinishing);
		// The leave screen's result code and intent are passed back unchanged.
		shadowOf(detail).receiveResult(toLeave, shadowOf(leave).getResultCode(), shadowOf(leave).getResultIntent());
		// The count goes from 0 to 1, and the first message slot shows the new question and its
		// author.
		TestSupport.waitFor(() -> "(1条)".equals(text(detail, R.id.tv_productcenter_detailmsgcount)));
		assertEquals("重型车床的交货期？", text(detail, R.id.tv_productcenter_detailleavemsgquestion1));
		assertEquals("李明", text(detail, R.id.tv_productcenter_detailleavemsgtitle1));
		// the container that the count of 0 collapsed is drawn again, with only the new message
		View messages = detail.findViewById(R.id.ll_productcenter_container);
		// A positive height shows the container has been laid out again after being collapsed.
		TestSupport.waitFor(() -> messages.getHeight() > 0);
		// The second slot is INVISIBLE because only one message exists to fill the slots.
		assertEquals(View.INVISIBLE, detail.findViewById(R.id.ll_productcenter_productdetailsmsg2).getVisibility());
	}

	@Test
	public void layoutTwoGoesFromCategoriesThroughTheMenusToFilteredProductGrids() throws Exception {
		TestSupport.freshBackend();
		Activity center = open("moduleproductcenter", "layoutproductcenter2", "m-catalogue", "Catalogue");
		GridView categories = (GridView) center.findViewById(R.id.gv_productcenter_model2_list01);
		TestSupport.waitFor(() -> categories.getAdapter() != null);
		// Three top-level categories are shown.
		assertEquals(3, categories.getAdapter().getCount());

		// a category without sub-categories opens its product grid at once
		categories.performItemClick(null, 2, 0);
		ProductCenterCategoryListActivity service = next(center, ProductCenterCategoryListActivity.class);
		// getRefreshableView returns the GridView inside the pull-to-refresh wrapper, which is the
		// view that holds the adapter.
		GridView serviceGrid = ((PullToRefreshGridView) service.findViewById(R.id.productcenter_pulltofresh_grid)).getRefreshableView();
		TestSupport.waitFor(() -> serviceGrid.getAdapter() != null);
		assertEquals(Arrays.asList("设备年度保养服务"), names(serviceGrid));

		// one with sub-categories opens the menus; a level-3 entry lists only its products
		categories.performItemClick(null, 0, 0);
		ProductCenterSecondaryMenuActivity menu = next(center, ProductCenterSecondaryMenuActivity.class);
		ListView third = (ListView) menu.findViewById(R.id.lv_product_center_thirdmenu);
		// The right sliding menu is shown and lists the two level-3 entries of this category.
		assertEquals(View.VISIBLE, menu.findViewById(R.id.ll_product_center_rightslidingmenu).getVisibility());
		assertEquals(2, third.getAdapter().getCount());
		// Entry 1's grid must hold only its single product.
		third.performItemClick(null, 1, 0);
		ProductCenterCategoryListActivity heavy = next(menu, ProductCenterCategoryListActivity.class);
		GridView heavyGrid = ((PullToRefreshGridView) heavy.findViewById(R.id.productcenter_pulltofresh_grid)).getRefreshableView();
		TestSupport.waitFor(() -> heavyGrid.getAdapter() != null);
		assertEquals(Arrays.asList("CK61100 重型车床"), names(heavyGrid));

		// "all of this category" lists the whole subtree
		menu.findViewById(R.id.btn_level2).performClick();
		// the started intent must reach a declared activity, as on a device
		assertNotNull(center.getPackageManager().resolveActivity(shadowOf(menu).peekNextStartedActivity(), 0));
		// The level-2 list covers the whole subtree, so all 3 products of the category appear.
		ProductCenterLevel2ListActivity all = next(menu, ProductCenterLevel2ListActivity.class);
		GridView allGrid = ((PullToRefreshGridView) all.findViewById(R.id.productcenter_pulltofresh_grid)).getRefreshableView();
		TestSupport.waitFor(() -> allGrid.getAdapter() != null);
		assertEquals(3, allGrid.getAdapter().getCount());
	}

	@Test
	public void searchRefusesEmptyTextAndFindsProductsByName() throws Exception {
		TestSupport.freshBackend();
		Activity center = open("moduleproductcenter", "layoutproductcenter1", "m-products", "Products");
		center.findViewById(R.id.product_search_IV).performClick();
		// The search icon shows the search bar.
		assertEquals(View.VISIBLE, center.findViewById(R.id.rl_product_search).getVisibility());

		((EditText) center.findViewById(R.id.product_search_keys)).setText("   ");
		center.findViewById(R.id.product_search_other).performClick();
		// Text that is only spaces counts as empty: a tip toast appears and no screen is started.
		assertEquals(center.getString(R.string.product_center_search_tip), ShadowToast.getTextOfLatestToast());
		assertNull(shadowOf(center).getNextStartedActivity());

		((EditText) center.findViewById(R.id.product_search_keys)).setText(" 车床 ");
		// The keyword padded with spaces still finds two of the three machine names.
		center.findViewById(R.id.product_search_other).performClick();
		ProductCenterSearchResultActivity found = next(center, ProductCenterSearchResultActivity.class);
		GridView grid = ((PullToRefreshGridView) found.findViewById(R.id.productcenter_pulltofresh_grid)).getRefreshableView();
		TestSupport.waitFor(() -> grid.getAdapter() != null);
		assertEquals(Arrays.asList("CK6140 数控车床", "CK61100 重型车床"), names(grid));
	}

	@Test
	public void aConsultationNeedsTheShownCodeAndIsThenStored() throws Exception {
		Backend b = TestSupport.freshBackend();
		// The screen is built directly from an intent carrying the product's uuid and name.
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ProductCenterConsultActivity.class)
				.putExtra("Productuuid", "p-1001").putExtra("ProductName", "CK6140 数控车床");
		ProductCenterConsultActivity consult = Robolectric.buildActivity(ProductCenterConsultActivity.class, intent).setup().get();
		((EditText) consult.findViewById(R.id.et_productcenter_getcontent)).setText("想了解报价");
		((EditText) consult.findViewById(R.id.et_productcenter_getname)).setText("赵先生");
		((EditText) consult.findViewById(R.id.et_productcenter_getphoneno)).setText("13800138000");
		// The test reads the currently shown code from the Code singleton, so it can type a wrong
		// code and then the right one.
		String shown = Code.getInstance().getCode();
		((EditText) consult.findViewById(R.id.et_productcenter_getverifycode)).setText(shown + "x");
		consult.findViewById(R.id.bt_submitconsultation).performClick();
		// One extra character makes the code wrong, and only the verification-error toast is
		// shown.
		assertEquals(consult.getString(R.string.bookpic_verifycodeerror), ShadowToast.getTextOfLatestToast());

		((EditText) consult.findViewById(R.id.et_productcenter_getverifycode)).setText(shown);
		consult.findViewById(R.id.bt_submitconsultation).performClick();
		TestSupport.waitFor(consult::isFinishing);
		// The first consult stored in the backend's product data must hold the typed phone and the
		// product name taken from the intent.
		JsonObject stored = b.data().getAsJsonObject("product").getAsJsonArray("consults").get(0).getAsJsonObject();
		assertEquals("13800138000", stored.get("phone").getAsString());
		assertEquals("CK6140 数控车床", stored.get("name").getAsString());
	}

	@Test
	public void aBannerProductLinkOpensTheProductsDetail() throws Exception {
		TestSupport.freshBackend();
		BaseHomeActivity home = (BaseHomeActivity) launchToHome();
		// A CarHomePage carrying a productUUID stands for a banner entry that links to one
		// product.
		CarHomePage page = new CarHomePage();
		page.moduleTenantUUID = "m-products";
		page.categoryUUID = "cat-machines";
		page.productUUID = "p-1001";
		page.indexNum = 3;
		// Index 0 picks the only page in the list.
		home.startModelActivity(Arrays.asList(page), 0);

		// The detail may be started after an asynchronous step, so the wait peeks before taking
		// the intent.
		TestSupport.waitFor(() -> shadowOf(home).peekNextStartedActivity() != null);
		Intent intent = shadowOf(home).getNextStartedActivity();
		assertEquals(ProductCenterDetailActivity.class.getName(), intent.getComponent().getClassName());
		// The product travels as a serialized ProductList extra whose uuid matches the banner's
		// productUUID.
		assertEquals("p-1001", ((ProductList) intent.getSerializableExtra("ItemProductData")).uuid);
	}

	@Test
	public void pictureFlowShowsEachCategorysPicturesAndOpensTheViewer() throws Exception {
		TestSupport.freshBackend();
		PicDisplayActivity album = (PicDisplayActivity) open("modulepictureflow", "", "m-album", "Album");
		ViewPager pager = (ViewPager) album.findViewById(R.id.viewPager);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		// Two categories give two tabs.
		assertEquals(2, pager.getAdapter().getCount());
		// the second tab loads its own category
		pager.setCurrentItem(1);
		TestSupport.waitFor(() -> tabGrid(album, 1) != null && tabGrid(album, 1).getAdapter() != null);
		// The second tab holds 2 pictures of its own category.
		assertEquals(2, tabGrid(album, 1).getAdapter().getCount());

		GridView first = tabGrid(album, 0);
		// The first tab still holds its 3 pictures.
		assertEquals(3, first.getAdapter().getCount());
		// Position 2 is the third picture; the viewer gets the whole image list together with
		// index 2 to start from.
		first.performItemClick(null, 2, 0);
		Intent look = shadowOf(album).getNextStartedActivity();
		assertEquals(LookImageActivity.class.getName(), look.getComponent().getClassName());
		LookImage image = (LookImage) look.getSerializableExtra("lookImage");
		assertEquals(2, image.index);
		assertTrue(image.images.get(2).endsWith("album-hall-3.png"));
	}

	@Test
	public void aRecreatedPictureFlowLoadsItsSecondTabAgain() throws Exception {
		TestSupport.freshBackend();
		HomeIcon icon = new HomeIcon();
		icon.code = "modulepictureflow";
		icon.param = "m-album";
		icon.title = "Album";
		// Built from a HomeIcon extra instead of through open, so the controller is kept and the
		// screen can be recreated.
		ActivityController<PicDisplayActivity> screen = Robolectric.buildActivity(PicDisplayActivity.class,
				new Intent(RuntimeEnvironment.getApplication(), PicDisplayActivity.class).putExtra("homeIcon", icon)).setup();
		TestSupport.waitFor(() -> ((ViewPager) screen.get().findViewById(R.id.viewPager)).getAdapter() != null);
		((ViewPager) screen.get().findViewById(R.id.viewPager)).setCurrentItem(1);
		TestSupport.waitFor(() -> tabGrid(screen.get(), 1) != null && tabGrid(screen.get(), 1).getAdapter() != null);

		// as on a turn of the device: the system rebuilds the tabs and the second one asks for its pictures again
		screen.recreate();
		TestSupport.waitFor(() -> tabGrid(screen.get(), 1) != null && tabGrid(screen.get(), 1).getAdapter() != null);
		// After the rebuild the second tab holds its 2 pictures again.
		assertEquals(2, tabGrid(screen.get(), 1).getAdapter().getCount());
	}

	@Test
	public void theVideoListOpensAVideoWhoseLinkGoesToTheSystem() throws Exception {
		TestSupport.freshBackend();
		VideoListActivity videos = (VideoListActivity) open("modulevideogroup", "", "m-videos", "Videos");
		ListView list = (ListView) videos.findViewById(R.id.listview_video);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		// Headers and footers are subtracted to leave the 2 video rows.
		assertEquals(2, list.getAdapter().getCount() - list.getHeaderViewsCount() - list.getFooterViewsCount());

		// Header count + 1 is the second video row, and the view built for that row is passed as
		// the clicked view.
		int row = list.getHeaderViewsCount() + 1;
		list.performItemClick(list.getAdapter().getView(row, null, list), row, 0);
		VideoDetailActivity video = next(videos, VideoDetailActivity.class);
		// The detail's title is the module title passed to open.
		assertEquals("Videos", text(video, R.id.title_text));
		// Clicking the view with id 1 starts an ACTION_VIEW intent on the video page URL.
		video.findViewById(1).performClick();
		Intent view = shadowOf(video).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, view.getAction());
		assertTrue(view.getDataString().endsWith("/files/video-factory.html"));
	}



	static GridView grid(Fragment tab) {
		// Throws if the fragment has no view yet; the GridView sits inside the
		// PullToRefreshGridView.
		return ((PullToRefreshGridView) tab.getView().findViewById(R.id.productcenter_pulltofresh_grid)).getRefreshableView();
	}

	static GridView tabGrid(PicDisplayActivity album, int index) {
		// Uses the same switcher-tag lookup as the content tests and gives null until the tab's
		// fragment exists and has a view, so callers wait on it.
		Fragment tab = album.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.viewPager + ":" + index);
		return tab == null || tab.getView() == null ? null
				: ((PullToRefreshGridView) tab.getView().findViewById(R.id.pullToRefreshGridView)).getRefreshableView();
	}

	static List<String> names(GridView grid) {
		List<String> names = new ArrayList<String>();
		ListAdapter adapter = grid.getAdapter();
		// Gives an empty list while no adapter is set, so a wait that compares names keeps polling
		// instead of throwing; each item must be a ProductList.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			names.add(((ProductList) adapter.getItem(i)).name);
		}
		return names;
	}

	static String text(Activity a, int id) {
		// The id must name a TextView in the activity's layout; the cast and getText are applied
		// without a null check.
		return ((TextView) a.findViewById(id)).getText().toString();
	}
}
