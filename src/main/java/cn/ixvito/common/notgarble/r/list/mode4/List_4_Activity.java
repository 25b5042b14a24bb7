/*
 * Shows a module's items as full-screen pages in a ViewPager, one fragment per item, with a page
 * counter and buttons to go back, save, share and collect. request() loads either the single item
 * named by the "uuid" extra (flag 2) or the module's whole list (flag 1). onSuccess wraps both
 * kinds of result into bean and hands its list to the adapter, so the pager's current index also
 * indexes bean.moduleData. Any other reply flag flips the current item's collected state. The
 * result is then stored in "uuid" and "isCollect" extras, the same keys List_3_Activity reads.
 * Collecting needs a login: without one, LoginActivity is opened, and the collect is retried when
 * it returns RESULT_OK.
 */
package cn.ixvito.common.notgarble.r.list.mode4;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.view.View.OnClickListener;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.garble.share.ShareData;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataDetail;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 右滑动模式
 *
 */
public class List_4_Activity extends BaseHttpActivity implements OnClickListener{

	private HomeIcon homeIcon;
	private ImageView list_4_down;
	private ImageView list_4_return;
	private View notdata_layout;
	/**
	 * Confirmation dialog shown before an item is uncollected. Its message is set once, in
	 * getContentView.
	 */
	private CommonDialog dialog;
	/**
	 * Result Intent kept across toggles, so the last collect change is the one returned to the
	 * caller.
	 */
	private Intent intent;
	private ImageView list_4_share,list_4_favorite;
	private List_4_Adapter adapter;
	private ViewPager list_4_viewpage;
	TextView list_4_content;
	ModuleDataResult bean;
	private View title;
	private View tab;
	public static final String  FRAGMENT_KEY="fragmentKey";
	@Override
	protected int getContentView() {
		// homeIcon is read before anything else uses it. initView sets the title from it, and
		// request() sends its param and layout.
		homeIcon=(HomeIcon) getIntent().getSerializableExtra("homeIcon");	
        this.dialog = new CommonDialog(this);
        this.dialog.setMessage(getResources().getString(R.string.list_activity_collectioncancle));
		return R.layout.activity_list_4;
	}


	@Override
	protected int getView() {
		return R.id.list_4_rl;
	}

	@Override
	protected void initView() {
        /* 返回按钮 */
		list_4_return=(ImageView) findViewById(R.id.list_4_return); 
		list_4_return.setOnClickListener(this);
		list_4_down=(ImageView) findViewById(R.id.list_4_down);
		list_4_down.setOnClickListener(this);
		list_4_content=(TextView) findViewById(R.id.list_4_content);
		/* 分享按钮 */
		list_4_share=(ImageView) findViewById(R.id.list_4_share); 
		list_4_share.setOnClickListener(this);
		/*收藏按钮 */
	    list_4_favorite=(ImageView) findViewById(R.id.list_4_favorite); 
		list_4_favorite.setOnClickListener(this);
		/*标题行*/
		title=findViewById(R.id.title);
		/*底部按钮*/
		tab=findViewById(R.id.list_4_tab);
		/* 无数据时显示的页面*/
		notdata_layout=findViewById(R.id.notdata_layout);
	    list_4_viewpage=(ViewPager) findViewById(R.id.pager_four);
	    list_4_viewpage.setOnPageChangeListener(new OnPageChangeListener() {
			
			@Override
			public void onPageSelected(int position) {
				// The counter reads position+1 over the total, e.g. "3/12" on the third page. The
				// collect icon is then refreshed for the new page.
				list_4_content.setText((position+1)+"/"+bean.moduleData.size());
				updateCollectState();
			}

			@Override
			public void onPageScrolled(int arg0, float arg1, int arg2) {}

			@Override
			public void onPageScrollStateChanged(int position) {}
		});
		list_4_content.setText(homeIcon.title);

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 100 is the login started from the favorite button. After a successful login
		// the pending collect is carried out.
		if(requestCode == 100 && resultCode == Activity.RESULT_OK){
			refinalNew();
			collect_();
		}
	}

