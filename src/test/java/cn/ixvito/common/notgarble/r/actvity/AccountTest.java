/*
 * Exercises the account flows against a backend that TestSupport.freshBackend resets for each
 * test: login, registration by SMS code, password reset, the member centre, profile editing and
 * head-photo upload. CentreTest reuses the helpers here. waitFor advances the main looper in 20 ms
 * steps while it polls. started drains Robolectric's started-activity queue until the wanted
 * intent turns up, build turns that intent into a running activity, and logIn goes through the
 * real login screen so the session is set the way the app sets it. Assertions read both the
 * screens and the backend's JSON account area through user and lastSmsCode.
 */
package cn.ixvito.common.notgarble.r.actvity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Looper;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.TestSupport;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.center.mode1.MemberCenterActivity_1;
import cn.ixvito.common.notgarble.r.center.mode2.MemberCenterActivity_2;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.norbelor.service.xhzm.R;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.io.File;
import java.io.FileOutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import backend.Backend;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

/** Login, register, forgotten password, member centre, my info and password. */
@RunWith(RobolectricTestRunner.class)
public class AccountTest {

	/**
	 * Before each poll, 20 ms of main-looper time is allowed to pass. Without this, posted and
	 * delayed messages on the paused looper would never run and UI-bound conditions would never
	 * turn true.
	 */
	static void waitFor(java.util.function.BooleanSupplier condition) {
		TestSupport.waitFor(() -> {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
			return condition.getAsBoolean();
		});
	}

	@SuppressWarnings("unchecked")
	static <T extends Activity> T build(Intent intent) throws Exception {
		// The class comes from the intent's component, so the intent must be explicit; an
		// action-only intent has a null component and this line throws NullPointerException. The
		// caller's T must also match the class, or the assignment at the call site fails.
		Class<T> type = (Class<T>) Class.forName(intent.getComponent().getClassName());
		// setup() runs the full create-to-visible lifecycle, and the intent becomes the activity's
		// getIntent().
		return Robolectric.buildActivity(type, intent).setup().get();
	}

	/**
	 * The next started activity that is a screen of that class (any screen for null), or has that action; earlier starts
	 * of the same JVM-wide queue (Robolectric keeps one) are passed over. Waits for it.
	 */
	static Intent started(Activity a, String classOrAction) {
		// A one-element array lets the lambda pass the match out, since locals captured by a
		// lambda must be effectively final.
		Intent[] found = new Intent[1];
		waitFor(() -> {
			// Each getNextStartedActivity call removes the intent it returns, so any intent that
			// does not match is consumed here and no later call can see it.
			for (Intent i = shadowOf(a).getNextStartedActivity(); i != null; i = shadowOf(a).getNextStartedActivity()) {
				// With null, any intent that has a component matches. Otherwise the string must
				// equal either the action or the component's class name. For example,
				// started(centre, ACTION_GET_CONTENT) passes over component-only intents and
				// returns the picker intent.
				if (classOrAction == null ? i.getComponent() != null : classOrAction.equals(i.getAction())
						|| i.getComponent() != null && classOrAction.equals(i.getComponent().getClassName())) {
					found[0] = i;
					return true;
				}
			}
			return false;
		});
		return found[0];
	}

	static Intent started(Activity a, Class<?> type) {
		return started(a, type.getName());
	}

	static String text(int id) {
		// Expected texts are resolved from the app's own resources, so the assertions follow the
		// resource values rather than copied literals.
		return RuntimeEnvironment.getApplication().getString(id);
	}

	static void type(Activity a, int id, String value) {
		((EditText) a.findViewById(id)).setText(value);
	}

	/** The latest toast's text; the app's ToastUtil toasts carry it in their own view. */
	static String lastToast() {
		// ShadowToast only knows toasts shown since its last reset, which is why callers reset it
		// before the action whose toast they want.
		Toast toast = ShadowToast.getLatestToast();
		if (toast == null) {
			return null;
		}
		String text = ShadowToast.getTextOfLatestToast();
		// A toast built with a custom view has no plain text for the shadow to report. Its text is
		// then read from that view's message TextView, which must exist there.
		if (text == null && toast.getView() != null) {
			text = ((TextView) toast.getView().findViewById(R.id.message)).getText().toString();
		}
		return text;
	}

