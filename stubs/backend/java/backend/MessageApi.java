/*
 * Online consultation, notifications / message centre and share records. Data key "message":
 *   consults      every consultation message, newest or oldest in any order (sorted by createDate
 *                 here): memberUUID (the member whose thread it is), name, memberPhotoUrl, content,
 *                 createDate "yyyy-MM-dd HH:mm:ss", type (0 = the member's own question, 1 = a staff
 *                 reply, shown as the left bubble). The staff-reply screens of another area
 *                 (WaitForReplyData, AskDetailData, replyConsult) read this same list and store their
 *                 replies into it, as type 1 entries with the member's memberUUID, so that a reply
 *                 shows under the member's questions in showMyConsult.
 *   pushes        the messages pushed to every device: uuid, title, content, createDate (must hold
 *                 a ':'); listed by searchMessagePushAd (MessageCenter) and url2_push (the first tab
 *                 of NewMessageCenterActivity), newest first.
 *   userMessages  the messages sent to one member, by member key: {key: [MessagePush...]}; listed by
 *                 newChannel_url (the "my messages" tab, login first), newest first.
 *   shares        the share records posted after a share (http_url_v2__user_commit_share_info):
 *                 dataUUID, platform, content, dataType, memberUUID (empty when no one is logged in),
 *                 createDate; each record earns the member "gold" (goldPerShare) in shareGold.
 * A member is keyed by its uuid, or its loginName where it has none.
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

class MessageApi {

	static final int GOLD_PER_SHARE = 1;

	static void register(final Backend b) {
		final JsonObject message = b.area("message");

		// MessageActvity2 (home "message" button) and the older MessageActvity: the member's thread, newest first
		Backend.Handler history = call -> {
			String member = memberKey(call.requireUser());
			JsonArray mine = new JsonArray();
			for (JsonObject c : newestFirst(array(message, "consults"))) {
				if (member.equals(str(c, "memberUUID"))) {
					JsonObject item = new JsonObject();
					item.addProperty("content", str(c, "content"));
					item.addProperty("createDate", str(c, "createDate"));
					item.addProperty("memberPhotoUrl", str(c, "memberPhotoUrl"));
					item.addProperty("name", str(c, "name"));
					item.addProperty("type", c.has("type") ? c.get("type").getAsInt() : 0);
					mine.add(item);
				}
			}
			JsonObject result = new JsonObject();
			result.add("consult", call.page(mine));
			return call.ok(result);
		};
		b.on("showMyConsult", history);
		b.on("action_message", history);

		// sending a question: stored as the member's type 0 entry
		Backend.Handler send = call -> {
			JsonObject user = call.requireUser();
			String content = call.str("content");
			if (content == null || content.trim().isEmpty()) {
				return call.fail("500", "咨询内容不能为空");
			}
			JsonObject c = new JsonObject();
			c.addProperty("memberUUID", memberKey(user));
			c.addProperty("name", userName(user));
			c.addProperty("memberPhotoUrl", AccountApi.image(call, str(user, "url")));
			c.addProperty("content", content.trim());
			c.addProperty("createDate", now());
			c.addProperty("type", 0);
			array(message, "consults").add(c);
			return call.ok("提交成功", null);
		};
		b.on("sendConsult", send);
		b.on("action_add_message", send);

		// MessageCenter (system notifications) and AdMessageFragment: the pushed messages
		Backend.Handler pushes = call -> {
			JsonObject result = new JsonObject();
			result.add("messagePush", call.page(toArray(newestFirst(array(message, "pushes")))));
			return call.ok(result);
		};
		b.on("searchMessagePushAd", pushes);
		b.on("url2_push", pushes);

		// MyMessageFragment: the member's own messages
		b.on("newChannel_url", call -> {
			String member = memberKey(call.requireUser());
			if (!message.has("userMessages")) {
				message.add("userMessages", new JsonObject());
			}
			JsonObject all = message.getAsJsonObject("userMessages");
			JsonArray mine = all.has(member) ? all.getAsJsonArray(member) : new JsonArray();
			JsonObject result = new JsonObject();
			result.add("messagePush", call.page(toArray(newestFirst(mine))));
			return call.ok(result);
		});

		// ShareManager.sendShareGold / WXShare's entry activity: a record of a share, gold for the member
		b.on("http_url_v2__user_commit_share_info", call -> {
			String platform = call.str("platform");
			if (platform == null || platform.isEmpty()) {
				return call.fail("500", "platform missing");
			}
			JsonObject user = call.user();
			String member = user == null ? "" : memberKey(user);
			JsonObject share = new JsonObject();
			share.addProperty("dataUUID", nz(call.str("dataUUID")));
			share.addProperty("platform", platform);
			share.addProperty("content", nz(call.str("content")));
			share.addProperty("dataType", nz(call.str("dataType")));
			share.addProperty("memberUUID", member);
			share.addProperty("createDate", now());
			array(message, "shares").add(share);
			JsonObject result = new JsonObject();
			int gold = 0;
			if (!member.isEmpty()) {
				if (!message.has("shareGold")) {
					message.add("shareGold", new JsonObject());
				}
				JsonObject golds = message.getAsJsonObject("shareGold");
				gold = (golds.has(member) ? golds.get(member).getAsInt() : 0) + GOLD_PER_SHARE;
				golds.addProperty(member, gold);
			}
			result.addProperty("gold", gold);
			return call.ok(result);
		});
	}

	static String memberKey(JsonObject user) {
		String uuid = str(user, "uuid");
		return uuid.isEmpty() ? str(user, "loginName") : uuid;
	}

	static String userName(JsonObject user) {
		String name = str(user, "name");
		if (name.isEmpty()) {
			name = str(user, "nickName");
		}
		return name.isEmpty() ? str(user, "loginName") : name;
	}

	static JsonArray array(JsonObject area, String key) {
		if (!area.has(key) || !area.get(key).isJsonArray()) {
			area.add(key, new JsonArray());
		}
		return area.getAsJsonArray(key);
	}

	/** The entries sorted by createDate ("yyyy-MM-dd HH:mm:ss" sorts as text), newest first; equal dates keep the later-stored first. */
	static List<JsonObject> newestFirst(JsonArray all) {
		List<JsonObject> list = new ArrayList<JsonObject>();
		for (JsonElement e : all) {
			list.add(0, e.getAsJsonObject());
		}
		Collections.sort(list, new Comparator<JsonObject>() {
			@Override
			public int compare(JsonObject a, JsonObject o) {
				return str(o, "createDate").compareTo(str(a, "createDate"));
			}
		});
		return list;
	}

	static JsonArray toArray(List<JsonObject> list) {
		JsonArray out = new JsonArray();
		for (JsonObject o : list) {
			out.add(o);
		}
		return out;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String str(JsonObject o, String key) {
		return o != null && o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : "";
	}
}
