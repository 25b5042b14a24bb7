/*
 * Content modules: picture lists 1-5, information lists 1-4 and their detail, rich lists 1-4 and their
 * detail, the rich text (e-magazine) module, the custom web page and the mobile mall's URL, and the
 * collect / cancel calls of their detail screens. Data key "content":
 *   pictures        picture list items, in display order: {uuid, moduleUUID, title, content, images [file],
 *                   publishDate "yyyy-MM-dd HH:mm:ss"}
 *   infos           information items, in display order: {uuid, moduleUUID, categoryUUID, title, content,
 *                   images [file], publishDate "yyyy-MM-dd", sub [{uuid, title, content}]}
 *   infoCategories  module uuid -> the tabs of information list 2 [{uuid, name}]; a category with an empty
 *                   uuid ("all") takes no filter
 *   showCases       module uuid -> banner pictures [file] above an information list
 *   richCategories  module uuid -> [{uuid, name}] (one tab each)
 *   richItems       [{uuid, moduleUUID, categoryUUID, title, image (file), content (HTML; img src may
 *                   name a file of /files/), images [file] (the img of content, in order)}]
 *   richTexts       module uuid -> {content (HTML), images [file]}
 * Collections go into the one store of the app (data key "collect", see CentreApi): an item's
 * isCollected is the session member's, its collectCount counts the collections of all members.
 * The web page and mall URLs come from the "main" data (links, mallPage), as MainApi's prefetches.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

class ContentApi {

	private static final Pattern IMG_SRC = Pattern.compile("src=\"([^\"]*)\"");

	static void register(final Backend b) {
		final JsonObject content = b.area("content");
		final JsonObject collect = b.area("collect");
		final JsonObject main = b.area("main");

		// List_1..3 (BaseListActivity), List_4 (all at once) and List_5: a picture module's items, paged
		Backend.Handler pictures = call -> {
			String module = MessageApi.nz(call.str("moduleUUID"));
			JsonArray found = new JsonArray();
			for (JsonElement e : MessageApi.array(content, "pictures")) {
				JsonObject item = e.getAsJsonObject();
				if (module.equals(MessageApi.str(item, "moduleUUID"))) {
					found.add(moduleData(call, collect, item));
				}
			}
			JsonObject result = new JsonObject();
			result.add("moduleData", call.page(found));
			return call.ok(result);
		};
		b.on("get_module_data", pictures);
		b.on("url_getModuleData_v1_1", pictures);
		b.on("module_data", pictures);

		// List_4 opened with one item's uuid (e.g. from my collections), and ImageTextActivity likewise
		b.on("url_getSingleModuleData_v1_1", call -> {
			JsonObject item = find(content, "pictures", call.str("uuid"));
			if (item == null) {
				return call.fail("404", "没有这条内容");
			}
			JsonObject result = new JsonObject();
			result.add("moduleData", moduleData(call, collect, item));
			return call.ok(result);
		});

		// Message_1/3/4 (BaseMessageActivity), Message_2_Activity and its tabs: an information module's
		// items of a category, paged, with the module's banner and categories
		b.on("get_messager_module_data", call -> {
			String module = MessageApi.nz(call.str("moduleUUID"));
			JsonArray categories = list(content, "infoCategories", module);
			String category = MessageApi.nz(call.str("categoryUUID"));
			// only a category of the module filters (the lists 1, 3 and 4 send a fixed placeholder)
			boolean filter = false;
			for (JsonElement c : categories) {
				filter |= !category.isEmpty() && category.equals(MessageApi.str(c.getAsJsonObject(), "uuid"));
			}
			JsonArray found = new JsonArray();
			for (JsonElement e : MessageApi.array(content, "infos")) {
				JsonObject item = e.getAsJsonObject();
				if (module.equals(MessageApi.str(item, "moduleUUID"))
						&& (!filter || category.equals(MessageApi.str(item, "categoryUUID")))) {
					found.add(messageData(call, collect, item));
				}
			}
			JsonObject result = new JsonObject();
			result.add("moduleData", call.page(found));
			result.add("moduleDataCategory", categories.deepCopy());
			result.add("showCaseUrls", images(call, list(content, "showCases", module)));
			return call.ok(result);
		});

		// Detail_1_Activity opened without its item (e.g. from my collections)
		b.on("url2_addr", call -> {
			JsonObject item = find(content, "infos", call.str("uuid"));
			if (item == null) {
				return call.fail("404", "没有这条资讯");
			}
			JsonObject result = new JsonObject();
			result.add("moduleData", messageData(call, collect, item));
			return call.ok(result);
		});

		// ProductDisplayListActivity01..04 and their tabs: the categories and one page of a category
		// (an empty categoryUUID means the first category, the first tab)
		Backend.Handler richList = call -> {
			String module = MessageApi.nz(call.str("moduleUUID"));
			JsonArray categories = list(content, "richCategories", module);
			String category = MessageApi.nz(call.str("categoryUUID"));
			if (category.isEmpty() && categories.size() > 0) {
				category = MessageApi.str(categories.get(0).getAsJsonObject(), "uuid");
			}
			JsonArray found = new JsonArray();
			for (JsonElement e : MessageApi.array(content, "richItems")) {
				JsonObject item = e.getAsJsonObject();
				if (module.equals(MessageApi.str(item, "moduleUUID")) && category.equals(MessageApi.str(item, "categoryUUID"))) {
					JsonObject r = new JsonObject();
					r.addProperty("uuid", MessageApi.str(item, "uuid"));
					r.addProperty("title", MessageApi.str(item, "title"));
					r.addProperty("url", AccountApi.image(call, MessageApi.str(item, "image")));
					r.addProperty("isCollected", CentreApi.isCollected(collect, call.user(), MessageApi.str(item, "uuid")));
					found.add(r);
				}
			}
			JsonObject result = new JsonObject();
			result.add("richCategorys", categories.deepCopy());
			result.add("richDatas", call.page(found));
			return call.ok(result);
		};
		b.on("url_showModuleDataRichList", richList);
		b.on("url_get_display_by_category", richList);
		b.on("augurit_services_url_ym_zkd_list", richList);
		b.on("productDisplayListUrl", richList);

		// ProductDisplayDetailActivity: a rich item's HTML and its pictures
		b.on("url_showModuleDataRichDetail", call -> {
			JsonObject item = find(content, "richItems", call.str("uuid"));
			if (item == null) {
				return call.fail("404", "没有这条内容");
			}
			return call.ok(richText(call, item));
		});

		// RichInfoActivity: the rich text of a module
		b.on("url_showModuleDataRichModule", call -> {
			JsonObject texts = AccountApi.object(content, "richTexts");
			String module = MessageApi.nz(call.str("moduleUUID"));
			if (!texts.has(module)) {
				return call.fail("404", "没有这个模块");
			}
			return call.ok(richText(call, texts.getAsJsonObject(module)));
		});

		// the detail screens' collect buttons (saveCollect: Detail_1, ImageText, ProductDisplayDetail;
		// unr_api_startcollect: List_4, List_5)
		Backend.Handler save = call -> {
			JsonObject user = call.requireUser();
			String dataUUID = MessageApi.nz(call.str("dataUUID"));
			JsonObject item = find(content, "pictures", dataUUID);
			if (item == null) {
				item = find(content, "infos", dataUUID);
			}
			if (item == null) {
				item = find(content, "richItems", dataUUID);
			}
			if (item == null) {
				return call.fail("404", "没有这条内容");
			}
			JsonObject c = new JsonObject();
			c.addProperty("dataUUID", dataUUID);
			c.addProperty("dataType", MessageApi.nz(call.str("dataType")));
			c.addProperty("moduleCode", MessageApi.nz(call.str("moduleCode")));
			c.addProperty("infoFrom", MessageApi.nz(call.str("infoFrom")));
			c.addProperty("title", MessageApi.str(item, "title"));
			c.addProperty("content", MessageApi.str(item, "content").replaceAll("<[^>]*>", ""));
			JsonArray pics = item.has("images") ? item.getAsJsonArray("images") : new JsonArray();
			c.addProperty("dataUrl", item.has("image") ? MessageApi.str(item, "image")
					: pics.size() > 0 ? pics.get(0).getAsString() : "");
			CentreApi.addCollect(collect, user, c);
			return call.ok("收藏成功", null);
		};
		b.on("saveCollect", save);
		b.on("unr_api_startcollect", save);

		Backend.Handler cancel = call -> {
			JsonObject user = call.requireUser();
			CentreApi.removeCollect(collect, user, MessageApi.nz(call.str("dataUUID")));
			return call.ok("已取消收藏", null);
		};
		b.on("cancelCollect", cancel);
		b.on("unr_api_cancelCollect", cancel);

		// HLinkActivity when the splash did not prefetch the module's page
		b.on("url_showHlinkUrl", call -> {
			JsonObject links = AccountApi.object(main, "links");
			String module = MessageApi.nz(call.str("moduleUUID"));
			if (!links.has(module)) {
				return call.fail("404", "没有这个链接");
			}
			JsonObject result = new JsonObject();
			result.addProperty("url", call.fileUrl(links.get(module).getAsString()));
			return call.ok(result);
		});

		// MobileMallActivity when the splash did not prefetch the mall's URL
		b.on("mobile_mall", call -> {
			JsonObject result = new JsonObject();
			result.addProperty("url", call.fileUrl(MessageApi.str(main, "mallPage")));
			return call.ok(result);
		});
	}

	/** The item of the list key with that uuid, or null. */
	static JsonObject find(JsonObject content, String key, String uuid) {
		for (JsonElement e : MessageApi.array(content, key)) {
			if (MessageApi.str(e.getAsJsonObject(), "uuid").equals(uuid)) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	/** content.key[module] as an array, empty when absent. */
	static JsonArray list(JsonObject content, String key, String module) {
		JsonObject byModule = AccountApi.object(content, key);
		return byModule.has(module) && byModule.get(module).isJsonArray() ? byModule.getAsJsonArray(module) : new JsonArray();
	}

	static JsonArray images(Call call, JsonArray files) {
		JsonArray urls = new JsonArray();
		for (JsonElement f : files) {
			urls.add(new JsonPrimitive(AccountApi.image(call, f.getAsString())));
		}
		return urls;
	}

	/** How many members collected the data uuid. */
	static int collectCount(JsonObject collect, String dataUUID) {
		int n = 0;
		for (JsonElement e : MessageApi.array(collect, "items")) {
			if (MessageApi.str(e.getAsJsonObject(), "dataUUID").equals(dataUUID)) {
				n++;
			}
		}
		return n;
	}

	/** ModuleData: uuid, moduleUUID, title, content, urls, publishDate, collectCount, isCollected. */
	static JsonObject moduleData(Call call, JsonObject collect, JsonObject item) {
		String uuid = MessageApi.str(item, "uuid");
		JsonObject d = new JsonObject();
		d.addProperty("uuid", uuid);
		d.addProperty("moduleUUID", MessageApi.str(item, "moduleUUID"));
		d.addProperty("title", MessageApi.str(item, "title"));
		d.addProperty("content", MessageApi.str(item, "content"));
		d.add("urls", images(call, item.has("images") ? item.getAsJsonArray("images") : new JsonArray()));
		d.addProperty("publishDate", MessageApi.str(item, "publishDate"));
		d.addProperty("collectCount", collectCount(collect, uuid));
		d.addProperty("isCollected", CentreApi.isCollected(collect, call.user(), uuid));
		return d;
	}

	/** MessageModuleData: the ModuleData fields plus moduleSubData. */
	static JsonObject messageData(Call call, JsonObject collect, JsonObject item) {
		JsonObject d = moduleData(call, collect, item);
		d.add("moduleSubData", item.has("sub") ? item.getAsJsonArray("sub").deepCopy() : new JsonArray());
		return d;
	}

	/** ProductDisplayDetailResult: content with absolute img sources, richDataUrls. */
	static JsonObject richText(Call call, JsonObject item) {
		Matcher m = IMG_SRC.matcher(MessageApi.str(item, "content"));
		StringBuffer html = new StringBuffer();
		while (m.find()) {
			m.appendReplacement(html, Matcher.quoteReplacement("src=\"" + AccountApi.image(call, m.group(1)) + "\""));
		}
		m.appendTail(html);
		JsonObject result = new JsonObject();
		result.addProperty("content", html.toString());
		result.add("richDataUrls", images(call, item.has("images") ? item.getAsJsonArray("images") : new JsonArray()));
		return result;
	}
}