	/** Taps login with the fields given and waits for the toast the tap brings. */
	static String tapLogin(LoginActivity login, String phone, String password) {
		type(login, R.id.name_edt, phone);
		type(login, R.id.password, password);
		// Without the reset, a toast from an earlier tap would satisfy the wait immediately and
		// its stale text would be returned.
		ShadowToast.reset();
		login.findViewById(R.id.btn_login).performClick();
		// The wait ends on any toast, so every tap, whether refused or successful, is expected to
		// show one.
		waitFor(() -> lastToast() != null);
		return lastToast();
	}

	/** Logs in through the login screen, as the app does before a user-only screen. */
	public static void logIn(String phone, String password) {
		// Built without an intent, so the isFromHome extra is absent on this login screen.
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		tapLogin(login, phone, password);
		// The login screen finishing is what marks success here; a refused login leaves it open
		// and the wait does not end.
		waitFor(login::isFinishing);
	}

	static String lastSmsCode(Backend b, String phone) {
		// Reads the code the backend recorded for that phone; the result is null when no code was
		// sent, as after the refusal of an already registered number.
		JsonObject codes = b.area("account").getAsJsonObject("smsCodes");
		return codes.has(phone) ? codes.get(phone).getAsString() : null;
	}

	static JsonObject user(Backend b, String phone) {
		// A linear search by phone returns the first match, or null if there is none. The object
		// is the backend's own, and the last test relies on that when it reads the changed
		// password from an object fetched earlier.
		for (JsonElement e : b.area("account").getAsJsonArray("users")) {
			if (phone.equals(e.getAsJsonObject().get("phone").getAsString())) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static List<String> centreTitles(GridView grid) {
		List<String> titles = new ArrayList<String>();
		// Titles are read through the adapter rather than the grid's child views, so icons not
		// laid out on screen still count.
		for (int i = 0; i < grid.getAdapter().getCount(); i++) {
			titles.add(((CenterIcon) grid.getAdapter().getItem(i)).title);
		}
		return titles;
	}

	@Test
	public void loginFromHomeChecksItsInputThenOpensTheCentreWithoutStaffIcons() throws Exception {
		TestSupport.freshBackend();
		// Starting from the package's launcher intent makes the real splash screen the first thing
		// that opens.
		Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
		Activity splash = build(launch);
		// Two seconds of looper time let the splash screen start the home screen; that queued
		// intent is then built directly.
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
		Activity home = build(shadowOf(splash).getNextStartedActivity());
		home.findViewById(R.id.home_member).performClick();
		Intent toLogin = started(home, LoginActivity.class);
		// The member centre is expected later in this test to be started from this login screen,
		// and this flag is the only thing that marks the login as coming from home.
		assertTrue(toLogin.getBooleanExtra("isFromHome", false));
		LoginActivity login = build(toLogin);

		// A ten-digit phone is refused with the phone label text before the password is
		// considered.
		assertEquals(text(R.string.phone_item_label), tapLogin(login, "1380000000", "123456"));
		// A valid phone with a twelve-character password is refused with the password rule's text.
		assertEquals(text(R.string.password_verify), tapLogin(login, "13800000002", "123456789012"));
		// A well-formed but wrong password comes back as a login failure, and the check after it
		// confirms that no session was set.
		assertEquals(text(R.string.login_failure), tapLogin(login, "13800000002", "654321"));
		assertFalse(ServiceApplication.getInstance().isLogin());

		tapLogin(login, "13800000002", "123456");
		waitFor(login::isFinishing);
		assertTrue(ServiceApplication.getInstance().isLogin());
		// The queue is JVM-wide, so the intents left over from the earlier taps are passed over
		// until the centre intent is found.
		Intent toCentre = started(login, MemberCenterActivity_1.class);
		assertEquals(MemberCenterActivity_1.class.getName(), toCentre.getComponent().getClassName());

		MemberCenterActivity_1 centre = build(toCentre);
		// The name view shows the logged-in member's stored name.
		assertEquals("李明", ((TextView) centre.findViewById(R.id.ami_name_txt)).getText().toString());
		// "Replies" is a staff icon (isManager 1) and this member has no admin codes
		List<String> titles = centreTitles((GridView) centre.findViewById(R.id.grid));
		assertTrue(titles.containsAll(Arrays.asList("Favourites", "My info", "My forms", "Orders")));
		assertFalse(titles.contains("Replies"));

		// logout from the title bar's exit button and its dialog
		centre.findViewById(1).performClick();
		ShadowDialog.getLatestDialog().findViewById(R.id.btn_enter).performClick();
		assertFalse(ServiceApplication.getInstance().isLogin());
		assertTrue(centre.isFinishing());

		// the staff member's admin code brings the special icon in
		logIn("13800000001", "123456");
		MemberCenterActivity_1 staffCentre = Robolectric.buildActivity(MemberCenterActivity_1.class).setup().get();
		assertTrue(centreTitles((GridView) staffCentre.findViewById(R.id.grid)).contains("Replies"));
		// the second centre style shows the same icons
		MemberCenterActivity_2 second = Robolectric.buildActivity(MemberCenterActivity_2.class).setup().get();
		// Whole lists are compared, so the two centre styles must agree on order as well as
		// content.
		assertEquals(centreTitles((GridView) staffCentre.findViewById(R.id.grid)),
				centreTitles((GridView) second.findViewById(R.id.grid)));
	}

	@Test
	public void aHeadPhotoFromTheAlbumIsCroppedAndUploaded() throws Exception {
		Backend b = TestSupport.freshBackend();
		logIn("13800000003", "123456");
		MemberCenterActivity_1 centre = Robolectric.buildActivity(MemberCenterActivity_1.class).setup().get();
		centre.findViewById(R.id.setting_image).performClick();
		// The settings image opens a popup window, and its annex button starts the album picker.
		shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.btn_annex).performClick();
		Intent pick = started(centre, Intent.ACTION_GET_CONTENT);
		assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());

		// The picked image is a real PNG in the cache directory, so the URI returned below points
		// at a file that can be decoded.
		File picked = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
		try (FileOutputStream out = new FileOutputStream(picked)) {
			Bitmap.createBitmap(200, 200, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
		}
		// receiveResult hands the picker's OK result, with the file URI, to the centre's
		// onActivityResult.
		shadowOf(centre).receiveResult(pick, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(picked)));
		Intent crop = started(centre, "com.android.camera.action.CROP");
		assertEquals("com.android.camera.action.CROP", crop.getAction());
		// An aspect-ratio extra of 1 must be present, because the default 0 passed here would be
		// returned if it were missing.
		assertEquals(1, crop.getIntExtra("aspectX", 0));

		ShadowToast.reset();
		shadowOf(centre).receiveResult(crop, Activity.RESULT_OK,
				new Intent().putExtra("data", Bitmap.createBitmap(100, 100, Bitmap.Config.ARGB_8888)));
		waitFor(() -> lastToast() != null);
		assertEquals("上传成功", lastToast());
		String url = user(b, "13800000003").get("url").getAsString();
		// The stored URL must point at an uploaded PNG under the files path, and the assertion
		// message prints the actual URL on failure.
		assertTrue(url, url.matches("http://.*/files/o_/up\\d+-IMG_.*\\.png"));
		assertNotNull(ServiceApplication.getInstance().getUserPath());
	}

