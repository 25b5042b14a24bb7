package cn.ixvito.common.notgarble.r.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static cn.ixvito.common.AppStart.activityClass;
import static cn.ixvito.common.AppStart.launchToHome;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Rect;
import android.os.Looper;
import android.support.v4.view.ViewPager;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import backend.Backend;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.widget.CheckVersionDownLoad;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.UserDefined;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.List;

import org.junit.Before;
import org.junit.Test;
import org.junit.experimental.runners.Enclosed;
import org.junit.runner.RunWith;
import org.robolectric.ParameterizedRobolectricTestRunner.Parameters;
import org.robolectric.ParameterizedRobolectricTestRunner;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;

/**
 * The home layouts: with model.xml's homepage layout set to layouthomepageN, the splash hands
 * over to HomeActivity_N, which shows the first icon's title and, where the layout has a banner, the
 * banner list that its endpoint serves from the backend replacement, and a tap on each tile it shows
 * opens that tile's module. Then, from one of them, banner taps, the more page, the version
 * check with its download and the <userDefined> tiles.
 */
@RunWith(Enclosed.class)
public class HomeLayoutsTest {

	/** Each layout 1-41 from the splash. */
	@RunWith(ParameterizedRobolectricTestRunner.class)
	@Config(qualifiers = "zh-rCN") // model.xml, the Chinese configuration
	public static class Layouts {

		/** Layouts without a banner of their own (no endpoint, or a list instead of a carousel). */
		private static final List<Integer> NO_BANNER = Arrays.asList(1, 7, 9, 10, 15, 35, 39, 41);

		/** Layouts whose first screen shows no "more" tile (a list or grid of every icon, or one cut off). */
		private static final List<Integer> NO_MORE_TILE = Arrays.asList(21, 24, 26, 35, 39, 40);

		/** Layouts whose titles stand off their tiles: 21 writes each in the next row's half that takes no tap. */
		private static final List<Integer> TITLES_OFF_TILES = Arrays.asList(21); // Slips taps its icons

		@Parameters(name = "layouthomepage{0}")
		public static Collection<Object[]> layouts() {
			List<Object[]> all = new ArrayList<Object[]>();
			for (int n = 1; n <= 41; n++) {
				all.add(new Object[] { n });
			}
			return all;
		}

		private final int n;

		public Layouts(int n) {
			this.n = n;
		}

		@Test
		public void startsWithIconsAndBannerAndItsTilesOpenTheirModules() throws Exception {
			TestSupport.freshBackend();
			ModelBiz modelBiz = ServiceApplication.getInstance().modelBiz;
			modelBiz.version.homePage.layout = "layouthomepage" + n;
			if (n == 18 || n == 41) {
				modelBiz.version.homePage.maxCount = 6; // the count these two number their cells for
			}

			Activity home = launchToHome();

			assertEquals("HomeActivity_" + n, home.getClass().getSimpleName());
			final String title = modelBiz.version.homePage.homepage.get(0).title;
			if (n == 10 || n == 15 || n == 35) {
				// the icons sit in a menu that the title bar's left button opens
				home.findViewById(R.id.home_more).performClick();
			} else if (n == 4) {
				// the tiles fade in when the menu button is tapped
				home.findViewById(R.id.home_4_menu).performClick();
			} else if (n == 38) {
				// the icons sit in a drawer that a tap on its handle opens
				View handle = home.findViewById(R.id.app_car_42_handle);
				float x = handle.getLeft() + handle.getWidth() / 2f;
				float y = handle.getTop() + handle.getHeight() / 2f;
				View drawer = (View) handle.getParent();
				drawer.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
				drawer.dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
			}
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(1000)); // opening animations
			TestSupport.waitFor(() -> shows(frame(home), title) || popupShows(title));
			if (!NO_BANNER.contains(n)) {
				TestSupport.waitFor(() -> bannerPages(home.getWindow().getDecorView()) == 3);
			} else if (n == 10) {
				// its banner is a row of pictures: one for each of the three items, the others gone
				TestSupport.waitFor(() -> home.findViewById(R.id.home_10_icon_car_1).hasOnClickListeners());
				int pictures = 0;
				for (int id : new int[] { R.id.home_10_icon_car_1, R.id.home_10_icon_car_2, R.id.home_10_icon_car_3,
						R.id.home_10_icon_car_4, R.id.home_10_icon_car_5, R.id.home_10_icon_car_6,
						R.id.home_10_icon_car_7, R.id.home_10_icon_car_8, R.id.home_10_icon_car_9 }) {
					pictures += home.findViewById(id).isShown() ? 1 : 0;
				}
				assertEquals(3, pictures);
			}

