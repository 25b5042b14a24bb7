/*
 * Holds the fields of one share request and builds the text that is actually posted. getContent
 * returns the explicit content when there is some; otherwise it composes the text from the extra
 * and share URLs, falling back to the application-wide share URL.
 */
package cn.ixvito.common.garble.share;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.Serializable;

public class ShareData implements Serializable {

	private String dataType;
	private String uuid;
	private String extraUrl;
	private String shareUrl;
	private String content;
	private String imagePath;
	private boolean checked;
	private int status;

	public ShareData() {

	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	public String getExtraUrl() {
		return extraUrl;
	}

	public String getShareUrl() {
		return shareUrl;
	}

	public void setImagePath(String url) {
		this.imagePath = url;
	}

	/**
	 * Explicit content wins; otherwise the result is the share URL alone or "extra,share".
	 * Example: with empty content, extraUrl "a" and shareUrl "b", the result is "a,b". The
	 * fallback URL is written back into shareUrl, so later getShareUrl calls return it.
	 */
	public String getContent() {
		String text = "";
		if (StringUtils.isNotEmpty(content)) {
			text = content;
		} else {
			if (StringUtils.isEmpty(shareUrl)) {
				shareUrl = ServiceApplication.getInstance().modelBiz.version.shareUrl;
			}
			text = StringUtils.isEmpty(extraUrl) ? shareUrl : (extraUrl + "," + shareUrl);
		}
		return text;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public int getStatus() {
		return this.status;
	}

	public String getUuid() {
		return uuid;
	}

	public void setUuid(String uuid) {
		this.uuid = uuid;
	}

	public String getImagePath() {
		return imagePath;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setExtraUrl(String extraUrl) {
		this.extraUrl = extraUrl;
	}

	public void setShareUrl(String shareUrl) {
		this.shareUrl = shareUrl;
	}

	public String getDataType() {
		return dataType;
	}

	public void setDataType(String dataType) {
		this.dataType = dataType;
	}

}
