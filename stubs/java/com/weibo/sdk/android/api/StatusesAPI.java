/* Stand-in for the Sina Weibo SDK's StatusesAPI: posting a status, with a local picture or a picture URL. The answer
   is the status as posted: {"id":n,"idstr":"n","text":...,"created_at":..., "lat"/"long" when given,
   "original_pic" for a picture}, ids counting up from 1 in this process. A status needs text (else error 20008);
   a local picture must exist (else onIOException). */
package com.weibo.sdk.android.api;

import android.text.TextUtils;

import com.weibo.sdk.android.Oauth2AccessToken;
import com.weibo.sdk.android.net.RequestListener;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.concurrent.atomic.AtomicLong;

public class StatusesAPI extends WeiboAPI {

	private static final AtomicLong NEXT_ID = new AtomicLong(1);

	public StatusesAPI(Oauth2AccessToken accessToken) {
		super(accessToken);
	}

	public void update(String content, String lat, String lon, RequestListener listener) {
		post("/2/statuses/update.json", content, null, lat, lon, listener);
	}

	public void upload(String content, String file, String lat, String lon, RequestListener listener) {
		if (file == null || !new File(file).isFile()) {
			ioFail(listener, new FileNotFoundException(file));
			return;
		}
		// original_pic is the file's own URI here, whereas the service answers with the address it
		// stored the picture under.
		post("/2/statuses/upload.json", content, new File(file).toURI().toString(), lat, lon, listener);
	}

	public void uploadUrlText(String content, String url, String lat, String lon, RequestListener listener) {
		post("/2/statuses/upload_url_text.json", content, url, lat, lon, listener);
	}

	private void post(String request, String content, String picture, String lat, String lon, RequestListener listener) {
		String error = tokenError(request);
		if (error == null && TextUtils.isEmpty(content)) {
			error = error(20008, "content is null", request);
		}
		if (error != null) {
			fail(listener, error);
			return;
		}
		try {
			long id = NEXT_ID.getAndIncrement();
			// The answer has no user object here, unlike the service's status answer.
			JSONObject status = new JSONObject();
			status.put("id", id);
			status.put("idstr", String.valueOf(id));
			status.put("text", content);
			status.put("created_at", new SimpleDateFormat("EEE MMM dd HH:mm:ss Z yyyy", Locale.US).format(new Date()));
			if (!TextUtils.isEmpty(lat) && !TextUtils.isEmpty(lon)) {
				status.put("lat", lat);
				status.put("long", lon);
			}
			if (picture != null) {
				status.put("original_pic", picture);
			}
			complete(listener, status.toString());
		} catch (JSONException e) {
			throw new IllegalStateException(e);
		}
	}
}
