/*
 * Template home screen: once the base onCreate finishes, it calls four subclass hooks in a fixed
 * order to set the layout, bind views, attach listeners and then request data.
 */
package cn.ixvito.common.notgarble.r.base;

import android.os.Bundle;

public abstract class BaseDecorateHomeActivity extends BaseHomeActivity {
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentLayout();
        initView();
        setListener();
        request();
    }
    
    protected abstract void setContentLayout();
    
    protected abstract void initView();
    
    protected abstract void setListener();
    
    protected abstract void request();
    
}
