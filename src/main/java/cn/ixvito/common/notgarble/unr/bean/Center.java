/*
 * Holds the icon list of a center page and derives filtered views from it. The user and special
 * lists are split from center on first request and cached; the admin list drops special icons
 * whose code the user code lacks, and is cached per user code until reAdminCenter clears it.
 * Changing center later leaves the cached user and special lists as they were.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.ArrayList;
import java.util.List;

public class Center {
	public List<CenterIcon> center = new ArrayList<CenterIcon>();
	public String layout;
	private List<CenterIcon> userCenter;
	private List<CenterIcon> specialCenter;
	private List<CenterIcon> adminCenter;

	/**
	 * 特殊功能，普通功能
	 */
	private void processList() {
		specialCenter = new ArrayList<CenterIcon>();
		userCenter = new ArrayList<CenterIcon>();
		// Icons with isManager 1 go to the special list; any other value, 0 included, goes to the
		// user list.
		for (int i = 0; i < center.size(); i++) {
			CenterIcon centerIcon = center.get(i);
			if (centerIcon.isManager == 1) {
				specialCenter.add(centerIcon);
			} else {
				userCenter.add(centerIcon);
			}
		}
	}

	public List<CenterIcon> getUserCenter() {
		if (userCenter == null) {
			processList();
		}
		return userCenter;
	}

	/**
	 * @return 样式，display: 1是非苹果样式 2是苹果样式
	 */
	public int getCenterModel() {
		// Any layout other than layoutcenter1, null included, yields 2.
		int code = "layoutcenter1".equals(layout)?1:2;
		return code;
	}

	public List<CenterIcon> getSpecialCenter() {
		if (specialCenter == null) {
			processList();
		}
		return specialCenter;
	}
	private String str = "";
	public List<CenterIcon> getAdminCenter(String userCode) {
		// On the first call adminCenter is null, so the list is always built; after that a repeat
		// of the same user code reuses it.
		if (str.equals(userCode) && adminCenter != null) {
			return adminCenter;
		}else {
			str = userCode;
			// Starts from a copy of every icon, so the removals below leave center untouched.
			adminCenter =  new ArrayList<CenterIcon>(center);
			StringBuffer buffer = new StringBuffer();
			List<CenterIcon> dd = getSpecialCenter();
			for (int i = 0; i < dd.size(); i++) {
				CenterIcon cc = dd.get(i);
				// contains is a substring test, so a code counts as held if it appears anywhere in
				// userCode; codes not held are joined with trailing commas.
				if (!userCode.contains(cc.code)) {
					buffer.append(cc.code + ",");
				}
			}
			// Walks backward so removing an item does not shift the indexes still to be visited.
			for (int i = adminCenter.size()-1; i >=0; i--) {
				CenterIcon cc =adminCenter.get(i);
				// Wrapping in commas matches whole codes only: with buffer A,B, the test string
				// ,A,B, contains ,B, but not ,AB,.
				if (("," + buffer.toString()).contains("," + cc.code + ",")) {
					adminCenter.remove(i);
				}
			}
			return adminCenter;
		}
	}

	/**
	 * Forces the next getAdminCenter call to rebuild, even for the same user code.
	 */
	public void reAdminCenter(){
		adminCenter = null;
	}
}
