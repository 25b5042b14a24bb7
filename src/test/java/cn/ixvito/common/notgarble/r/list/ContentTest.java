/*
 * Robolectric tests that drive the content screens against the backend: picture lists in five
 * layouts, information lists in three, the rich list, rich text, the hyperlink page and the mall,
 * plus the mapping from module to detail screen. Most tests start from TestSupport.freshBackend(),
 * open a screen through open with a module code, layout, module id and title, and poll with
 * waitFor until an asynchronously loaded adapter or page appears. They then click rows, footers,
 * tabs or buttons and check the started intent, the next screen's views or the records in the
 * backend. The static helpers unwrap header/footer adapters, count rows, read TextView text, find
 * pager tab fragments by their switcher tag and look up collect records.
 */
package cn.ixvito.common.notgarble.r.list;

import static cn.ixvito.common.TestSupport.next;
import static cn.ixvito.common.TestSupport.open;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.actvity.AccountTest;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.actvity.MobileMallActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.basewidget.ImageTextActivity;
import cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity;
import cn.ixvito.common.notgarble.r.hlink.HLinkActivity;
import cn.ixvito.common.notgarble.r.info.detail.RichInfoActivity;
import cn.ixvito.common.notgarble.r.list.mode1.List_1_Activity;
import cn.ixvito.common.notgarble.r.list.mode2.List_2_Activity;
import cn.ixvito.common.notgarble.r.list.mode3.List_3_Activity;
import cn.ixvito.common.notgarble.r.list.mode4.List_4_Activity;
import cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity;
import cn.ixvito.common.notgarble.r.productdisplay.list.model_1.ProductDisplayListActivity01;
import cn.ixvito.common.notgarble.r.showmessage.mode1.Message_1_Activity;
import cn.ixvito.common.notgarble.r.showmessage.mode2.Message_2_Activity;
import cn.ixvito.common.notgarble.r.showmessage.mode3.Message_3_Activity;
import cn.ixvito.common.notgarble.unr.bean.MessageModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

/** Picture lists, information lists and their detail, rich lists, rich text, web page, mall. */
@RunWith(RobolectricTestRunner.class)
public class ContentTest {

	/** The rows of a list with header/footer views, without them. */
	static ListAdapter rows(ListView list) {
		// A ListView with header or footer views wraps its adapter in HeaderViewListAdapter, whose
		// count and positions include those views; unwrapping gives positions 0..n-1 over the data
		// rows only, so getItem(0) is the first real item.
		ListAdapter a = list.getAdapter();
		return a instanceof HeaderViewListAdapter ? ((HeaderViewListAdapter) a).getWrappedAdapter() : a;
	}

	static int count(ListView list) {
		// Gives -1 while no adapter is set, unlike 0 for an empty list, so a wait on count == 10
		// keeps polling until the first page has actually been bound.
		return rows(list) == null ? -1 : rows(list).getCount();
	}

	/**
	 * Answers true only for a record whose memberUUID and dataUUID both equal the given values; it
	 * reads both fields of every record it visits, so each record in the collect area is expected
	 * to carry them.
	 */
	static boolean collected(Backend b, String member, String dataUUID) {
		for (JsonElement e : b.area("collect").getAsJsonArray("items")) {
			JsonObject c = e.getAsJsonObject();
			if (member.equals(c.get("memberUUID").getAsString()) && dataUUID.equals(c.get("dataUUID").getAsString())) {
				return true;
			}
		}
		return false;
	}

