/*
 * Home-screen calls of the home area: the version check behind the home / more icon with code
 * moduleupgrade (BaseHomeActivity.checkVersion). Data key "home":
 *   latestVersion  the newest build on offer: versionCode (int), versionName, file (in /files/,
 *                  the package the upgrade dialog downloads), msg (what is new)
 *   latestMsg      the text sent with code 607 when the caller already has that build
 * The home banners themselves are served by MainApi (BANNER_ENDPOINTS).
 */
package backend;

import com.google.gson.JsonObject;

class HomeApi {

	static void register(final Backend b) {
		final JsonObject home = b.area("home");

		// BaseHomeActivity.parserCheckVersionJson: 200 -> msg + result.loadUrl opens the download
		// dialog; 607 -> msg is shown as "already the latest"
		b.on("check_version", call -> {
			JsonObject latest = home.getAsJsonObject("latestVersion");
			if (!"android".equals(call.str("machine"))) {
				return call.fail("400", "machine must be android");
			}
			int current = call.num("versionCode", -1);
			if (current < 0) {
				return call.fail("400", "versionCode is required");
			}
			if (current >= latest.get("versionCode").getAsInt()) {
				return call.fail("607", home.get("latestMsg").getAsString());
			}
			JsonObject result = new JsonObject();
			result.addProperty("versionCode", latest.get("versionCode").getAsInt());
			result.addProperty("versionName", latest.get("versionName").getAsString());
			result.addProperty("loadUrl", call.fileUrl(latest.get("file").getAsString()));
			return call.ok(latest.get("msg").getAsString(), result);
		});
	}
}
