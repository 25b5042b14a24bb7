/*
 * Map, branches, nearby and about-us calls. Data key "map":
 *   firm      the firm itself: uuid, name, address, addressEn, coordinate "lat,lng", tel (comma list),
 *             phone (mobile), fax, post, email, website, sinaWb, tencentWb, weixin, summary,
 *             images (files in /files/, the about-page pictures)
 *   branches  uuid, name, address, coordinate, tel, phone; those without a coordinate are not
 *             placed on the map (they still appear on the about page)
 *   around    the nearby categories: aroundNumber (index into the app's keyword arrays), uuid,
 *             nearName, indexNum (order of the three category buttons)
 * The map, the about page and the new about page are all built from firm + branches, so an
 * edit of the firm shows everywhere.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

class MapApi {

	/** The about-page fields of a firm, in the order AboutActivity2 lists them. */
	static final String[][] COLUMNS = { { "address", "地址" }, { "tel", "电话" }, { "phone", "手机" },
			{ "fax", "传真" }, { "email", "邮箱" }, { "website", "网站" }, { "weixin", "微信" },
			{ "sinaWb", "新浪微博" }, { "tencentWb", "腾讯微博" } };

	static void register(final Backend b) {
		final JsonObject map = b.area("map");

		// BaiduMapActivity (MapInfoCallBack): result.aboutMapInfo, branches as subAboutMapInfo
		b.on("map_request_url", call -> {
			JsonObject firm = map.getAsJsonObject("firm");
			if (firm == null || str(firm, "coordinate").isEmpty()) {
				return call.fail("404", "No map information");
			}
			JsonObject info = point(firm);
			JsonArray subs = new JsonArray();
			for (JsonElement e : branches(map)) {
				JsonObject branch = e.getAsJsonObject();
				if (!str(branch, "coordinate").isEmpty()) {
					subs.add(point(branch));
				}
			}
			info.add("subAboutMapInfo", subs);
			JsonObject result = new JsonObject();
			result.add("aboutMapInfo", info);
			return call.ok(result);
		});

		// PeripheryActivity: a bare array of categories, no envelope
		b.on("around", call -> {
			List<JsonObject> list = new ArrayList<JsonObject>();
			if (map.has("around")) {
				for (JsonElement e : map.getAsJsonArray("around")) {
					list.add(e.getAsJsonObject());
				}
			}
			Collections.sort(list, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject o) {
					return Integer.compare(a.has("indexNum") ? a.get("indexNum").getAsInt() : 0,
							o.has("indexNum") ? o.get("indexNum").getAsInt() : 0);
				}
			});
			JsonArray out = new JsonArray();
			for (JsonObject c : list) {
				JsonObject item = new JsonObject();
				item.addProperty("aroundNumber", c.get("aroundNumber").getAsInt());
				item.addProperty("uuid", str(c, "uuid"));
				item.addProperty("nearName", str(c, "nearName"));
				out.add(item);
			}
			return out;
		});

		// AboutActivity: result.about = About
		b.on("getAbout", call -> {
			JsonObject firm = map.getAsJsonObject("firm");
			if (firm == null) {
				return call.fail("404", "No about information");
			}
			JsonObject about = new JsonObject();
			for (String key : new String[] { "address", "addressEn", "coordinate", "summary", "fax", "post", "tel",
					"phone", "sinaWb", "tencentWb", "website", "weixin", "email" }) {
				about.addProperty(key, str(firm, key));
			}
			about.add("urls", images(call, firm));
			JsonObject result = new JsonObject();
			result.add("about", about);
			return call.ok(result);
		});

		// AboutActivity2: result.about = NewAbout {summary, urls, columns, subAbout (one per branch)}
		b.on("showFWAboutInfo", call -> {
			JsonObject firm = map.getAsJsonObject("firm");
			if (firm == null) {
				return call.fail("404", "No about information");
			}
			JsonObject about = new JsonObject();
			about.addProperty("summary", str(firm, "summary"));
			about.add("urls", images(call, firm));
			about.add("columns", columns(firm));
			JsonArray subAbout = new JsonArray();
			for (JsonElement e : branches(map)) {
				JsonObject branch = e.getAsJsonObject();
				JsonObject sub = new JsonObject();
				sub.addProperty("name", str(branch, "name"));
				sub.add("columns", columns(branch));
				subAbout.add(sub);
			}
			about.add("subAbout", subAbout);
			JsonObject result = new JsonObject();
			result.add("about", about);
			return call.ok(result);
		});
	}

	static JsonArray branches(JsonObject map) {
		return map.has("branches") ? map.getAsJsonArray("branches") : new JsonArray();
	}

	/** A MapInfoBean / SubMapInfoBean: the comma list tel also as tels[]. */
	static JsonObject point(JsonObject place) {
		JsonObject p = new JsonObject();
		for (String key : new String[] { "uuid", "name", "address", "tel", "phone", "coordinate" }) {
			p.addProperty(key, str(place, key));
		}
		JsonArray tels = new JsonArray();
		for (String tel : str(place, "tel").split(",")) {
			if (!tel.trim().isEmpty()) {
				tels.add(tel.trim());
			}
		}
		p.add("tels", tels);
		return p;
	}

	/** AboutColumns of the filled fields; the address column carries the coordinate and the tel. */
	static JsonArray columns(JsonObject place) {
		JsonArray columns = new JsonArray();
		for (String[] c : COLUMNS) {
			String value = str(place, c[0]);
			if (value.isEmpty()) {
				continue;
			}
			JsonObject column = new JsonObject();
			column.addProperty("label", c[1]);
			column.addProperty("value", value);
			column.addProperty("type", c[0]);
			if ("address".equals(c[0])) {
				column.addProperty("coordinate", str(place, "coordinate"));
				column.addProperty("phone", str(place, "tel"));
			}
			columns.add(column);
		}
		return columns;
	}

	static JsonArray images(Call call, JsonObject firm) {
		JsonArray urls = new JsonArray();
		if (firm.has("images")) {
			for (JsonElement e : firm.getAsJsonArray("images")) {
				urls.add(call.fileUrl(e.getAsString()));
			}
		}
		return urls;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
