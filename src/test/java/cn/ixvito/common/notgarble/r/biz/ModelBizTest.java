/*
 * Tests ModelBiz on its own, built straight from the application context without launching any
 * screen: which configuration file the default locale picks, how the layout names in it resolve to
 * activity classes, and how the home's icon list is split for the more page. The default locale is
 * global JVM state, so the field keeps the starting one and restoreLocale puts it back after each
 * test.
 */
package cn.ixvito.common.notgarble.r.biz;

import static org.junit.Assert.assertEquals;

import cn.ixvito.common.notgarble.r.actvity.OrderActivity;
import cn.ixvito.common.notgarble.r.home.model_02.HomeActivity_2;
import cn.ixvito.common.notgarble.r.more.mode1.More_1_Activity;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import java.util.List;
import java.util.Locale;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** ModelBiz's rules: model.xml parsed into Version, layout → class lookups, the more list, the locale's file. */
@RunWith(RobolectricTestRunner.class)
public class ModelBizTest {

	private final Locale locale = Locale.getDefault();

	@After
	public void restoreLocale() {
		Locale.setDefault(locale);
	}

	@Test
	public void englishLocaleReadsModelEnAndMapsLayoutsToClasses() {
		Locale.setDefault(Locale.ENGLISH);
		// The constructor reads the configuration at once, so the locale has to be set before it.
		ModelBiz biz = new ModelBiz(RuntimeEnvironment.getApplication());

		assertEquals("Business", biz.version.logoTitle.name);
		assertEquals("http://127.0.0.1:18080/", biz.getHostUrl());
		assertEquals(HomeActivity_2.class, biz.getHomeActivity());
		assertEquals(More_1_Activity.class, biz.getMore());
		List<HomeIcon> icons = biz.version.homePage.homepage;
		assertEquals("m-news", icons.get(0).param);
		// Each parsed icon's className is expected to hold exactly the class name getHomePageClass
		// resolves for that icon.
		assertEquals(biz.getHomePageClass(icons.get(0)).getName(), icons.get(0).className);
	}

	@Test
	public void otherLocalesReadModelXml() {
		Locale.setDefault(Locale.CHINA);
		ModelBiz biz = new ModelBiz(RuntimeEnvironment.getApplication());

		assertEquals("商务通", biz.version.logoTitle.name);
	}

	@Test
	public void moreListHoldsTheIconsFromMaxCountMinusOne() {
		ModelBiz biz = new ModelBiz(RuntimeEnvironment.getApplication());
		List<HomeIcon> icons = biz.version.homePage.homepage;

		List<HomeIcon> more = biz.getMoreList(icons);
		// Example: 10 icons with maxCount 5 give 10 − (5 − 1) = 6 icons, starting at index 4,
		// since the home keeps maxCount − 1 slots for icons and one for the more tile.
		assertEquals(icons.size() - (biz.version.homePage.maxCount - 1), more.size());
		assertEquals(icons.get(biz.version.homePage.maxCount - 1), more.get(0));
		// With the configuration's maxCount of 5, four icons all fit on the home, so the more list
		// is empty.
		assertEquals(0, biz.getMoreList(icons.subList(0, 4)).size());
	}

	@Test
	public void bothOrderLayoutsOfTheCentreOpenTheOrders() {
		ModelBiz biz = new ModelBiz(RuntimeEnvironment.getApplication());
		CenterIcon icon = new CenterIcon();
		icon.code = "modulecentermaterial";
		for (String layout : new String[] { "modulecentermaterial_common", "modulecentermaterial_car" }) {
			icon.layout = layout;
			// The layout is the assertion message, so a failure names the variant that broke.
			assertEquals(layout, OrderActivity.class, biz.getCenterDetailClass(icon));
		}
	}
}
