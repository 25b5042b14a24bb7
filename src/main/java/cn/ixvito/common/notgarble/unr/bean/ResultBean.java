/*
 * Plain holder for a server reply: a code, a success flag, a message and the result part kept as
 * raw text for later parsing. Fields stay 0, false and null until they are set.
 */
package cn.ixvito.common.notgarble.unr.bean;

/**
 * 封装结果集：GsonUtils.getResult 读出 code、msg 和未解析的 result 文本。
 */
public class ResultBean {

	private int code;
	private boolean success;
	private String msg;
	private String result;

	public void setCode(int code) {
		this.code = code;
	}

	public boolean isSuccess() {
		return success;
	}

	public void setSuccess(boolean success) {
		this.success = success;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setResult(String result) {
		this.result = result;
	}
}