			// a tap on each tile by the title it shows: an icon's opens its module, the "more" tile the more page
			List<String> more = Arrays.asList(modelBiz.version.more.name, home.getString(R.string.more_information));
			boolean moreShown = false;
			for (TextView shown : TITLES_OFF_TILES.contains(n) ? new ArrayList<TextView>() : shownTexts(home)) {
				String text = shown.getText().toString().replace("\n", "");
				HomeIcon icon = null;
				for (HomeIcon each : modelBiz.version.homePage.homepage) {
					if (each.title.equals(text) && !"moduleupgrade".equals(each.code)) { // the upgrade opens no page
						icon = each;
					}
				}
				if (icon == null && !more.contains(text)) {
					continue;
				}
				tap(shown);
				Intent next = shadowOf(home).getNextStartedActivity();
				assertNotNull("a tap on " + text + " opens nothing", next);
				Class<?> module = icon == null ? modelBiz.getMore() : modelBiz.getHomePageClass(icon);
				assertEquals(text, module.getName(), next.getComponent().getClassName());
				if (icon != null) {
					assertEquals(text, icon.param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
				}
				moreShown |= icon == null;
			}
			assertTrue("no more tile shows", moreShown || NO_MORE_TILE.contains(n));
		}

		/** The shown TextViews with a text, on a place of some size, in the screen and its open menu. */
		private static List<TextView> shownTexts(Activity home) {
			List<TextView> texts = new ArrayList<TextView>();
			shownTexts(home.getWindow().getDecorView(), texts);
			PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
			if (popup != null && popup.isShowing()) {
				shownTexts(popup.getContentView(), texts);
			}
			return texts;
		}

