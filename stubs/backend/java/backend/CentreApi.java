/*
 * Member-centre modules: my collections and the staff's replies to consultations. (My forms,
 * formPage, is served by ManualApi with the forms it stores; the order screen calls nothing.)
 * Data key "collect", the one collection store of the app:
 *   items  every collected item, oldest first: uuid, memberUUID (the member key, see
 *          MessageApi.memberKey), dataUUID (the collected article/product/picture), dataType (the
 *          module param it came from), moduleCode, infoFrom (the module title), title, content,
 *          dataUrl (image), createDate "yyyy-MM-dd HH:mm:ss"
 *   The detail screens' collect calls (saveCollect / unr_api_startcollect and their cancels) of
 *   the content areas store into and remove from this same list: addCollect / removeCollect /
 *   isCollected below do that for them.
 * Data key "centre":
 *   driveReserves  test-drive bookings, any order (listed newest reserveTime first): uuid, memberUUID,
 *                  memberName, carName, reserveTime "yyyy-MM-dd HH:mm:ss", storeName, url (image,
 *                  optional), contantTel, remark; staff see every booking, a member its own
 * The replies use the consultations of MessageApi (data key "message", list "consults"): a member
 * waits for a reply while the newest entry of its thread is its own question (type 0); a staff
 * reply is stored there as a type 1 entry of the member's thread, so the member sees it in
 * showMyConsult.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

class CentreApi {

	static void register(final Backend b) {
		final JsonObject collect = b.area("collect");
		final JsonObject message = b.area("message");
		final JsonObject centre = b.area("centre");

		// MyCollectionActivity: the member's collections, newest first, paged by start/limit
		b.on("collect", call -> {
			String member = MessageApi.memberKey(call.requireUser());
			JsonArray mine = new JsonArray();
			for (JsonObject item : MessageApi.newestFirst(MessageApi.array(collect, "items"))) {
				if (member.equals(MessageApi.str(item, "memberUUID"))) {
					JsonObject c = item.deepCopy();
					c.remove("memberUUID");
					c.addProperty("dataUrl", AccountApi.image(call, MessageApi.str(item, "dataUrl")));
					mine.add(c);
				}
			}
			JsonObject result = new JsonObject();
			result.add("collect", call.page(mine));
			return call.ok(result);
		});

		// MyCollectionAdapter: un-collect by dataUUID
		b.on("delect_collect_url", call -> {
			JsonObject user = call.requireUser();
			String dataUUID = call.str("dataUUID");
			if (!removeCollect(collect, user, dataUUID)) {
				return call.fail("404", "没有这条收藏");
			}
			return call.ok("已取消收藏", null);
		});

		// DriveOrderListActivity (centre moduledrivecarreserve): the test-drive bookings, newest first
		b.on("url_showCarReverveList", call -> {
			JsonObject user = call.requireUser();
			boolean staff = user.has("isManager") && user.get("isManager").getAsInt() == 1;
			String member = MessageApi.memberKey(user);
			List<JsonObject> list = new ArrayList<JsonObject>();
			for (JsonElement e : MessageApi.array(centre, "driveReserves")) {
				JsonObject r = e.getAsJsonObject();
				if (staff || member.equals(MessageApi.str(r, "memberUUID"))) {
					list.add(r);
				}
			}
			Collections.sort(list, new Comparator<JsonObject>() {
				@Override
				public int compare(JsonObject a, JsonObject o) {
					return MessageApi.str(o, "reserveTime").compareTo(MessageApi.str(a, "reserveTime"));
				}
			});
			JsonArray reserves = new JsonArray();
			for (JsonObject r : list) {
				JsonObject c = r.deepCopy();
				c.remove("memberUUID");
				c.addProperty("url", AccountApi.image(call, MessageApi.str(r, "url")));
				reserves.add(c);
			}
			JsonObject result = new JsonObject();
			result.add("carReserves", call.page(reserves));
			result.addProperty("count", String.valueOf(reserves.size()));
			return call.ok(result);
		});

		// WaitForReplyActivity (staff): the members waiting for a reply, newest question first
		b.on("WaitForReplyData", call -> {
			staff(call);
			List<JsonObject> waiting = waiting(message);
			JsonArray consult = new JsonArray();
			for (JsonObject c : waiting) {
				JsonObject w = new JsonObject();
				w.addProperty("memberUUID", MessageApi.str(c, "memberUUID"));
				w.addProperty("name", MessageApi.str(c, "name"));
				w.addProperty("memberPhotoUrl", MessageApi.str(c, "memberPhotoUrl"));
				w.addProperty("content", MessageApi.str(c, "content"));
				w.addProperty("createDate", MessageApi.str(c, "createDate"));
				consult.add(w);
			}
			JsonObject result = new JsonObject();
			result.add("consult", call.page(consult));
			result.addProperty("consultCount", String.valueOf(waiting.size()));
			return call.ok(result);
		});

		// WaiForReplyDatilActvity (staff): one member's thread, newest first
		b.on("AskDetailData", call -> {
			staff(call);
			String member = MessageApi.nz(call.str("memberUUID"));
			JsonArray thread = new JsonArray();
			for (JsonObject c : MessageApi.newestFirst(MessageApi.array(message, "consults"))) {
				if (member.equals(MessageApi.str(c, "memberUUID"))) {
					JsonObject item = new JsonObject();
					item.addProperty("content", MessageApi.str(c, "content"));
					item.addProperty("createDate", MessageApi.str(c, "createDate"));
					item.addProperty("memberPhotoUrl", MessageApi.str(c, "memberPhotoUrl"));
					item.addProperty("name", MessageApi.str(c, "name"));
					item.addProperty("type", c.has("type") ? c.get("type").getAsInt() : 0);
					thread.add(item);
				}
			}
			JsonObject result = new JsonObject();
			result.add("consult", call.page(thread));
			return call.ok(result);
		});

		// WaiForReplyDatilActvity (staff): the reply, stored in the member's thread
		b.on("replyConsult", call -> {
			JsonObject user = staff(call);
			String member = MessageApi.nz(call.str("memberUUID"));
			String content = MessageApi.nz(call.str("content")).trim();
			if (content.isEmpty()) {
				return call.fail("500", "回复内容不能为空");
			}
			boolean known = false;
			for (JsonElement e : MessageApi.array(message, "consults")) {
				known |= member.equals(MessageApi.str(e.getAsJsonObject(), "memberUUID"));
			}
			if (!known) {
				return call.fail("404", "没有这位会员的咨询");
			}
			JsonObject c = new JsonObject();
			c.addProperty("memberUUID", member);
			c.addProperty("name", MessageApi.userName(user));
			c.addProperty("memberPhotoUrl", AccountApi.image(call, MessageApi.str(user, "url")));
			c.addProperty("content", content);
			c.addProperty("createDate", MessageApi.now());
			c.addProperty("type", 1);
			MessageApi.array(message, "consults").add(c);
			return call.ok("回复成功", null);
		});
	}

	/** The session user if it is staff (isManager 1); others get 601. */
	static JsonObject staff(Call call) {
		JsonObject user = call.requireUser();
		if (!user.has("isManager") || user.get("isManager").getAsInt() != 1) {
			throw new Backend.Failure("601", "没有回复咨询的权限");
		}
		return user;
	}

	/** The newest question of each member whose thread ends with its own question, newest first. */
	static List<JsonObject> waiting(JsonObject message) {
		Map<String, JsonObject> newest = new LinkedHashMap<String, JsonObject>();
		for (JsonObject c : MessageApi.newestFirst(MessageApi.array(message, "consults"))) {
			String member = MessageApi.str(c, "memberUUID");
			if (!newest.containsKey(member)) {
				newest.put(member, c);
			}
		}
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonObject c : newest.values()) {
			if (!c.has("type") || c.get("type").getAsInt() == 0) {
				list.add(c);
			}
		}
		return list;
	}

	// ---------------------------------------------------------------- the collection store

	/** Adds item (dataUUID, dataType, moduleCode, infoFrom, title, content, dataUrl) for the user, once per dataUUID. */
	static JsonObject addCollect(JsonObject collect, JsonObject user, JsonObject item) {
		String member = MessageApi.memberKey(user);
		String dataUUID = MessageApi.str(item, "dataUUID");
		for (JsonElement e : MessageApi.array(collect, "items")) {
			JsonObject c = e.getAsJsonObject();
			if (member.equals(MessageApi.str(c, "memberUUID")) && dataUUID.equals(MessageApi.str(c, "dataUUID"))) {
				return c;
			}
		}
		JsonObject c = item.deepCopy();
		c.addProperty("uuid", "col-" + member + "-" + dataUUID);
		c.addProperty("memberUUID", member);
		c.addProperty("createDate", MessageApi.now());
		MessageApi.array(collect, "items").add(c);
		return c;
	}

	/** Removes the user's collection of dataUUID; false when there was none. */
	static boolean removeCollect(JsonObject collect, JsonObject user, String dataUUID) {
		String member = MessageApi.memberKey(user);
		boolean removed = false;
		for (Iterator<JsonElement> it = MessageApi.array(collect, "items").iterator(); it.hasNext();) {
			JsonObject c = it.next().getAsJsonObject();
			if (member.equals(MessageApi.str(c, "memberUUID")) && MessageApi.str(c, "dataUUID").equals(dataUUID)) {
				it.remove();
				removed = true;
			}
		}
		return removed;
	}

	static boolean isCollected(JsonObject collect, JsonObject user, String dataUUID) {
		if (user == null) {
			return false;
		}
		String member = MessageApi.memberKey(user);
		for (JsonElement e : MessageApi.array(collect, "items")) {
			JsonObject c = e.getAsJsonObject();
			if (member.equals(MessageApi.str(c, "memberUUID")) && MessageApi.str(c, "dataUUID").equals(dataUUID)) {
				return true;
			}
		}
		return false;
	}
}
