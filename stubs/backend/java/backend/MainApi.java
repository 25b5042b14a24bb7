/*
 * Start-up and home-screen calls: main page settings (hot-line, red dot, share keys, the user's
 * admin codes), the mall URL, per-module link URLs and the home banners. Data key "main":
 *   mainPage     fields of MainPageBean except authority (which comes from the session user)
 *   mallPage     file in /files/ that the mall WebView opens
 *   links        module uuid (a home icon's param with code moduleHlink) -> file in /files/
 *   homeBanners  home banner endpoint name -> banner list; "default" serves endpoints without
 *                their own list. Item: image (file in /files/), title, moduleTenantUUID (module
 *                param the tap opens), categoryUUID, productUUID, indexNum (-1 = not tappable)
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

class MainApi {

	/** Home layouts whose banner carousel reads CarHomePageResult. */
	static final String[] BANNER_ENDPOINTS = { "url_getHomeTable",
			// home layouts 1-41 (model_01's unmapped copy included)
			"car_home", "carsampleshome_4", "car_home_page", "carHomepage", "app_home_page", "url_carrousel",
			"home_getCarHomePages", "url_carhomepage", "restful_getCarHomePageinfo", "getlunbo",
			"url_getschedulecarcollection_model", "config_home_url_19", "action_homePicture", "carpage_request21",
			"download_url_homepage", "path_carhomepage", "home_2_5", "app_homepage", "homeBanner_url",
			"URL_getMobileHomeImage", "ad_url", "versionInfo_sub_url", "url_common_car_homepage",
			"car_service_home_page", "get_scroll", "res_home_picture", "car_model_query" };

	static void register(final Backend b) {
		final JsonObject main = b.area("main");

		// WellcomeActivity.parserMainPageJson: GsonUtils parses result into MainPageBean
		b.on("interface_main_page", call -> {
			JsonObject page = main.getAsJsonObject("mainPage").deepCopy();
			JsonObject user = call.user();
			// admin codes of the logged-in user pick the special member-centre icons
			page.add("authority", user != null && user.has("authority") ? user.get("authority") : new JsonArray());
			return call.ok(page);
		});

		// WellcomeActivity.parserMobileMall: MobileMall.url (the mall page the app caches)
		b.on("interface_mobile_mall", call -> {
			JsonObject result = new JsonObject();
			result.addProperty("url", call.fileUrl(main.get("mallPage").getAsString()));
			return call.ok(result);
		});

		// WellcomeActivity.requestMainData: one call per moduleHlink icon; moduleUUID comes in
		// requestParams and again as a plain field
		b.on("interface_mobile_ShowUrl", call -> {
			String module = call.str("moduleUUID");
			if (module == null) {
				module = call.field("moduleUUID");
			}
			if (module == null) {
				return call.fail("400", "moduleUUID is required");
			}
			JsonObject links = main.getAsJsonObject("links");
			if (!links.has(module)) {
				return call.fail("404", "No link for module " + module);
			}
			JsonObject result = new JsonObject();
			result.addProperty("url", call.fileUrl(links.get(module).getAsString()));
			return call.ok(result);
		});

		// banner carousels (HomeActivity_2/_3 and later layouts): CarHomePageResult.homePages
		Backend.Handler banners = call -> {
			JsonObject all = main.getAsJsonObject("homeBanners");
			JsonArray items = all.has(call.endpoint()) ? all.getAsJsonArray(call.endpoint()) : all.getAsJsonArray("default");
			JsonArray homePages = new JsonArray();
			for (JsonElement e : items) {
				JsonObject page = e.getAsJsonObject().deepCopy();
				page.addProperty("url", call.fileUrl(page.remove("image").getAsString()));
				homePages.add(page);
			}
			JsonObject result = new JsonObject();
			result.add("homePages", homePages);
			return call.ok(result);
		};
		for (String endpoint : BANNER_ENDPOINTS) {
			b.on(endpoint, banners);
		}
	}
}
