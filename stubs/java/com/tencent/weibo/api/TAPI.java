/* Stand-in for the Tencent Weibo SDK's TAPI: posting a weibo, with or without a local picture. The answer's data is
   the post: {"id":"n","time":seconds,"text":...,"pic":path}, ids counting up from 1 in this process. Empty text or
   a picture file that does not exist gives ret 1. */
package com.tencent.weibo.api;

import android.text.TextUtils;

import com.tencent.weibo.oauthv2.OAuthV2;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.util.concurrent.atomic.AtomicLong;

public class TAPI extends BasicAPI {

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	public TAPI(String apiVersion) {
		super(apiVersion);
	}

	public String add(OAuthV2 oauth, String format, String content, String clientip) {
		// format and clientip are ignored here, while the Tencent Weibo SDK sends both to the
		// service.
		return publish(oauth, content, null);
	}

	public String addPic(OAuthV2 oauth, String format, String content, String clientip, String picpath) {
		if (picpath == null || !new File(picpath).isFile()) {
			return answer(1, "pic not found", null);
		}
		return publish(oauth, content, picpath);
	}

	private String publish(OAuthV2 oauth, String content, String picpath) {
		if (!signedIn(oauth)) {
			return answer(3, "not signed in", null);
		}
		if (TextUtils.isEmpty(content)) {
			return answer(1, "content is empty", null);
		}
		try {
			JSONObject data = new JSONObject();
			data.put("id", String.valueOf(NEXT_ID.getAndIncrement()));
			data.put("time", System.currentTimeMillis() / 1000);
			data.put("text", content);
			if (picpath != null) {
				data.put("pic", picpath);
			}
			return answer(0, "ok", data);
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
