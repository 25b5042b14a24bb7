/*
 * Community calls: ask an expert, the forum (boards, threads, replies, favourites, reports, my
 * forum), show time (picture posts, views, replies, collections, the follow graph, personal
 * pages) and my car show. Data key "community":
 *   members     people of the community: uuid, name, photo, bg (files in /files/). A logged-in
 *               user joins under the session user's uuid (or loginName) with its name and url.
 *   follows     member uuid -> uuids of the members it follows
 *   experts     questions to the experts, newest first: uuid, title, content, images (files or
 *               URLs), createBy, createDate, replyContent, replyDate (empty until answered)
 *   boards      forum boards: uuid, name
 *   threads     forum threads, newest first: uuid, categoryUUID, title, content, images,
 *               createBy, createDate
 *   replies     forum replies, oldest first: uuid, articleUUID, createBy, replyTo, replyContent,
 *               createDate
 *   favourites  member uuid -> uuids of the threads it keeps
 *   shows       show-time pictures, newest first: uuid, postUUID (pictures published together),
 *               image, pixel "w,h", content, address, coordinate, createBy, createDate, see
 *   showReplies replies to pictures, oldest first: uuid, showUUID, createBy, replyTo, content,
 *               createDate
 *   collects    member uuid -> uuids of the pictures it collected
 *   reports     reports as sent (reportType, category, content, inforUUID, replyUUID, picUUID)
 *   friendSeen  member uuid -> time (createDate text) it last looked at its friends' pictures
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.UUID;

class CommunityApi {

	static void register(final Backend b) {
		final JsonObject c = b.area("community");
		for (String key : new String[] { "members", "experts", "boards", "threads", "replies", "shows", "showReplies", "reports" }) {
			if (!c.has(key)) {
				c.add(key, new JsonArray());
			}
		}
		for (String key : new String[] { "follows", "favourites", "collects", "friendSeen" }) {
			if (!c.has(key)) {
				c.add(key, new JsonObject());
			}
		}

		// ---------------------------------------------------------------- ask an expert

		// AskExpertsActivity: AskExpert.expertDialog, filtered by searchParam (title or content)
		b.on("expertDialogService", call -> {
			String search = call.str("searchParam");
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("experts")) {
				JsonObject q = e.getAsJsonObject();
				if (search == null || text(q, "title").contains(search) || text(q, "content").contains(search)) {
					JsonObject out = author(call, c, q.get("createBy").getAsString());
					out.addProperty("uuid", text(q, "uuid"));
					out.addProperty("title", text(q, "title"));
					out.addProperty("content", text(q, "content"));
					out.addProperty("replyContent", text(q, "replyContent"));
					out.addProperty("createDate", text(q, "createDate"));
					out.addProperty("replyDate", text(q, "replyDate"));
					out.add("urls", urls(call, q.getAsJsonArray("images")));
					all.add(out);
				}
			}
			JsonObject result = new JsonObject();
			result.add("expertDialog", call.page(all));
			return call.ok(result);
		});

		// AskQuestionActivity without boards: a question to the experts, with its pictures
		b.on("question", call -> {
			JsonObject me = member(c, call.requireUser());
			String title = call.str("title");
			if (title == null || title.trim().isEmpty()) {
				return call.fail("400", "请填写标题");
			}
			JsonObject q = new JsonObject();
			q.addProperty("uuid", newId("q"));
			q.addProperty("title", title);
			q.addProperty("content", nz(call.str("content")));
			q.add("images", saveUploads(call));
			q.addProperty("createBy", me.get("uuid").getAsString());
			q.addProperty("createDate", now());
			q.addProperty("replyContent", "");
			q.addProperty("replyDate", "");
			c.getAsJsonArray("experts").asList().add(0, q);
			return call.ok("提问成功，专家会尽快回答", null);
		});

		// ---------------------------------------------------------------- forum

		// ForumFragment (one board) and the forum screen (no board: the boards and the first
		// board's threads): BBSData {bbsArticle, bbsCategory}
		b.on("searchBbsArticle", call -> {
			JsonArray boards = c.getAsJsonArray("boards");
			String board = call.str("categoryUUID");
			if (board == null && boards.size() > 0) {
				board = boards.get(0).getAsJsonObject().get("uuid").getAsString();
			}
			String search = call.str("searchParam");
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("threads")) {
				JsonObject t = e.getAsJsonObject();
				if (text(t, "categoryUUID").equals(board)
						&& (search == null || text(t, "title").contains(search) || text(t, "content").contains(search))) {
					all.add(article(call, c, t));
				}
			}
			JsonObject result = new JsonObject();
			result.add("bbsArticle", call.page(all));
			result.add("bbsCategory", boards.deepCopy());
			return call.ok(result);
		});

		// AskQuestionActivity with boards: a new thread in the chosen board
		b.on("questions", call -> {
			JsonObject me = member(c, call.requireUser());
			String title = call.str("title");
			String board = call.str("categoryUUID");
			if (title == null || title.trim().isEmpty()) {
				return call.fail("400", "请填写标题");
			}
			if (find(c.getAsJsonArray("boards"), "uuid", board) == null) {
				return call.fail("404", "没有这个版块");
			}
			JsonObject t = new JsonObject();
			t.addProperty("uuid", newId("t"));
			t.addProperty("categoryUUID", board);
			t.addProperty("title", title);
			t.addProperty("content", nz(call.str("content")));
			t.add("images", saveUploads(call));
			t.addProperty("createBy", me.get("uuid").getAsString());
			t.addProperty("createDate", now());
			c.getAsJsonArray("threads").asList().add(0, t);
			return call.ok("发帖成功", null);
		});

		// ForumFragmentDetailActivity: replies newest first, and whether I keep the thread
		b.on("searchBbsReply", call -> {
			JsonObject thread = thread(c, call.str("articleUUID"));
			JsonArray all = new JsonArray();
			JsonArray replies = c.getAsJsonArray("replies");
			for (int i = replies.size() - 1; i >= 0; i--) {
				JsonObject r = replies.get(i).getAsJsonObject();
				if (text(r, "articleUUID").equals(thread.get("uuid").getAsString())) {
					all.add(reply(call, c, r));
				}
			}
			JsonObject me = call.user() == null ? null : member(c, call.user());
			JsonObject result = new JsonObject();
			result.add("bbsReply", call.page(all));
			result.addProperty("isFavor", me != null && contains(list(c, "favourites", me), thread.get("uuid").getAsString()) ? "1" : "0");
			return call.ok(result);
		});

		b.on("sendBbsReply", call -> {
			JsonObject me = member(c, call.requireUser());
			JsonObject thread = thread(c, call.str("articleUUID"));
			String content = call.str("replyContent");
			if (content == null || content.trim().isEmpty()) {
				return call.fail("400", "请输入回复内容");
			}
			JsonObject r = new JsonObject();
			r.addProperty("uuid", newId("r"));
			r.addProperty("articleUUID", thread.get("uuid").getAsString());
			r.addProperty("createBy", me.get("uuid").getAsString());
			r.addProperty("replyTo", nz(call.str("replyTo")));
			r.addProperty("replyContent", content);
			r.addProperty("createDate", now());
			c.getAsJsonArray("replies").add(r);
			return call.ok("回复成功", null);
		});

		// isFavor "1" keeps the thread, "0" lets it go
		b.on("addFavorArticle", call -> {
			JsonObject me = member(c, call.requireUser());
			String id = thread(c, call.str("articleUUID")).get("uuid").getAsString();
			JsonArray mine = list(c, "favourites", me);
			boolean add = "1".equals(call.str("isFavor"));
			if (add == contains(mine, id)) {
				return call.fail("409", add ? "已经收藏过了" : "还没有收藏");
			}
			if (add) {
				mine.add(id);
			} else {
				remove(mine, id);
			}
			return call.ok(add ? "收藏成功" : "已取消收藏", null);
		});

		// a reply (long press) or a thread / picture (report screen); stored as sent, with who sent it
		Backend.Handler report = call -> {
			JsonObject me = member(c, call.requireUser());
			JsonObject r = call.params().deepCopy();
			if (r.get("reportType") == null) {
				return call.fail("400", "reportType is required");
			}
			r.addProperty("reportedBy", me.get("uuid").getAsString());
			r.addProperty("createDate", now());
			c.getAsJsonArray("reports").add(r);
			return call.ok("举报成功，我们会尽快处理", null);
		};
		b.on("url_addReport", report);
		b.on("report_sender", report);

		// my forum: the threads I started, the threads I keep, the replies to me
		Backend.Handler myThreads = call -> {
			String me = member(c, call.requireUser()).get("uuid").getAsString();
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("threads")) {
				if (text(e.getAsJsonObject(), "createBy").equals(me)) {
					all.add(article(call, c, e.getAsJsonObject()));
				}
			}
			JsonObject result = new JsonObject();
			result.add("bbsArticle", call.page(all));
			return call.ok(result);
		};
		b.on("my_forum_start", myThreads);
		b.on("bbsgetmyemotion", myThreads);
		Backend.Handler myFavourites = call -> {
			JsonArray mine = list(c, "favourites", member(c, call.requireUser()));
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("threads")) {
				if (contains(mine, text(e.getAsJsonObject(), "uuid"))) {
					all.add(article(call, c, e.getAsJsonObject()));
				}
			}
			JsonObject result = new JsonObject();
			result.add("bbsArticle", call.page(all));
			return call.ok(result);
		};
		b.on("my_forum_start_and_love_url", myFavourites);
		b.on("bbsgetmycollection", myFavourites);
		// replies that answer me, or that others left under my threads; newest first
		Backend.Handler repliesToMe = call -> {
			String me = member(c, call.requireUser()).get("uuid").getAsString();
			JsonArray all = new JsonArray();
			JsonArray replies = c.getAsJsonArray("replies");
			for (int i = replies.size() - 1; i >= 0; i--) {
				JsonObject r = replies.get(i).getAsJsonObject();
				JsonObject t = find(c.getAsJsonArray("threads"), "uuid", text(r, "articleUUID"));
				if (t != null && !text(r, "createBy").equals(me)
						&& (text(r, "replyTo").equals(me) || text(t, "createBy").equals(me))) {
					JsonObject out = reply(call, c, r);
					out.add("bbsArticle", article(call, c, t));
					all.add(out);
				}
			}
			JsonObject result = new JsonObject();
			result.add("bbsReply", call.page(all));
			return call.ok(result);
		};
		b.on("my_forum_reply_to_me_url", repliesToMe);
		b.on("getreplymebbspage", repliesToMe);

		// ---------------------------------------------------------------- show time

		// tabs "new" (newest first) and "hot" (most viewed first); the red dot tells of friends'
		// pictures newer than the last look at the friends tab
		b.on("showShowTimeList", call -> {
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("shows")) {
				all.add(e);
			}
			if ("hot".equals(call.str("flag"))) {
				java.util.List<JsonElement> sorted = new java.util.ArrayList<JsonElement>();
				for (JsonElement e : all) {
					sorted.add(e);
				}
				sorted.sort((x, y) -> y.getAsJsonObject().get("see").getAsInt() - x.getAsJsonObject().get("see").getAsInt());
				all = new JsonArray();
				for (JsonElement e : sorted) {
					all.add(e);
				}
			}
			boolean red = false;
			if (call.user() != null) {
				JsonObject me = member(c, call.user());
				JsonObject seen = c.getAsJsonObject("friendSeen");
				String since = seen.has(me.get("uuid").getAsString()) ? seen.get(me.get("uuid").getAsString()).getAsString() : "";
				JsonArray follows = list(c, "follows", me);
				for (JsonElement e : c.getAsJsonArray("shows")) {
					JsonObject s = e.getAsJsonObject();
					if (contains(follows, text(s, "createBy")) && text(s, "createDate").compareTo(since) > 0) {
						red = true;
					}
				}
			}
			JsonObject result = new JsonObject();
			result.add("showTime", shows(call, c, call.page(all)));
			result.addProperty("showTimeFriendsRed", red);
			return call.ok(result);
		});

		// friends tab: the pictures of the people I follow, or, while I follow nobody, people to
		// follow (friendList)
		b.on("showFriendShowTime", call -> {
			JsonObject me = member(c, call.requireUser());
			String id = me.get("uuid").getAsString();
			JsonArray follows = list(c, "follows", me);
			JsonObject result = new JsonObject();
			if (follows.size() == 0) {
				JsonArray people = new JsonArray();
				for (JsonElement e : c.getAsJsonArray("members")) {
					if (!text(e.getAsJsonObject(), "uuid").equals(id)) {
						people.add(friend(call, c, me, e.getAsJsonObject()));
					}
				}
				result.add("friendList", call.page(people));
				return call.ok(result);
			}
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("shows")) {
				if (contains(follows, text(e.getAsJsonObject(), "createBy"))) {
					all.add(e);
				}
			}
			c.getAsJsonObject("friendSeen").addProperty(id, now());
			result.add("showTime", shows(call, c, call.page(all)));
			return call.ok(result);
		});

		// my car show: flag "1" my pictures, "2" the pictures I collected
		b.on("myshow_url", call -> {
			JsonObject me = member(c, call.requireUser());
			String id = me.get("uuid").getAsString();
			boolean collected = "2".equals(call.str("flag"));
			JsonArray mine = list(c, "collects", me);
			JsonArray all = new JsonArray();
			for (JsonElement e : c.getAsJsonArray("shows")) {
				JsonObject s = e.getAsJsonObject();
				if (collected ? contains(mine, text(s, "uuid")) : text(s, "createBy").equals(id)) {
					all.add(s);
				}
			}
			JsonObject result = new JsonObject();
			result.add("showTime", shows(call, c, call.page(all)));
			return call.ok(result);
		});

		// ShowActivity: text, address and up to five pictures, one show-time entry per picture
		b.on("submit_ask", call -> {
			JsonObject me = member(c, call.requireUser());
			if (call.files().isEmpty()) {
				return call.fail("400", "请至少选择一张图片");
			}
			String post = newId("p");
			String date = now();
			JsonArray shows = c.getAsJsonArray("shows");
			int at = 0;
			for (Call.Upload u : call.files()) {
				JsonObject s = new JsonObject();
				s.addProperty("uuid", newId("s"));
				s.addProperty("postUUID", post);
				s.addProperty("image", call.saveUpload(u));
				s.addProperty("pixel", pixel(u.bytes));
				s.addProperty("content", nz(call.str("content")));
				s.addProperty("address", nz(call.str("address")));
				s.addProperty("coordinate", nz(call.str("coordinate")));
				s.addProperty("createBy", me.get("uuid").getAsString());
				s.addProperty("createDate", date);
				s.addProperty("see", 0);
				shows.asList().add(at++, s);
			}
			return call.ok("发布成功", null);
		});

		b.on("addShowTimeSee", call -> {
			JsonObject s = show(c, call.str("uuid"));
			s.addProperty("see", s.get("see").getAsInt() + 1);
			return call.ok(null);
		});

		// replies to a picture, newest first
		b.on("showShowTimeReply", call -> {
			String id = show(c, call.str("uuid")).get("uuid").getAsString();
			JsonArray all = new JsonArray();
			JsonArray replies = c.getAsJsonArray("showReplies");
			for (int i = replies.size() - 1; i >= 0; i--) {
				JsonObject r = replies.get(i).getAsJsonObject();
				if (text(r, "showUUID").equals(id)) {
					JsonObject by = memberById(c, text(r, "createBy"));
					JsonObject out = new JsonObject();
					out.addProperty("uuid", text(r, "uuid"));
					out.addProperty("url", photo(call, by));
					out.addProperty("name", text(by, "name"));
					out.addProperty("content", text(r, "content"));
					out.addProperty("replyToName", text(r, "replyTo").isEmpty() ? "" : text(memberById(c, text(r, "replyTo")), "name"));
					out.addProperty("createDate", text(r, "createDate"));
					out.addProperty("createBy", text(r, "createBy"));
					all.add(out);
				}
			}
			JsonObject result = new JsonObject();
			result.add("replyInfo", call.page(all));
			return call.ok(result);
		});

		// MyShowDetailActivity's reply box
		b.on("addReply", call -> {
			JsonObject me = member(c, call.requireUser());
			String id = show(c, call.str("uuid")).get("uuid").getAsString();
			String content = call.str("content");
			if (content == null || content.trim().isEmpty()) {
				return call.fail("400", "请输入回复内容");
			}
			JsonObject r = new JsonObject();
			r.addProperty("uuid", newId("sr"));
			r.addProperty("showUUID", id);
			r.addProperty("createBy", me.get("uuid").getAsString());
			r.addProperty("replyTo", nz(call.str("replyTo")));
			r.addProperty("content", content);
			r.addProperty("createDate", now());
			c.getAsJsonArray("showReplies").add(r);
			return call.ok("评论成功", null);
		});

		Backend.Handler collect = call -> {
			JsonObject me = member(c, call.requireUser());
			String id = show(c, call.str("dataUUID")).get("uuid").getAsString();
			JsonArray mine = list(c, "collects", me);
			boolean add = call.endpoint().equals("addShowTimeCollect");
			if (add == contains(mine, id)) {
				return call.fail("409", add ? "已经收藏过了" : "还没有收藏");
			}
			if (add) {
				mine.add(id);
			} else {
				remove(mine, id);
			}
			return call.ok(add ? "收藏成功" : "已取消收藏", null);
		};
		b.on("addShowTimeCollect", collect);
		b.on("delShowTimeCollect", collect);

		// follow (flag 2 = not following yet) or unfollow (flag 1 = following) the member uuid
		Backend.Handler follow = call -> {
			JsonObject me = member(c, call.requireUser());
			String other = call.str("uuid");
			if (memberById(c, other) == null) {
				return call.fail("404", "没有这个用户");
			}
			if (other.equals(me.get("uuid").getAsString())) {
				return call.fail("400", "不能关注自己");
			}
			JsonArray follows = list(c, "follows", me);
			boolean following = "1".equals(call.str("flag"));
			if (following != contains(follows, other)) {
				return call.fail("409", following ? "还没有关注" : "已经关注了");
			}
			if (following) {
				remove(follows, other);
			} else {
				follows.add(other);
			}
			return call.ok(following ? "已取消关注" : "关注成功", null);
		};
		b.on("modifyFollow", follow);
		b.on("ADDORREMOVE_ATTENTION_URL", follow);
		b.on("service_uri_follow", follow);

		// a member's page (userUUID) or, without it, my own: counts and the posts newest first
		b.on("HOMEPAGE_URL", call -> {
			String id = call.str("userUUID");
			JsonObject me = call.user() == null ? null : member(c, call.user());
			if (id == null) {
				if (me == null) {
					call.requireUser();
				}
				id = me.get("uuid").getAsString();
			}
			JsonObject who = memberById(c, id);
			if (who == null) {
				return call.fail("404", "没有这个用户");
			}
			JsonObject info = new JsonObject();
			info.addProperty("name", text(who, "name"));
			info.addProperty("url", photo(call, who));
			info.addProperty("bgUrl", text(who, "bg").isEmpty() ? "" : url(call, text(who, "bg")));
			info.addProperty("fansCount", String.valueOf(fans(c, id).size()));
			info.addProperty("followCount", String.valueOf(list(c, "follows", who).size()));
			info.addProperty("createBy", id);
			info.addProperty("isFollow", me == null ? 2 : id.equals(me.get("uuid").getAsString()) ? 0 : contains(list(c, "follows", me), id) ? 1 : 2);
			JsonArray posts = new JsonArray();
			JsonObject byPost = new JsonObject();
			int pictures = 0;
			for (JsonElement e : c.getAsJsonArray("shows")) {
				JsonObject s = e.getAsJsonObject();
				if (!text(s, "createBy").equals(id)) {
					continue;
				}
				pictures++;
				String post = text(s, "postUUID").isEmpty() ? text(s, "uuid") : text(s, "postUUID");
				if (!byPost.has(post)) {
					JsonObject p = new JsonObject();
					p.addProperty("createDate", text(s, "createDate"));
					p.addProperty("content", text(s, "content"));
					p.add("urls", new JsonArray());
					byPost.add(post, p);
					posts.add(p);
				}
				byPost.getAsJsonObject(post).getAsJsonArray("urls").add(url(call, text(s, "image")));
			}
			info.addProperty("picCount", String.valueOf(pictures));
			JsonObject result = new JsonObject();
			result.add("mInfo", info);
			result.add("aInfo", call.page(posts));
			return call.ok(result);
		});

		// my page: a new head or background picture
		Backend.Handler upload = call -> {
			JsonObject user = call.requireUser();
			JsonObject me = member(c, user);
			if (call.files().isEmpty()) {
				return call.fail("400", "没有图片");
			}
			String url = call.saveUpload(call.files().get(0));
			if (call.endpoint().equals("UPLOADHEAD_URL")) {
				me.addProperty("photo", url);
				user.addProperty("url", url);
			} else {
				me.addProperty("bg", url);
				user.addProperty("bgUrl", url);
			}
			return call.ok("设置成功", null);
		};
		b.on("UPLOADHEAD_URL", upload);
		b.on("UPLOADBGPIC_URL", upload);

		// my follows (flag "follow") or my fans (flag "fans")
		b.on("service_uri_followOrfan", call -> {
			JsonObject me = member(c, call.requireUser());
			JsonArray ids = "fans".equals(call.str("flag")) ? fans(c, me.get("uuid").getAsString()) : list(c, "follows", me);
			JsonArray people = new JsonArray();
			for (JsonElement e : ids) {
				JsonObject m = memberById(c, e.getAsString());
				if (m != null) {
					people.add(friend(call, c, me, m));
				}
			}
			JsonObject result = new JsonObject();
			result.add("friendList", call.page(people));
			return call.ok(result);
		});
	}

	// ---------------------------------------------------------------- helpers

	/** The community member of a session user, joined on first use (uuid, else loginName). */
	static JsonObject member(JsonObject c, JsonObject user) {
		String id = user.has("uuid") ? user.get("uuid").getAsString() : text(user, "loginName");
		JsonObject m = memberById(c, id);
		if (m == null) {
			m = new JsonObject();
			m.addProperty("uuid", id);
			c.getAsJsonArray("members").add(m);
		}
		// the account's name and head picture are the current ones
		String name = text(user, "name");
		m.addProperty("name", name.isEmpty() ? text(user, "loginName") : name);
		if (!text(user, "url").isEmpty()) {
			m.addProperty("photo", text(user, "url"));
		}
		return m;
	}

	static JsonObject memberById(JsonObject c, String id) {
		return id == null ? null : find(c.getAsJsonArray("members"), "uuid", id);
	}

	/** A list kept per member under key (follows, favourites, collects), created empty. */
	static JsonArray list(JsonObject c, String key, JsonObject member) {
		JsonObject lists = c.getAsJsonObject(key);
		String id = member.get("uuid").getAsString();
		if (!lists.has(id)) {
			lists.add(id, new JsonArray());
		}
		return lists.getAsJsonArray(id);
	}

	static JsonArray fans(JsonObject c, String id) {
		JsonArray out = new JsonArray();
		for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject("follows").entrySet()) {
			if (contains(e.getValue().getAsJsonArray(), id)) {
				out.add(e.getKey());
			}
		}
		return out;
	}

	static JsonObject thread(JsonObject c, String id) {
		JsonObject t = id == null ? null : find(c.getAsJsonArray("threads"), "uuid", id);
		if (t == null) {
			throw new Backend.Failure("404", "帖子不存在");
		}
		return t;
	}

	static JsonObject show(JsonObject c, String id) {
		JsonObject s = id == null ? null : find(c.getAsJsonArray("shows"), "uuid", id);
		if (s == null) {
			throw new Backend.Failure("404", "晒图不存在");
		}
		return s;
	}

	/** createBy, createByName, createByUrl of a member. */
	static JsonObject author(Call call, JsonObject c, String id) {
		JsonObject m = memberById(c, id);
		JsonObject out = new JsonObject();
		out.addProperty("createBy", id);
		out.addProperty("createByName", m == null ? "" : text(m, "name"));
		out.addProperty("createByUrl", photo(call, m));
		return out;
	}

	/** BBSArticle: counts as numeric strings, isFavor for the caller. */
	static JsonObject article(Call call, JsonObject c, JsonObject t) {
		String id = text(t, "uuid");
		JsonObject out = author(call, c, text(t, "createBy"));
		out.addProperty("uuid", id);
		out.addProperty("categoryUUID", text(t, "categoryUUID"));
		out.addProperty("title", text(t, "title"));
		out.addProperty("content", text(t, "content"));
		out.addProperty("createDate", text(t, "createDate"));
		out.add("urls", urls(call, t.getAsJsonArray("images")));
		int replies = 0;
		for (JsonElement e : c.getAsJsonArray("replies")) {
			if (text(e.getAsJsonObject(), "articleUUID").equals(id)) {
				replies++;
			}
		}
		int favours = 0;
		for (java.util.Map.Entry<String, JsonElement> e : c.getAsJsonObject("favourites").entrySet()) {
			if (contains(e.getValue().getAsJsonArray(), id)) {
				favours++;
			}
		}
		out.addProperty("replyCount", String.valueOf(replies));
		out.addProperty("favorCount", String.valueOf(favours));
		boolean mine = call.user() != null && contains(list(c, "favourites", member(c, call.user())), id);
		out.addProperty("isFavor", mine ? "1" : "0");
		return out;
	}

	/** BbsReply with the names of its author and of the one it answers. */
	static JsonObject reply(Call call, JsonObject c, JsonObject r) {
		JsonObject out = author(call, c, text(r, "createBy"));
		out.addProperty("uuid", text(r, "uuid"));
		out.addProperty("articleUUID", text(r, "articleUUID"));
		out.addProperty("replyContent", text(r, "replyContent"));
		out.addProperty("createDate", text(r, "createDate"));
		out.addProperty("replyTo", text(r, "replyTo"));
		JsonObject to = memberById(c, text(r, "replyTo"));
		out.addProperty("replyToName", to == null ? "" : text(to, "name"));
		return out;
	}

	/** MyCarShow list items: counts and isCollect for the caller. */
	static JsonArray shows(Call call, JsonObject c, JsonArray page) {
		JsonArray mine = call.user() == null ? new JsonArray() : list(c, "collects", member(c, call.user()));
		JsonArray out = new JsonArray();
		for (JsonElement e : page) {
			JsonObject s = e.getAsJsonObject();
			String id = text(s, "uuid");
			JsonObject by = memberById(c, text(s, "createBy"));
			JsonObject o = new JsonObject();
			o.addProperty("uuid", id);
			o.addProperty("url", url(call, text(s, "image")));
			o.addProperty("pixel", text(s, "pixel"));
			o.addProperty("aContent", text(s, "content"));
			o.addProperty("aAddress", text(s, "address"));
			o.addProperty("aCoordinate", text(s, "coordinate"));
			o.addProperty("aCreateDate", text(s, "createDate"));
			o.addProperty("createDate", text(s, "createDate"));
			o.addProperty("mUUID", text(s, "createBy"));
			o.addProperty("mName", text(by, "name"));
			o.addProperty("mUrl", photo(call, by));
			o.addProperty("seeCout", s.get("see").getAsInt());
			int replies = 0;
			for (JsonElement r : c.getAsJsonArray("showReplies")) {
				if (text(r.getAsJsonObject(), "showUUID").equals(id)) {
					replies++;
				}
			}
			int collects = 0;
			for (java.util.Map.Entry<String, JsonElement> m : c.getAsJsonObject("collects").entrySet()) {
				if (contains(m.getValue().getAsJsonArray(), id)) {
					collects++;
				}
			}
			o.addProperty("reviewCount", replies);
			o.addProperty("collectCount", collects);
			o.addProperty("isCollect", contains(mine, id));
			out.add(o);
		}
		return out;
	}

	/** Friend: isFollow 1 when I follow them, 2 when not. */
	static JsonObject friend(Call call, JsonObject c, JsonObject me, JsonObject m) {
		String id = text(m, "uuid");
		int pictures = 0;
		for (JsonElement e : c.getAsJsonArray("shows")) {
			if (text(e.getAsJsonObject(), "createBy").equals(id)) {
				pictures++;
			}
		}
		JsonObject f = new JsonObject();
		f.addProperty("createBy", id);
		f.addProperty("name", text(m, "name"));
		f.addProperty("url", photo(call, m));
		f.addProperty("isFollow", contains(list(c, "follows", me), id) ? 1 : 2);
		f.addProperty("fansCount", fans(c, id).size());
		f.addProperty("picCount", pictures);
		return f;
	}

	static String photo(Call call, JsonObject m) {
		return m == null || text(m, "photo").isEmpty() ? "" : url(call, text(m, "photo"));
	}

	/** A stored picture: a file name in /files/ or an absolute URL (uploads). */
	static String url(Call call, String image) {
		return image.startsWith("http") ? image : call.fileUrl(image);
	}

	static JsonArray urls(Call call, JsonArray images) {
		JsonArray out = new JsonArray();
		if (images != null) {
			for (JsonElement e : images) {
				out.add(url(call, e.getAsString()));
			}
		}
		return out;
	}

	static JsonArray saveUploads(Call call) {
		JsonArray out = new JsonArray();
		for (Call.Upload u : call.files()) {
			out.add(call.saveUpload(u));
		}
		return out;
	}

	/** "w,h" of a PNG or JPEG; 400,300 when the header says nothing. */
	static String pixel(byte[] b) {
		if (b.length > 24 && (b[0] & 0xff) == 0x89 && b[1] == 'P' && b[2] == 'N' && b[3] == 'G') {
			return int32(b, 16) + "," + int32(b, 20);
		}
		if (b.length > 4 && (b[0] & 0xff) == 0xFF && (b[1] & 0xff) == 0xD8) {
			int i = 2;
			while (i + 9 < b.length && (b[i] & 0xff) == 0xFF) {
				int marker = b[i + 1] & 0xff;
				int len = ((b[i + 2] & 0xff) << 8) | (b[i + 3] & 0xff);
				if (marker >= 0xC0 && marker <= 0xC3) {
					int h = ((b[i + 5] & 0xff) << 8) | (b[i + 6] & 0xff);
					int w = ((b[i + 7] & 0xff) << 8) | (b[i + 8] & 0xff);
					return w + "," + h;
				}
				i += 2 + len;
			}
		}
		return "400,300";
	}

	private static int int32(byte[] b, int at) {
		return ((b[at] & 0xff) << 24) | ((b[at + 1] & 0xff) << 16) | ((b[at + 2] & 0xff) << 8) | (b[at + 3] & 0xff);
	}

	static JsonObject find(JsonArray items, String key, String value) {
		for (JsonElement e : items) {
			if (e.isJsonObject() && value != null && value.equals(text(e.getAsJsonObject(), key))) {
				return e.getAsJsonObject();
			}
		}
		return null;
	}

	static boolean contains(JsonArray ids, String id) {
		return ids.contains(new JsonPrimitive(id));
	}

	static void remove(JsonArray ids, String id) {
		ids.remove(new JsonPrimitive(id));
	}

	static String text(JsonObject o, String key) {
		if (o == null) {
			return "";
		}
		JsonElement e = o.get(key);
		return e == null || e.isJsonNull() ? "" : e.getAsString();
	}

	static String nz(String s) {
		return s == null ? "" : s;
	}

	static String now() {
		return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date());
	}

	static String newId(String prefix) {
		return prefix + "-" + UUID.randomUUID().toString().substring(0, 8);
	}
}
