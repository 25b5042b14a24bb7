/*
 * Shared behaviour for home screens: building the title bar from the configured logo title,
 * sending home-icon and home-page taps to their target screens, checking for a new app version,
 * and exiting on a double Back press. Home icons and user-defined entries are read from
 * modelBiz.version in onCreate, and satrtAct and startModelActivity later use them. Product-center
 * pages take a two-step network path: startModelActivity records the page and a flag, request
 * fetches the product center, and setData uses that flag and page to open a category list or fetch
 * a product detail. Message and login screens are chained through MESSAGE_CODE and
 * onActivityResult.
 */
package cn.ixvito.common.notgarble.r.base;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.graphics.Rect;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.garble.map.baidu.BaiduMapActivity;
import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.actvity.MessageActvity2;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.productcenter.ProductCenterDetailActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterLevel2ListActivity;
import cn.ixvito.common.notgarble.r.productcenter2.ProductCenterSecondaryMenuActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.r.util.VersionUtil;
import cn.ixvito.common.notgarble.r.widget.CheckVersionDownLoad;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.More;
import cn.ixvito.common.notgarble.unr.bean.Product;
import cn.ixvito.common.notgarble.unr.bean.ProductCategoryList;
import cn.ixvito.common.notgarble.unr.bean.ProductCenter;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.bean.Title;
import cn.ixvito.common.notgarble.unr.bean.UserDefined;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.ToastUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.androidpn.client.q;
import org.json.JSONException;
import org.json.JSONObject;

//首页部分公共功能在此实现
public class BaseHomeActivity extends BaseActivity{

    /**
     * Dot next to the member button; it is visible while the application-wide home flag is set and
     * is hidden once the member button is tapped.
     */
    ImageView dian;
	protected ImageView home_logo;
	protected TextView title;
	protected View home_member;
	protected ImageView home_more;
    /**
     * Icons from the configured home page. satrtAct positions index into this list, except
     * position 4, which opens the overflow screen, and position 44, which maps to index 4.
     */
    public List<HomeIcon> homepage;
    
    protected List<UserDefined> userDefineds;
    protected Activity mContext;
    
    //等待处理
    IphoneDialog mIphoneDialog;
    /**
     * Both dialogs are created on first use and then reused: mIphoneDialog is the progress dialog
     * of checkVersion, and mCommonDialog hosts the already-latest message.
     */
    CommonDialog mCommonDialog;
    private static final String TAG = BaseHomeActivity.class.getSimpleName();
    
