/*
 * Drives the about-us and customer-service modules under Robolectric. Each test resets the local
 * backend with TestSupport.freshBackend and opens the module as its home icon would. It waits on
 * the main looper for the loaded text, then taps buttons and checks the intent that each tap
 * started. The expected texts hold only for the backend's data file. One test stops the backend
 * right after starting it, so it sees the screen before any data arrives.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.widget.TextView;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.notgarble.unr.bean.BaseMapBean;
import cn.ixvito.common.notgarble.unr.util.LinesUtil;
import cn.norbelor.service.xhzm.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** About us, customer service. */
@RunWith(RobolectricTestRunner.class)
public class AboutTest {

	/** As a home icon opens its module: the class that ModelBiz names for the code. */
	static Activity open(String code) {
		// Gives an empty layout, no param and the about title. The class that opens is the one
		// ModelBiz maps the code to, so the caller checks it when it matters.
		return TestSupport.open(code, "", null, "关于我们");
	}

	static String text(Activity a, int id) {
		// The cast is unchecked, so the id must name a TextView in the activity's layout. A
		// missing view gives a NullPointerException here.
		return ((TextView) a.findViewById(id)).getText().toString();
	}

	@Test
	public void aTextCountsNoLinesBeforeItsViewIsLaidOut() {
		// A fresh TextView that has never been laid out counts 0 lines for this text.
		assertEquals(0, LinesUtil.getline(new TextView(RuntimeEnvironment.getApplication()), "本公司成立于2008年"));
	}

	@Test
	public void aboutShowsTheStoredFirmAndBuildsItsIntents() throws Exception {
		TestSupport.freshBackend();
		Activity about = open("moduleabout");
		// The address fills only after the backend's answer is handled on the main looper, so the
		// test waits for it before reading any field.
		TestSupport.waitFor(() -> text(about, R.id.address_text_view).length() > 0);

		assertEquals(AboutActivity.class, about.getClass());
		assertEquals("北京市东城区东长安街1号", text(about, R.id.address_text_view));
		// The two stored phone numbers come back joined by a comma and a line break.
		assertEquals("010-65281234,\n010-65281236", text(about, R.id.phone));
		assertEquals("13800138000", text(about, R.id.mobilephone));

		// getNextStartedActivity removes the intent it returns, so each check reads the intent of
		// the click just before it.
		about.findViewById(R.id.email_bt).performClick();
		assertEquals("mailto:service@example.com", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.net_bt).performClick();
		Intent web = shadowOf(about).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertEquals("http://www.example.com", web.getDataString());
		about.findViewById(R.id.message_bt).performClick();
		Intent sms = shadowOf(about).getNextStartedActivity();
		assertEquals("smsto:13800138000", sms.getDataString());
		// The message intent carries the shown address as its sms_body extra.
		assertEquals("北京市东城区东长安街1号", sms.getStringExtra("sms_body"));
		about.findViewById(R.id.mobilephone_bt).performClick();
		assertEquals("tel:13800138000", shadowOf(about).getNextStartedActivity().getDataString());
		about.findViewById(R.id.address_bt).performClick();
		assertEquals(BaiduMapActivity.class.getName(),
				shadowOf(about).getNextStartedActivity().getComponent().getClassName());
	}

	@Test
	public void smsTappedBeforeTheFirmLoadsOpensAnEmptyMessage() throws Exception {
		// Stopping the backend at once leaves the firm unloaded. The message button then builds an
		// smsto URI with no number and no body extra.
		TestSupport.freshBackend().stop();
		Activity about = open("moduleabout");
		about.findViewById(R.id.message_bt).performClick();
		Intent sms = shadowOf(about).getNextStartedActivity();
		assertEquals("smsto:", sms.getDataString());
		assertEquals(null, sms.getStringExtra("sms_body"));
	}

	@Test
	public void supportBuildsItsIntentsAndShowsItsAddressOnTheMap() throws Exception {
		TestSupport.freshBackend();
		Activity support = open("modulesupport");

		support.findViewById(R.id.layout_phone).performClick();
		assertEquals("tel:010-65281234", shadowOf(support).getNextStartedActivity().getDataString());
		support.findViewById(R.id.layout_email).performClick();
		assertEquals("mailto:service@example.com", shadowOf(support).getNextStartedActivity().getDataString());
		support.findViewById(R.id.layout_net).performClick();
		assertEquals("http://www.example.com", shadowOf(support).getNextStartedActivity().getDataString());

		support.findViewById(R.id.layout_address).performClick();
		Intent toMap = shadowOf(support).getNextStartedActivity();
		// The address tap hands the map screen a BaseMapBean under the extra "about". The screen
		// is then built from that same intent.
		BaseMapBean place = (BaseMapBean) toMap.getSerializableExtra("about");
		assertEquals("北京市东城区东长安街1号", place.address);
		BaiduMapActivity map = Robolectric.buildActivity(BaiduMapActivity.class, toMap).setup().get();
		// The map is a static field of the map activity; its info window exists only after the
		// screen's deferred work has run on the looper.
		TestSupport.waitFor(() -> BaiduMapActivity.baiduMap.getInfoWindow() != null);
		assertEquals("北京市东城区东长安街1号",
				((TextView) map.findViewById(R.id.bmapView).findViewById(R.id.point_address)).getText().toString());
	}
}
