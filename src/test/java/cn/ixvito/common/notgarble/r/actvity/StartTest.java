/*
 * Robolectric tests that drive the app from its launcher splash to a home screen against a fresh
 * backend replacement, then check what the home shows and registers, what its map button does, and
 * how an uncaught exception reaches the crash log. Each test resets the backend with
 * TestSupport.freshBackend before AppStart.launchToHome, because the launch reads the data that
 * backend serves. Values that arrive later, such as banners or the hotline number, are polled with
 * TestSupport.waitFor rather than asserted at once.
 */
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

import java.io.File;
import java.lang.reflect.Field;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.Permission;

import org.androidpn.client.q;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

/** The splash loads the configuration and hands over to the home screen that model.xml names. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

	/**
	 * The launch is expected to end on HomeActivity_2 with the title "Business", the one
	 * ModelBizTest reads from the English configuration, so this test runs on the default
	 * configuration.
	 */
	@Test
	public void launcherEndsOnTheNamedHomeWithBackendData() throws Exception {
		TestSupport.freshBackend();
		Activity home = AppStart.launchToHome();

		assertEquals(HomeActivity_2.class, home.getClass());
		assertEquals("Business", ((TextView) home.findViewById(R.id.home_title)).getText().toString());
		assertEquals("News", ((TextView) home.findViewById(R.id.homepage2_title0)).getText().toString());
		// The 2D carousel turns visible only once the banner reply is handled, and from then on
		// the single-picture view is expected to stay gone.
		TestSupport.waitFor(() -> home.findViewById(R.id.home_2_adv2d).getVisibility() == View.VISIBLE);
		assertEquals(View.GONE, home.findViewById(R.id.home_2_adviv).getVisibility());
		// The hotline number comes from the backend asynchronously and reads null until then, so
		// asserting it without this wait would see null.
		TestSupport.waitFor(() -> ServiceApplication.getInstance().getCallNumber() != null);
		assertEquals("400-800-1234", ServiceApplication.getInstance().getCallNumber());
		assertTrue(ServiceApplication.getInstance().getHomeFlag());
		// The home registers the push client with the launcher icon; crashes go to the crash log
		assertEquals(R.drawable.ic_launcher, q.getLastStarted().getNotificationIcon());
		assertTrue(Thread.getDefaultUncaughtExceptionHandler() instanceof CrashHandler);
	}

	/** The home's map button: it opens the map only while the manifest holds a Baidu key. */
	@Test
	public void mapButtonNeedsTheBaiduKey() throws Exception {
		TestSupport.freshBackend();
		Activity home = AppStart.launchToHome();
		home.findViewById(R.id.home_location).performClick();
		// getNextStartedActivity removes the intent it returns, so the null check after the second
		// click sees only what that click started.
		assertEquals(BaiduMapActivity.class.getName(), shadowOf(home).getNextStartedActivity().getComponent().getClassName());

		// Overwrites the key in the installed package's metadata with a blank value; the second
		// click then starts nothing and shows the error toast, which shows the key is read on each
		// click.
		shadowOf(home.getPackageManager()).getInternalMutablePackageInfo(home.getPackageName()).applicationInfo.metaData
				.putString("com.baidu.lbsapi.API_KEY", " ");
		home.findViewById(R.id.home_location).performClick();
		assertNull(shadowOf(home).getNextStartedActivity());
		assertEquals(home.getString(R.string.baidumap_error_hint), ShadowToast.getTextOfLatestToast());
	}

	/** A thread's uncaught exception is written to the crash log before the handler ends the process. */
	@Test
	@SuppressWarnings("removal")
	public void anUncaughtExceptionIsWrittenToTheCrashLog() throws Exception {
		TestSupport.freshBackend();
		AppStart.launchToHome();
		// the log's folder: the cache folder of the first app that this JVM started (a static of the handler)
		Field dir = CrashHandler.class.getDeclaredField("LOG_FILE_DIR_PATH");
		dir.setAccessible(true);
		// service_error.log inside that folder is the file read back at the end.
		File log = new File((String) dir.get(null), "service_error.log");
		Thread crash = new Thread(() -> {
			throw new IllegalStateException("crash for the log");
		});
		// the handler's System.exit must not end the test's JVM
		System.setSecurityManager(new SecurityManager() {
			// Every other permission is allowed, so the runner and the crashing thread keep
			// working and only exiting is refused.
			@Override
			public void checkPermission(Permission perm) {
			}

			@Override
			public void checkExit(int status) {
				// The SecurityException stops System.exit inside the crashing thread, so join
				// returns and the test goes on to read the log.
				throw new SecurityException("exit " + status);
			}
		});
		try {
			crash.start();
			crash.join();
		} finally {
			// Clearing the manager in finally keeps the exit override from reaching later tests,
			// even if start or join throws.
			System.setSecurityManager(null);
		}
		assertTrue(log.exists());
		// The expected text is the exception's toString form, class name then message, which the
		// handler must have written.
		assertTrue(new String(Files.readAllBytes(log.toPath()), StandardCharsets.UTF_8).contains("IllegalStateException: crash for the log"));
	}
}
