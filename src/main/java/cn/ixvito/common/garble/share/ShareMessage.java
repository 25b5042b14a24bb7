/*
 * Adds a title string to the share content that ShareData already carries, set and read through
 * plain accessors.
 */
package cn.ixvito.common.garble.share;

/**
 * 分享内容：ShareData 加上标题（我的收藏打开详情时带上）
 */
public class ShareMessage extends ShareData {

	private String title;

	public ShareMessage() {

	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