	/**
	 * 点击事件处理
	 * 
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.list_4_return:
			finish();
			break;
		case R.id.list_4_down:
			download();
			break;
		case R.id.list_4_share:
			share();
			break;
		case R.id.list_4_favorite:
		
			// Collecting needs a logged-in user. Otherwise the login screen is opened and
			// onActivityResult picks up from there.
			if(ServiceApplication.getInstance().isLogin()){
				collect_();
			}else{
			    Intent intent=new Intent(this, LoginActivity.class);
			 	startActivityForResult(intent, 100);
			}	
			break;
		default:
			break;
		}

	}
	
	@Override
	public void onFailure(int flag, String strMsg) {
		super.onFailure(flag, strMsg);
		// Only a failed list load hides the bottom buttons and shows the server error.
		if(flag == 1){
			tab.setVisibility(View.GONE);
			ToastUtils.showToast(getString(R.string.serverError));
		}
	}
	
	@Override
	protected void onSuccess(String result, int flag) {
		try {
			if(flag == 1){
				// A reply that is not a success leaves the screen unchanged, and an empty list
				// shows the no-data layout.
				bean = GsonUtils.getBean(result, ModuleDataResult.class);
				if(bean.isSuccess())
				{
					if(bean.moduleData==null||bean.moduleData.size()==0){				
						notdata_layout.setVisibility(View.VISIBLE);
					}else{
						setData(bean);								
					}
				}			
			}else if(flag ==2){
				ModuleDataDetail bean2 = GsonUtils.getBean(result, ModuleDataDetail.class);
				// A single item is wrapped in a one-element list, so the pager, counter and
				// buttons work the same as for a full list.
				bean=new ModuleDataResult();
				List<ModuleData> moduleData=new ArrayList<ModuleData>();
				moduleData.add(bean2.moduleData);				
				bean.moduleData=moduleData;
				setData(bean);			
			}else{
				// Any other flag is handled as a change of collect state for the item on the
				// current page. Its flag is flipped, the icon and toast follow the new state, and
				// the result extras are updated.
				List<ModuleData> moduleData = bean.moduleData;
				if(moduleData != null && moduleData.size() > 0) {
					ModuleData data = moduleData.get(list_4_viewpage.getCurrentItem());
					if(data != null) {
						data.isCollected = !data.isCollected;
						showCollect(data.isCollected);
						if(data.isCollected){
							showToast(getResources().getString(R.string.gas_common_collect));
						}else{
							showToast(getResources().getString(R.string.gas_common_cancel_collect));
						}																				
						if(intent == null){
							intent = new Intent();
						}
						intent.putExtra("uuid", data.uuid);
						intent.putExtra("isCollect", data.isCollected);
						this.setResult(Activity.RESULT_OK, intent);
					}
				}
			}
		} catch (Exception e) {
			// Parse or null errors in any branch are only printed, so the screen stays as it was.
			e.printStackTrace();
		}
		
	}
	/**
	 * 设置值
	 * @param moduleDataResult
	 */	
	private void setData(ModuleDataResult moduleDataResult) {
		if(moduleDataResult == null) {
			tab.setVisibility(View.GONE);
			ToastUtils.showToast(getString(R.string.serverError));
		}
		if(moduleDataResult.moduleData != null) {
			// The counter starts at "1/n" and the collect icon shows the first item's state, which
			// match the pager's first page.
			list_4_content.setText("1/"+moduleDataResult.moduleData.size());
			if(moduleDataResult.moduleData != null && moduleDataResult.moduleData.size() > 0) {
				showCollect(moduleDataResult.moduleData.get(0).isCollected);
			}
		}
		// The adapter takes the same list that bean holds, which keeps page indexes and list
		// indexes in step.
		adapter=new List_4_Adapter(getSupportFragmentManager(),moduleDataResult.moduleData);
		list_4_viewpage.setAdapter(adapter);
		
	}
	/**
	 * 下载图片	
	 */
	private void download() {
		if(bean != null){
			List<ModuleData> moduleData = bean.moduleData;
			if(moduleData != null && moduleData.size() > 0){
				// Only the first image of the current item is saved, after processUrl converts its
				// address to the BIG image model. An item without images shows a toast instead.
				ModuleData data = moduleData.get(list_4_viewpage.getCurrentItem());
				if(data != null){
					List<String> urls = data.urls;
					if(urls != null && urls.size() > 0){
						String urlString=urls.get(0);
						String url2=ImageUtil.processUrl(urlString, ImageModel.BIG);
						FileUtil.saveImage(url2);
					}else{
						showToast(getResources().getString(R.string._don_not_down));
					}
				}
			}
		}
	}
	/**
	 * 分享
	 */
	private void share() {
		if(bean != null){
			List<ModuleData> moduleData = bean.moduleData;
			if(moduleData != null && moduleData.size() > 0){
				ModuleData data = moduleData.get(list_4_viewpage.getCurrentItem());
				if(data != null){
					ShareData shareData = new ShareData();
					shareData.setUuid(data.uuid);
					List<String> urls = data.urls;
					if(urls != null && urls.size() > 0){
						// The image path is set only when the item has an image. Uuid, share url
						// and title are always set.
						shareData.setImagePath(urls.get(0));
					}
					shareData.setShareUrl(modelBiz.version.shareUrl);
					shareData.setExtraUrl(data.title);
					MyShareDialog myShareDialog=new MyShareDialog(this,shareData);
					myShareDialog.show();
				}
			}
		}
	}