		private static void shownTexts(View view, List<TextView> texts) {
			if (!view.isShown() || view.getWidth() == 0 || view.getHeight() == 0) {
				return;
			}
			if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
				texts.add((TextView) view);
			} else if (view instanceof ViewGroup) {
				for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
					shownTexts(((ViewGroup) view).getChildAt(i), texts);
				}
			}
		}
	}

	/** From layout 3: banner taps, the more page and its upgrade icon. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "zh-rCN")
	public static class FromLayout3 {

		private Backend backend;
		private ModelBiz modelBiz;
		private Activity home;
		private Activity more;
		private GridView grid;

		@Before
		public void startHome() throws Exception {
			backend = TestSupport.freshBackend();
			modelBiz = ServiceApplication.getInstance().modelBiz;
			modelBiz.version.homePage.layout = "layouthomepage3";
			home = launchToHome();
		}

		@Test
		public void bannerTapOpensTheModuleOfItsParam() {
			TestSupport.waitFor(() -> bannerPages(home.getWindow().getDecorView()) == 3);
			ViewPager pager = (ViewPager) ((ViewGroup) home.findViewById(R.id.home_layout03_adv2d)).getChildAt(0);
			pager.getChildAt(0).performClick(); // the first page, shown first

			JsonObject banner = backend.data().getAsJsonObject("main").getAsJsonObject("homeBanners")
					.getAsJsonArray("default").get(0).getAsJsonObject();
			HomeIcon target = null;
			for (HomeIcon icon : modelBiz.version.homePage.homepage) {
				if (icon.param.equals(banner.get("moduleTenantUUID").getAsString())) {
					target = icon;
				}
			}
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(modelBiz.getHomePageClass(target).getName(), next.getComponent().getClassName());
			assertEquals(target.param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
			assertEquals(target.param, ((CarHomePage) next.getSerializableExtra("carhomepage")).moduleTenantUUID);
		}

		/** A failed first banner request shows a placeholder whose tap retries; the pictures it brings open their pages. */
		@Test
		public void bannerTapAfterARetryOpensItsPage() {
			JsonObject page = backend.data().getAsJsonObject("main").getAsJsonObject("homeBanners")
					.getAsJsonArray("default").get(0).getAsJsonObject();
			for (int n : new int[] { 5, 6, 11, 12, 13, 17, 18, 20, 21, 31, 32 }) {
				JsonElement image = page.remove("image"); // the backend fails the banner request without it
				modelBiz.version.homePage.layout = "layouthomepage" + n;
				final Activity home = launchToHome();
				TestSupport.waitFor(() -> bannerPages(home.getWindow().getDecorView()) == 1);
				page.add("image", image);

				bannerPager(home.getWindow().getDecorView()).getChildAt(0).performClick(); // the retry
				TestSupport.waitFor(() -> bannerPages(home.getWindow().getDecorView()) == 3);
				bannerPager(home.getWindow().getDecorView()).getChildAt(0).performClick();
				Intent next = shadowOf(home).getNextStartedActivity();
				assertNotNull("layout " + n + ": a banner tap opens nothing", next);
				assertNotNull(next.getSerializableExtra("carhomepage"));
			}
		}

		@Test
		public void moreTileOpensNothingWithFourIconsOrFewer() {
			List<HomeIcon> icons = modelBiz.version.homePage.homepage;
			while (icons.size() > 4) {
				icons.remove(icons.size() - 1);
			}
			home.findViewById(R.id.home_03_morefunction).performClick();
			assertNull(shadowOf(home).getNextStartedActivity());
		}

		private void openMorePage() throws Exception {
			home.findViewById(R.id.home_03_morefunction).performClick();
			Intent intent = shadowOf(home).getNextStartedActivity();
			assertEquals(modelBiz.getMore().getName(), intent.getComponent().getClassName());
			more = Robolectric.buildActivity(activityClass(intent), intent).setup().get();
			grid = (GridView) more.findViewById(R.id.more_grid);
		}

		@Test
		public void morePageListsTheOverflowIconsAndOpensOne() throws Exception {
			openMorePage();
			final List<HomeIcon> icons = modelBiz.version.homePage.homepage;
			// maxCount 5: the home shows icons 0-3 and the "more" tile, the rest are here
			assertEquals(icons.size() - 4, grid.getAdapter().getCount());
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				assertEquals(icons.get(4 + i).title, ((HomeIcon) grid.getAdapter().getItem(i)).title);
			}
			TestSupport.waitFor(() -> shows(frame(more), icons.get(4).title));

			tap(0);
			Intent next = shadowOf(more).getNextStartedActivity();
			assertEquals(modelBiz.getHomePageClass(icons.get(4)).getName(), next.getComponent().getClassName());
			assertEquals(icons.get(4).param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
		}

		@Test
		public void secondMoreLayoutListsTheSameOverflow() throws Exception {
			modelBiz.version.more.layout = "layoutmore2";
			openMorePage();
			final List<HomeIcon> icons = modelBiz.version.homePage.homepage;
			assertEquals("More_2_Activity", more.getClass().getSimpleName());
			assertEquals(icons.size() - 4, grid.getAdapter().getCount());
			TestSupport.waitFor(() -> shows(frame(more), icons.get(4).title));
		}

		@Test
		public void newerVersionIsDownloaded() throws Exception {
			openMorePage();
			tap(upgradeIcon());
			TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() instanceof CheckVersionDownLoad);
			final Dialog dialog = ShadowDialog.getLatestDialog();
			JsonObject latest = backend.data().getAsJsonObject("home").getAsJsonObject("latestVersion");
			assertEquals(latest.get("msg").getAsString(),
					((TextView) dialog.findViewById(R.id.check_download_vice_tv)).getText().toString());

			dialog.findViewById(R.id.download_button).performClick();
			File dir = more.getExternalFilesDir(null) != null ? more.getExternalFilesDir(null) : more.getFilesDir();
			final File apk = new File(dir, "update.apk");
			TestSupport.waitFor(() -> !dialog.isShowing());
			assertEquals(new File("stubs/backend/files/" + latest.get("file").getAsString()).length(), apk.length());
		}

		@Test
		public void sameVersionIsTheLatest() throws Exception {
			openMorePage();
			backend.data().getAsJsonObject("home").getAsJsonObject("latestVersion").addProperty("versionCode", 1);
			tap(upgradeIcon());
			TestSupport.waitFor(() -> ShadowDialog.getLatestDialog() != null
					&& ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_text) != null);
			assertEquals(backend.data().getAsJsonObject("home").get("latestMsg").getAsString(),
					((TextView) ShadowDialog.getLatestDialog().findViewById(R.id.tv_version_text)).getText().toString());
		}

		private int upgradeIcon() {
			for (int i = 0; i < grid.getAdapter().getCount(); i++) {
				if ("moduleupgrade".equals(((HomeIcon) grid.getAdapter().getItem(i)).code)) {
					return i;
				}
			}
			throw new AssertionError("no moduleupgrade icon in the more page");
		}

		private void tap(int position) {
			grid.performItemClick(grid.getChildAt(position), position, grid.getAdapter().getItemId(position));
		}
	}

	/** A model.xml <userDefined> tile of layouts 6 and 11, tapped by its icon, opens the class of its module. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "zh-rCN")
	public static class UserDefinedTile {

		@Test
		public void tileOpensItsModule() throws Exception {
			TestSupport.freshBackend();
			ModelBiz modelBiz = ServiceApplication.getInstance().modelBiz;
			UserDefined tile = modelBiz.version.relation.userDefineds.get(1);
			int[][] layoutAndIcon = { { 6, R.id.home_user_defined_icon_2 }, { 11, R.id.iv_user_1 } };
			for (int[] each : layoutAndIcon) {
				modelBiz.version.homePage.layout = "layouthomepage" + each[0];
				Activity home = launchToHome();

				tap(home.findViewById(each[1]));
				Intent next = shadowOf(home).getNextStartedActivity();
				assertEquals(tile.className, next.getComponent().getClassName());
				assertEquals(tile.param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
			}
		}
	}

	/** The bottom bar of layouts 21-41 (HomeBottomLayout): its call button dials the hotline. */
	@RunWith(RobolectricTestRunner.class)
	@Config(qualifiers = "zh-rCN")
	public static class BottomBar {

		@Test
		public void callButtonDialsTheHotline() throws Exception {
			TestSupport.freshBackend();
			ServiceApplication.getInstance().modelBiz.version.homePage.layout = "layouthomepage21";
			Activity home = launchToHome();
			TestSupport.waitFor(() -> ServiceApplication.getInstance().getCallNumber() != null);

			home.findViewById(R.id.ib_home_bottom_2).performClick();
			assertEquals("tel:400-800-1234", shadowOf(home).getNextStartedActivity().getDataString());
		}

		/** Each button opens what its icon shows, on its own screen while other home screens with a bar are open. */
		@Test
		public void eachButtonOpensWhatItsIconShowsWithSeveralBarsOpen() throws Exception {
			TestSupport.freshBackend();
			String map = BaiduMapActivity.class.getName(), tel = "tel", message = LoginActivity.class.getName();
			int[] bar = { R.id.ib_home_bottom_1, R.id.ib_home_bottom_2, R.id.ib_home_bottom_3 };
			Object[][] layouts = { // layout, its buttons, what each opens
					{ 9, new int[] { R.id.home_bmap_layout, R.id.home_mail_layout, R.id.home_msg_layout }, new String[] { map, tel, message } },
					{ 23, bar, new String[] { message, tel, map } },
					{ 25, bar, new String[] { map, message, tel } },
					{ 26, bar, new String[] { map, message, tel } },
					{ 30, bar, new String[] { message, tel, map } } };
			Activity[] homes = new Activity[layouts.length];
			for (int i = 0; i < layouts.length; i++) {
				ServiceApplication.getInstance().modelBiz.version.homePage.layout = "layouthomepage" + layouts[i][0];
				homes[i] = launchToHome();
			}
			TestSupport.waitFor(() -> ServiceApplication.getInstance().getCallNumber() != null);
			for (int i = 1; i < homes.length; i++) { // all but layout 9 load a banner
				View screen = homes[i].getWindow().getDecorView();
				TestSupport.waitFor(() -> bannerPages(screen) == 3);
			}
			for (int i = 0; i < layouts.length; i++) {
				for (int b = 0; b < 3; b++) {
					homes[i].findViewById(((int[]) layouts[i][1])[b]).performClick();
					Intent next = shadowOf(homes[i]).getNextStartedActivity();
					String opened = next.getComponent() != null ? next.getComponent().getClassName() : next.getScheme();
					assertEquals("layout " + layouts[i][0] + ", button " + (b + 1), ((String[]) layouts[i][2])[b], opened);
				}
			}
		}
	}

	/**
	 * A tap on the view: a click on the nearest view that takes one, or on the list cell that holds it;
	 * else a touch at its place (a title laid over the view that takes it).
	 */
	static void tap(View view) {
		View v = view;
		for (; v.getParent() instanceof View; v = (View) v.getParent()) {
			if (v.isClickable()) {
				v.performClick();
				break;
			}
			if (v.getParent() instanceof AdapterView) {
				AdapterView<?> list = (AdapterView<?>) v.getParent();
				int position = list.getPositionForView(v);
				list.performItemClick(v, position, list.getItemIdAtPosition(position));
				break;
			}
		}
		if (!(v.getParent() instanceof View)) {
			touch(view);
		}
		shadowOf(Looper.getMainLooper()).idle(); // taps that go through a handler
	}

	/** A finger's tap at the middle of the view, scrolled into sight, where it stands in its window. */
	static void touch(View view) {
		view.requestRectangleOnScreen(new Rect(0, 0, view.getWidth(), view.getHeight()), true);
		int[] at = new int[2];
		view.getLocationInWindow(at);
		float x = at[0] + view.getWidth() / 2f;
		float y = at[1] + view.getHeight() / 2f;
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_DOWN, x, y, 0));
		view.getRootView().dispatchTouchEvent(MotionEvent.obtain(0, 10, MotionEvent.ACTION_UP, x, y, 0));
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** Draws the screen once, as a frame would (view animations start when drawn); gives its root. */
	static View frame(Activity activity) {
		View root = activity.getWindow().getDecorView();
		if (root.getWidth() > 0 && root.getHeight() > 0) {
			root.draw(new Canvas(Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888)));
		}
		return root;
	}

	static boolean popupShows(String text) {
		PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
		return popup != null && popup.isShowing() && shows(popup.getContentView(), text);
	}

	/** A shown TextView whose text, line breaks left out, is the given title. */
	static boolean shows(View view, String text) {
		if (!view.isShown()) {
			return false;
		}
		if (view instanceof TextView && ((TextView) view).getText().toString().replace("\n", "").equals(text)) {
			return true;
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				if (shows(group.getChildAt(i), text)) {
					return true;
				}
			}
		}
		return false;
	}

	/** Pages of the first banner carousel in the tree, -1 when there is none. */
	static int bannerPages(View view) {
		ViewPager pager = bannerPager(view);
		return pager == null ? -1 : pager.getAdapter().getCount();
	}

	/** The pager of the first banner carousel in the tree, null when there is none. */
	static ViewPager bannerPager(View view) {
		if (view instanceof AdvertisingView2D) {
			return (ViewPager) ((ViewGroup) view).getChildAt(0);
		}
		if (view instanceof ViewGroup) {
			ViewGroup group = (ViewGroup) view;
			for (int i = 0; i < group.getChildCount(); i++) {
				ViewPager pager = bannerPager(group.getChildAt(i));
				if (pager != null) {
					return pager;
				}
			}
		}
		return null;
	}

	/** Slips in the first commit's home code: layouts 25 and 36 from their tiles, 21's rows after scrolling. */
	@RunWith(RobolectricTestRunner.class)
	public static class Slips {

		private Backend backend;
		private ModelBiz modelBiz;
		private List<HomeIcon> icons;

		@Before
		public void model() throws Exception {
			backend = TestSupport.freshBackend();
			modelBiz = ServiceApplication.getInstance().modelBiz;
			icons = modelBiz.version.homePage.homepage;
		}

		@Test
		public void layout25PutsATitleOfSixToEightCharactersOnTwoLines() {
			modelBiz.version.homePage.layout = "layouthomepage25";
			Activity home = launchToHome(); // model_en.xml: its second icon is "Gallery"

			assertEquals(icons.get(1).title.substring(0, 5),
					((TextView) home.findViewById(R.id.carHomeThirdTitleFirstTV)).getText().toString());
			assertEquals(icons.get(1).title.substring(5),
					((TextView) home.findViewById(R.id.carHomeThirdTitleSecondTV)).getText().toString());
		}

		@Test
		public void layout36WithTwelveIconsOpensTheTwelfthFromItsTile() {
			while (icons.size() > 12) {
				icons.remove(icons.size() - 1);
			}
			modelBiz.version.homePage.layout = "layouthomepage36";
			Activity home = launchToHome();

			View title = home.findViewById(R.id.home_36_title_12);
			assertEquals(icons.get(11).title, ((TextView) title).getText().toString().replace("\n", ""));
			clickable(title).performClick();
			Intent next = shadowOf(home).getNextStartedActivity();
			assertEquals(modelBiz.getHomePageClass(icons.get(11)).getName(), next.getComponent().getClassName());
			assertEquals(icons.get(11).param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
		}

		@Test
		public void layouts22And37StartWithFourAndThreeIcons() {
			while (icons.size() > 4) {
				icons.remove(icons.size() - 1);
			}
			modelBiz.version.homePage.layout = "layouthomepage22";
			Activity home = launchToHome();
			assertEquals(icons.get(3).title, ((TextView) home.findViewById(R.id.m2108_tv4)).getText().toString());
			assertTrue(!home.findViewById(R.id.m2108_round_ll5).isShown());

			icons.remove(3);
			modelBiz.version.homePage.layout = "layouthomepage37";
			home = launchToHome();
			assertTrue(!home.findViewById(R.id.home_37_title_4).isShown());
		}

		@Test
		public void layout41StartsWithAnEmptyBannerList() {
			backend.data().getAsJsonObject("main").getAsJsonObject("homeBanners").add("default", new JsonArray());
			modelBiz.version.homePage.layout = "layouthomepage41";
			modelBiz.version.homePage.maxCount = 6;
			Activity home = launchToHome();
			TestSupport.waitFor(() -> false, 1000); // the banner reply comes in this second
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100)); // a layout pass
			assertEquals("HomeActivity_41", home.getClass().getSimpleName());
		}

		/** Each row holds a module's round icon on one side, the name of the module above on the other. */
		@Test
		public void layout21RowsOpenOnlyTheModuleOfTheirIconAfterScrolling() {
			modelBiz.version.homePage.layout = "layouthomepage21";
			Activity home = launchToHome();
			ListView list = (ListView) home.findViewById(R.id.home_v6_list);

			for (int step = 0; step < list.getCount(); step++) { // in jumps of 7 rows, each row once on top
				list.setSelection(step * 7 % list.getCount());
				shadowOf(Looper.getMainLooper()).idle();
				for (int i = 0; i < list.getChildCount(); i++) {
					int row = list.getFirstVisiblePosition() + i;
					View item = list.getChildAt(i);
					if (item.getTop() < 0 || item.getBottom() > list.getHeight()) {
						continue; // not wholly in sight
					}
					View icon = item.findViewById(row % 2 == 0 ? R.id.right_layout : R.id.left_layout);
					View other = item.findViewById(row % 2 == 0 ? R.id.left_layout : R.id.right_layout);
					if (row < icons.size() && !"moduleupgrade".equals(icons.get(row).code)) {
						touch(icon);
						Intent next = shadowOf(home).getNextStartedActivity();
						assertEquals(icons.get(row).param, ((HomeIcon) next.getSerializableExtra("homeIcon")).param);
					}
					if (row == icons.size()) { // the trailing row: only the last name
						touch(icon);
						assertNull(shadowOf(home).getNextStartedActivity());
					}
					touch(other);
					assertNull(shadowOf(home).getNextStartedActivity());
				}
			}
		}

		private static View clickable(View view) {
			while (!view.isClickable()) {
				view = (View) view.getParent();
			}
			return view;
		}
	}
}