	static String text(Activity a, int id) {
		// The id must name a TextView, or a subclass, in the activity's layout; the cast and
		// getText are applied without a null check.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void pictureListShowsTheModuleAndItsDetailCollectsAndUncollects() throws Exception {
		// The backend handle is kept so the collect records can be read directly after each tap.
		Backend b = TestSupport.freshBackend();
		// The module code and layout choose the screen class; the cast fails if they resolve to a
		// different activity.
		List_1_Activity list = (List_1_Activity) open("modulepiclist", "layoutpiclist1", "m-pics", "Gallery");
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// Ten rows are the first page, and the wait ends only once the fetched page has been bound
		// to the list.
		TestSupport.waitFor(() -> count(lv) == 10);
		assertEquals("展厅正门", ((ModuleData) rows(lv).getItem(0)).title);

		AccountTest.logIn("13800000002", "123456");
		// Positions passed to performItemClick count header views, so getHeaderViewsCount() is the
		// position of the first data row.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		// The list starts the detail for a result, so the intent is taken from the for-result
		// record and the detail is built from it by hand with setup().
		Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
		ImageTextActivity detail = Robolectric.buildActivity(ImageTextActivity.class, toDetail).setup().get();
		assertEquals("展厅正门", text(detail, R.id.title));
		assertEquals("新展厅位于工业园区东门，面积1200平方米。", text(detail, R.id.depict));

		// The first tap collects without asking: the detail sets a result intent with isCollect
		// true, and the backend then holds the member's record.
		detail.findViewById(R.id.heart).performClick();
		// The result intent is set once the collect has been handled, so waiting on it orders the
		// backend check after the save.
		TestSupport.waitFor(() -> shadowOf(detail).getResultIntent() != null);
		assertTrue(collected(b, "u-li", "pic-1"));
		assertTrue(shadowOf(detail).getResultIntent().getBooleanExtra("isCollect", false));

		// collected: a second tap asks first, then cancels
		detail.findViewById(R.id.heart).performClick();
		// btn_enter is the confirm button of the dialog shown by the second tap; confirming
		// removes the record.
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
		// The default of true means a missing extra keeps the wait polling, so only an explicit
		// false ends it.
		TestSupport.waitFor(() -> !shadowOf(detail).getResultIntent().getBooleanExtra("isCollect", true));
		assertTrue(!collected(b, "u-li", "pic-1"));
	}

