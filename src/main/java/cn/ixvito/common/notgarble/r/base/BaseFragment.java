/*
 * Base fragment that takes the shared model from the application singleton and a layout inflater
 * for its activity in onCreate, and offers two toast helpers.
 */
package cn.ixvito.common.notgarble.r.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.biz.ModelBiz;
import cn.ixvito.common.notgarble.r.util.ToastSingleUtil;

public class BaseFragment extends Fragment {
    
    protected ModelBiz modelBiz;
    protected int limit = 10;
    public int start = 0;
    protected LayoutInflater inflater;

    @Override
    public void onCreate(Bundle savedInstanceState) {
    	super.onCreate(savedInstanceState);
    	modelBiz = ServiceApplication.getInstance().modelBiz;
    	inflater =  LayoutInflater.from(getActivity());
    }
   
	public void showToast(int messageRes){
		// getString needs the fragment to be attached, so a resource message is silently dropped
		// when it is not added; the String overload has no such check.
		if(isAdded()){
    		ToastSingleUtil.showToast(getString(messageRes));
    	}
	}
	
	public void showToast(String message){
		ToastSingleUtil.showToast(message);
	}

}
