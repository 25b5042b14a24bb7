/*
 * Holds contact and profile details returned in a JSON response, on top of the common result
 * fields inherited from HttpJsonResult. Every field is public and read or written directly, with
 * no checks.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

public class About extends HttpJsonResult {
	private static final long serialVersionUID = 1L;
	public String address;
	public String addressEn;
	public String coordinate;
	public String summary;
	public String fax;
	public String post;
	public String tel;
	public String ecUrl;
	public String phone;
	public String sinaWb;
	public String taobaoUrl;
	public String tencentWb;
	public String website;
	public String weixin;
	public String email;
	public String[] urls;
	
	@Override
	public String toString() {
		// Builds a one-line text form by string concatenation, so a null field shows as the text
		// null rather than throwing.
		return "About [address=" + address + ", addressEn=, coordinate=" + coordinate + ", summary=" + summary + ", fax=" + fax + ", post=" + post + ", tel=" + tel + ", ecUrl=" + ecUrl + ", phone=" + phone
				+ ", sinaWb=" + sinaWb + ", taobaoUrl=" + taobaoUrl + ", tencentWb=" + tencentWb + ", "+" website=" + website + ", weixin=" + weixin + "]";
	}

}
