/*
 * Exercises the community modules: expert questions, the forum, show time, and the member's own
 * forum and car shows, each against a fresh backend. Screens open as home or centre icons would
 * open them, or are built from the intent the last screen started, through TestSupport.next. Most
 * checks wait on the main looper until an adapter holds data. They then read rows through unwrap,
 * which strips a header wrapper, or through grid, which reads a fragment's field named adapter by
 * reflection. Many tests first log in with AccountTest.logIn, and some read the backend's JSON
 * data to see what a request stored.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static cn.ixvito.common.TestSupport.next;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.view.ViewPager;
import android.widget.EditText;
import android.widget.HeaderViewListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.adapter.AskExpertsAdapter;
import cn.ixvito.common.notgarble.r.adapter.ForumAdapter;
import cn.ixvito.common.notgarble.r.adapter.ForumFragmentDetailAdapter;
import cn.ixvito.common.notgarble.r.adapter.MyCarShowPageAdapter;
import cn.ixvito.common.notgarble.r.adapter.ShowDetailPageAdapter;
import cn.ixvito.common.notgarble.r.adapter.ShowPageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.fragment.FriendAttentionFragment;
import cn.ixvito.common.notgarble.r.fragment.MyShowDetailFragment;
import cn.ixvito.common.notgarble.r.fragment.ShowFragment;
import cn.ixvito.common.notgarble.unr.bean.AskExpertInfo;
import cn.ixvito.common.notgarble.unr.bean.BBSArticle;
import cn.ixvito.common.notgarble.unr.bean.BbsReply;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Friend;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.ReplyInfo;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.lang.reflect.Field;

import backend.Backend;


import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/** Ask an expert, forum, my forum, show time, my car show. */
@RunWith(RobolectricTestRunner.class)
public class CommunityTest {

	/** As a home icon opens its module: the class that ModelBiz names for the code. */
	static Activity open(String code, String title) {
		// Gives an empty layout and no param, so only the code and title tell the modules apart.
		return TestSupport.open(code, "", null, title);
	}

	/**
	 * The list may carry header rows, so it holds data only once its count passes the header
	 * count.
	 */
	@Test
	public void expertsListAnsweredQuestionsAndOpenOne() throws Exception {
		TestSupport.freshBackend();
		Activity experts = open("moduleexpertdialog", "专家问答");
		ListView list = (ListView) experts.findViewById(R.id.listview);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());