	@Test
	public void theMemberInfoVariantRoundTripsTheProfile() throws Exception {
		Backend b = TestSupport.freshBackend();
		logIn("13800000003", "123456");
		MyInfoActivity info = Robolectric.buildActivity(MyInfoActivity.class).setup().get();
		EditText name = (EditText) info.findViewById(R.id.name);
		// The fields fill after an asynchronous load, so a non-empty name marks the profile as
		// loaded.
		waitFor(() -> name.length() > 0);
		assertEquals("赵女士", name.getText().toString());
		assertEquals(text(R.string.female), ((TextView) info.findViewById(R.id.my_info_sex)).getText().toString());
		// Birthdays show with dots on screen and are stored with dashes, as the assertions after
		// the submit confirm.
		assertEquals("1992.11.08", ((TextView) info.findViewById(R.id.my_info_birth)).getText().toString());

		name.setText("赵敏");
		type(info, R.id.address, "广州市天河区");
		info.findViewById(R.id.submit).performClick();
		waitFor(info::isFinishing);
		JsonObject stored = user(b, "13800000003");
		assertEquals("赵敏", stored.get("name").getAsString());
		assertEquals("广州市天河区", stored.get("address").getAsString());
		// Sex 2 matches the female label shown on load, and fields the user did not touch are
		// saved back as loaded.
		assertEquals(2, stored.get("sex").getAsInt());
		assertEquals("1992-11-08", stored.get("birthday").getAsString());
	}