	/**
	 * 收藏操作
	 */
	private void collect_(){
		if(bean != null){
			List<ModuleData> moduleData = bean.moduleData;
			if(moduleData != null && moduleData.size() > 0){
				// Final so the dialog listener below can read the item that was current when the
				// button was pressed.
				final ModuleData data = moduleData.get(list_4_viewpage.getCurrentItem());
				if(data != null){
                    // Uncollecting goes through the confirmation dialog and happens only on its
                    // enter button. Collecting is sent straight away with the module's param,
                    // title and code.
                    if(data.isCollected) {
                       dialog.setCancelButton(this.getResources().getString(R.string.hypersticktalker_cancel_cancel_takeinup), null);
                       dialog.setEnterButton(this.getResources().getString(R.string.hypersticktalker_cancel_takeinup), new CommonDialog.CommonDialogEnterListener() {
                          @Override 
                          public void onClick(View v) {
                        	  cancelCollect(data.uuid);
                          }
                       });
                       dialog.show();
                    } else {
                       collect(data.uuid, homeIcon.param, homeIcon.title, homeIcon.code);       	          
                    }
				}
			}
		}
	}
	/**
	 * 判断收简条 目是否收藏
	 * @param isCollected
	 */
	private void showCollect(boolean isCollected) {
		if(isCollected){
			list_4_favorite.setImageResource(R.drawable.common_collection_click);
		}else{
			list_4_favorite.setImageResource(R.drawable.common_collection_normal);
		}	
		
	}


	@Override
	protected void reLoad() {
		request();
		
	}


	@Override
	protected void request() {
		// Flag 2 loads the one item named by the "uuid" extra. Flag 1 loads up to 1000 items from
		// offset 0 in a single request, with no further paging.
		String uuid=getIntent().getStringExtra("uuid");
		try {
			if(StringUtils.isNotEmpty(uuid)){
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("uuid",uuid);
				post(R.string.url_getSingleModuleData_v1_1, jsonObject, 2);
			}else{
				JSONObject jsonObject=new JSONObject();
				jsonObject.put("moduleUUID", homeIcon.param);
				jsonObject.put("layout", homeIcon.layout);
				jsonObject.put("start", 0);
				jsonObject.put("limit",1000);
				post(R.string.url_getModuleData_v1_1, jsonObject, 1);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}

		
	}
	/**
	 * 显示或隐藏页面
	 */
	public void updateView() {
		// Shows or hides the title bar and bottom buttons together and passes the same flag to
		// every fragment created so far. The adapter must already be set, which happens in
		// setData.
		if (isShow) {
			title.setVisibility(View.VISIBLE);
			tab.setVisibility(View.VISIBLE);
		} else {
			title.setVisibility(View.GONE);
			tab.setVisibility(View.GONE);
		}
		List<List_4_Fragement> fregements = adapter.getAllFregment();
		if (fregements != null) {
			for (List_4_Fragement fragment : fregements) {
				if (fragment != null) {
					fragment.showView(isShow);
				}
			}
		}
	}
	public boolean isShow=true;
	
	/**
	 * 根据当前页，更新收藏状态
	 */
	final void updateCollectState() {
		// Re-reads the current page's item so the collect icon matches it after each page change.
		List<ModuleData> moduleData = bean.moduleData;
		if (moduleData != null && moduleData.size() > 0) {
			ModuleData data = moduleData.get(list_4_viewpage.getCurrentItem());
			if (data != null) {
				showCollect(data.isCollected);
			}
		}
	}

}
