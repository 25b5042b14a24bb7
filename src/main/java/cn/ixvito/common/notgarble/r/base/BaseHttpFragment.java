/*
 * Fragment version of the HTTP screen base. onCreateView inflates getCreateView(), adds a
 * loading/reload overlay and a tip when the root is a RelativeLayout or LinearLayout, creates the
 * client and dialog, then runs initView, setListener and request. Every post and postDialog
 * overload ends in the five-argument post, which passes the dialog and overlay choices into the
 * callback for each request instead of keeping them in a field. post defaults to showing the
 * overlay, and postDialog defaults to the dialog alone. A failure without the dialog shows the
 * reload view, whose tap calls reLoad.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONObject;

public abstract class BaseHttpFragment extends BaseFragment {

	protected abstract int getCreateView();
	protected abstract void request();
	protected abstract void onSuccess(String result, int requestCode);
	protected abstract void initView(View view);
	protected abstract void reLoad();


	/**
	 * Root of the overlay; loading (spinner) and reload are its children.
	 */
	private View loadingView;
	private TextView messageTV;

	private View loading;
	private View reload;
	private View tip;
	protected FinalHttp finalHttp;
	private IphoneDialog iphoneDialog;
	private String host;
	private ViewGroup view;

	private View initLoading(LayoutInflater inflater){

		loadingView =inflater.inflate(R.layout.loading_item_number, null);
		
		loading = loadingView.findViewById(R.id.rl_loading_item_number_default);
		reload=loadingView.findViewById(R.id.rl_loading_item_number_null);
		reload.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				reLoad();

			}
		});
		loadingView.setVisibility(View.GONE);
		return loadingView;
	}


	

	final private View initTip(LayoutInflater inflater ){

		View tip=inflater.inflate(R.layout.tip, null);
		messageTV=(TextView) tip.findViewById(R.id.layout_tip_tv_message);
		tip.setVisibility(View.GONE);
		return tip;
	}
	
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		host=ServiceApplication.getInstance().host;
		loadingView=initLoading(inflater);
		tip =initTip(inflater);
		ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
		// Roots of other types get no overlay, but the views still exist, so showTip and the
		// loading methods run without anything appearing on screen.
		view=(ViewGroup)inflater.inflate(getCreateView(),null);
		if (view instanceof RelativeLayout) {
			view.addView(loadingView, layoutParams);
			view.addView(tip, layoutParams);
		} else if (view instanceof LinearLayout) {

			view.addView(loadingView,0,layoutParams);
			view.addView(tip,1,layoutParams);
		}
		// The client and dialog are ready before request(), so the first post can use them.
		finalHttp = new FinalHttp();
		initDialog();
		initView(view);
		setListener();
		request();
		return view;
	}

	/**
	 * Safe to call before onCreateView: it does nothing until the tip exists.
	 */
	protected void setTipMsg(String tipMsg) {
		if (messageTV!=null) {
			messageTV.setText(tipMsg);
		}
	}
	
	
	protected void setListener(){
	}
	
	protected void onFailure(int requestCode,String strMsg){
	}

	protected void post(final int urlId){
		post(urlId, null);
	}

	protected void post(int urlId, JSONObject jsonObject) {
		post(urlId,jsonObject,true);
	}

	protected void post(final int urlId,JSONObject jsonObject,int requestCode){
		post(urlId,jsonObject,requestCode,true);
	}	

	protected void post(int urlId, JSONObject jsonObject, boolean isShowLoading) {
		post(urlId,jsonObject,0,isShowLoading);
	}

	protected void post(int urlId, JSONObject jsonObject, int requestCode, boolean isShowLoading) {
		post(urlId, jsonObject, requestCode, isShowLoading, false);
	}
	
	protected void postDialog(final int urlId) {
		postDialog(urlId,null);
	}

	protected void postDialog(int urlId, JSONObject jsonObject) {
		postDialog(urlId,jsonObject,false);
	}

	protected void postDialog(int urlId, JSONObject jsonObject, int requestCode) {
		postDialog(urlId, jsonObject, requestCode, false);
	}
	protected void postDialog(int urlId, JSONObject jsonObject, int requestCode, boolean isShowLoading) {
		post(urlId, jsonObject, requestCode, isShowLoading, true);
	}

	protected void postDialog(int urlId, JSONObject jsonObject, boolean isShowLoading) {
		postDialog(urlId,jsonObject,0,isShowLoading);
	}
	
	
	protected void showNoDataView() {
		isHideLoadView(true);
	}

	/**
	 * true shows reload and hides the spinner; false does the reverse.
	 */
	private void isHideLoadView(boolean isNoData) {
		if (isNoData) {// 显示重新加载
			reload.setVisibility(View.VISIBLE);
			loading.setVisibility(View.GONE);
		} else {// 显示正在加载
			reload.setVisibility(View.GONE);
			loading.setVisibility(View.VISIBLE);
		}
	}

	/*
	 * 显示正在加载视图
	 */
	protected void showLoadingView(boolean isShowDialog, boolean isShowLoading) {
		// Hides any earlier tip and resets the spinner child. The dialog is cancelled when this
		// request does not want it, so a dialog left open by an earlier request closes.
		hideTip();
		isHideLoadView(false);
		if (isShowLoading) {
			loadingView.setVisibility(View.VISIBLE);
		} else {
			loadingView.setVisibility(View.GONE);
		}
		if (isShowDialog) {
			iphoneDialog.show();
		} else {
			iphoneDialog.cancel();
		}
	}

	/*
	 * 删除加载页面
	 */
	protected void cancelLoadingView(boolean isShowDialog, boolean isShowLoading) {
		// Hides only what this request showed; with isShowLoading false, the overlay's current
		// state is left alone.
		if (isShowLoading) {
			loadingView.setVisibility(View.GONE);
		}if (isShowDialog) {
			iphoneDialog.cancel();
		}
	}

	protected void showTip() {
		loadingView.setVisibility(View.GONE);
		tip.setVisibility(View.VISIBLE);
	}

	/**
	 * Returns true and shows the tip for null or an empty List; for example, an empty ArrayList
	 * gives true and a non-null non-list object gives false.
	 */
	protected boolean validate(Object o){
		if (o instanceof List) {
			List list=(List<?>)o;
			if (list==null||list.size()==0) {
				showTip();
				return true;
			}
		}else{
			if (o==null) {
				showTip();
				return true;
			}
		}
		return false;
	}
	/**
	 * Does nothing before onCreateView has created the dialog.
	 */
	protected void setDialogMsg(String dialogMsg) {
		if (iphoneDialog!=null) {
			iphoneDialog.setMessage(dialogMsg);
		}
	}
	
	protected void post(final int urlId,JSONObject jsonObject,final int requestCode,final boolean isShowLoading,final boolean isShowDialog){
		// A urlId of 0 or an empty host throws before anything is sent.
		if (StringUtils.isEmpty(host)||urlId==0) {
			throw new RuntimeException("host or request url is null！");
		}
		AjaxParams params = new AjaxParams();
		if (jsonObject!=null) {
			params.put("requestParams", jsonObject.toString());
		}
		if (finalHttp==null) {
			finalHttp = new FinalHttp();
		}
		finalHttp.post(host+getString(urlId),params, new AjaxCallBack<String>() {

			@Override
			public void onStart() {
				showLoadingView(isShowDialog, isShowLoading);
			}

			@Override
			public void onSuccess(String result) {
				// Every response is logged and passed to onSuccess; no reply code is checked here.
				Logger.i("http",result);
				cancelLoadingView(isShowDialog, isShowLoading);
				BaseHttpFragment.this.onSuccess(result, requestCode);
			}

			@Override
			public void onFailure(Throwable t, int strMsg, String errorMsg) {
				Log.e("321","strMsg:"+errorMsg+"----Throwable::"+t.getMessage());
				cancelLoadingView(isShowDialog, isShowLoading);
				// Only requests without the dialog switch to the reload view; dialog requests
				// report the failure through the toast alone.
				if (!isShowDialog) {
					showNoDataView();
				}
				BaseHttpFragment.this.onFailure(requestCode, errorMsg);
				showToast(R.string.unr_network_error_tip);
			}

		});

	}	
	
	private void initDialog(){
		iphoneDialog = new IphoneDialog(getActivity());
	}
	protected void hideTip(){
		tip.setVisibility(View.GONE);
	}
	
	
	/**
	 * Drops the client first, so the next post after login builds a new one.
	 */
	protected void loginActivity(){
		refinal();
		ServiceApplication.getInstance().logout();
		startActivityForResult(new Intent(getActivity(), LoginActivity.class), 8888); 
	}
	
	
	/**
	 * The next post recreates the client lazily when this is null.
	 */
	public void refinal() {
		finalHttp=null;
	}

}
