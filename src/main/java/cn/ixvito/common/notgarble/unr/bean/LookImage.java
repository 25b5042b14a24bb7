/*
 * Serializable state for paging through images: the URL list, share data, and an index into that
 * list.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.garble.share.ShareData;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 点击图片 浏览每一帧
 */
public class LookImage implements Serializable {

	private static final long serialVersionUID = 1L;

	public List<String> images = new ArrayList<String>();

	public ShareData message = new ShareData();

	public int index;

}
