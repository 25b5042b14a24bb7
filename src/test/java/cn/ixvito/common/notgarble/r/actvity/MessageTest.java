/*
 * Tests for the online consultation, the message centre, the picture viewer and sharing, each
 * against a fresh backend whose "message" area stores consultations and share records. The local
 * waitFor advances the main looper by 20 ms on each poll, so delayed posts and animations come
 * due. rows flattens an adapter's visible texts into a list, so a whole screen can be compared at
 * once. build starts whatever activity an intent names, following an activity-alias to its real
 * class, and tap sends a down and up touch. Login gates are passed by calling AccountTest.logIn
 * and then repeating the action or handing back the login result.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.os.Looper;
import android.os.SystemClock;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.Adapter;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.garble.share.OAuthV2Activity;
import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.garble.share.ShareInterfaceActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.basewidget.LookImageActivity;
import cn.ixvito.common.notgarble.r.widget.pulltorefresh.PullToRefreshListView;
import cn.ixvito.common.notgarble.r.widget.photoview.PhotoView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.LookImage;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.function.BooleanSupplier;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowDialog;

/** Online consultation, message centre, sharing, picture viewer. */
@RunWith(RobolectricTestRunner.class)
public class MessageTest {

	/** Lets queued work, layout frames and the backend's answers run until the condition holds. */
	static void waitFor(BooleanSupplier condition) {
		// Each check first idles the main looper for 20 ms, so work posted with a delay comes due
		// between checks.
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	/** The texts that a list's rows show (rows made by its own adapter, without the pull header; hidden parts left out). */
	static List<String> rows(ListView list) {
		// Unwraps the header wrapper, so only the app adapter's rows count.
		List<String> out = new ArrayList<String>();
		Adapter adapter = list.getAdapter();
		if (adapter instanceof HeaderViewListAdapter) {
			adapter = ((HeaderViewListAdapter) adapter).getWrappedAdapter();
		}
		// getView is called with no recycled view, so every row is built fresh from the adapter's
		// current data. A null adapter yields an empty list.
		for (int i = 0; adapter != null && i < adapter.getCount(); i++) {
			collect(adapter.getView(i, null, list), out);
		}
		return out;
	}

	static void collect(View v, List<String> out) {
		// A hidden or gone view is skipped along with all its children.
		if (v.getVisibility() != View.VISIBLE) {
			return;
		}
		// Empty texts are left out, so blank fields do not appear in the compared lists.
		if (v instanceof TextView && ((TextView) v).getText().length() > 0) {
			out.add(((TextView) v).getText().toString());
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				collect(((ViewGroup) v).getChildAt(i), out);
			}
		}
	}

