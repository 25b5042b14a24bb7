/*
 * Holder for a CustomFormResult list under formDatas, null until assigned.
 */
package cn.ixvito.common.notgarble.unr.bean;

import java.util.List;

public class MyCustomForm {
	public List<CustomFormResult> formDatas;
}