	@Test
	public void aFullPageOffersMoreAndTheShortSecondPageEndsTheList() throws Exception {
		TestSupport.freshBackend();
		List_2_Activity list = (List_2_Activity) open("modulepiclist", "layoutpiclist2", "m-pics", "Gallery");
		ListView lv = (ListView) list.findViewById(R.id.listview);
		// Ten items fill a whole page, which is why the footer stays visible afterwards.
		TestSupport.waitFor(() -> count(lv) == 10);
		// The footer is one of the ListView's own child views, so it is found through the list.
		View more = lv.findViewById(R.id.footer_view);
		assertEquals(View.VISIBLE, more.getVisibility());
		more.performClick();
		// The second page adds only 2 items, 10 + 2 = 12, fewer than a full page, so the footer is
		// hidden and item 11 is the last one.
		TestSupport.waitFor(() -> count(lv) == 12);
		assertEquals("夜景", ((ModuleData) rows(lv).getItem(11)).title);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void pictureLists1And3PageOnToTheLastItemWithoutRepeats() throws Exception {
		TestSupport.freshBackend();
		List_1_Activity list1 = (List_1_Activity) open("modulepiclist", "layoutpiclist1", "m-pics", "Gallery");
		ListView lv1 = (ListView) list1.findViewById(R.id.listview);
		TestSupport.waitFor(() -> count(lv1) == 10);
		// List 1 pages the same way as list 2: a full first page of 10 shows the footer, and the
		// second page brings the total to 12.
		View more1 = lv1.findViewById(R.id.footer_view);
		assertEquals(View.VISIBLE, more1.getVisibility());
		more1.performClick();
		TestSupport.waitFor(() -> count(lv1) == 12);
		assertEquals("夜景", ((ModuleData) rows(lv1).getItem(11)).title);

		// list 3 shows two items a row; its second page goes on after the tenth item
		List_3_Activity list3 = (List_3_Activity) open("modulepiclist", "layoutpiclist3", "m-pics", "Gallery");
		ListView lv3 = (ListView) list3.findViewById(R.id.listView);
		// At two items a row, the first 10 items make 5 rows.
		TestSupport.waitFor(() -> count(lv3) == 5);
		lv3.findViewById(R.id.footer_view).performClick();
		TestSupport.waitFor(() -> count(lv3) > 5);
		// 12 items at two a row make 6 rows, so the 2 new items share row index 5 as the 11th and
		// 12th items rather than starting new rows or repeating earlier ones.
		assertEquals(6, count(lv3));
		// getView on the unwrapped adapter builds the row at data index 5 directly, without any
		// header offset.
		View last = rows(lv3).getView(5, null, lv3);
		assertEquals("员工活动", ((TextView) last.findViewById(R.id.tv_item_title)).getText().toString());
		assertEquals("夜景", ((TextView) last.findViewById(R.id.tv_item_title2)).getText().toString());
	}

	@Test
	public void pictureList5PagesThroughItsItemsAlsoWhenRecreated() throws Exception {
		TestSupport.freshBackend();
		// A controller is used so the same screen can be recreated; after recreate every lookup
		// goes through list.get(), since the old views belong to the destroyed instance.
		ActivityController<? extends Activity> list = TestSupport.openController("modulepiclist", "layoutpiclist5", "m-pics", "Gallery");
		TestSupport.waitFor(() -> ((ViewPager) list.get().findViewById(R.id.id_fragment)).getAdapter() != null);
		((ViewPager) list.get().findViewById(R.id.id_fragment)).setCurrentItem(1);
		// Page index 1 shows as 2/12: the counter is one-based and the total is all 12 items.
		assertEquals("2/12", text(list.get(), R.id.id_page));

		list.recreate();
		// The rebuilt activity loads its pager again, so the wait repeats before paging to index
		// 2, shown as 3/12.
		TestSupport.waitFor(() -> ((ViewPager) list.get().findViewById(R.id.id_fragment)).getAdapter() != null);
		((ViewPager) list.get().findViewById(R.id.id_fragment)).setCurrentItem(2);
		assertEquals("3/12", text(list.get(), R.id.id_page));
	}

	@Test
	public void pagerListAsksForLoginBeforeItCollectsTheShownPicture() throws Exception {
		Backend b = TestSupport.freshBackend();
		List_4_Activity pager = (List_4_Activity) open("modulepiclist", "layoutpiclist4", "m-pics", "Gallery");
		// Each picture is one pager page, and list_4_content shows the page counter for the
		// current one.
		ViewPager pages = (ViewPager) pager.findViewById(R.id.pager_four);
		TestSupport.waitFor(() -> pages.getAdapter() != null);
		assertEquals("1/12", text(pager, R.id.list_4_content));
		pages.setCurrentItem(2);
		assertEquals("3/12", text(pager, R.id.list_4_content));

		// Without a login, the favourite button starts LoginActivity for a result instead of
		// collecting.
		pager.findViewById(R.id.list_4_favorite).performClick();
		Intent toLogin = shadowOf(pager).getNextStartedActivityForResult().intent;
		assertEquals(LoginActivity.class.getName(), toLogin.getComponent().getClassName());
		AccountTest.logIn("13800000002", "123456");
		// receiveResult delivers RESULT_OK to the pager's onActivityResult as if the login screen
		// had returned, and the picture then shown, index 2, is the one collected.
		shadowOf(pager).receiveResult(toLogin, Activity.RESULT_OK, new Intent());
		TestSupport.waitFor(() -> shadowOf(pager).getResultIntent() != null);
		assertTrue(collected(b, "u-li", "pic-3"));
		assertTrue(shadowOf(pager).getResultIntent().getBooleanExtra("isCollect", false));
	}

	@Test
	public void infoListOpensTheDetailOfAnItem() throws Exception {
		TestSupport.freshBackend();
		Message_1_Activity list = (Message_1_Activity) open("moduleinfolist", "layoutinfolist1", "m-news", "News");
		ListView lv = (ListView) list.findViewById(R.id.message_listview);
		TestSupport.waitFor(() -> count(lv) == 10);
		// The header count again gives the position of the first data row.
		lv.performItemClick(null, lv.getHeaderViewsCount(), 0);
		Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
		Detail_1_Activity detail = Robolectric.buildActivity(Detail_1_Activity.class, toDetail).setup().get();
		assertEquals("春季展会本周六开幕", text(detail, R.id.title));
		// The detail shows the item's date with dots between year, month and day.
		assertEquals("2024.11.16", text(detail, R.id.time));
		// the item's sub-entries
		assertEquals(2, ((ListView) detail.findViewById(R.id.listView)).getAdapter().getCount());
	}

	@Test
	public void infoList3OpensTheTappedItemAfterItsSecondPage() throws Exception {
		TestSupport.freshBackend();
		Message_3_Activity list = (Message_3_Activity) open("moduleinfolist", "layoutinfolist3", "m-news", "News");
		ListView lv = (ListView) list.findViewById(R.id.message_listview3);
		// The first page holds 10 items, and the footer click adds the 11th.
		TestSupport.waitFor(() -> count(lv) == 10);
		lv.findViewById(R.id.footer_view).performClick();
		TestSupport.waitFor(() -> count(lv) == 11);
		// Header count + 5 is the sixth data row; the detail must show that row's item even though
		// the adapter has grown since the first page.
		lv.performItemClick(null, lv.getHeaderViewsCount() + 5, 0);
		Intent toDetail = shadowOf(list).getNextStartedActivityForResult().intent;
		Detail_1_Activity detail = Robolectric.buildActivity(Detail_1_Activity.class, toDetail).setup().get();
		assertEquals("秋季培训班报名开始", text(detail, R.id.title));
	}

	@Test
	public void infoList2HasATabPerCategoryAndATabListsOnlyItsCategory() throws Exception {
		TestSupport.freshBackend();
		Message_2_Activity list = (Message_2_Activity) open("moduleinfolist", "layoutinfolist2", "m-news", "News");
		ViewPager pager = (ViewPager) list.findViewById(R.id.category_pager);
		// The pager's adapter is set once the categories have loaded, and the tabs are filled
		// together with it.
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		ViewGroup tabs = (ViewGroup) list.findViewById(R.id.category_tabs);
		// Three tabs, in this order, read from the tab strip's children.
		assertEquals(Arrays.asList("全部", "公司新闻", "行业动态"), texts(tabs));

		tabs.getChildAt(2).performClick();
		// A clicked tab marks itself selected.
		assertTrue(tabs.getChildAt(2).isSelected());
		// The tab's fragment may not exist until the pager creates it, so the wait checks for null
		// before counting its rows.
		TestSupport.waitFor(() -> tabList(list, 2) != null && count(tabList(list, 2)) > 0);
		List<String> titles = new ArrayList<String>();
		ListAdapter rows = rows(tabList(list, 2));
		for (int i = 0; i < rows.getCount(); i++) {
			titles.add(((MessageModuleData) rows.getItem(i)).title);
		}
		// Only the four items of that tab's category are listed, in this order.
		assertEquals(Arrays.asList("机床行业前三季度产量增长", "数控系统国产化进展", "新版安全标准实施", "智能制造示范项目公布"), titles);
	}

	@Test
	public void infoList2KeepsOneBannerOverItsSecondPageAndATapOpensTheTappedItem() throws Exception {
		TestSupport.freshBackend();
		Message_2_Activity list = (Message_2_Activity) open("moduleinfolist", "layoutinfolist2", "m-news", "News");
		// Tab 0 shows the first page of 10 items.
		TestSupport.waitFor(() -> tabList(list, 0) != null && count(tabList(list, 0)) == 10);
		ListView lv = tabList(list, 0);
		// Recorded before paging, so the check after the second page shows that no further banner
		// header was added.
		int headers = lv.getHeaderViewsCount();
		lv.findViewById(R.id.footer_view).performClick();
		TestSupport.waitFor(() -> count(lv) == 11);
		assertEquals(headers, lv.getHeaderViewsCount());
		lv.performItemClick(null, headers, 0);
		// This list starts the detail with a plain startActivity, so the intent is read from the
		// plain record, not the for-result one.
		Intent toDetail = shadowOf(list).getNextStartedActivity();
		// The item travels as a serialized MessageModuleData extra, and the first data row is
		// still the first item of page one.
		assertEquals("春季展会本周六开幕", ((MessageModuleData) toDetail.getSerializableExtra("moduleInfoDataResult")).title);
	}

	static ListView tabList(FragmentActivity a, int index) {
		// The tag follows the pattern that FragmentPagerAdapter gives the fragments it adds,
		// android:switcher:<pager id>:<position>.
		Fragment tab = a.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.category_pager + ":" + index);
		// Gives null while the fragment is absent or has no view yet, which lets callers keep
		// waiting instead of failing.
		return tab == null || tab.getView() == null ? null : (ListView) tab.getView().findViewById(R.id.message_listview2);
	}

