/*
 * Converts server JSON into beans with one shared Gson and org.json. getBean takes the "result"
 * string from an envelope and parses it with getSingleBean. It then copies the envelope's code and
 * msg into the bean through setCode and setMsg found on the bean's direct superclass. On any
 * failure there it parses the whole text as the bean instead. getResult fills a ResultBean from
 * the same envelope and shows its msg as a toast.
 */
package cn.ixvito.common.notgarble.unr.util;

import cn.ixvito.common.notgarble.unr.bean.ResultBean;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 模块名 GsonUtils.java
 * 概述 ：此模板为Gson在服务平台中的具体实现。由于request返回的对象可能包括两套JSON（业务JSON，分页JSON），且业务JSON可能
 * 为数组，也可以能是单个对象的JSON所以在其中添加Result（业务）对应的解析方式。
 */
public class GsonUtils {

	private static Gson gson = new Gson();
	private static boolean isPrintResultJson;

	static {
		isPrintResultJson = true;
	}

	public static <T> T getBean(String json, Class<T> cls)
			throws JSONException {
		T t = null;
		// Returns null without parsing when StringUtils.isEmpty accepts the input.
		if (StringUtils.isEmpty(json)) {
			return t;
		} else {
			// 为防止返回对象不是标准的的Json结构，若不是改方法不管用，所以当Json的更新获取失败时，用工具直接解析
			JSONObject jsonObject;
			// Outside the try, so text that is not a JSON object throws JSONException to the
			// caller instead of reaching the fallback.
			jsonObject = new JSONObject(json);
			try {
				String value = jsonObject.getString("result");
				if (isPrintResultJson) {
				}
				t = getSingleBean(value, cls);
				if (t != null) {// 粗暴将后台随机的json字段信息添加添加进去
					String msg = jsonObject.getString("msg");
					int code = jsonObject.getInt("code");
					// getDeclaredMethod searches only cls's direct superclass, e.g. HttpJsonResult
					// for VideoListResult; if either method is not declared there,
					// NoSuchMethodException goes to the fallback.
					Class<? super T> superClass = cls.getSuperclass();
					Method setCodeMethod = superClass.getDeclaredMethod("setCode", int.class);
					Method setMsgMethod = superClass.getDeclaredMethod("setMsg", String.class);
					setCodeMethod.invoke(t, code);
					setMsgMethod.invoke(t, msg);
				}

			} catch (Exception e) {
				// Fallback for a missing "result", "msg" or "code" or a failed parse or reflection
				// call: the whole text is parsed as the bean, matching top-level fields by name; a
				// Gson failure here propagates.
				t= getSingleBean(json, cls);
				e.printStackTrace();
			}
		}
		return t;
	}

	/**
	 * 将得到的json转化为实体类的List
	 *
	 * @param json
	 * @return
	 */
	public static <T> List<T> getBeanList(String json, Class<T> cls) {
		// TypeToken.getParameterized builds List of cls at runtime, so Gson yields cls instances
		// rather than generic maps.
		return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
	}

	/**
	 * 将得到的json转化为Map
	 */
	public static List<Map<String, Object>> getBeanMapList(String json) {
		// Objects become maps, and Gson reads their JSON numbers as Double.
		return gson.fromJson(json,
				new TypeToken<List<Map<String, Object>>>() {
				}.getType());
	}

	/**
	 * @param json
	 * @return 封装结果集对象
	 */
	public static synchronized ResultBean getResult(String json, boolean isShowToast) {
		// The method is synchronized on GsonUtils, so concurrent calls run one at a time; this
		// fresh bean is returned even for null or unparsable input, with only the fields found
		// set.
		ResultBean result = new ResultBean();
		if (json != null) {
			try {
				JSONObject jsonObject = new JSONObject(json);
				if (jsonObject.has("code")) {
					result.setCode(jsonObject.getInt("code"));
				}
				// Only code 200 marks success, and its msg is toasted only when isShowToast is
				// set; any other code, or no code, always toasts a present msg.
				if (jsonObject.has("code") && jsonObject.getInt("code") == 200) {
					result.setSuccess(true);
					if (jsonObject.has("msg")) {
						result.setMsg(jsonObject.getString("msg"));
					}
					if (jsonObject.has("msg") && isShowToast) {
						ToastUtils.showToast(jsonObject.getString("msg"));
					}
					if (jsonObject.has("result")) {
						result.setResult(jsonObject.getString("result"));
					}
				} else {
					if (jsonObject.has("msg")) {
						result.setMsg(jsonObject.getString("msg"));
						ToastUtils.showToast(jsonObject.getString("msg"));
					}
				}
			} catch (JSONException e) {
				// A malformed body is only printed, and the partly filled result is still
				// returned.
				e.printStackTrace();
			}
		}
		return result;
	}

	/**
	 * 将得到的json转化为实体类对象
	 *
	 * @param json
	 * @return
	 */
	public static <T> T getSingleBean(String json, Class<T> cls) {
		// Gson returns null for null or empty json and throws JsonSyntaxException on malformed
		// text.
		T t = gson.fromJson(json, cls);
		return t;
	}

	public static List<String> getStringList(String json) {
		return gson.fromJson(json, new TypeToken<List<String>>() {
		}.getType());
	}

	/**
	 * 只适用与基础数据模型JavaBean
	 *
	 * @return
	 */
	public static String toJson(Object o) {
		// Uses the shared Gson, so null fields are left out of the output.
		return gson.toJson(o);
	}
}
