/*
 * Panorama car view, offline car manual, product features and custom forms. Data keys:
 * "manual":
 *   panorama  title, content, faces {b, d, f, l, r, u}: the six cube-face images (files in /files/)
 *   canon     version (the offline book's version; a client with another version is told to update),
 *             categories [{uuid, name, indexNum, image, articles [{uuid, title, text (HTML), images []}]}];
 *             an article's content is its text followed by its images, so every image URL appears in
 *             the content (the app swaps them for the downloaded files when offline)
 *   features  [{uuid, title, image, models [{uuid, name, pics [{image, points [{name, coordinator
 *             "x,y" (fractions of the picture), image (the close-up)}]}]}]}]
 * "forms":
 *   definitions  by module uuid: {uuid, name, promp, confirm, content, items [CustomFormItem]}
 *   submitted    the stored submissions, oldest first: {uuid, formUUID, moduleUUID, memberUUID,
 *                createDate, content [{label, value}]}; a submission made while logged in belongs to
 *                that member and is listed by formPage ("my forms")
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Map;

class ManualApi {

	static final String[] FACES = { "b", "d", "f", "l", "r", "u" };

	static void register(final Backend b) {
		final JsonObject manual = b.area("manual");
		final JsonObject forms = b.area("forms");

		// PanoramaCarActivity: the six cube faces, title and text
		b.on("camera", call -> {
			JsonObject panorama = manual.getAsJsonObject("panorama");
			if (panorama == null || !panorama.has("faces")) {
				return call.fail("404", "No panorama");
			}
			JsonObject faces = panorama.getAsJsonObject("faces");
			JsonObject result = new JsonObject();
			for (String face : FACES) {
				if (str(faces, face).isEmpty()) {
					return call.fail("404", "The panorama lacks the face " + face);
				}
				result.addProperty(face, call.fileUrl(str(faces, face)));
			}
			result.addProperty("title", str(panorama, "title"));
			result.addProperty("content", str(panorama, "content"));
			return call.ok(result);
		});

		// CollectionListActivity: is there a book newer than the client's version?
		b.on("host_collection_isUpdate", call -> {
			JsonObject canon = canon(manual);
			JsonObject result = new JsonObject();
			result.addProperty("isUpdate", str(canon, "version").equals(param(call, "version")) ? "0" : "1");
			return call.ok(result);
		});

		// CollectionListActivity: chapters with the titles of their articles
		b.on("host_collection_onlineBrowse", call -> {
			JsonObject result = new JsonObject();
			result.add("carCanons", canons(call, canon(manual), false));
			result.add("cartegoryImgs", categoryImages(call, canon(manual)));
			return call.ok(result);
		});

		// CollectionListActivity: the whole book with every article's content and image list
		b.on("host_collection_download", call -> {
			JsonObject canon = canon(manual);
			JsonObject result = new JsonObject();
			result.add("carCanons", canons(call, canon, true));
			result.add("cartegoryImgs", categoryImages(call, canon));
			JsonArray articleImages = new JsonArray();
			for (JsonObject category : categories(canon)) {
				for (JsonElement a : array(category, "articles")) {
					articleImages.add(imageUrls(call, a.getAsJsonObject()));
				}
			}
			result.add("cararticleImgs", articleImages);
			result.addProperty("version", str(canon, "version"));
			return call.ok(result);
		});

		// CollectionDetailActivity: one article
		b.on("service_uri_getCarKnowledge", call -> {
			String uuid = param(call, "uuid");
			for (JsonObject category : categories(canon(manual))) {
				for (JsonElement e : array(category, "articles")) {
					JsonObject article = e.getAsJsonObject();
					if (str(article, "uuid").equals(uuid)) {
						JsonObject result = new JsonObject();
						result.addProperty("title", str(article, "title"));
						result.addProperty("content", content(call, article));
						result.add("cararticleImgs", imageUrls(call, article));
						return call.ok(result);
					}
				}
			}
			return call.fail("404", "No such article");
		});

		// ProductFeatureActivity: the features, a page at a time
		b.on("product_index", call -> {
			JsonArray list = new JsonArray();
			for (JsonElement e : array(manual, "features")) {
				JsonObject feature = e.getAsJsonObject();
				JsonObject item = new JsonObject();
				item.addProperty("uuid", str(feature, "uuid"));
				item.addProperty("title", str(feature, "title"));
				item.addProperty("url", call.fileUrl(str(feature, "image")));
				list.add(item);
			}
			JsonObject result = new JsonObject();
			result.add("productFeatureList", call.page(list));
			return call.ok(result);
		});

		// SpecialLookCarActivity: the models of a feature, their pictures and hot spots
		b.on("CarLookByCar", call -> {
			JsonObject feature = null;
			for (JsonElement e : array(manual, "features")) {
				if (str(e.getAsJsonObject(), "uuid").equals(param(call, "uuid"))) {
					feature = e.getAsJsonObject();
				}
			}
			if (feature == null) {
				return call.fail("404", "No such feature");
			}
			JsonArray productLook = new JsonArray();
			for (JsonElement m : array(feature, "models")) {
				JsonObject model = m.getAsJsonObject();
				JsonArray pics = new JsonArray();
				for (JsonElement p : array(model, "pics")) {
					JsonObject pic = p.getAsJsonObject();
					JsonArray points = new JsonArray();
					for (JsonElement s : array(pic, "points")) {
						JsonObject spot = s.getAsJsonObject();
						JsonObject point = new JsonObject();
						point.addProperty("name", str(spot, "name"));
						point.addProperty("coordinator", str(spot, "coordinator"));
						point.addProperty("url", call.fileUrl(str(spot, "image")));
						points.add(point);
					}
					JsonObject out = new JsonObject();
					out.addProperty("url", call.fileUrl(str(pic, "image")));
					out.add("point", points);
					pics.add(out);
				}
				JsonObject carPic = new JsonObject();
				carPic.addProperty("uuid", str(model, "uuid"));
				carPic.addProperty("name", str(model, "name"));
				carPic.add("pic", pics);
				productLook.add(carPic);
			}
			JsonObject result = new JsonObject();
			result.add("productLook", productLook);
			return call.ok(result);
		});

		// CustomFormActivity: the form of a module
		b.on("form_layout", call -> {
			JsonObject form = definitions(forms).has(param(call, "moduleUUID"))
					? definitions(forms).getAsJsonObject(param(call, "moduleUUID")) : null;
			if (form == null) {
				return call.fail("404", "该模块没有表单");
			}
			JsonObject result = new JsonObject();
			for (String key : new String[] { "uuid", "promp", "confirm", "content" }) {
				result.addProperty(key, str(form, key));
			}
			result.add("items", array(form, "items"));
			return call.ok(result);
		});

		// CustomFormActivity: checks and stores a submission
		b.on("form_save", call -> {
			String moduleUUID = null;
			JsonObject form = null;
			for (Map.Entry<String, JsonElement> e : definitions(forms).entrySet()) {
				if (str(e.getValue().getAsJsonObject(), "uuid").equals(param(call, "formUUID"))) {
					moduleUUID = e.getKey();
					form = e.getValue().getAsJsonObject();
				}
			}
			if (form == null) {
				return call.fail("404", "表单不存在");
			}
			JsonArray content = new JsonArray();
			for (JsonElement i : array(form, "items")) {
				JsonObject item = i.getAsJsonObject();
				String value = param(call, str(item, "itemKey")).trim();
				if ("1".equals(str(item, "isMust")) && value.isEmpty()) {
					return call.fail("400", str(item, "itemName") + "不能为空");
				}
				if ("email".equals(str(item, "itemContentType")) && !value.isEmpty()
						&& !value.matches("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")) {
					return call.fail("400", str(item, "itemName") + "格式不正确");
				}
				JsonObject pair = new JsonObject();
				pair.addProperty("label", str(item, "itemName"));
				pair.addProperty("value", value);
				content.add(pair);
			}
			JsonObject user = call.user();
			JsonArray submitted = submitted(forms);
			JsonObject entry = new JsonObject();
			entry.addProperty("uuid", "fd-" + (submitted.size() + 1));
			entry.addProperty("formUUID", str(form, "uuid"));
			entry.addProperty("moduleUUID", moduleUUID);
			entry.addProperty("memberUUID", user == null ? "" : MessageApi.memberKey(user));
			entry.addProperty("createDate", new SimpleDateFormat("yyyy-MM-dd HH:mm").format(new Date()));
			entry.add("content", content);
			submitted.add(entry);
			return call.ok("提交成功", null);
		});

		// MyCustomFormActivity: the member's own submissions of a module, newest first
		b.on("formPage", call -> {
			JsonObject user = call.requireUser();
			String moduleUUID = param(call, "moduleUUID");
			List<JsonObject> mine = new ArrayList<JsonObject>();
			for (JsonElement e : submitted(forms)) {
				JsonObject entry = e.getAsJsonObject();
				if (str(entry, "memberUUID").equals(MessageApi.memberKey(user))
						&& (moduleUUID.isEmpty() || str(entry, "moduleUUID").equals(moduleUUID))) {
					mine.add(0, entry);
				}
			}
			JsonArray formDatas = new JsonArray();
			for (JsonObject entry : mine) {
				JsonObject form = definitions(forms).getAsJsonObject(str(entry, "moduleUUID"));
				JsonObject data = new JsonObject();
				data.addProperty("title", (form == null ? "" : str(form, "name") + " ") + str(entry, "createDate"));
				data.add("content", array(entry, "content"));
				formDatas.add(data);
			}
			JsonObject result = new JsonObject();
			result.add("formDatas", call.page(formDatas));
			return call.ok(result);
		});
	}

	static JsonObject canon(JsonObject manual) {
		return manual.has("canon") ? manual.getAsJsonObject("canon") : new JsonObject();
	}

	/** The chapters in their indexNum order. */
	static List<JsonObject> categories(JsonObject canon) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : array(canon, "categories")) {
			list.add(e.getAsJsonObject());
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject o) {
				return Integer.compare(num(a, "indexNum"), num(o, "indexNum"));
			}
		});
		return list;
	}

	/** CarCanons; the articles carry their content only when the whole book is downloaded. */
	static JsonArray canons(Call call, JsonObject canon, boolean withContent) {
		JsonArray out = new JsonArray();
		for (JsonObject category : categories(canon)) {
			JsonObject c = new JsonObject();
			c.addProperty("uuid", str(category, "uuid"));
			c.addProperty("name", str(category, "name"));
			c.addProperty("indexNum", String.valueOf(num(category, "indexNum")));
			c.addProperty("categoryImg", call.fileUrl(str(category, "image")));
			JsonArray articles = new JsonArray();
			for (JsonElement e : array(category, "articles")) {
				JsonObject article = e.getAsJsonObject();
				JsonObject a = new JsonObject();
				a.addProperty("uuid", str(article, "uuid"));
				a.addProperty("title", str(article, "title"));
				a.addProperty("categoryUUID", str(category, "uuid"));
				if (withContent) {
					a.addProperty("content", content(call, article));
				}
				articles.add(a);
			}
			c.add("canonArticles", articles);
			out.add(c);
		}
		return out;
	}

	static JsonArray categoryImages(Call call, JsonObject canon) {
		JsonArray out = new JsonArray();
		for (JsonObject category : categories(canon)) {
			out.add(call.fileUrl(str(category, "image")));
		}
		return out;
	}

	static JsonArray imageUrls(Call call, JsonObject article) {
		JsonArray out = new JsonArray();
		for (JsonElement e : array(article, "images")) {
			out.add(call.fileUrl(e.getAsString()));
		}
		return out;
	}

	/** The article's HTML: its text, then each of its images. */
	static String content(Call call, JsonObject article) {
		StringBuilder html = new StringBuilder(str(article, "text"));
		for (JsonElement url : imageUrls(call, article)) {
			html.append("<p><img src=\"").append(url.getAsString()).append("\"/></p>");
		}
		return html.toString();
	}

	static JsonObject definitions(JsonObject forms) {
		if (!forms.has("definitions")) {
			forms.add("definitions", new JsonObject());
		}
		return forms.getAsJsonObject("definitions");
	}

	static JsonArray submitted(JsonObject forms) {
		if (!forms.has("submitted")) {
			forms.add("submitted", new JsonArray());
		}
		return forms.getAsJsonArray("submitted");
	}

	static JsonArray array(JsonObject o, String key) {
		return o.has(key) && o.get(key).isJsonArray() ? o.getAsJsonArray(key) : new JsonArray();
	}

	static int num(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsInt() : 0;
	}

	/** A request param as text, "" when absent. */
	static String param(Call call, String key) {
		String value = call.str(key);
		return value == null ? "" : value;
	}

	static String str(JsonObject o, String key) {
		return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
