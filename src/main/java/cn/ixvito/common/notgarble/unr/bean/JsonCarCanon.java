/*
 * Serializable pair of car canon entries and category image URLs, without the version or
 * per-article images.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;
import java.util.List;

public class JsonCarCanon implements Serializable{

	private static final long serialVersionUID = 1L;

	public List<CarCanons> carCanons;
	
	public List<String> cartegoryImgs;

}