		AskExpertsAdapter adapter = (AskExpertsAdapter) unwrap(list);
		// Counts on the unwrapped adapter leave out headers: three answered questions in the data
		// file.
		assertEquals(3, adapter.getCount());
		assertEquals("冬天车窗起雾怎么办？", ((AskExpertInfo) adapter.getItem(0)).title);
		// The position is offset by the header count, so this taps the second question, and the
		// detail screen shows that question's title and answer.
		list.performItemClick(null, list.getHeaderViewsCount() + 1, 0);
		Activity detail = next(experts, AskExpertsDetailActivity.class);
		assertEquals("保养时机油选全合成还是半合成？", ((TextView) detail.findViewById(R.id.geren_ArticleTitleActivity_title)).getText().toString());
		assertTrue(((TextView) detail.findViewById(R.id.geren_ArticleTitleActivity_content)).getText().toString().startsWith("按手册"));
	}

	@Test
	public void aForumReplyShowsUnderItsThread() throws Exception {
		TestSupport.freshBackend();
		// openThread logs in with this phone and opens thread t-1, which starts with one reply.
		ForumFragmentDetailActivity thread = openThread("13800000003");
		ForumFragmentDetailAdapter adapter = (ForumFragmentDetailAdapter) unwrap((ListView) thread.findViewById(R.id.lv_pacakge));
		assertEquals("新车提车作业", ((BBSArticle) thread.getIntent().getSerializableExtra(ForumFragmentDetailActivity.BBSARTICLE)).title);
		assertEquals(1, adapter.getList().size());

		((EditText) thread.findViewById(R.id.send_comment_context)).setText("同款车，开着很舒服");
		thread.findViewById(R.id.send_comment).performClick();
		// The new reply is in once the list grows from one to two. It goes to index 0, ahead of
		// the older reply, with the logged-in member's name.
		TestSupport.waitFor(() -> adapter.getList().size() == 2);
		BbsReply mine = adapter.getList().get(0);
		assertEquals("同款车，开着很舒服", mine.replyContent);
		assertEquals("赵女士", mine.createByName);
	}

	@Test
	public void aReplyWithAColonIsStoredWhole() throws Exception {
		Backend b = TestSupport.freshBackend();
		ForumFragmentDetailActivity thread = openThread("13800000003");
		// This is the backend's stored reply array. It is polled below, and the new reply is
		// expected at the old size's index, that is, appended.
		JsonArray replies = b.data().getAsJsonObject("community").getAsJsonArray("replies");
		int before = replies.size();
		((EditText) thread.findViewById(R.id.send_comment_context)).setText("提车时间:周六上午");
		thread.findViewById(R.id.send_comment).performClick();
		TestSupport.waitFor(() -> replies.size() == before + 1);
		assertEquals("提车时间:周六上午", replies.get(before).getAsJsonObject().get("replyContent").getAsString());
	}

	@Test
	public void aPublishedShowIsListedFirst() throws Exception {
		TestSupport.freshBackend();
		// Logs in as the member whose name the published show must carry.
		AccountTest.logIn("13800000003", "123456");
		MyShowActivity shows = (MyShowActivity) open("moduleshowtime", "爱车秀");
		ViewPager pager = (ViewPager) shows.findViewById(R.id.mViewPager);
		ShowPageAdapter pages = (ShowPageAdapter) pager.getAdapter();
		// The new-shows fragment exists only after the pager makes its page, and its grid adapter
		// only after the request returns. Both are awaited, in that order, because grid cannot
		// take a null fragment.
		TestSupport.waitFor(() -> pages.newFragment != null && list(pages) != null);
		// The null guard turns a missing first row into an assertion failure instead of a cast
		// error.
		assertEquals("周末洗车完毕", list(pages).getItem(0) == null ? null : ((MyCarShow) list(pages).getItem(0)).aContent);

		shows.findViewById(R.id.upload_btn).performClick();
		// peek leaves the intent queued, so next can still take it. The same intent is needed
		// later to hand the result back to the list screen.
		Intent publishIntent = shadowOf(shows).peekNextStartedActivity();
		ShowActivity publish = next(shows, ShowActivity.class);
		shoot(publish);
		((EditText) publish.findViewById(R.id.content)).setText("新装的轮毂");
		// The publish button is looked up by the literal id 1.
		publish.findViewById(1).performClick();
		TestSupport.waitFor(publish::isFinishing);

		// Hands result code 888 back to the list screen as the publish screen's answer. The list
		// must then show the new show first, with the member's name and the location's address.
		shadowOf(shows).receiveResult(publishIntent, 888, null);
		TestSupport.waitFor(() -> "新装的轮毂".equals(((MyCarShow) list(pages).getItem(0)).aContent));
		assertEquals("赵女士", ((MyCarShow) list(pages).getItem(0)).mName);
		// the address that the location shows on the publish screen
		assertEquals("北京市东城区", ((MyCarShow) list(pages).getItem(0)).aAddress);
	}

	/** The add button opens the camera; the shot lands in the activity's temp file and shows. */
	static File shoot(ShowActivity publish) throws Exception {
		// LookOrAddPicture(0) acts as the add button here and starts the camera. Its intent is
		// taken so the result can be sent back to it.
		publish.LookOrAddPicture(0);
		Intent camera = shadowOf(publish).getNextStartedActivity();
		// The picture is read from the activity's tempFile after the camera returns, so the test
		// writes the shot there itself before answering.
		File shot = publish.tempFile;
		FileOutputStream out = new FileOutputStream(shot);
		// Writes the fixed bytes the test uses as the shot; flag 0 is Base64.DEFAULT.
		out.write(android.util.Base64.decode("iVBORw0KGgoAAAANSUhEUgAAAAEAAAABCAIAAACQd1PeAAAADElEQVR4nGP4z8AAAAMBAQDJ/pLvAAAAAElFTkSuQmCC", 0));
		out.close();
		// RESULT_OK comes with no data, so the activity must load the picture from tempFile. The
		// picture count then turns to one.
		shadowOf(publish).receiveResult(camera, Activity.RESULT_OK, null);
		TestSupport.waitFor(() -> publish.adapter.getPicCount() == 1);
		return shot;
	}

	@Test
	public void aPickedPhotoStaysWhenThePublishScreenIsRecreated() throws Exception {
		TestSupport.freshBackend();
		MyShowActivity shows = (MyShowActivity) open("moduleshowtime", "爱车秀");
		shows.findViewById(R.id.upload_btn).performClick();
		// A controller is kept instead of the activity, so the publish screen can be recreated.
		ActivityController<ShowActivity> publish = Robolectric.buildActivity(ShowActivity.class,
				shadowOf(shows).getNextStartedActivity()).setup();
		File shot = shoot(publish.get());

		// recreate destroys this activity and builds a new one from its saved state, and the
		// picked picture must come through that.
		publish.recreate();
		// Runs the looper for half a second and ignores the outcome, giving delayed work of the
		// destroyed screen time to run before the checks.
		TestSupport.waitFor(() -> false, 500); // a clean-up of the old screen would run now
		assertEquals(1, publish.get().adapter.getPicCount());
		assertTrue(shot.exists());
		// The file still existing and the bitmap not recycled show that the old screen's teardown
		// left alone what the new screen uses.
		assertFalse(publish.get().adapter.getList().get(0).bitmap.isRecycled());
	}

	@Test
	public void aReplyToAShowIsPutFirstWhateverNumberItHolds() throws Exception {
		TestSupport.freshBackend();
		AccountTest.logIn("13800000003", "123456");
		MyShowActivity shows = (MyShowActivity) open("moduleshowtime", "爱车秀");
		ShowPageAdapter pages = (ShowPageAdapter) ((ViewPager) shows.findViewById(R.id.mViewPager)).getAdapter();
		TestSupport.waitFor(() -> pages.newFragment != null && list(pages) != null);
		// Builds the first cell's view with no parent and clicks it, which starts the show's
		// detail screen.
		list(pages).getView(0, null, null).performClick();
		MyShowDetailActivity detail = next(shows, MyShowDetailActivity.class);
		// The detail pager's first fragment holds the reply grid of the show that was tapped.
		MyShowDetailFragment page = ((ShowDetailPageAdapter) ((ViewPager) detail.findViewById(R.id.myshow_mViewPager))
				.getAdapter()).getFragment(0);
		TestSupport.waitFor(() -> grid(page) != null);

		((EditText) detail.findViewById(R.id.myshowdetail_content)).setText("刚跑完600公里");
		detail.findViewById(R.id.myshowdetail_send).performClick();
		// The reply holds a number in its text, and it must still land at index 0 of the grid.
		TestSupport.waitFor(() -> grid(page).getCount() > 0 && "刚跑完600公里".equals(((ReplyInfo) grid(page).getItem(0)).content));
		// Sending the reply starts no other screen.
		assertNull(shadowOf(detail).getNextStartedActivity());
	}

	@Test
	public void askingNeedsALogin() throws Exception {
		TestSupport.freshBackend();
		Activity experts = open("moduleexpertdialog", "专家问答");
		experts.findViewById(R.id.question).performClick();
		AskQuestionActivity ask = next(experts, AskQuestionActivity.class);
		((EditText) ask.findViewById(R.id.postings_title)).setText("刹车异响");
		ask.findViewById(R.id.askQuestion).performClick();
		assertEquals(LoginActivity.class.getName(), shadowOf(ask).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void myCarShowListsOnlyMyPictures() throws Exception {
		TestSupport.freshBackend();
		AccountTest.logIn("13800000002", "123456");
		// Built like a centre icon, passed as the extra "centerIcon"; ModelBiz picks the activity
		// for its code.
		CenterIcon icon = new CenterIcon();
		icon.code = "modulecentershowtime";
		icon.layout = "";
		icon.title = "我的爱车秀";
		Class<? extends Activity> c = ServiceApplication.getInstance().modelBiz.getCenterDetailClass(icon);
		MyCarShowActivity mine = (MyCarShowActivity) Robolectric.buildActivity(c,
				new Intent(RuntimeEnvironment.getApplication(), c).putExtra("centerIcon", icon)).setup().get();
		MyCarShowPageAdapter pages = (MyCarShowPageAdapter) ((ViewPager) mine.findViewById(R.id.mViewPager)).getAdapter();
		// The two tabs fetch their lists each on its own, so the test waits for each fragment and
		// then for each adapter.
		TestSupport.waitFor(() -> pages.commentsFragment != null && grid(pages.commentsFragment) != null
				&& pages.collectFragment != null && grid(pages.collectFragment) != null);
		android.widget.ListAdapter posted = grid(pages.commentsFragment);
		assertEquals(2, posted.getCount());
		for (int i = 0; i < posted.getCount(); i++) {
			// Every posted picture must carry the same member id, u-li.
			assertEquals("u-li", ((MyCarShow) posted.getItem(i)).mUUID);
		}
		// The collect tab is checked by its first item, a show that differs from the posted ones.
		assertEquals("海边日落", ((MyCarShow) grid(pages.collectFragment).getItem(0)).aContent);
	}

	/** Opens thread t-1 from the forum's first board, logged in as the given phone. */
	static ForumFragmentDetailActivity openThread(String phone) throws Exception {
		// All members share this password, so the phone alone picks who is logged in.
		AccountTest.logIn(phone, "123456");
		Activity forum = open("modulebbs", "车友论坛");
		ViewPager pager = (ViewPager) forum.findViewById(R.id.mViewPager);
		// The pager's fragments and the first fragment's adapter all load asynchronously, so the
		// test waits until all of them exist.
		TestSupport.waitFor(() -> pager.getAdapter() != null && ((ForumAdapter) pager.getAdapter()).getFragments().size() > 0
				&& ((ForumAdapter) pager.getAdapter()).getFragments().get(0).getAdapter() != null);
		// The data file gives the forum three boards.
		assertEquals(3, pager.getAdapter().getCount());
		ListView threads = (ListView) ((ForumAdapter) pager.getAdapter()).getFragments().get(0).getView().findViewById(R.id.listview);
		// The position equal to the header count is the first thread, t-1.
		threads.performItemClick(null, threads.getHeaderViewsCount(), 0);
		ForumFragmentDetailActivity thread = next(forum, ForumFragmentDetailActivity.class);
		ListView replies = (ListView) thread.findViewById(R.id.lv_pacakge);
		// Waits for the replies adapter, so callers can unwrap it at once.
		TestSupport.waitFor(() -> replies.getAdapter() != null);
		return thread;
	}

	@Test
	public void aFavouriteThreadShowsInMyForum() throws Exception {
		Backend b = TestSupport.freshBackend();
		ForumFragmentDetailActivity thread = openThread("13800000001");
		// collect is called directly. The member already has one favourite, so the backend's list
		// under u-wang grows to two.
		thread.collect();
		TestSupport.waitFor(() -> b.data().getAsJsonObject("community").getAsJsonObject("favourites").getAsJsonArray("u-wang").size() == 2);

		FragmentActivity mine = myForum();
		// FragmentPagerAdapter tags each page android:switcher:<pager id>:<position>, so this is
		// the page at position 2.
		Object favourites = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myforum_vp + ":2");
		// The fragment's type is not imported here, so it stays an Object; grid reads its adapter
		// field all the same.
		TestSupport.waitFor(() -> grid(favourites) != null);
		assertEquals(2, grid(favourites).getCount());
		// The new favourite comes second, after the one already stored.
		assertEquals("新车提车作业", ((BBSArticle) grid(favourites).getItem(1)).title);
	}

	@Test
	public void aReplyToMeOpensItsThread() throws Exception {
		TestSupport.freshBackend();
		AccountTest.logIn("13800000002", "123456");
		FragmentActivity mine = myForum();
		// Position 1 of the same pager is the replies-to-me page.
		Fragment repliesToMe = mine.getSupportFragmentManager().findFragmentByTag("android:switcher:" + R.id.myforum_vp + ":1");
		ListView list = (ListView) repliesToMe.getView().findViewById(R.id.myforum_listview);
		TestSupport.waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() > list.getHeaderViewsCount());
		list.performItemClick(null, list.getHeaderViewsCount(), 0);
		ForumFragmentDetailActivity thread = next(mine, ForumFragmentDetailActivity.class);
		assertEquals("新车提车作业", ((BBSArticle) thread.getIntent().getSerializableExtra(ForumFragmentDetailActivity.BBSARTICLE)).title);
	}

	/** The centre's "my forum" icon: the class ModelBiz names for it. */
	static FragmentActivity myForum() {
		// Built the same way as the car-show centre icon, only with the forum code and title.
		CenterIcon icon = new CenterIcon();
		icon.code = "modulecenterbbs";
		icon.layout = "";
		icon.title = "我的论坛";
		Class<? extends Activity> c = ServiceApplication.getInstance().modelBiz.getCenterDetailClass(icon);
		return (FragmentActivity) Robolectric.buildActivity(c,
				new Intent(RuntimeEnvironment.getApplication(), c).putExtra("centerIcon", icon)).setup().get();
	}

	@Test
	public void aReportIsStoredWithItsReason() throws Exception {
		Backend b = TestSupport.freshBackend();
		ForumFragmentDetailActivity thread = openThread("13800000003");
		// Calls startReportActivity directly, without going through a view.
		thread.startReportActivity();
		ReportActivity report = next(thread, ReportActivity.class);
		// This reason row decides the category that is stored with the report.
		report.findViewById(R.id.report_false_rl).performClick();
		((EditText) report.findViewById(R.id.report_content_et)).setText("照片不是本人的车");
		report.findViewById(R.id.report_confirm_tv).performClick();
		// The report screen finishes once the send is done, and only then is the stored report
		// read.
		TestSupport.waitFor(report::isFinishing);
		JsonObject stored = b.data().getAsJsonObject("community").getAsJsonArray("reports").get(0).getAsJsonObject();
		assertEquals("虚假信息", stored.get("category").getAsString());
		assertEquals("t-1", stored.get("inforUUID").getAsString());
		// reportedBy holds the logged-in member's id.
		assertEquals("u-zhao", stored.get("reportedBy").getAsString());
	}

	@Test
	public void aFollowedUserIsAmongMyFollowsAndInTheFriendFeed() throws Exception {
		TestSupport.freshBackend();
		AccountTest.logIn("13800000001", "123456");
		MyShowActivity shows = (MyShowActivity) open("moduleshowtime", "爱车秀");
		// while I follow nobody, the friends tab offers people to follow
		TestSupport.waitFor(() -> shows.getSupportFragmentManager().findFragmentById(R.id.friendcarshow_fragment_id) != null);
		// With no follows, the fragment in the friends slot lists people to follow.
		FriendAttentionFragment people = (FriendAttentionFragment) shows.getSupportFragmentManager().findFragmentById(R.id.friendcarshow_fragment_id);
		Friend li = null;
		// Scans all offered people for u-li. If that member is absent, li stays null and the check
		// below fails with a NullPointerException.
		for (int i = 0; i < grid(people).getCount(); i++) {
			if ("u-li".equals(((Friend) grid(people).getItem(i)).createBy)) {
				li = (Friend) grid(people).getItem(i);
			}
		}
		// Following turns isFollow from 2 to 1, as the wait after the toggle expects.
		assertEquals(2, li.isFollow);
		people.addOrRemoveAttention(li);
		// The lambda below can only capture an effectively final local, hence this copy.
		Friend followed = li;
		TestSupport.waitFor(() -> followed.isFollow == 1);

		// Opens the homepage for the member's own name, with is_self set.
		Intent page = new Intent(shows, PersonalHomepageActivity.class).putExtra("useName", "王工程师").putExtra("is_self", true);
		PersonalHomepageActivity home = Robolectric.buildActivity(PersonalHomepageActivity.class, page).setup().get();
		// The follow count must read 1 after the single follow.
		TestSupport.waitFor(() -> "1".equals(((TextView) home.findViewById(R.id.add_follow_num)).getText().toString()));
		home.findViewById(R.id.add_follow).performClick();
		AttenionOrfanActivity follows = next(home, AttenionOrfanActivity.class);
		ListView list = (ListView) follows.findViewById(R.id.pull_list_view);
		TestSupport.waitFor(() -> list.getAdapter() != null);
		android.widget.ListAdapter rows = (android.widget.ListAdapter) unwrap(list);
		assertEquals(1, rows.getCount());
		assertEquals("李明", ((Friend) rows.getItem(0)).name);

		// now the friends tab shows the pictures of the one I follow
		((ShowPageAdapter) ((ViewPager) shows.findViewById(R.id.mViewPager)).getAdapter()).showFragment.reRequest();
		// After reRequest, the friends slot must hold a ShowFragment whose grid has loaded.
		TestSupport.waitFor(() -> shows.getSupportFragmentManager().findFragmentById(R.id.friendcarshow_fragment_id) instanceof ShowFragment
				&& grid(shows.getSupportFragmentManager().findFragmentById(R.id.friendcarshow_fragment_id)) != null);
		android.widget.ListAdapter feed = grid(shows.getSupportFragmentManager().findFragmentById(R.id.friendcarshow_fragment_id));
		// the feed takes the place of the people to follow, not a place on top of them
		assertFalse(people.isAdded());
		// The feed holds two pictures, and the first one belongs to the followed member.
		assertEquals(2, feed.getCount());
		assertEquals("u-li", ((MyCarShow) feed.getItem(0)).mUUID);
	}

	/**
	 * A ListView with header or footer rows wraps its adapter in a HeaderViewListAdapter. This
	 * returns the inner one, so counts and items leave out header rows.
	 */
	static Object unwrap(ListView list) {
		return list.getAdapter() instanceof HeaderViewListAdapter
				? ((HeaderViewListAdapter) list.getAdapter()).getWrappedAdapter() : list.getAdapter();
	}

	static android.widget.ListAdapter list(ShowPageAdapter pages) {
		// grid throws on a null fragment, so callers check newFragment for null first.
		return grid(pages.newFragment);
	}

	/** The grid adapter of a show-time fragment (its package-private field). */
	static android.widget.ListAdapter grid(Object fragment) {
		// getDeclaredField looks only at the fragment's own class, not its superclasses. Any
		// failure, including a null fragment, is rethrown as an AssertionError.
		try {
			Field f = fragment.getClass().getDeclaredField("adapter");
			f.setAccessible(true);
			return (android.widget.ListAdapter) f.get(fragment);
		} catch (Exception e) {
			throw new AssertionError(e);
		}
	}
}