    protected int mTitleMaxLength=6;//最大处理字符长度
    protected int mTitleMaxCount=12;//最大显示处理字符长度
    /**
     * Must run after the layout is set, because it looks up the title views. It must also run
     * before setLeftMoreImageResource or setLeftMoreVisibility, which use home_more.
     */
    protected void initTitle() {
    	Title data = modelBiz.version.logoTitle;
        title = (TextView) findViewById(R.id.home_title);
        dian = (ImageView) findViewById(R.id.dian);
        home_logo = (ImageView)findViewById(R.id.home_logo);
        home_more = (ImageView) findViewById(R.id.home_more);
        if(ServiceApplication.getInstance().getHomeFlag()){
        	dian.setVisibility(View.VISIBLE);
        }else{
        	dian.setVisibility(View.GONE);
        }
       RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// Logo placement comes from the configured title: left-aligned and vertically centred with
		// FIT_START, or centred in the parent with FIT_CENTER.
		if(data.isPicLeft()){
			lp.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp.addRule(RelativeLayout.CENTER_VERTICAL);
			home_logo.setScaleType(ImageView.ScaleType.FIT_START);
		}else{
			lp.addRule(RelativeLayout.CENTER_IN_PARENT);
			home_logo.setScaleType(ImageView.ScaleType.FIT_CENTER);
		}
		home_logo.setLayoutParams(lp);
		
		RelativeLayout.LayoutParams lp2 = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
		// The title text is placed the same way, but from its own isFontLeft setting, independent
		// of the logo.
		if(data.isFontLeft()){
			lp2.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
			lp2.addRule(RelativeLayout.CENTER_VERTICAL);
		}else{
			lp2.addRule(RelativeLayout.CENTER_IN_PARENT);
		}
		title.setLayoutParams(lp2);
		title.setText(data.name);
        home_member = findViewById(R.id.home_member);
        home_member.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            	// Resets the application-wide flag, not only this view, so the dot stays hidden on
            	// later home screens too.
            	dian.setVisibility(View.GONE);
            	ServiceApplication.getInstance().setHomeFlag(false);
                startLoginActivity1();
            }
        });

        // Hidden by default; a subclass that wants the left more button calls
        // setLeftMoreVisibility and overrides onLeftMoreClick.
        home_more.setVisibility(View.GONE);
        home_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                onLeftMoreClick(v);
            }
        });
    }
	
	/**
	 * Empty hook for the left more button; subclasses override it to react to clicks.
	 */
	protected void onLeftMoreClick(View v){}

	@Override
	protected void startLoginActivity(){
		Intent intent;
		// A logged-in user goes to the class returned by modelBiz.getCenterClass and anyone else
		// goes to LoginActivity; isFromHome is set in both cases.
		if(ServiceApplication.getInstance().isLogin()){
			intent = new Intent(this, modelBiz.getCenterClass());
		}else{
		    intent = new Intent(this, LoginActivity.class);
		}
		intent.putExtra("isFromHome", true);
		startActivity(intent);
	}
	//启动消息列表界面
	@Override
	public void startMessageActvity() {
		// Started for a result with MESSAGE_CODE. When the started screen returns RESULT_OK,
		// onActivityResult calls this method again, and a user who is now logged in reaches
		// MessageActvity2.
		Intent intent = null;
		//已登陆
        if (ServiceApplication.getInstance().isLogin()) {
			intent = new Intent(this, MessageActvity2.class);
	    //未登陆，去登陆
        }else{
        	intent = new Intent(this, LoginActivity.class);
        }
		startActivityForResult(intent, MESSAGE_CODE);
	}
	
	/**
	 * 检查新版本
	 */
	protected void checkVersion(){
		//等待处理
		if(mIphoneDialog==null){
			mIphoneDialog = new IphoneDialog(this);
		}
		mIphoneDialog.setMessage(getString(R.string.loading_check_version));
		// Posts the version code with machine set to android, as a JSON string in the
		// requestParams field. A JSONException while building it is only printed, and whatever was
		// already put is still sent.
		String url = host.concat(getString(R.string.check_version));
		AjaxParams params = new AjaxParams();
		JSONObject object  = new JSONObject();
		try {
			object.put("machine", "android");
			object.put("versionCode",VersionUtil.getVersionCode());
		} catch (JSONException e) {
			e.printStackTrace();
		} 
		params.put("requestParams", object.toString());
		finalHttp.post(url, params, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				mIphoneDialog.cancel();
				showToast(R.string.check_failed);
			}

			@Override
			public void onStart() {
				// The progress dialog is shown when the request starts and is cancelled on both
				// success and failure, before the result is handled.
				mIphoneDialog.show();
			}

			@Override
			public void onSuccess(String json) {
				mIphoneDialog.cancel();
				parserCheckVersionJson(json);
			}
			
		});
	}
	
	/**
	 * 显示当前版本是最新版本
	 * @param currIsLastestVersion
	 */
	private void ShowCurrIsLatestVersionDialog(String currIsLastestVersion){
		// The dialog object is reused, but a fresh content view is inflated on every call, so the
		// shown version name and message are always the current ones.
		if(mCommonDialog==null){
			mCommonDialog=new CommonDialog(this);
		}
		String versionName= VersionUtil.getVersionName();
		View view = View.inflate(this,
				R.layout.common_dialog_currislatest_version, null);
		TextView tvVersionCode = (TextView) view
				.findViewById(R.id.tv_versioncode);
		TextView tvVersionText = (TextView) view
				.findViewById(R.id.tv_version_text);
		tvVersionCode.setText(versionName);
		tvVersionText.setText(currIsLastestVersion);
		// 设置主view
		mCommonDialog.setContentView(view);
		// 设置标题
		mCommonDialog.setTitle(R.string.home_my);
		mCommonDialog.setEnterButton(getString(R.string.back),
				new CommonDialogEnterListener() {
					// 取消按钮回调函数, 实现关闭dialog即可
					@Override
					public void onClick(View view) {
						mCommonDialog.dismiss();
					}
				});
		mCommonDialog.show();
	}
	
	
	/**
	 * Interprets the version-check response. An empty body or code 607 means the app is already
	 * the latest, and code 200 opens a download dialog. Any other code, or a body without code,
	 * does nothing, and malformed JSON is only printed.
	 */
	final void parserCheckVersionJson(String json) {
		Logger.d(TAG, "onSuccess=" + json);
		// An empty body counts as already latest and shows the local string instead of a server
		// message.
		if("".equals(json)){
			ShowCurrIsLatestVersionDialog(getString(R.string.currIsLatest));
			return;
		}
		try {
			JSONObject jsonObject = new JSONObject(json);
			if (jsonObject.has("code")) {
				int code = jsonObject.getInt("code");
				if (code == 200) {
					CheckVersionDownLoad dlg = new CheckVersionDownLoad(
							BaseHomeActivity.this, R.style.Theme_dialog_noTitle);
					// The Back key cannot dismiss the download dialog.
					dlg.setCancelable(false);
					// 副标题
					if (jsonObject.has("msg")) {
						// msg becomes the subtitle and result.loadUrl becomes the download
						// address; when either is missing, its setter is simply not called.
						String irttxt = jsonObject.getString("msg");
						dlg.setViceTextView(irttxt);
					}
					// 更新url
					if (jsonObject.has("result")) {
						JSONObject resultobj = jsonObject
								.getJSONObject("result");
						if (resultobj.has("loadUrl")) {
							String loadUrl = resultobj.getString("loadUrl");
							dlg.setUrl(loadUrl);
						}
					}
					dlg.show();
				}else if (code == 607) {
					//当前已是最新版本
					String currIsLatest=jsonObject.getString("msg");
					ShowCurrIsLatestVersionDialog(currIsLatest);
					return;
				}
			}
		} catch (JSONException e1) {
			e1.printStackTrace();
			
		}
	}
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;
        // Relies on modelBiz being set by the time super.onCreate returns; homepage and
        // userDefineds point into modelBiz.version rather than holding their own lists.
        homepage = modelBiz.version.homePage.homepage;
        userDefineds = modelBiz.version.relation.userDefineds;

        q pushClient = new q(this);
        pushClient.a(R.drawable.ic_launcher);
        pushClient.a();
    }

    public void satrtAct(int position) {
        // Position 4 is the overflow slot: with more than four icons it opens the modelBiz.getMore
        // screen with the list that getMoreList builds, otherwise the tap does nothing. Example:
        // with six icons a tap on 4 opens the more screen; with three icons it just returns.
        if (position == 4) {
            if (homepage != null && homepage.size() > 4) {
                List<HomeIcon> list = modelBiz.getMoreList(homepage);
                More more = new More(list);
                Intent intent = new Intent(this, modelBiz.getMore());
                intent.putExtra("more", more);
                startAlphaAnim(intent);
            }
            return;
        }

        HomeIcon homeIcon;
        // 44 reaches the icon stored at index 4 directly, bypassing the overflow handling of
        // position 4.
        if (position == 44) {
            homeIcon = homepage.get(4);
        } else {
            homeIcon = homepage.get(position);
        }

        // The moduleupgrade icon runs the version check in place; every other icon opens the class
        // modelBiz maps it to, with the icon passed as an extra.
        if ("moduleupgrade".equals(homeIcon.code)) {
            checkVersion();
        } else {
            Intent intent = new Intent(this, modelBiz.getHomePageClass(homeIcon));
            intent.putExtra("homeIcon", homeIcon);
            startAlphaAnim(intent);
        }
    }

    // 退出控制, Start
    boolean bExit = false;
    @SuppressLint("HandlerLeak")
	private Handler mHandler = new Handler(Looper.getMainLooper()) {
        public void handleMessage(android.os.Message msg) {
            bExit = false;
        };
    };

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is always consumed. The first press arms bExit and shows a hint, and a second press
        // within two seconds sets the first-entry flag and finishes. Example: presses at 0 s and
        // 1.5 s exit; presses at 0 s and 2.5 s only show the hint twice.
        if (KeyEvent.KEYCODE_BACK == keyCode) {
            if (bExit) {
                changeGlobalStatus();
                finish();
            } else {
                bExit = true;
                mHandler.sendEmptyMessageDelayed(256, 2 * 1000);
                ToastUtils.showToast(R.string.exit_app_unclick);
            }
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    private void changeGlobalStatus() {
        // Called only on the double-Back exit path, just before finish.
        ServiceApplication.getInstance().setFirstEntryCurrentPage(true);
    }

    // 退出控制, End

    private CarHomePage page;
    /**
     * Records which product-center layout startModelActivity matched (1 or 2); setData reads it,
     * together with page, when the request completes.
     */
    private int flag = 0;

    // 跳转到首页模块对应的界面
    public void startModelActivity(List<CarHomePage> homePages, int postion) {
        Logger.d(TAG, "homePages:position=" + postion);
        // Only a null or empty list is rejected; postion must already be a valid index.
        if(homePages ==null||homePages.size()==0){
            return;
        }
        page = homePages.get(postion);
        // Only pages with an indexNum other than -1 and a non-empty moduleTenantUUID are routed.
        // Every home icon whose param equals that UUID is handled: a layoutproductcenter1 or
        // layoutproductcenter2 icon starts a product-center request, and any other layout opens
        // the icon's mapped screen with both the icon and the page.
        if (page.indexNum != -1 && !TextUtils.isEmpty(page.moduleTenantUUID)) {
            for (int i = 0; i < homepage.size(); i++) {
                HomeIcon homeIcon = homepage.get(i);
                if (homeIcon.param.equals(page.moduleTenantUUID)
                        && homeIcon.layout.equals("layoutproductcenter1")) {
                    flag = 1;
                    // Binds to the private request of this class, not to the abstract request that
                    // BaseDecorateHomeActivity declares for its subclasses.
                    request();
                } else if (homeIcon.param.equals(page.moduleTenantUUID)
                        && homeIcon.layout.equals("layoutproductcenter2")) {
                    flag = 2;
                    request();
                } else if (homeIcon.param.equals(page.moduleTenantUUID)) {
                    {
                        Intent intent = new Intent(this, modelBiz.getHomePageClass(homeIcon));
                        intent.putExtra("homeIcon", homeIcon);
                        intent.putExtra("carhomepage", page);
                        startActivity(intent);
                    }
                }
            }
        }
    }

    private ProductCenter productBean;

    /**
     * Fetches the product center with the inherited start offset, a fixed limit of 25 and an empty
     * category, then hands the parsed ProductCenter to setData. A new FinalHttp replaces the
     * inherited one, and requestProductDetail reuses it.
     */
    private void request() {
        final IphoneDialog iphoneDialog = new IphoneDialog(this);
        iphoneDialog.setCancelable(true);
        iphoneDialog.show();
        String url = host + getString(R.string.replace_product_center);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("start", start);
            jsonObject.put("limit", 25);
            jsonObject.put("categoryUUID", "");
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new AjaxParams();
        params.put("requestParams", jsonObject.toString());
        finalHttp = new FinalHttp();
        finalHttp.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                Logger.d("devtag", "json--->" + t);
                super.onSuccess(t);
                // The dialog is cancelled before parsing, so a parse failure leaves no spinner
                // behind; the exception is only printed.
                iphoneDialog.cancel();
                try {
                    ProductCenter productCenter = GsonUtils
                            .getBean(t, ProductCenter.class);
                    setData(productCenter);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Fetches one product and opens ProductCenterDetailActivity with the inner product and a click
     * position of 1; any parse or launch error is printed and nothing opens.
     */
    private void requestProductDetail(String productUUID) {
        String url = host + getString(R.string.replace_product_detail);
        JSONObject jsonObject = new JSONObject();
        try {
            jsonObject.put("productUUID", productUUID);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        AjaxParams params = new AjaxParams();
        params.put("requestParams", jsonObject.toString());
        finalHttp.post(url, params, new AjaxCallBack<String>() {

            @Override
            public void onFailure(Throwable t, int errorNo, String strMsg) {
                super.onFailure(t, errorNo, strMsg);
            }

            @Override
            public void onSuccess(String t) {
                super.onSuccess(t);
                try {
                    Product product = GsonUtils.getBean(t, Product.class);
                    Intent intent = new Intent();
                    intent.setClass(BaseHomeActivity.this, ProductCenterDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putSerializable("ItemProductData", product.product);
                    bundle.putSerializable(
                            ProductCenterDetailActivity.CLICKPOSITION,
                            1);
                    intent.putExtras(bundle);
                    startActivity(intent);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    /**
     * Picks the target from flag and page. Under flag 1 a set productUUID wins and the category is
     * the fallback; under flag 2 a set categoryUUID wins and the product is the fallback. Example:
     * a page with both UUIDs fetches the product under flag 1 but opens the category list under
     * flag 2.
     */
    private void setData(ProductCenter productBean) {
        if (flag == 1) {
            List<ProductList> list = productBean.productList;
            if (page.productUUID.length() != 0) {
                requestProductDetail(page.productUUID);
                return;
            } else if (page.categoryUUID.length() != 0) {
                List<ProductCategoryList> productCategoryList = productBean.productCategoryList;
                // Every category whose uuid matches opens ProductCenterLevel2ListActivity with its
                // uuid and name; when nothing matches, nothing opens.
                for (int i = 0; i < productCategoryList.size(); i++) {
                    ProductCategoryList product_categroy = productCategoryList
                            .get(i);
                    if (page.categoryUUID.equals(product_categroy.uuid)) {
                        Intent intent = new Intent(this,
                                ProductCenterLevel2ListActivity.class);
                        intent.putExtra(
                                ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYUUID,
                                product_categroy.uuid);
                        intent.putExtra(
                                ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE,
                                product_categroy.name);
                        startActivity(intent);
                    }
                }
            }
        } else if (flag == 2) {
            List<ProductCategoryList> productCategoryList = productBean.productCategoryList;
            List<ProductList> productList = productBean.productList;
            if (page.categoryUUID.length() != 0) {
                for (int i = 0; i < productCategoryList.size(); i++) {
                    ProductCategoryList product_categroy = productCategoryList
                            .get(i);
                    if (page.categoryUUID.equals(product_categroy.uuid)) {
                        Intent intent = new Intent(this,
                                ProductCenterLevel2ListActivity.class);
                        intent.putExtra(
                                ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYUUID,
                                product_categroy.uuid);
                        intent.putExtra(
                                ProductCenterSecondaryMenuActivity.PRODUCTCENTERCATEGORYTITLE,
                                product_categroy.name);
                        startActivity(intent);
                    }
                }
            } else if (page.productUUID.length() != 0) {
                requestProductDetail(page.productUUID);
            }

        }
    }

    protected final int MESSAGE_CODE = 100;// 默认启动消息

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 登录成功返回后，跳转到消息页面
        if (requestCode == MESSAGE_CODE && resultCode == RESULT_OK) {
            startMessageActvity();
        }
    }

    /**
     * 设置标题栏的左边“更多”的图片资源
     * 
     * @param drawableId
     */
    public void setLeftMoreImageResource(int drawableId) {
        // home_more is bound in initTitle, so initTitle must have run before this or
        // setLeftMoreVisibility is called.
        home_more.setImageResource(drawableId);
    }

    /**
     * 设置标题栏的左边“更多”是否显示
     * 
     * @param visible
     */
    public void setLeftMoreVisibility(int visible) {
        home_more.setVisibility(visible);
    }

    /**
     * 启动百度地图，在没有Key或者key不合法时不能启动百度地图
     */
    @Override
    public void startBaiduMapActivity() {
        String baiduKey = readBaiduKey();
        // readBaiduKey returns null when the meta-data cannot be read, and an empty key is refused
        // as well; in both cases only the hint toast appears.
        if (!(baiduKey == null || baiduKey.equals(0) || baiduKey.equals("") || baiduKey
                .equals(" "))) {
            Intent intent = new Intent(BaseHomeActivity.this, BaiduMapActivity.class);
            BaseHomeActivity.this.startActivity(intent);
        } else {
            ToastUtils.showToast(R.string.baidumap_error_hint);
        }
    }

    /**
     * 读取百度Key
     * 
     * @return
     */
    private String readBaiduKey() {
        String key = null;
        try {
            ApplicationInfo appInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(), PackageManager.GET_META_DATA);
            // metaData is null when the manifest declares none, and get returns null for an absent
            // key; the NullPointerException from either lands in the catch and leaves key null.
            Object object = appInfo.metaData.get("com.baidu.lbsapi.API_KEY");
            key = object.toString().trim();
        } catch (Exception e) {
            e.printStackTrace();
        }
        return key;
    }

    protected void callTel() {
        String number = ServiceApplication.getInstance().getCallNumber();
        // A null or empty hotline number only shows a toast; otherwise dialling is handed to
        // PhoneInfoUtils.
        if (TextUtils.isEmpty(number)) {
             showToast(R.string.no_hotline);
        } else {
        	PhoneInfoUtils.callTel(number, BaseHomeActivity.this);
        }
       
    }
    
	
	public String getProcessTitleText(String titleStr){
		// Uses the class defaults of 6 and 12 characters.
		return getProcessTitleText(titleStr,mTitleMaxLength,mTitleMaxCount);
	}
	
	/**
	 * Splits a long title over two lines: the first maxLength characters, a newline, then the
	 * characters up to maxCount, dropping the rest. Null or empty gives an empty string, and a
	 * title of at most maxLength is returned unchanged. Expects maxCount >= maxLength, otherwise
	 * substring throws. Example with 6 and 12: ABCDEFGHIJKLMN becomes ABCDEF, newline, GHIJKL;
	 * ABCDEFGH becomes ABCDEF, newline, GH.
	 */
	public String getProcessTitleText(String titleStr,int maxLength,int maxCount){
		if(TextUtils.isEmpty(titleStr)){
			titleStr="";
		}else if(titleStr.length()>maxLength){
			StringBuilder builder=new StringBuilder();
			builder.append(titleStr.substring(0, maxLength));
			builder.append("\n");
			if(titleStr.length()>maxCount){
				builder.append(titleStr.substring(maxLength, maxCount));
			}else{
				builder.append(titleStr.substring(maxLength));
			}
			titleStr=builder.toString();
		}
		return titleStr;
		
	}
    
    /**
     * 此方法用于初始化status_bar_height值。
     */
    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        // 应用的最外层布局，包括标题栏和内容区域栏
        Rect frame = new Rect();
        // Recomputed on each focus change and stored in the public statusBarHeight field of the
        // application object, which code holding the application instance can read.
        getWindow().getDecorView().getWindowVisibleDisplayFrame(frame);
        int statusBarHeight = frame.top;
        ServiceApplication.getInstance().statusBarHeight = statusBarHeight;
    }
}
