/*
 * Holds the status fields that every server reply shares; response beans extend it and call
 * isSuccess to test the code.
 */
package cn.ixvito.common.notgarble.r.bean;

import java.io.Serializable;

/**
 * 服务器返回结果的公共部分 {"code":"200","msg":"..."}，各结果bean继承此类。
 * GsonUtils.getBean sets code and msg through setCode/setMsg, which must stay declared here.
 */
public class HttpJsonResult implements Serializable {

	private static final long serialVersionUID = 1L;

	private static final int SUCCESS = 200;

	public int code;
	public String msg;

	public void setCode(int code) {
		this.code = code;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public boolean isSuccess() {
		// Only an exact 200 counts; a code that was never set stays at the int default 0 and reads
		// as failure.
		return code == SUCCESS;
	}
}