	@Test
	public void myInfoLoadsAfterTheLoginItAsksForAndKeepsEditsOverAPause() throws Exception {
		TestSupport.freshBackend();
		// Logging out first makes this user-only screen ask for a login instead of loading the
		// profile.
		ServiceApplication.getInstance().logout();
		org.robolectric.android.controller.ActivityController<MyInfoActivity> screen =
				Robolectric.buildActivity(MyInfoActivity.class).setup();
		EditText name = (EditText) screen.get().findViewById(R.id.name);
		// The login request is only peeked, not consumed, and the login itself goes through a
		// separate screen.
		waitFor(() -> shadowOf(screen.get()).peekNextStartedActivityForResult() != null);
		logIn("13800000003", "123456");
		// Once a session exists, this pause and resume is what lets the screen load the profile.
		screen.pause().resume();
		waitFor(() -> name.length() > 0);
		name.setText("赵敏");
		// The second pause and resume must not reload, or the stored name would overwrite the
		// edit.
		screen.pause().resume();
		// a reload would come back within this time and write the stored name over the edit
		TestSupport.waitFor(() -> !"赵敏".equals(name.getText().toString()), 2000);
		assertEquals("赵敏", name.getText().toString());
	}

	@Test
	public void aUserOnlyCallWithoutSessionOpensTheLoginScreen() throws Exception {
		TestSupport.freshBackend();
		MyInfoForCarActivity info = Robolectric.buildActivity(MyInfoForCarActivity.class).setup().get();
		// This test only checks the request itself; no login follows.
		waitFor(() -> shadowOf(info).peekNextStartedActivityForResult() != null);
		org.robolectric.shadows.ShadowActivity.IntentForResult next = shadowOf(info).getNextStartedActivityForResult();
		assertEquals(LoginActivity.class.getName(), next.intent.getComponent().getClassName());
		assertEquals(8888, next.requestCode);
	}

	@Test
	public void registerWithTheSmsCodeLogsInAndClosesLogin() throws Exception {
		Backend b = TestSupport.freshBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.reg).performClick();
		// The registration screen is found on the login screen's queue and then built.
		NewRegActivity reg = build(started(login, NewRegActivity.class));

		// a phone that is registered already gets no code
		type(reg, R.id.new_reg_phone, "13800000002");
		ShadowToast.reset();
		reg.findViewById(R.id.get_verification_code).performClick();
		// An already registered phone is refused with a toast, and no code is recorded for it.
		waitFor(() -> "该手机号已注册".equals(lastToast()));
		assertEquals(null, lastSmsCode(b, "13800000002"));

		type(reg, R.id.new_reg_phone, "13900000001");
		reg.findViewById(R.id.get_verification_code).performClick();
		waitFor(() -> lastSmsCode(b, "13900000001") != null);
		// The wrong code is chosen so it can never equal the sent one: if the real code is 000000
		// it types 111111, otherwise 000000.
		type(reg, R.id.new_reg_code, "000000".equals(lastSmsCode(b, "13900000001")) ? "111111" : "000000");
		ShadowToast.reset();
		reg.findViewById(R.id.go_next).performClick();
		waitFor(() -> "验证码错误".equals(lastToast()));

		// The right code is read from the backend store and moves the flow on to the nickname
		// step.
		type(reg, R.id.new_reg_code, lastSmsCode(b, "13900000001"));
		reg.findViewById(R.id.go_next).performClick();
		NewRegNickActivity nick = build(started(reg, NewRegNickActivity.class));
		type(nick, R.id.new_repeat_nick, "新会员");
		type(nick, R.id.new_repeat_password, "abc123");
		nick.findViewById(R.id.reg_edit).performClick();
		// The nickname step finishes itself once the account is created and logged in.
		waitFor(nick::isFinishing);

