package cn.ixvito.common;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Looper;

import java.nio.channels.FileChannel;
import java.nio.file.Paths;
import java.nio.file.StandardOpenOption;
import java.util.Properties;
import java.util.function.BooleanSupplier;

import backend.Backend;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;

/**
 * What the tests share: the backend replacement on the port that model.xml's request-url names, fresh
 * for each test, and a wait that lets the app's background HTTP calls come back to the main thread.
 */
public final class TestSupport {

	public static final int PORT = 18080;

	private TestSupport() {
	}

	/**
	 * Starts the backend with the data file's state, stopping the one of an earlier test. Robolectric
	 * loads this class once per sandbox, so what must be one per JVM lives in the system properties:
	 * the running backend's stop, and the lock that keeps test JVMs on this machine off the port together.
	 */
	public static Backend freshBackend() throws Exception {
		Properties jvm = System.getProperties();
		if (!jvm.containsKey("backend.lock")) {
			FileChannel channel = FileChannel.open(Paths.get(System.getProperty("java.io.tmpdir"), "backend-" + PORT + ".lock"),
					StandardOpenOption.CREATE, StandardOpenOption.WRITE);
			jvm.put("backend.lock", channel.lock());
		}
		Runnable stop = (Runnable) jvm.get("backend.stop");
		if (stop != null) {
			stop.run();
		}
		Backend backend = Backend.start(PORT);
		jvm.put("backend.stop", (Runnable) backend::stop);
		return backend;
	}

	/** Runs the main looper until the condition holds; fails after ten seconds. */
	public static void waitFor(BooleanSupplier condition) {
		if (!waitFor(condition, 10000)) {
			throw new AssertionError("condition not met in time");
		}
	}

	/** Runs the main looper until the condition holds or the time is up; tells which. */
	public static boolean waitFor(BooleanSupplier condition, long millis) {
		long end = System.currentTimeMillis() + millis;
		while (!condition.getAsBoolean()) {
			if (System.currentTimeMillis() > end) {
				return false;
			}
			shadowOf(Looper.getMainLooper()).idle();
			try {
				Thread.sleep(20);
			} catch (InterruptedException e) {
				throw new AssertionError(e);
			}
		}
		shadowOf(Looper.getMainLooper()).idle();
		return true;
	}

	/** Opens a module as a home icon does: the class ModelBiz picks, with the icon as "homeIcon". */
	public static Activity open(String code, String layout, String param, String title) {
		return openController(code, layout, param, title).get();
	}

	/** Opens a module as open does; gives the controller, which can recreate the screen. */
	public static ActivityController<? extends Activity> openController(String code, String layout, String param, String title) {
		HomeIcon icon = new HomeIcon();
		icon.code = code;
		icon.layout = layout;
		icon.param = param;
		icon.title = title;
		Class<? extends Activity> c = ServiceApplication.getInstance().modelBiz.getHomePageClass(icon);
		return Robolectric.buildActivity(c, new Intent(RuntimeEnvironment.getApplication(), c).putExtra("homeIcon", icon))
				.setup();
	}

	/** Builds the screen that the last tap started, after checking its class. */
	public static <T extends Activity> T next(Activity from, Class<T> c) {
		Intent intent = shadowOf(from).getNextStartedActivity();
		assertEquals(c.getName(), intent.getComponent().getClassName());
		return Robolectric.buildActivity(c, intent).setup().get();
	}
}
