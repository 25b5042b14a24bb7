/*
 * User data parsed into an HttpJsonResult subclass, holding a name, image URLs, a manager flag and
 * an authority list that getAdminCode joins into one string.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

import java.util.ArrayList;
import java.util.List;

public class User extends HttpJsonResult {
	private static final long serialVersionUID = 1L;

	// 用户名
	public String name;
	// 用户图片
	public String url;

	public String bgUrl;
	// 0不是物业公司管理人员,1是
	public int isManager;

	public String bgPath;

	public List<String> authority = new ArrayList<String>();

	// 保存头像的cache
	public String imagePath;

	public User() {
	}

	public User(String name, String url) {
		this.name = name;
		this.url = url;
	}

	/**
	 * Returns "" unless isManager is 1; otherwise each authority followed by a comma, e.g. [a, b]
	 * gives "a,b," with the trailing comma kept.
	 */
	public String getAdminCode() {
		StringBuffer admincode = new StringBuffer();
		if (isManager == 1)
			for (int i = 0; i < authority.size(); i++) {
				admincode.append(authority.get(i) + ",");
			}

		return admincode.toString();
	}
}
