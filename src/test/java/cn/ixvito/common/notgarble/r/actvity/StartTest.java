package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.AppStart;
import cn.ixvito.common.TestSupport;
import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.home.model_02.HomeActivity_2;
import cn.ixvito.common.notgarble.r.uncaughtexceptionhandler.CrashHandler;
import cn.norbelor.service.xhzm.R;

import org.androidpn.client.q;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** J1: the splash loads the configuration and hands over to the home screen that model.xml names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	@Test
	public void launcherEndsOnTheNamedHomeWithBackendData() throws Exception {
		TestSupport.freshBackend();
		Activity home = AppStart.launchToHome();

		assertEquals(HomeActivity_2.class, home.getClass());
		assertEquals("Business", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
		assertEquals("News", ((TextView) home.findViewById(R.id.homepage2_title0)).getText().toString());
		TestSupport.waitFor(() -> home.findViewById(R.id.home_2_adv2d).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.home_2_adviv).getVisibility());
		TestSupport.waitFor(() -> ServiceApplication.getInstance().getCallNumber() != null);
		assertEquals("400-800-1234", ServiceApplication.getInstance().getCallNumber());
		assertTrue(ServiceApplication.getInstance().getHomeFlag());
		// J6, J7: the home registers the push client with the launcher icon; crashes go to the crash log
		assertEquals(R.drawable.ic_launcher, q.getLastStarted().getNotificationIcon());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	/** J2's map button: it opens the map only while the manifest holds a Baidu key. */
	@Test
	public void mapButtonNeedsTheBaiduKey() throws Exception {
		TestSupport.freshBackend();
		Activity home = AppStart.launchToHome();
		home.findViewById(R.id.home_location).performClick();
		assertEquals(BaiduMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).applicationInfo.metaData
				.putString("com.baidu.lbsapi.API_KEY", " ");
		home.findViewById(R.id.home_location).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.baidumap_error_hint), ShadowToast.getTextOfLatestToast());
	}
}