		assertTrue(ServiceApplication.getInstance().isLogin());
		assertEquals("新会员", ServiceApplication.getInstance().getUserName());
		// The backend keeps the password exactly as it was typed, which is why a direct comparison
		// works.
		assertEquals("abc123", user(b, "13900000001").get("password").getAsString());
		// the "finish" broadcast closes the sign-up and login screens
		assertTrue(reg.isFinishing());
		assertTrue(login.isFinishing());
	}

	@Test
	public void forgottenPasswordIsReplacedAndOnlyTheNewOneLogsIn() throws Exception {
		Backend b = TestSupport.freshBackend();
		LoginActivity login = Robolectric.buildActivity(LoginActivity.class).setup().get();
		login.findViewById(R.id.tv_forget).performClick();
		ForgetPassword forget = build(started(login, ForgetPassword.class));
		type(forget, R.id.register_telephonenum_et, "13800000003");
		forget.findViewById(R.id.register_verification_bt).performClick();
		waitFor(() -> lastSmsCode(b, "13800000003") != null);
		type(forget, R.id.register_verification_et, lastSmsCode(b, "13800000003"));
		forget.findViewById(R.id.register_next_bt).performClick();
		ForgetPassword_two two = build(started(forget, ForgetPassword_two.class));
		type(two, R.id.et_new_pw, "abc");
		ShadowToast.reset();
		two.findViewById(R.id.btn_confirm).performClick();
		// There is no wait, because "abc" is refused by a check on the screen and the toast is
		// already there when the click returns.
		assertEquals(text(R.string.set_pw_style), lastToast());
		type(two, R.id.et_new_pw, "newpass1");
		two.findViewById(R.id.btn_confirm).performClick();
		waitFor(two::isFinishing);
		assertEquals("newpass1", user(b, "13800000003").get("password").getAsString());

		// The login screen stayed open throughout, and the old password now gets the ordinary
		// failure text.
		assertEquals(text(R.string.login_failure), tapLogin(login, "13800000003", "123456"));
		tapLogin(login, "13800000003", "newpass1");
		waitFor(login::isFinishing);
		assertTrue(ServiceApplication.getInstance().isLogin());
	}

	@Test
	public void myInfoSavesTheProfileAndChangePasswordChecksTheCurrentOne() throws Exception {
		Backend b = TestSupport.freshBackend();
		logIn("13800000002", "123456");
		MyInfoForCarActivity info = Robolectric.buildActivity(MyInfoForCarActivity.class).setup().get();
		EditText nickName = (EditText) info.findViewById(R.id.my_nick_name);
		waitFor(() -> nickName.length() > 0);
		assertEquals("李明", nickName.getText().toString());
		assertEquals("舒适型轿车", ((TextView) info.findViewById(R.id.my_car_type)).getText().toString());
		assertEquals("1990.03.15", ((TextView) info.findViewById(R.id.my_info_birth)).getText().toString());

		// the nickname must have 2 to 6 characters
		nickName.setText("李明明明明明明");
		ShadowToast.reset();
		info.findViewById(R.id.btn_submit1).performClick();
		assertEquals(text(R.string.nickname_toast), lastToast());
		nickName.setText("小李");
		// Tapping the woman row is what turns the stored sex into 2.
		info.findViewById(R.id.womanLayout).performClick();
		info.findViewById(R.id.btn_submit1).performClick();
		waitFor(info::isFinishing);
		JsonObject stored = user(b, "13800000002");
		assertEquals("小李", stored.get("nickName").getAsString());
		// Only the nickname changes; the stored real name stays as it was.
		assertEquals("李明", stored.get("name").getAsString());
		assertEquals(2, stored.get("sex").getAsInt());
		assertEquals("1990-03-15", stored.get("birthday").getAsString());
		// The application's user name follows the new nickname straight after the save.
		assertEquals("小李", ServiceApplication.getInstance().getUserName());

		info.findViewById(R.id.btn_update_psd).performClick();
		ChangePasswordCarActivity change = build(started(info, ChangePasswordCarActivity.class));
		type(change, R.id.oldPassword, "000000");
		type(change, R.id.newPassword, "abc123");
		// Differing new and repeat passwords are refused on the screen, before the current
		// password is checked.
		type(change, R.id.repeatPassword, "abc124");
		ShadowToast.reset();
		change.findViewById(R.id.account_edit).performClick();
		assertEquals(text(R.string.account_passnotsame), lastToast());
		type(change, R.id.repeatPassword, "abc123");
		change.findViewById(R.id.account_edit).performClick();
		// With matching entries but a wrong current password, the backend refuses and the screen
		// stays open.
		waitFor(() -> "当前密码错误".equals(lastToast()));
		assertFalse(change.isFinishing());
		type(change, R.id.oldPassword, "123456");
		change.findViewById(R.id.account_edit).performClick();
		waitFor(change::isFinishing);
		// stored was fetched before the change and is read again here, which works because the
		// change updated that same backend object.
		assertEquals("abc123", stored.get("password").getAsString());
	}
}
