/*
 * Describes one custom form field so Android can pass it between components as a Parcelable.
 * writeToParcel writes the eight string fields in a fixed order, and CREATOR reads them back in
 * that same order. Because of this, both sides must change together whenever a field is added,
 * removed or moved.
 */
package cn.ixvito.common.notgarble.unr.bean;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 自定义表单子项
 *
 */
@SuppressWarnings("serial")
public class CustomFormItem implements Parcelable{
	
	/**
	 * 0：不必填
	 * 1：必填
	 */
	public String isMust;
	/**
	 * 自定义表单的title项
	 */
	public String itemContentType;
	/**
	 * 自定义表单的key项
	 */
	public String itemKey;
	/**
	 * 输入长度
	 */
	public String itemLength;
	/**
	 * 自定义表单的名称
	 */
	public String itemName;
	/**
	 * 复选框 “分隔自定义表单的选项”
	 */
	public String itemOptions;
	/**
	 * 自定义表单选项类型：
	 * 1：单行文本
	 * 2：多行文本
	 * 3：多选
	 * 4：数字
	 * 5：日期选择
	 */
	public String itemType;
	/**
	 * 自定义表单内容的结果
	 */
	public String itemValue;
	
	
	public static final Parcelable.Creator<CustomFormItem> CREATOR = new Parcelable.Creator<CustomFormItem>() {  
        public CustomFormItem createFromParcel(Parcel source) {  
        	CustomFormItem c=new CustomFormItem();
        	// Reads must mirror writeToParcel's order exactly; a Parcel stores no field names, so
        	// swapping two lines silently puts values into the wrong fields.
        	c.isMust =source.readString();
        	c.itemContentType =source.readString();
        	c.itemKey = source.readString();
        	c.itemLength = source.readString();
        	c.itemName =source.readString();
        	c.itemOptions =source.readString();
        	c.itemType =source.readString();
        	c.itemValue =source.readString();
          return c;  
        }  
  
        public CustomFormItem[] newArray(int size) {  
          return null;  
        }  
    };  
		
	@Override
	public int describeContents() {
		// Zero means no file descriptors or other special objects are written into the parcel.
		return 0;
	}

	@Override
	public void writeToParcel(Parcel dest, int flags) {
				dest.writeString(isMust);
				dest.writeString(itemContentType);
				dest.writeString(itemKey);
				dest.writeString(itemLength);
				dest.writeString(itemName);
				dest.writeString(itemOptions);
				dest.writeString(itemType);
				dest.writeString(itemValue);
		
	}

}