	static List<String> texts(ViewGroup group) {
		List<String> list = new ArrayList<String>();
		for (int i = 0; i < group.getChildCount(); i++) {
			// Every child is cast to TextView, in child order; any other kind of child throws
			// ClassCastException.
			list.add(((TextView) group.getChildAt(i)).getText().toString());
		}
		return list;
	}

	@Test
	public void richListShowsTheFirstCategoryAndAnItemOpensItsRichText() throws Exception {
		TestSupport.freshBackend();
		ProductDisplayListActivity01 list = (ProductDisplayListActivity01) open("modulerichlist", "layoutrichlist1",
				"m-cases", "Cases");
		ViewPager pager = (ViewPager) list.findViewById(R.id.category_pager);
		TestSupport.waitFor(() -> pager.getAdapter() != null);
		// Two categories give two tabs.
		assertEquals(2, pager.getAdapter().getCount());
		Fragment tab = list.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.category_pager + ":0");
		ListView lv = (ListView) tab.getView().findViewById(R.id.listview);
		// three items of the first category, two a row
		assertEquals(2, count(lv));
		View row = rows(lv).getView(0, null, lv);
		// The click goes to rl1 inside the built row, not to the list item, and that opens the
		// detail.
		row.findViewById(R.id.rl1).performClick();
		ProductDisplayDetailActivity detail = next(list, ProductDisplayDetailActivity.class);
		assertEquals("汽配厂产线改造", text(detail, R.id.tv_title));
		WebView web = (WebView) detail.findViewById(R.id.web);
		// The rich text is loaded as data with a base URL, so the check reads the last
		// loadDataWithBaseURL call recorded by the WebView shadow.
		TestSupport.waitFor(() -> shadowOf(web).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(web).getLastLoadDataWithBaseURL().data.contains("效率提升30%"));
	}

	@Test
	public void detailClassesOfTheContentModules() {
		// Needs no backend or screen: it only asks the application's modelBiz which activity class
		// each module id maps to.
		assertEquals(ImageTextActivity.class, ServiceApplication.getInstance().modelBiz.getDetail("m-pics"));
		assertEquals(Detail_1_Activity.class, ServiceApplication.getInstance().modelBiz.getDetail("m-news"));
		assertEquals(ProductDisplayListActivity01.class, ServiceApplication.getInstance().modelBiz.getDetail("m-cases"));
	}

	@Test
	public void richTextWebPageAndMallLoadTheirPages() throws Exception {
		TestSupport.freshBackend();
		RichInfoActivity magazine = (RichInfoActivity) open("modulerichtext", "layoutrichtext1", "m-magazine", "Magazine");
		WebView page = (WebView) magazine.findViewById(R.id.webView);
		// The magazine page is loaded as HTML data with a base URL, not as a URL.
		TestSupport.waitFor(() -> shadowOf(page).getLastLoadDataWithBaseURL() != null);
		assertTrue(shadowOf(page).getLastLoadDataWithBaseURL().data.contains("企业画报 2024年秋季刊"));

		// the splash's prefetch cached no URL here: the page's URL is fetched, loaded and kept for the next visit
		HLinkActivity link = (HLinkActivity) open("moduleHlink", "", "m-website", "Website");
		WebView site = (WebView) link.findViewById(R.id.home_hlink_webview);
		TestSupport.waitFor(() -> shadowOf(site).getLastLoadedUrl() != null);
		assertTrue(shadowOf(site).getLastLoadedUrl().endsWith("/files/website.html"));
		// The exact URL loaded must be the one stored in the application's hlink map under the
		// module id.
		assertEquals(shadowOf(site).getLastLoadedUrl(), ServiceApplication.getInstance().getHlinkUrl().get("m-website"));

		MobileMallActivity mall = (MobileMallActivity) open("modulemobilemall", "", "m-mall", "Mall");
		WebView shop = (WebView) mall.findViewById(R.id.wap_web);
		// The mall loads a URL, so its check uses getLastLoadedUrl instead.
		TestSupport.waitFor(() -> shadowOf(shop).getLastLoadedUrl() != null);
		assertTrue(shadowOf(shop).getLastLoadedUrl().endsWith("/files/mall.html"));
	}
}
