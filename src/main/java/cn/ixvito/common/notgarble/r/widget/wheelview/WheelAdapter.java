package cn.ixvito.common.notgarble.r.widget.wheelview;

/**
 * Wheel adapter interface
 */
public interface WheelAdapter {
	
    /**
     * 获取项项的个数
     * 
     * @return the count
     */
    int getItemsCount();
    
    /**
     * Gets a wheel item by index.
     *
     * @param index the item index
     * @return the wheel item text or null
     */
    String getItem(int index);
    
    /**
     * 获取最大长度
     *
     * @return the maximum length
     */
    int getMaximumLength();
}
