/*
 * Holder of an int type, an untyped payload and an Activity class reference.
 */
package cn.ixvito.common.notgarble.unr.bean;

import android.app.Activity;

public class NotifyBean {
	public int type;
	public Object obj;
	public Class<Activity> clazz;

}
