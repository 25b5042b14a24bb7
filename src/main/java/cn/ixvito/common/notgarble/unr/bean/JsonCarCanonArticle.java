/*
 * Serializable car canon article stored for the detail view: title, content and its image URLs.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

/**
 *  车典详情的时候存储
 *
 */
public class JsonCarCanonArticle implements Serializable{
	
	private static final long serialVersionUID = 1L;
	
	public String title;
	
	public String content;
	
	public List<String> cararticleImgs;

}
