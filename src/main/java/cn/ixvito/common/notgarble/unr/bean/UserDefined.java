/*
 * Serializable record of a user-defined module's name, code, param, layout, title and className;
 * toString prints all six fields in declared order.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.io.Serializable;

public class UserDefined implements Serializable{
    private static final long serialVersionUID = 1L;

		//名称
		public String name;
		//模块标识
		public String code;
		//参数
		public String param;
		//布局
		public String layout;
		public String title;
		//用于判断需要执行的方法
		public String className;
		@Override
		public String toString() {
			return "UserDefined [name=" + name + ", code=" + code + ", param=" + param + ", layout=" + layout + ", title=" + title + ", className=" + className + "]";
		}
		
	}
