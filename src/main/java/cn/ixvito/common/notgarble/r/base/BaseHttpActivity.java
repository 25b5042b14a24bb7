/*
 * Base screen for activities whose content comes from HTTP POST requests. onCreate inflates the
 * subclass layout, adds a loading/reload overlay and a message tip into the view named by
 * getView(), then runs initView, setListener, initDialog and request in that order. Subclasses
 * call post or postDialog, which send the JSON as a requestParams form field to host plus a
 * string-resource path. The callbacks toggle either the overlay or a modal dialog, send a code 600
 * reply to the login screen, and otherwise pass the text to onSuccess with the caller's request
 * code. The isShowDialog field is shared: postDialog sets it and the next response clears it.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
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

import org.json.JSONException;
import org.json.JSONObject;

public abstract class BaseHttpActivity extends BaseActivity{

	//请求接口
	protected abstract void request();
	//重新加载数据
	protected abstract void reLoad();
	//请求回来的数据
	protected abstract void onSuccess(String result,int requestCode);
	//获取界面id
	protected abstract int getView();
	protected abstract void initView();

	//是否下拉刷新
	protected boolean isPull=false;


	/**
	 * Root of the overlay; page (spinner) and reload are its children, so hiding this hides both.
	 */
	protected View loading;
	protected String host;

	private View tip;
	private TextView messageTV;

	/**
	 * When true, each successful response body is logged under the tag "http" before it is
	 * handled.
	 */
	boolean isPrintResultJson=true;


	/**
	 * Stores page and reload for updateLoadingView; a tap on the reload child calls the subclass
	 * reLoad. The overlay starts GONE so nothing covers the content until a request starts.
	 */
	private View initLoading(){

		View loading_item_number=inflater.inflate(R.layout.loading_item_number, null);
		page=loading_item_number.findViewById(R.id.rl_loading_item_number_default);
		reload=loading_item_number.findViewById(R.id.rl_loading_item_number_null);
		reload.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				reLoad();

			}
		});
		loading_item_number.setVisibility(View.GONE);
		return loading_item_number;
	}


	private View initTip(){

		View tip=inflater.inflate(R.layout.tip, null);
		messageTV=(TextView) tip.findViewById(R.id.layout_tip_tv_message);
		tip.setVisibility(View.GONE);
		return tip;
	}





	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getContentView() is the whole screen, while getView() is an id inside it that receives
		// the overlay and tip.
		setContentView(inflater.inflate(getContentView(), null));
		ViewGroup layout = (ViewGroup)findViewById(getView());

		if (layout instanceof ViewGroup) {
			loading=initLoading();
			tip=initTip();
			ViewGroup.LayoutParams layoutParams=new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,ViewGroup.LayoutParams.MATCH_PARENT);
			// A RelativeLayout stacks children so the match-parent overlay covers the content; in
			// a LinearLayout they are inserted at indexes 0 and 1, ahead of the existing children.
			if (layout instanceof RelativeLayout) {
				layout.addView(loading, layoutParams);
				layout.addView(tip, layoutParams);
			} else if (layout instanceof LinearLayout) {

				layout.addView(loading,0,layoutParams);
				layout.addView(tip,1,layoutParams);
			}else if (layout instanceof ScrollView) {
				// The ScrollView is moved into a new LinearLayout that takes its place in the
				// parent, so the overlay sits beside it on screen.
				LinearLayout linearLayout=new LinearLayout(this);
				ViewGroup parent=(ViewGroup)layout.getParent();
				int index=parent.indexOfChild(layout);
				// The ScrollView's own layout params are reused for the wrapper so it takes the
				// same place and size in the parent.
				ViewGroup.LayoutParams scrollParams=layout.getLayoutParams();
				parent.removeView(layout);
				linearLayout.addView(layout);
				linearLayout.addView(loading,0,layoutParams);
				linearLayout.addView(tip,1,layoutParams);
				parent.addView(linearLayout,index,scrollParams);
			}

			// host must be read before request(), because post throws when host is empty.
			host=ServiceApplication.getInstance().host;
			initView();
			setListener();
			// The dialog is created before request() since the request callbacks call
			// iphoneDialog.show and cancel.
			initDialog();
			request();

		} else {
			new RuntimeException("Please see BaseHttpActivity onCreate method！");
		}


	}

	protected abstract int getContentView();
	protected void setListener(){
	}

	/**
	 * 显示loading布局或者nullView 布局
	 * @param isNullView true显示loading false显示nullView
	 */
	protected void updateLoadingView(final boolean isNullView){
		if (isNullView) {
			page.setVisibility(View.VISIBLE);
			reload.setVisibility(View.GONE);
		}else {
			reload.setVisibility(View.VISIBLE);
			page.setVisibility(View.GONE);
		}
	}

	/**
	 * Returns true when there is nothing to show and makes the tip visible. For example, an empty
	 * ArrayList shows the tip and returns true, null does the same, and any other non-null object
	 * returns false without changing the screen.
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


	public void onFailure(int requestCode,String strMsg){

	}

	/**
	 * 
	 * @param jsonObject 请求参数
	 */
	protected void post(final int urlId,JSONObject jsonObject){
		post(urlId,jsonObject,0,true);
	}

	protected void post(final int urlId,JSONObject jsonObject,int requestCode){
		post(urlId,jsonObject,requestCode,true);
	}	
	protected void post(final int urlId,JSONObject jsonObject,boolean isShowLoading){
		post(urlId,jsonObject,0,isShowLoading);
	}
	protected void post(final int urlId,JSONObject jsonObject,final int requestCode,final boolean isShowLoading){
		// A urlId of 0 or an empty host fails here, before any view state is changed.
		if (StringUtils.isEmpty(host)||urlId==0) {
			throw new RuntimeException("host or request url is null！");
		}
		// Switches to the spinner child while the overlay itself is still hidden; onStart decides
		// whether the overlay or the dialog appears.
		updateLoadingView(true);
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
				hideTip();
				if (isShowLoading) {
					// Dialog and overlay are exclusive: with isShowDialog set, only the modal
					// dialog is shown.
					if (isShowDialog) {
						iphoneDialog.show();
					}else {
						loading.setVisibility(View.VISIBLE);
					}
				}
			}

			@Override
			public void onSuccess(String result) {
				if (isPrintResultJson) {
					Logger.i("http",result);
				}
				if (isShowLoading) {
					if (isShowDialog) {
						iphoneDialog.cancel();
					}else {
						loading.setVisibility(View.GONE);
					}
				}

				// A textual match on "code":"600" with a quoted value; a numeric 600 or added
				// spaces would not match. On a match finalHttp is dropped, so the next post builds
				// a new client, and the subclass onSuccess is not called.
				if (StringUtils.isNotEmpty(result)&&result.contains("\"code\":\"600\"")) {
					finalHttp=null;
					loginActivity();
				}else{
					BaseHttpActivity.this.onSuccess(result,requestCode);
				}
				// Cleared after every success and every failure, so a postDialog flag lasts only
				// until the first response arrives; with overlapping requests the first completion
				// clears it for the others.
				isShowDialog=false;
			}

			@Override
			public void onFailure(Throwable t, int strMsg, String errorMsg) {
				// Shows the reload child. The dialog is cancelled even if it was never shown.
				updateLoadingView(false);
				isShowDialog=false;
				iphoneDialog.cancel();
				BaseHttpActivity.this.onFailure(requestCode, errorMsg);
				showToast(R.string.unr_network_error_tip);
			}

		});

	}	


	IphoneDialog iphoneDialog;
	boolean isShowDialog=false;
	/**
	 * Read when the activity object is constructed, so the application instance must already
	 * exist; postDialog with a String argument overwrites it.
	 */
	private String tipMessage=ServiceApplication.getInstance().getString(R.string.unr_http_tip_message);


	private void initDialog(){
		iphoneDialog = new IphoneDialog(this);
		iphoneDialog.setCancelable(false);

	}

	protected void postDialog(int urlId, JSONObject jsonObject) {
		isShowDialog=true;
		post(urlId,jsonObject);
	}

	protected void postDialog(int urlId, JSONObject jsonObject, int requestCode) {
		postDialog(urlId, jsonObject, requestCode, tipMessage);
	}
	protected void postDialog(int urlId, JSONObject jsonObject, int requestCode, boolean isShowLoading) {
		isShowDialog=true;
		post(urlId, jsonObject, requestCode, isShowLoading);
	}

	protected void postDialog(int urlId, JSONObject jsonObject, boolean isShowLoading) {
		post(urlId,jsonObject,0,isShowLoading);
	}

	protected void postDialog(int urlId, JSONObject jsonObject, int requestCode, String string) {
		isShowDialog=true;
		this.tipMessage = string;
		post(urlId, jsonObject, requestCode, true);
	}


	private View page;
	private View reload;
	
	
	protected void showTip(){
		showTip(getString(R.string.unr_http_tip_load_beyond));
	}
	/**
	 * A null or empty message keeps the previous text. The overlay is hidden so it does not cover
	 * the tip.
	 */
	protected void showTip(String message){


		if (StringUtils.isNotEmpty(message)) {
			messageTV.setText(message);
		}
		loading.setVisibility(View.GONE);
		tip.setVisibility(View.VISIBLE);
	}	
	protected void hideTip(){
		tip.setVisibility(View.GONE);
	}


	/**
	 * Logs out, then opens the login screen; 8888 is the request code that onActivityResult will
	 * receive.
	 */
	final void loginActivity(){
		ServiceApplication.getInstance().logout();
		startActivityForResult(new Intent(this, LoginActivity.class), 8888); 

	}

	/**
	 * 收藏功能
	 * @param dataUUID
	 * @param dataType
	 * @param infoFrom
	 * @param moduleCode
	 */
	protected void collect(String dataUUID, String dataType, String infoFrom, String moduleCode) {
		// Request code 119 lets the subclass onSuccess tell collect replies apart; if building the
		// JSON throws, nothing is sent.
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("dataUUID", dataUUID);
			jsonObject.put("dataType", dataType);
			jsonObject.put("infoFrom", infoFrom);
			jsonObject.put("moduleCode", moduleCode);
			postDialog(R.string.unr_api_startcollect, jsonObject, 119, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}
	/**
	 * 取消收藏功能
	 * @param dataUUID
	 *   取消收藏要传: dataUUID
	 */
	public void cancelCollect(String dataUUID) {
		// Request code 136 marks cancel-collect replies in onSuccess; if building the JSON throws,
		// nothing is sent.
		try {
			JSONObject jsonObject = new JSONObject();
			jsonObject.put("dataUUID", dataUUID);
			postDialog(R.string.unr_api_cancelCollect, jsonObject, 136, true);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
