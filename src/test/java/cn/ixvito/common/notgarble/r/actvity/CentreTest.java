/*
 * Tests the screens behind the member centre's icons: favourites, my forms, staff replies, test
 * drives, sharing, account binding and orders. openFromCentre logs in through AccountTest.logIn,
 * builds a centre, clicks the grid icon whose CenterIcon title matches and builds whatever
 * explicit intent the centre starts. AccountTest's waitFor and started drive the looper and drain
 * the started-activity queue. Each test starts from a fresh backend, may seed its JSON areas
 * first, and then checks both what the screens show and what the backend stored.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.adapter.MyCollectionAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.center.mode1.MemberCenterActivity_1;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Collect;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.Arrays;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

/** My collections, my forms, staff replies, orders: each opened from the member centre. */
@RunWith(RobolectricTestRunner.class)
public class CentreTest {

	/** Logs in, opens the member centre and taps the icon with that title; returns the screen it opens. */
	static <T extends Activity> T openFromCentre(String phone, String title) throws Exception {
		// The password is fixed, so only members whose password is 123456 can be opened this way.
		AccountTest.logIn(phone, "123456");
		MemberCenterActivity_1 centre = Robolectric.buildActivity(MemberCenterActivity_1.class).setup().get();
		GridView grid = (GridView) centre.findViewById(R.id.grid);
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			if (title.equals(((CenterIcon) grid.getAdapter().getItem(i)).title)) {
				// performItemClick needs a row view, so one is built from the adapter, and the
				// position doubles as the item id.
				grid.performItemClick(grid.getAdapter().getView(i, null, grid), i, i);
				// The null selector takes the first started intent that has a component, so the
				// caller's declared type decides what this returns.
				return AccountTest.build(AccountTest.started(centre, (String) null));
			}
		}
		// Reached when no icon carries that title, for instance a staff-only icon for a member
		// without admin codes.
		throw new AssertionError("no centre icon " + title);
	}

	static MyCollectionAdapter collections(ListView list) {
		// The cast assumes the list wraps its adapter for header and footer views, and fails if it
		// does not.
		return (MyCollectionAdapter) ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
	}

	static JsonArray collectItems(Backend b) {
		return b.area("collect").getAsJsonArray("items");
	}

	@Test
	public void collectionsAreListedNewestFirstAndDeletedFromTheStore() throws Exception {
		Backend b = TestSupport.freshBackend();
		MyCollectionActivity mine = openFromCentre("13800000002", "Favourites");
		ListView list = (ListView) mine.findViewById(R.id.mylistview);
		// The wait ends only when the wrapped collection adapter exists, which marks the first
		// page as loaded.
		AccountTest.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		MyCollectionAdapter adapter = collections(list);
		assertEquals(3, adapter.getCount());
		// The list is newest first, so index 1 of the three is the middle one by date.
		assertEquals("洽谈区", ((Collect) adapter.getItem(1)).title);
		View row = adapter.getView(1, null, list);
		assertEquals("来自：图片展示", ((TextView) row.findViewById(R.id.list_collection_from)).getText().toString());
		// three items: a page shorter than limit, so no "more"
		assertEquals(View.GONE, list.findViewById(R.id.footer_view).getVisibility());

		// an item opens the detail screen of the module it was collected in
		int first = list.getHeaderViewsCount();
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent detail = AccountTest.started(mine, (String) null);
		assertEquals("cn.ixvito.common.notgarble.r.detail.mode1.Detail_1_Activity", detail.getComponent().getClassName());
		// The detail intent names the collected item by its data uuid.
		assertEquals("n-2", detail.getStringExtra("uuid"));

		row.findViewById(R.id.list_collection_collect).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
		// The adapter drops the row only after the delete has gone through, hence the wait on its
		// count.
		AccountTest.waitFor(() -> adapter.getCount() == 2);
		for (JsonElement e : collectItems(b)) {
			// The check fails only for an item that has both this data uuid and this member.
			assertTrue(!"pic-5".equals(e.getAsJsonObject().get("dataUUID").getAsString())
					|| !"u-li".equals(e.getAsJsonObject().get("memberUUID").getAsString()));
		}
		// another member's collection of the same article stays
		assertEquals(4 - 1, collectItems(b).size());
	}

	@Test
	public void aFullPageOffersMoreAndAShortPageEndsLoading() throws Exception {
		Backend b = TestSupport.freshBackend();
		// Twelve items are added to the member's existing ones. Their minutes run from 11 to 22,
		// so the twelfth is the newest.
		for (int i = 1; i <= 12; i++) {
			collectItems(b).add(JsonParser.parseString("{\"memberUUID\":\"u-li\",\"dataUUID\":\"x-" + i
					+ "\",\"dataType\":\"m-news\",\"moduleCode\":\"moduleinfolist\",\"infoFrom\":\"新闻资讯\",\"title\":\"第" + i
					+ "条\",\"content\":\"\",\"createDate\":\"2024-12-01 10:" + (10 + i) + ":00\"}"));
		}
		MyCollectionActivity mine = openFromCentre("13800000002", "Favourites");
		ListView list = (ListView) mine.findViewById(R.id.mylistview);
		AccountTest.waitFor(() -> list.getAdapter() instanceof HeaderViewListAdapter
				&& ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() != null);
		// The first page holds ten items, newest first, so the twelfth added item leads.
		assertEquals(10, collections(list).getCount());
		assertEquals("第12条", ((Collect) collections(list).getItem(0)).title);
		View more = list.findViewById(R.id.footer_view);
		assertEquals(View.VISIBLE, more.getVisibility());

		more.performClick();
		// The second page brings the count to fifteen. It is shorter than a full page, so the
		// footer hides.
		AccountTest.waitFor(() -> collections(list).getCount() == 15);
		assertEquals(View.GONE, more.getVisibility());
	}

	@Test
	public void staffRepliesToAWaitingMemberWhoThenSeesTheReply() throws Exception {
		Backend b = TestSupport.freshBackend();
		// Replies is a staff icon, so a staff member logs in to open it.
		WaitForReplyActivity waiting = openFromCentre("13800000001", "Replies");
		ListView list = (ListView) waiting.findViewById(R.id.order_list);
		// The wait counts header and footer rows, so it ends only when at least one real row
		// exists.
		AccountTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount()
				+ list.getFooterViewsCount());
		// the header row counts the members waiting; then one row per member
		int first = list.getHeaderViewsCount() + 1;
		assertEquals("李明", ((TextView) list.getAdapter().getView(first, null, list)
				.findViewById(R.id.needhelp_item_username)).getText().toString());
		list.performItemClick(list.getAdapter().getView(first, null, list), first, first);
		Intent toDetail = AccountTest.started(waiting, WaiForReplyDatilActvity.class);
		assertEquals("u-li", toDetail.getStringExtra("memberUUID"));

		WaiForReplyDatilActvity detail = AccountTest.build(toDetail);
		AccountTest.waitFor(() -> ((ListView) detail.findViewById(R.id.lv_physician)).getAdapter() != null);
		AccountTest.type(detail, R.id.et_content, "您好，已为您预约周六上午。");
		detail.findViewById(R.id.btn_send).performClick();
		// The detail screen sets RESULT_OK once the reply is sent, which is the signal that the
		// send went through.
		AccountTest.waitFor(() -> shadowOf(detail).getResultCode() == Activity.RESULT_OK);

		JsonArray consults = b.area("message").getAsJsonArray("consults");
		JsonObject reply = consults.get(consults.size() - 1).getAsJsonObject();
		assertEquals("u-li", reply.get("memberUUID").getAsString());
		// Type 1 marks the stored consult as a staff reply.
		assertEquals(1, reply.get("type").getAsInt());
		assertEquals("您好，已为您预约周六上午。", reply.get("content").getAsString());

		// back on the list the member is no longer waiting
		shadowOf(waiting).receiveResult(toDetail, Activity.RESULT_OK, null);
		assertEquals(View.VISIBLE, waiting.findViewById(R.id.empty_layout).getVisibility());

		// the member sees the reply in the online consultation
		MessageActvity2 consult = openMemberConsult();
		ListView thread = ((cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshListView) consult
				.findViewById(R.id.message_list_view)).getRefreshableView();
		AccountTest.waitFor(() -> MessageTest.rows(thread).contains("您好，已为您预约周六上午。"));
	}

	static MessageActvity2 openMemberConsult() throws Exception {
		AccountTest.logIn("13800000002", "123456");
		return Robolectric.buildActivity(MessageActvity2.class).setup().get();
	}

	@Test
	public void testDrivesShareAndBindAccountsOpenTheirScreens() throws Exception {
		TestSupport.freshBackend();
		DriveOrderListActivity drives = openFromCentre("13800000001", "Test drives");
		ListView list = (ListView) drives.findViewById(R.id.order_list);
		AccountTest.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > 2);
		int first = list.getHeaderViewsCount();
		// Two rows are read, each giving name, time and car type; the later date comes first.
		assertEquals(Arrays.asList("赵女士", "2024.12.08 14:30", "舒适型轿车", "李明", "2024.12.07 10:00", "城市SUV"),
				Arrays.asList(rowText(list, first, R.id.name), rowText(list, first, R.id.premise), rowText(list, first, R.id.store),
						rowText(list, first + 1, R.id.name), rowText(list, first + 1, R.id.premise),
						rowText(list, first + 1, R.id.store)));

		ShareModuleActivity share = openFromCentre("13800000001", "Share the app");
		// Opening the share icon shows a MyShareDialog straight away.
		assertTrue(ShadowDialog.getLatestDialog() instanceof MyShareDialog);
		// the SMS carries the app's name and its link once
		ShadowDialog.getLatestDialog().findViewById(R.id.duanxin_btn).performClick();
		// The body is the app name, four spaces, then the share URL taken from the application's
		// model.
		assertEquals(share.getString(R.string.app_name) + "    " + ServiceApplication.getInstance().modelBiz.version.shareUrl,
				shadowOf(share).getNextStartedActivity().getStringExtra("sms_body"));
		// The share screen finishes itself after the choice is made.
		AccountTest.waitFor(share::isFinishing);

		BindAccountActivity bind = openFromCentre("13800000001", "Bind accounts");
		assertEquals("未绑定", ((TextView) bind.findViewById(R.id.bind_sina_state)).getText().toString());
		assertEquals("未绑定", ((TextView) bind.findViewById(R.id.bind_tencent_state)).getText().toString());
	}

	/**
	 * A fresh row view is built on every call, so it reflects the adapter's current data.
	 */
	static String rowText(ListView list, int position, int id) {
		return ((TextView) list.getAdapter().getView(position, null, list).findViewById(id)).getText().toString();
	}

	@Test
	public void myFormsListTheMembersSubmissionsAndOrdersShowTheirFixedPages() throws Exception {
		Backend b = TestSupport.freshBackend();
		// The seeded submission has four fields and belongs to the member who logs in below.
		b.area("forms").getAsJsonArray("submitted").add(JsonParser.parseString("{\"uuid\":\"fd-1\",\"formUUID\":\"f-1\","
				+ "\"moduleUUID\":\"m-form\",\"memberUUID\":\"u-li\",\"createDate\":\"2024-12-02 09:30\","
				+ "\"content\":[{\"label\":\"姓名\",\"value\":\"李明\"},{\"label\":\"服务项目\",\"value\":\"保养\"},"
				+ "{\"label\":\"电话\",\"value\":\"13800000002\"},{\"label\":\"备注\",\"value\":\"上午\"}]}"));
		MyCustomFormActivity forms = openFromCentre("13800000002", "My forms");
		ExpandableListView list = (ExpandableListView) forms.findViewById(R.id.expandable_list_view);
		AccountTest.waitFor(() -> list.getExpandableListAdapter() != null);
		assertEquals(1, list.getExpandableListAdapter().getGroupCount());
		// The group title joins the form's name with the submission date.
		assertEquals("维修预约 2024-12-02 09:30", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(R.id.custom_form_group_title)).getText().toString());
		// the first three fields show on the form's row, the rest when it opens
		assertEquals("保养", ((TextView) list.getExpandableListAdapter().getGroupView(0, false, null, list)
				.findViewById(R.id.custom_form_group_value2)).getText().toString());
		// Three of the four fields show on the group row, which leaves exactly one child.
		assertEquals(1, list.getExpandableListAdapter().getChildrenCount(0));
		assertEquals("上午", ((TextView) list.getExpandableListAdapter().getChildView(0, 0, true, null, list)
				.findViewById(R.id.custom_form_child_item_value)).getText().toString());

		// Built without an intent or a wait, so the order count header is already filled when
		// setup returns.
		OrderActivity orders = Robolectric.buildActivity(OrderActivity.class).setup().get();
		ListView orderList = (ListView) orders.findViewById(R.id.order_list);
		assertEquals("共有2个订单", ((TextView) orders.findViewById(R.id.order_num_head_message)).getText().toString());
		int first = orderList.getHeaderViewsCount();
		orderList.performItemClick(orderList.getAdapter().getView(first, null, orderList), first, first);
		OrderDetailActivity detail = AccountTest.build(AccountTest.started(orders, OrderDetailActivity.class));
		android.support.v4.view.ViewPager pager = (android.support.v4.view.ViewPager) detail.findViewById(R.id.orderDetailPage);
		// The order detail pager holds two pages.
		assertEquals(2, pager.getAdapter().getCount());
	}
}