	/**
	 * Depth-first and pre-order, starting with v itself; returns the first match or null.
	 */
	static <T extends View> T find(View v, Class<T> type) {
		if (type.isInstance(v)) {
			return type.cast(v);
		}
		if (v instanceof ViewGroup) {
			for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
				T t = find(((ViewGroup) v).getChildAt(i), type);
				if (t != null) {
					return t;
				}
			}
		}
		return null;
	}

	/** Builds the activity that an intent names (through its activity-alias where it names one). */
	@SuppressWarnings("unchecked")
	static Activity build(Intent intent) throws Exception {
		// For an activity-alias, targetActivity names the real class. Class.forName on the alias
		// name would fail, because an alias is not a class.
		ActivityInfo info = RuntimeEnvironment.getApplication().getPackageManager().getActivityInfo(intent.getComponent(), 0);
		String name = info.targetActivity != null ? info.targetActivity : intent.getComponent().getClassName();
		return Robolectric.buildActivity((Class<? extends Activity>) Class.forName(name), intent).setup().get();
	}

	/**
	 * Share records that the app posts to the backend.
	 */
	static JsonArray shares(Backend b) {
		return b.area("message").getAsJsonArray("shares");
	}

	/** Logs in through the login screen, as the app's login gates do. */
	@Test
	public void consultationIsSentAfterTheLoginGateAndListedWithTheStaffReply() throws Exception {
		Backend b = TestSupport.freshBackend();
		// Logging out makes the first tap meet the login gate.
		ServiceApplication.getInstance().logout();
		// the home page's message button: the login screen first, the consultation once logged in
		BaseHomeActivity home = (BaseHomeActivity) Robolectric.buildActivity(
				ServiceApplication.getInstance().modelBiz.getHomeActivity()).setup().get();
		// Called directly instead of through the home page's button.
		home.startMessageActvity();
		assertEquals(LoginActivity.class.getName(),
				shadowOf(home).getNextStartedActivityForResult().intent.getComponent().getClassName());
		AccountTest.logIn("13800000002", "123456");
		home.startMessageActvity();
		// The second request, made once logged in, opens the consultation screen.
		Activity chat = build(shadowOf(home).getNextStartedActivityForResult().intent);
		ListView list = ((PullToRefreshListView) chat.findViewById(R.id.message_list_view)).getRefreshableView();
		waitFor(() -> list.getAdapter() != null);
		// days oldest first; the staff's reply (type 1) is the left bubble, the member's own the right
		assertEquals(Arrays.asList("2024.11.20", "请问周末营业吗？", "您好，周末正常营业，时间是9:00-18:00。", "2024.11.21", "好的，谢谢！"),
				rows(list));
		View day = list.getAdapter().getView(0, null, list);
		ViewGroup bubbles = (ViewGroup) day.findViewById(R.id.message_child);
		// Row 1 of the first day is the staff reply, so its left bubble shows and the right part
		// is gone.
		assertEquals(View.VISIBLE, bubbles.getChildAt(1).findViewById(R.id.tv_msg_left).getVisibility());
		assertEquals(View.GONE, bubbles.getChildAt(1).findViewById(R.id.message_child_1).getVisibility());

		// an empty question is refused on the spot; a question is stored and listed last
		chat.findViewById(R.id.send_btn).performClick();
		// An empty send stores nothing, so the seeded count of three is unchanged.
		assertEquals(3, b.area("message").getAsJsonArray("consults").size());
		((EditText) chat.findViewById(R.id.cointent_llt)).setText("  保养要多久？ ");
		chat.findViewById(R.id.send_btn).performClick();
		waitFor(() -> rows(list).contains("保养要多久？"));
		List<String> shown = rows(list);
		assertEquals("保养要多久？", shown.get(shown.size() - 1));
		// The input is cleared after a successful send.
		assertEquals("", ((EditText) chat.findViewById(R.id.cointent_llt)).getText().toString());
		// The new question is appended at index 3, after the three seeded ones.
		JsonObject stored = b.area("message").getAsJsonArray("consults").get(3).getAsJsonObject();
		assertEquals("u-li", stored.get("memberUUID").getAsString());
		// Type 0 marks a message from the member; staff replies carry type 1.
		assertEquals(0, stored.get("type").getAsInt());
	}

	@Test
	public void messageCentreListsPushesNewestFirstAndGatesMyMessagesBehindLogin() throws Exception {
		TestSupport.freshBackend();
		ServiceApplication.getInstance().logout();
		// Built without an intent, so the default tab shows the pushes.
		Activity centre = Robolectric.buildActivity(NewMessageCenterActivity.class).setup().get();
		waitFor(() -> centre.findViewById(R.id.listview) != null
				&& ((ListView) centre.findViewById(R.id.listview)).getAdapter() != null);
		List<String> rows = rows((ListView) centre.findViewById(R.id.listview));
		// Each push gives its title and then its time, newest first.
		assertEquals(Arrays.asList("新品上市", "2024.11.25 08:45", "系统维护通知", "2024.11.22 16:30", "春季展会本周六开幕",
				"2024.11.18 10:00"), rows);

		// the centre's "message" icon: the system notifications; a tap opens a row and marks it read
		CenterIcon icon = new CenterIcon();
		icon.code = "message";
		icon.layout = "";
		icon.title = "消息中心";
		// For code "message", ModelBiz returns MessageCenter, as asserted next.
		Class<Activity> type = ServiceApplication.getInstance().modelBiz.getCenterDetailClass(icon);
		Activity notices = Robolectric.buildActivity(type,
				new Intent(RuntimeEnvironment.getApplication(), type).putExtra("centerIcon", icon)).setup().get();
		assertEquals(MessageCenter.class, notices.getClass());
		assertEquals("消息中心", ((TextView) notices.findViewById(R.id.title_text)).getText().toString());
		ListView list = (ListView) notices.findViewById(R.id.list);
		waitFor(() -> list.getAdapter() != null);
		// The last row contributes only its time, so its body text is empty or not visible.
		assertEquals(Arrays.asList("2024.11.25 08:45", "本周日凌晨2:00-4:00系统维护，期间暂停服务。", "2024.11.22 16:30",
				"欢迎莅临3号馆B12展位，现场有新品体验。", "2024.11.18 10:00"), rows(list));
		ListAdapter own = ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter();
		// The marker on row 1 is visible while the row is unread.
		assertEquals(View.VISIBLE, own.getView(1, null, list).findViewById(R.id.message_child_image).getVisibility());
		// The position adds the header count to select adapter row 1.
		list.performItemClick(null, 1 + list.getHeaderViewsCount(), 0);
		// The click hides only the clicked row's marker; row 0 keeps its marker.
		assertEquals(View.INVISIBLE, own.getView(1, null, list).findViewById(R.id.message_child_image).getVisibility());
		assertEquals(View.VISIBLE, own.getView(0, null, list).findViewById(R.id.message_child_image).getVisibility());

		// opened on "my messages" (type 1) without a login: the login screen comes first
		Intent mine = new Intent(RuntimeEnvironment.getApplication(), NewMessageCenterActivity.class).putExtra("type", 1);
		Activity gated = Robolectric.buildActivity(NewMessageCenterActivity.class, mine).setup().get();
		IntentForResult gate = shadowOf(gated).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), gate.intent.getComponent().getClassName());
		// The login is requested with code 100, the code that the result below answers.
		assertEquals(100, gate.requestCode);
		// after the login the tab lists the member's own messages
		AccountTest.logIn("13800000002", "123456");
		// The login happens first, so the tab finds an account when it handles the RESULT_OK.
		shadowOf(gated).receiveResult(gate.intent, Activity.RESULT_OK, new Intent());
		// The list view may not exist until the tab is built, hence the null check. Four texts are
		// two messages, each with a title and a time.
		waitFor(() -> gated.findViewById(R.id.refreshListView) != null
				&& rows((ListView) gated.findViewById(R.id.refreshListView)).size() == 4);
		assertEquals(Arrays.asList("您的咨询已有回复", "2024.11.20 09:30", "欢迎注册", "2024.11.01 12:00"),
				rows((ListView) gated.findViewById(R.id.refreshListView)));
	}

	@Test
	public void viewerPagesTogglesItsBarsAndSharesToWeChatWhichPostsTheShareRecord() throws Exception {
		Backend b = TestSupport.freshBackend();
		// The two images page the viewer, and the message fields feed the share record checked at
		// the end.
		LookImage look = new LookImage();
		look.images = Arrays.asList("http://127.0.0.1:18080/files/o_/album-hall-1.png", "http://127.0.0.1:18080/files/o_/album-hall-2.png");
		look.message.setUuid("push-1");
		look.message.setDataType("news");
		look.message.setExtraUrl("春季展会");
		look.message.setShareUrl("http://127.0.0.1:18080/files/website.html");
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), LookImageActivity.class)
				.putExtra(LookImageActivity.LOOK_IMAGE, look);
		Activity viewer = Robolectric.buildActivity(LookImageActivity.class, intent).setup().get();
		TextView counter = (TextView) viewer.findViewById(R.id.lookimage_title_txt);
		assertEquals("1/2", counter.getText().toString());
		((ViewPager) viewer.findViewById(R.id.view_pager)).setCurrentItem(1);
		// Changing the page updates the counter at once.
		assertEquals("2/2", counter.getText().toString());

		// a tap on the picture slides both bars away; the next tap brings them back
		waitFor(() -> find(viewer.findViewById(R.id.view_pager), PhotoView.class) != null);
		PhotoView photo = find(viewer.findViewById(R.id.view_pager), PhotoView.class);
		waitFor(() -> photo.getDrawable() != null);
		tap(photo);
		// Waits out the bars' slide-away before checking the title bar too.
		waitFor(() -> viewer.findViewById(R.id.lookimage_tab).getVisibility() == View.GONE);
		assertEquals(View.GONE, viewer.findViewById(R.id.lookimage_title).getVisibility());
		tap(photo);
		waitFor(() -> viewer.findViewById(R.id.lookimage_tab).getVisibility() == View.VISIBLE);

		// share: the dialog's WeChat-friend button opens the share screen on WXShare
		viewer.findViewById(R.id.lookimage_share).performClick();
		// The share button opens this dialog.
		Dialog dialog = ShadowDialog.getLatestDialog();
		dialog.findViewById(R.id.wxHy_btn).performClick();
		Intent toShare = shadowOf(viewer).getNextStartedActivity();
		ShareData sent = (ShareData) toShare.getSerializableExtra("message");
		// This button sets status 3 and shares the picture on the current page, index 1.
		assertEquals(3, sent.getStatus());
		assertEquals("http://127.0.0.1:18080/files/o_/album-hall-2.png", sent.getImagePath());
		ShareInterfaceActivity share = (ShareInterfaceActivity) build(toShare);
		assertEquals("分享到微信好友", ((TextView) share.findViewById(R.id.title_text)).getText().toString());
		// a text over the limit is refused; a shorter one then goes out
		((EditText) share.findViewById(R.id.input_edit)).setText(new String(new char[120]).replace('\0', '好'));
		((ViewGroup) share.findViewById(R.id.title_bar_rightView)).getChildAt(0).performClick();
		// Still open means the over-long text was refused.
		assertTrue(!share.isFinishing());
		((EditText) share.findViewById(R.id.input_edit)).setText("看看这个");
		((ViewGroup) share.findViewById(R.id.title_bar_rightView)).getChildAt(0).performClick();
		assertTrue(share.isFinishing());

		// WeChat answers through the app's entry activity, which posts the share record
		Intent[] answer = new Intent[1];
		// The one-element array lets the lambda keep the intent it found. The intent is read from
		// the application's queue, because the answer does not come from the share activity.
		waitFor(() -> (answer[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
		// Building the entry activity is what posts the share record.
		build(answer[0]);
		waitFor(() -> shares(b).size() == 1);
		JsonObject record = shares(b).get(0).getAsJsonObject();
		assertEquals("weixin", record.get("platform").getAsString());
		assertEquals("push-1", record.get("dataUUID").getAsString());
		// The content is the typed text, two spaces, the bracketed title from setExtraUrl, two
		// spaces, then the share URL.
		assertEquals("看看这个  【春季展会】  http://127.0.0.1:18080/files/website.html", record.get("content").getAsString());
	}

	@Test
	public void sinaShareSignsInThroughItsPageFirstThenPostsTheStatusAndTheRecord() throws Exception {
		Backend b = TestSupport.freshBackend();
		ShareData data = new ShareData();
		data.setUuid("p-1001");
		data.setDataType("product");
		data.setContent("新品上市");
		// Status 1 selects the screen titled "分享到新浪微博", as asserted below.
		data.setStatus(1);
		Intent intent = new Intent(RuntimeEnvironment.getApplication(), ShareInterfaceActivity.class).putExtra("message", data);
		ShareInterfaceActivity share = Robolectric.buildActivity(ShareInterfaceActivity.class, intent).setup().get();
		assertEquals("分享到新浪微博", ((TextView) share.findViewById(R.id.title_text)).getText().toString());
		((ViewGroup) share.findViewById(R.id.title_bar_rightView)).getChildAt(0).performClick();

		// no token yet: the sign-in page; its WebViewClient takes the redirect that carries the token
		IntentForResult auth = shadowOf(share).getNextStartedActivityForResult();
		assertEquals(OAuthV2Activity.class.getName(), auth.intent.getComponent().getClassName());
		Activity page = build(auth.intent);
		// The sign-in page's WebView is found by type in its decor view.
		WebView web = find(page.getWindow().getDecorView(), WebView.class);
		// The client is fed the redirect URL with the token in its fragment, and it finishes the
		// page with RESULT_OK.
		shadowOf(web).getWebViewClient().onPageStarted(web,
				RuntimeEnvironment.getApplication().getString(R.string.SINA_REDIRECT_URL)
						+ "#access_token=t-1&expires_in=3600&uid=42", null);
		assertTrue(page.isFinishing());
		assertEquals(Activity.RESULT_OK, shadowOf(page).getResultCode());

		// Handing the OK back lets the share go ahead and post both the status and the record.
		shadowOf(share).receiveResult(auth.intent, Activity.RESULT_OK, new Intent());
		waitFor(() -> shares(b).size() == 1);
		JsonObject record = shares(b).get(0).getAsJsonObject();
		// The record names this platform "weiboXL".
		assertEquals("weiboXL", record.get("platform").getAsString());
		assertEquals("p-1001", record.get("dataUUID").getAsString());
	}

	static void tap(View v) {
		// the middle of the view once laid out, else a point of the picture at its own size
		float x = v.getWidth() > 0 ? v.getWidth() / 2f : 1;
		// Falls back to 1 on each axis when the view has no size yet.
		float y = v.getHeight() > 0 ? v.getHeight() / 2f : 1;
		long t = SystemClock.uptimeMillis();
		// A down and an up at the same point 50 ms apart form one tap.
		v.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		v.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, x, y, 0));
		// Idles 400 ms, so any delayed tap handling, such as a wait for a possible second tap,
		// runs before the caller checks.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400));
	}
}
