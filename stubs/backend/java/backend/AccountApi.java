/*
 * Account calls: login, sign-up with an SMS code, forgotten password, change of password, the
 * member's profile (both profile screens), head and background pictures, and the red dots of the
 * member centre. Data key "account":
 *   users      the members: uuid, loginName, phone, password, name (shown as the user's name; the
 *              nickname once one is saved), nickName, sex (1 man, 2 woman), email, birthday
 *              "yyyy-MM-dd", address, categoryUUID (the car model, one of reserveCars),
 *              licensePlate, isManager (1 = staff), authority (the staff's admin codes: the codes
 *              of the special centre icons it may see), url / bgUrl (head and background
 *              pictures: a file in /files/ or an uploaded file's URL), classes (classUUIDs booked)
 *   reserveCars  the car models offered on the profile screen: uuid, name, desc, image (file)
 *   smsCodes   phone -> the last code sent to it (no SMS gateway: the code is kept here and
 *              printed to the log; tests read it from here)
 *   verified   phone -> what its checked code allows next: "regist" or "reset"
 * Users log in with their phone (or loginName) and password. Sign-up: getVerification_code,
 * checkVerification, regist; forgotten password: smsVerification, mobile_btnCaptcha,
 * forgetPwConfirmUrl. A code is good for one check; a check is good for one sign-up or reset.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.security.SecureRandom;

class AccountApi {

	static final String CODE_REGISTERED = "605";
	static final String CODE_WRONG = "601";

	private static final SecureRandom RANDOM = new SecureRandom();

	static void register(final Backend b) {
		final JsonObject account = b.area("account");

		// LoginActivity: the stored password decides; 605 shows the app's own "login failed" text
		b.on("action_login", call -> {
			JsonObject user = findUser(account, call.str("loginName"));
			if (user == null || !str(user, "password").equals(nz(call.str("password")))) {
				return call.fail(CODE_REGISTERED, "用户名或密码错误");
			}
			user.addProperty("androidDeviceToken", nz(call.str("androidDeviceToken")));
			call.login(user);
			return call.ok("登录成功", userResult(call, user));
		});

		// NewRegActivity step 1: a code for a phone not yet registered
		b.on("getVerification_code", call -> {
			String phone = phoneParam(call);
			if (byPhone(account, phone) != null) {
				return call.fail(CODE_REGISTERED, "该手机号已注册");
			}
			sendCode(account, phone);
			return call.ok("验证码已发送", null);
		});

		// NewRegActivity step 2
		b.on("checkVerification", call -> {
			String phone = phoneParam(call);
			if (byPhone(account, phone) != null) {
				return call.fail(CODE_REGISTERED, "该手机号已注册");
			}
			checkCode(account, phone, call.str("code"), "regist");
			return call.ok("验证成功", null);
		});

		// NewRegNickActivity: the new member, logged in at once
		b.on("regist", call -> {
			String phone = phoneParam(call);
			String nick = nz(call.str("loginName")).trim();
			String password = nz(call.str("password"));
			if (byPhone(account, phone) != null) {
				return call.fail(CODE_REGISTERED, "该手机号已注册");
			}
			if (!"regist".equals(str(object(account, "verified"), phone))) {
				return call.fail(CODE_WRONG, "请先验证手机号");
			}
			if (nick.length() < 2 || password.length() < 6) {
				return call.fail("500", "昵称或密码不符合要求");
			}
			object(account, "verified").remove(phone);
			JsonObject user = new JsonObject();
			user.addProperty("uuid", "u-" + phone);
			user.addProperty("loginName", phone);
			user.addProperty("phone", phone);
			user.addProperty("password", password);
			user.addProperty("name", nick);
			user.addProperty("nickName", nick);
			user.addProperty("sex", 1);
			user.addProperty("isManager", 0);
			user.add("authority", new JsonArray());
			array(account, "users").add(user);
			call.login(user);
			return call.ok("注册成功", userResult(call, user));
		});

		// ForgetPassword step 1: a code for a registered phone
		b.on("smsVerification", call -> {
			String phone = phoneParam(call);
			if (byPhone(account, phone) == null) {
				return call.fail(CODE_REGISTERED, "该手机号未注册");
			}
			sendCode(account, phone);
			return call.ok("验证码已发送", null);
		});

		// ForgetPassword step 2
		b.on("mobile_btnCaptcha", call -> {
			String phone = phoneParam(call);
			if (byPhone(account, phone) == null) {
				return call.fail(CODE_REGISTERED, "该手机号未注册");
			}
			checkCode(account, phone, call.str("code"), "reset");
			return call.ok("验证成功", null);
		});

		// ForgetPassword_two: the new password of a phone whose code was checked
		b.on("forgetPwConfirmUrl", call -> {
			String phone = phoneParam(call);
			JsonObject user = byPhone(account, phone);
			if (user == null || !"reset".equals(str(object(account, "verified"), phone))) {
				return call.fail(CODE_WRONG, "请先验证手机号");
			}
			String password = nz(call.str("newPassword"));
			if (password.length() < 6) {
				return call.fail("500", "密码至少6位");
			}
			object(account, "verified").remove(phone);
			user.addProperty("password", password);
			return call.ok("密码修改成功，请重新登录", null);
		});

		// ChangePasswordCarActivity: the current password must match
		b.on("modifyPassword", call -> {
			JsonObject user = call.requireUser();
			if (!str(user, "password").equals(nz(call.str("oldPassword")))) {
				return call.fail(CODE_WRONG, "当前密码错误");
			}
			String password = nz(call.str("newPassword"));
			if (password.length() < 6) {
				return call.fail("500", "密码至少6位");
			}
			user.addProperty("password", password);
			return call.ok("密码修改成功", null);
		});

		// MyInfoActivity: the profile and the sex dictionary
		b.on("member_member", call -> {
			JsonObject user = call.requireUser();
			JsonObject result = new JsonObject();
			result.add("member", member(account, user));
			JsonArray sexes = new JsonArray();
			sexes.add(sex(1, "男"));
			sexes.add(sex(2, "女"));
			result.add("sexDictionary", sexes);
			return call.ok(result);
		});

		// MyInfoActivity: saving the profile, with a class booking (member_register) or without
		Backend.Handler memberSave = call -> {
			JsonObject user = call.requireUser();
			copy(call, user, "name", "phone", "email", "address", "birthday");
			user.addProperty("sex", call.num("sex", 1));
			book(call, user);
			return call.ok("保存成功", null);
		};
		b.on("member_register", memberSave);
		b.on("member_modify", memberSave);

		// MyInfoForCarActivity: the profile and the car models to pick from
		b.on("load_info", call -> {
			JsonObject user = call.requireUser();
			JsonObject result = new JsonObject();
			result.add("member", member(account, user));
			JsonArray cars = new JsonArray();
			for (JsonElement e : array(account, "reserveCars")) {
				JsonObject car = e.getAsJsonObject().deepCopy();
				car.addProperty("url", call.fileUrl(str(car, "image")));
				car.remove("image");
				cars.add(car);
			}
			result.add("reserveCars", cars);
			return call.ok(result);
		});

		// MyInfoForCarActivity: saving the profile (subscribe_class also books the class)
		Backend.Handler save = call -> {
			JsonObject user = call.requireUser();
			String nick = nz(call.str("nickName")).trim();
			if (nick.length() < 2 || nick.length() > 6) {
				return call.fail("500", "昵称为2-6个字");
			}
			copy(call, user, "name", "email", "address", "licensePlate", "birthday");
			if (call.str("categoryUUID") != null) {
				user.addProperty("categoryUUID", call.str("categoryUUID"));
			}
			user.addProperty("sex", call.num("sex", 1));
			user.addProperty("nickName", nick);
			book(call, user);
			return call.ok("保存成功", null);
		};
		b.on("save", save);
		b.on("subscribe_class", save);

		// BaseMemberCenterActivity: head picture (updataBigphoto) and background (updatabg), one file each
		Backend.Handler upload = call -> {
			JsonObject user = call.requireUser();
			if (call.files().isEmpty()) {
				return call.fail("500", "没有收到图片");
			}
			String url = call.saveUpload(call.files().get(0));
			user.addProperty("updataBigphoto".equals(call.endpoint()) ? "url" : "bgUrl", url);
			return call.ok("上传成功", null);
		};
		b.on("updataBigphoto", upload);
		b.on("updatabg", upload);

		// BaseMemberCenterActivity: "1" marks a centre icon with something waiting
		b.on("url_showRedMarkInfo", call -> {
			JsonObject user = call.user();
			JsonObject result = new JsonObject();
			result.addProperty("modulecarhelp", "0");
			result.addProperty("modulemaintenancecarreserve", "0");
			boolean staff = user != null && user.has("isManager") && user.get("isManager").getAsInt() == 1;
			JsonObject message = b.area("message");
			result.addProperty("moduledrivecarreserve", staff && b.area("centre").has("driveReserves")
					&& b.area("centre").getAsJsonArray("driveReserves").size() > 0 ? "1" : "0");
			result.addProperty("modulecenterreplyconsult", staff && CentreApi.waiting(message).size() > 0 ? "1" : "0");
			boolean messages = false;
			if (user != null && message.has("userMessages")) {
				JsonObject all = message.getAsJsonObject("userMessages");
				String key = MessageApi.memberKey(user);
				messages = all.has(key) && all.getAsJsonArray(key).size() > 0;
			}
			result.addProperty("modulecenternotification", messages ? "1" : "0");
			return call.ok(result);
		});
	}

	/** The User bean of the login and sign-up replies. */
	static JsonObject userResult(Call call, JsonObject user) {
		JsonObject u = new JsonObject();
		u.addProperty("name", str(user, "name").isEmpty() ? str(user, "loginName") : str(user, "name"));
		u.addProperty("url", image(call, str(user, "url")));
		u.addProperty("bgUrl", image(call, str(user, "bgUrl")));
		u.addProperty("isManager", user.has("isManager") ? user.get("isManager").getAsInt() : 0);
		u.add("authority", user.has("authority") ? user.get("authority").deepCopy() : new JsonArray());
		return u;
	}

	/** The Member bean of both profile screens; birthday is never null (the screens need it). */
	static JsonObject member(JsonObject account, JsonObject user) {
		JsonObject m = new JsonObject();
		m.addProperty("uuid", str(user, "uuid"));
		m.addProperty("name", str(user, "name"));
		m.addProperty("nickName", str(user, "nickName"));
		m.addProperty("sex", user.has("sex") ? user.get("sex").getAsInt() : 1);
		m.addProperty("phone", str(user, "phone"));
		m.addProperty("email", str(user, "email"));
		m.addProperty("birthday", str(user, "birthday"));
		m.addProperty("address", str(user, "address"));
		m.addProperty("licensePlate", str(user, "licensePlate"));
		String car = str(user, "categoryUUID");
		m.addProperty("categoryUUID", car);
		String carName = "";
		for (JsonElement e : array(account, "reserveCars")) {
			if (car.equals(str(e.getAsJsonObject(), "uuid"))) {
				carName = str(e.getAsJsonObject(), "name");
			}
		}
		m.addProperty("categoryName", carName);
		return m;
	}

	/** A user by loginName or phone. */
	static JsonObject findUser(JsonObject account, String name) {
		if (name == null || name.trim().isEmpty()) {
			return null;
		}
		for (JsonElement e : array(account, "users")) {
			JsonObject u = e.getAsJsonObject();
			if (name.trim().equals(str(u, "loginName")) || name.trim().equals(str(u, "phone"))) {
				return u;
			}
		}
		return null;
	}

	static JsonObject byPhone(JsonObject account, String phone) {
		for (JsonElement e : array(account, "users")) {
			if (phone.equals(str(e.getAsJsonObject(), "phone"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static String phoneParam(Call call) {
		String phone = nz(call.str("phone")).trim();
		if (!phone.matches("1\\d{10}")) {
			throw new Backend.Failure(CODE_WRONG, "手机号码不正确");
		}
		return phone;
	}

	static void sendCode(JsonObject account, String phone) {
		String code = String.format("%06d", RANDOM.nextInt(1000000));
		object(account, "smsCodes").addProperty(phone, code);
		object(account, "verified").remove(phone);
		Backend.log("SMS code for " + phone + ": " + code);
	}

	static void checkCode(JsonObject account, String phone, String code, String purpose) {
		JsonObject codes = object(account, "smsCodes");
		if (code == null || !codes.has(phone) || !codes.get(phone).getAsString().equals(code.trim())) {
			throw new Backend.Failure(CODE_WRONG, "验证码错误");
		}
		codes.remove(phone);
		object(account, "verified").addProperty(phone, purpose);
	}

	static void book(Call call, JsonObject user) {
		String classUUID = call.str("classUUID");
		if (classUUID != null && !classUUID.isEmpty()) {
			array(user, "classes").add(classUUID);
		}
	}

	static void copy(Call call, JsonObject user, String... keys) {
		for (String key : keys) {
			if (call.str(key) != null) {
				user.addProperty(key, call.str(key));
			}
		}
	}

	static JsonObject sex(int code, String name) {
		JsonObject s = new JsonObject();
		s.addProperty("code", code);
		s.addProperty("name", name);
		return s;
	}

	/** A picture value as the app wants it: URLs as they are, file names of /files/ made absolute. */
	static String image(Call call, String value) {
		if (value.isEmpty() || value.startsWith("http")) {
			return value;
		}
		return call.fileUrl(value);
	}

	static JsonObject object(JsonObject area, String key) {
		if (!area.has(key) || !area.get(key).isJsonObject()) {
			area.add(key, new JsonObject());
		}
		return area.getAsJsonObject(key);
	}

	static JsonArray array(JsonObject area, String key) {
		if (!area.has(key) || !area.get(key).isJsonArray()) {
			area.add(key, new JsonArray());
		}
		return area.getAsJsonArray(key);
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
