/*
 * Product centre (layouts 1 and 2, search, detail, consulting, leave a message), the home banner's
 * product links, the picture flow (album) and videos. Data key "product":
 *   categories  the category tree [{uuid, name, image, children [{uuid, name, image, children [...]}]}]
 *               (three levels: tabs / level 2 / level 3)
 *   products    [{uuid, categoryUUID (any level), name, image (thumbnail), images [] (banner of the
 *               detail), details (HTML or null), richImages [], description, isShow (consult/message/
 *               call bar), callNumber, data [{itemName, itemValue}]}]
 *   messages    left messages, oldest first: {productUUID, createByName, createDate, content,
 *               replyContent}; a message left through addLeaveMsg is appended and listed newest first
 *   consults    submitted consultations: {productUUID, name, content, fullName, phone, email, address,
 *               createDate}
 *   albums      by module uuid: picture categories [{uuid, name, pics [file]}]
 *   videos      by module uuid: [{name, image, description, page (file shown as the video page)}]
 * A category filter takes the products of the category and of every category under it; an empty
 * categoryUUID means the first top category (the first tab, whose products come with the tree).
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashSet;
import java.util.Set;

class ProductApi {

	static void register(final Backend b) {
		final JsonObject product = b.area("product");

		// ProductCenterListActivity, its tabs; ProductCenterListActivity2 and its product grids;
		// BaseHomeActivity's banner: the category tree and one page of a category's products
		Backend.Handler center = call -> {
			JsonObject result = new JsonObject();
			result.add("productCategoryList", categoryTree(call, array(product, "categories")));
			String categoryUUID = call.str("categoryUUID");
			if (categoryUUID == null || categoryUUID.isEmpty()) {
				JsonArray top = array(product, "categories");
				categoryUUID = top.size() == 0 ? "" : str(top.get(0).getAsJsonObject(), "uuid");
			}
			Set<String> uuids = new HashSet<String>();
			if (!collect(array(product, "categories"), categoryUUID, uuids, false)) {
				return call.fail("404", "No such category");
			}
			JsonArray found = new JsonArray();
			for (JsonElement e : array(product, "products")) {
				if (uuids.contains(str(e.getAsJsonObject(), "categoryUUID"))) {
					found.add(productBean(call, product, e.getAsJsonObject()));
				}
			}
			result.add("productList", call.page(found));
			return call.ok(result);
		};
		b.on("pri_com_pro_center_list", center);
		b.on("url_productcenter", center);
		b.on("replace_product_center", center);

		// ProductCenterSearchResultActivity: products whose name holds the typed text
		b.on("url_productcenter_search", call -> {
			String key = call.str("name");
			if (key == null || key.trim().isEmpty()) {
				return call.fail("400", "Empty search text");
			}
			key = key.trim().toLowerCase();
			JsonArray found = new JsonArray();
			for (JsonElement e : array(product, "products")) {
				if (str(e.getAsJsonObject(), "name").toLowerCase().contains(key)) {
					found.add(productBean(call, product, e.getAsJsonObject()));
				}
			}
			JsonObject result = new JsonObject();
			result.add("productList", call.page(found));
			return call.ok(result);
		});

		// BaseHomeActivity: a banner's product, opened in ProductCenterDetailActivity
		b.on("replace_product_detail", call -> {
			JsonObject p = find(product, call.str("productUUID"));
			if (p == null) {
				return call.fail("404", "No such product");
			}
			JsonObject result = new JsonObject();
			result.add("product", productBean(call, product, p));
			return call.ok(result);
		});

		// ProductCenterDetailActivity and ProductCenterMsgListActivity: a product's messages,
		// newest first, with their total
		Backend.Handler messages = call -> {
			String productUUID = call.str("productUUID");
			if (find(product, productUUID) == null) {
				return call.fail("404", "No such product");
			}
			JsonArray all = messagesOf(product, productUUID);
			JsonObject result = new JsonObject();
			result.add("messageLeaveList", call.page(all));
			result.addProperty("count", all.size());
			return call.ok(result);
		};
		b.on("url_productcenter_search_msg_list", messages);
		b.on("pri_com_pro_message_leave_listmsg", messages);

		// ProductLeaveMsgActivity: members only; the message is stored under the member's name
		b.on("addLeaveMsg", call -> {
			JsonObject user = call.requireUser();
			String productUUID = call.str("productUUID");
			String content = call.str("content");
			if (find(product, productUUID) == null) {
				return call.fail("404", "No such product");
			}
			if (content == null || content.trim().isEmpty()) {
				return call.fail("400", "The message is empty");
			}
			JsonObject m = new JsonObject();
			m.addProperty("productUUID", productUUID);
			m.addProperty("createByName", MessageApi.userName(user));
			m.addProperty("createDate", new SimpleDateFormat("yyyy.MM.dd").format(new Date()));
			m.addProperty("content", content);
			m.addProperty("replyContent", "");
			array(product, "messages").add(m);
			return call.ok(null);
		});

		// ProductCenterConsultActivity: a consultation about a product (name and phone required)
		b.on("bookpic_consultlist_submitconsult", call -> {
			if (find(product, call.str("productUUID")) == null) {
				return call.fail("404", "No such product");
			}
			String phone = call.str("phone");
			if (isEmpty(call.str("content")) || isEmpty(call.str("fullName")) || phone == null
					|| !phone.matches("1\\d{10}")) {
				return call.fail("400", "Content, name and an 11-digit phone number are required");
			}
			JsonObject c = new JsonObject();
			for (String key : new String[] { "productUUID", "name", "content", "fullName", "phone", "email", "address" }) {
				c.addProperty(key, call.str(key) == null ? "" : call.str(key));
			}
			c.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
			array(product, "consults").add(c);
			return call.ok(null);
		});

		// PicDisplayActivity and its tabs (picdisplay.ProductDisplayFragment02): the module's picture
		// categories and one page of a category's pictures (empty categoryUUID: the first)
		b.on("bookpic_list", call -> {
			JsonArray categories = byModule(product, "albums", call.str("moduleUUID"));
			String categoryUUID = call.str("categoryUUID");
			JsonObject category = null;
			JsonArray names = new JsonArray();
			for (JsonElement e : categories) {
				JsonObject c = e.getAsJsonObject();
				JsonObject n = new JsonObject();
				n.addProperty("uuid", str(c, "uuid"));
				n.addProperty("name", str(c, "name"));
				names.add(n);
				if (category == null && (isEmpty(categoryUUID) || categoryUUID.equals(str(c, "uuid")))) {
					category = c;
				}
			}
			if (category == null && !isEmpty(categoryUUID)) {
				return call.fail("404", "No such picture category");
			}
			JsonArray pics = new JsonArray();
			if (category != null) {
				for (JsonElement p : array(category, "pics")) {
					pics.add(call.fileUrl(p.getAsString()));
				}
			}
			JsonObject result = new JsonObject();
			result.add("categorys", names);
			result.add("pics", call.page(pics));
			return call.ok(result);
		});

		// VideoListActivity (type 1: the module's videos, paged) and VideoDetailActivity (type 0:
		// the module's one video, the first)
		b.on("url_showVideoList", call -> {
			JsonArray all = byModule(product, "videos", call.str("moduleUUID"));
			JsonArray videos = new JsonArray();
			for (JsonElement e : all) {
				JsonObject v = e.getAsJsonObject();
				JsonObject bean = new JsonObject();
				String link = call.fileUrl(str(v, "page"));
				bean.addProperty("name", str(v, "name"));
				bean.addProperty("url", call.fileUrl(str(v, "image")));
				bean.addProperty("description", str(v, "description"));
				bean.addProperty("videoLink", link);
				bean.addProperty("videoIframe", "<iframe src=\"" + link + "\" width=\"100%\" frameborder=\"0\"></iframe>");
				videos.add(bean);
				if (call.num("type", 1) == 0) {
					break;
				}
			}
			JsonObject result = new JsonObject();
			result.add("videos", call.num("type", 1) == 0 ? videos : call.page(videos));
			return call.ok(result);
		});
	}

	/** The tree as the app's ProductCategoryList / ChildrenLevel2 / ChildrenLevel3 beans. */
	static JsonArray categoryTree(Call call, JsonArray categories) {
		return categoryLevel(call, categories, 1);
	}

	static JsonArray categoryLevel(Call call, JsonArray categories, int level) {
		JsonArray out = new JsonArray();
		for (JsonElement e : categories) {
			JsonObject c = e.getAsJsonObject();
			JsonObject bean = new JsonObject();
			bean.addProperty("uuid", str(c, "uuid"));
			bean.addProperty("name", str(c, "name"));
			bean.addProperty("level", String.valueOf(level));
			if (!str(c, "image").isEmpty()) {
				bean.addProperty("url", call.fileUrl(str(c, "image")));
			}
			// levels 1 and 2 always carry a children list (the app reads its size); level 3 has none
			if (level < 3) {
				bean.add("children", categoryLevel(call, array(c, "children"), level + 1));
			}
			out.add(bean);
		}
		return out;
	}

	/** Adds uuid and every category under it to uuids; tells whether uuid was found. */
	static boolean collect(JsonArray categories, String uuid, Set<String> uuids, boolean inside) {
		boolean found = false;
		for (JsonElement e : categories) {
			JsonObject c = e.getAsJsonObject();
			boolean here = inside || str(c, "uuid").equals(uuid);
			if (here) {
				uuids.add(str(c, "uuid"));
			}
			found |= collect(array(c, "children"), uuid, uuids, here) || here;
		}
		return found;
	}

	/** A product as the app's ProductList bean, with its message count and two latest messages. */
	static JsonObject productBean(Call call, JsonObject product, JsonObject p) {
		JsonObject bean = new JsonObject();
		bean.addProperty("uuid", str(p, "uuid"));
		bean.addProperty("name", str(p, "name"));
		bean.addProperty("url", call.fileUrl(str(p, "image")));
		bean.add("urls", files(call, array(p, "images")));
		bean.add("richUrls", files(call, array(p, "richImages")));
		bean.addProperty("description", str(p, "description"));
		if (p.has("details") && !p.get("details").isJsonNull()) {
			bean.addProperty("details", p.get("details").getAsString());
		}
		bean.addProperty("isShow", p.has("isShow") && p.get("isShow").getAsBoolean());
		bean.add("productDataList", array(p, "data"));
		JsonArray all = messagesOf(product, str(p, "uuid"));
		JsonArray latest = new JsonArray();
		for (int i = 0; i < all.size() && i < 2; i++) {
			latest.add(all.get(i));
		}
		JsonObject showArea = new JsonObject();
		showArea.addProperty("callNumber", str(p, "callNumber"));
		showArea.addProperty("count", all.size());
		showArea.add("messageLeaveList", latest);
		bean.add("showArea", showArea);
		return bean;
	}

	/** A product's messages, newest first. */
	static JsonArray messagesOf(JsonObject product, String productUUID) {
		JsonArray out = new JsonArray();
		JsonArray all = array(product, "messages");
		for (int i = all.size() - 1; i >= 0; i--) {
			JsonObject m = all.get(i).getAsJsonObject();
			if (str(m, "productUUID").equals(productUUID)) {
				JsonObject bean = new JsonObject();
				for (String key : new String[] { "createByName", "createDate", "content", "replyContent" }) {
					bean.addProperty(key, str(m, key));
				}
				out.add(bean);
			}
		}
		return out;
	}

	static JsonObject find(JsonObject product, String uuid) {
		if (uuid == null) {
			return null;
		}
		for (JsonElement e : array(product, "products")) {
			if (uuid.equals(str(e.getAsJsonObject(), "uuid"))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static JsonArray byModule(JsonObject product, String key, String moduleUUID) {
		JsonObject modules = product.has(key) ? product.getAsJsonObject(key) : new JsonObject();
		if (moduleUUID == null || !modules.has(moduleUUID)) {
			return new JsonArray();
		}
		return modules.getAsJsonArray(moduleUUID);
	}

	static JsonArray files(Call call, JsonArray names) {
		JsonArray out = new JsonArray();
		for (JsonElement e : names) {
			out.add(new JsonPrimitive(call.fileUrl(e.getAsString())));
		}
		return out;
	}

	static JsonArray array(JsonObject o, String key) {
		if (!o.has(key) || !o.get(key).isJsonArray()) {
			o.add(key, new JsonArray());
		}
		return o.getAsJsonArray(key);
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}

	static boolean isEmpty(String s) {
		return s == null || s.trim().isEmpty();
	}
}
