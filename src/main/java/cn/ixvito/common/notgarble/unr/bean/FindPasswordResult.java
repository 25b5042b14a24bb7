/*
 * Password recovery response carrying the login name and the token used for the security-question
 * step.
 */
package cn.ixvito.common.notgarble.unr.bean;

import cn.ixvito.common.notgarble.r.bean.HttpJsonResult;

/***
 *	选择忘记密码的方式。
 *
 */
public class FindPasswordResult extends HttpJsonResult{
	
	private static final long serialVersionUID = 1L;
	
	/**登陆名*/
	public String loginName;
	
	/**找回密码的token*/
	public String findPasswordQuestionToken;
	
	
}
