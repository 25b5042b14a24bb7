/*
 * Shows a home screen with a rolling image banner, five colored tiles, two user-defined shortcuts
 * and a plus button that opens a three-item menu. onCreate sets the layout, runs initView (which
 * styles tiles through setModuleData and builds the menu through initPopupMenu), then setListener,
 * then request. Tile 1 is styled from homepage entry 0, tiles 2 to 4 from entries 1 to 3 and tile
 * 5 from modelBiz.version.more, and onClick sends tile n to satrtAct(n-1). A successful reply
 * fills the banner and carHomePages; a failed one shows a placeholder whose tap retries.
 */
package cn.ixvito.common.notgarble.r.home.model_06;

import cn.norbelor.service.xhzm.R;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.moremenu.MenuItemView;
import cn.ixvito.common.notgarble.r.widget.moremenu.MyAnimations;
import cn.ixvito.common.notgarble.r.widget.moremenu.OnItemClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ModelMore;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;

public class HomeActivity_6 extends BaseHomeActivity implements
		View.OnClickListener, OnItemClickListener {

	// 轮播图
	private AdvertisingView2D carHomePicture;
	/**
	 * Banner URLs, in the same order as carHomePages.
	 */
	private ArrayList<String> list;

	// 功能图标
	private View   home_6_view_1,home_6_view_2,home_6_view_3,home_6_view_4,home_6_view_5;
	private TextView home_6_tv_1,home_6_tv_2,home_6_tv_3,home_6_tv_4,home_6_tv_5;
	private ImageView home_6_icon_1,home_6_icon_2,home_6_icon_3,home_6_icon_4,home_6_icon_5;
	/**
	 * Menu holding the map, phone and message items, added in that order by setMenuItemView.
	 */
	private MenuItemView myViewLB;
	private ImageView imgPlusLB;
    /**
     * True while the next plus-button tap should open the menu. popupMenu plays the -270f to 45f
     * rotation when this is true and the reverse when it is false, and flips the flag each time.
     */
    private boolean isShowButton = true;

	List<CarHomePage> carHomePages;
	
	/**
	 * 创建系统点击菜单
	 */
	private View inflateMenuItemView(int resId) {
		// Inflated with no parent so that setMenuItemView can add it to myViewLB.
		View v = View.inflate(this, R.layout.item_test, null);
		ImageView imageView = (ImageView) v.findViewById(R.id.item_image);
		imageView.setImageResource(resId);
		return v;
	}

	private void initPopupMenu(){
		// 广告栏右侧菜单
		findViewById(R.id.right_menu).setVisibility(View.VISIBLE);
		// A tap on fun_shezhi toggles the menu through popupMenu in onClick.
		findViewById(R.id.fun_shezhi).setOnClickListener(this);
		imgPlusLB = (ImageView) findViewById(R.id.fun_iv_plus);
		myViewLB = (MenuItemView) findViewById(R.id.fun_menu_options);
		myViewLB.setPosition(3);
		myViewLB.setRadius(70f);
		setMenuItemView();
	}
	
	/**
	 * 初始化view
	 */
	private void initView() {
		// 初始化title
		initTitle();
		// 轮播图
		carHomePicture = (AdvertisingView2D) findViewById(R.id.carHomePicture);
		carHomePicture.setDotId(R.drawable.dot_focus, R.drawable.dot_blur);
        carHomePicture.setBackgroundResource(modelBiz.getAppBg());
		carHomePicture.setDotLocation(2);
		carHomePicture.setDotBg(0);
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> urlList) {
				startModelActivity(carHomePages,index);
			}
		});
		// 功能图标名称
		home_6_tv_1 = (TextView) findViewById(R.id.home_6_tv_1);
		home_6_tv_2 = (TextView) findViewById(R.id.home_6_tv_2);
		home_6_tv_3 = (TextView) findViewById(R.id.home_6_tv_3);
		home_6_tv_4 = (TextView) findViewById(R.id.home_6_tv_4);
		home_6_tv_5 = (TextView) findViewById(R.id.home_6_tv_5);
		// 功能图标图标
		home_6_icon_1 = (ImageView) findViewById(R.id.home_6_icon_1);
		home_6_icon_2 = (ImageView) findViewById(R.id.home_6_icon_2);
		home_6_icon_3 = (ImageView) findViewById(R.id.home_6_icon_3);
		home_6_icon_4 = (ImageView) findViewById(R.id.home_6_icon_4);
		home_6_icon_5 = (ImageView) findViewById(R.id.home_6_icon_5);
		//功能背景颜色
		home_6_view_1 = findViewById(R.id.home_6_view_1);
		home_6_view_2 = findViewById(R.id.home_6_view_2);
		home_6_view_3 = findViewById(R.id.home_6_view_3);
		home_6_view_4 = findViewById(R.id.home_6_view_4);
		home_6_view_5 = findViewById(R.id.home_6_view_5);
		//用户定义图标

		ImageView home_user_defined_icon_1 = (ImageView) findViewById(R.id.home_user_defined_icon_1);
		ImageView home_user_defined_icon_2 = (ImageView) findViewById(R.id.home_user_defined_icon_2);
		// The shortcut images are looked up by the names "user_defined1" and "user_defined2".
		home_user_defined_icon_1.setImageResource(modelBiz.getImageId("user_defined1"));
		home_user_defined_icon_2.setImageResource(modelBiz.getImageId("user_defined2"));

		// setModuleData uses the tv, icon and view fields bound above, so it must run after them.
		setModuleData();
		initPopupMenu();
	}
	

	/**
	 * 用户自定义点击事件
	 */
	private void onUserDefineClick(int index) {
		
		// Copies the launch fields of userDefineds entry index into a fresh HomeIcon. onClick
		// passes only 0 or 1, so at least two entries are expected.
		HomeIcon icon = new HomeIcon();
		icon.title = userDefineds.get(index).title;
		icon.layout = userDefineds.get(index).layout;
		icon.param = userDefineds.get(index).param;
		icon.className = userDefineds.get(index).className;
		icon.code = userDefineds.get(index).code;
		startActivityByHomeIcon(icon);

	}

	/**
	 * 顶部点击菜单
	 */
    private void popupMenu() {
        // The same 300 value is passed to both the icon rotation and the menu animation.
        if (isShowButton) {
            imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(-270f, 45f, 300));
        } else {
			imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45f, -270f, 300));
		}
        // The flip makes the next tap play the opposite rotation.
        isShowButton = !isShowButton;
        MyAnimations.startAnimations(HomeActivity_6.this, myViewLB, 300);
    }

	final void request() {
		String url = host + getResources().getString(R.string.car_home_page);
		// On failure the placeholder banner is shown. A reply that fails to parse or reports no
		// success leaves the banner unchanged, since the exception is only printed.
		finalHttp.post(url, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, final String strMsg) {
				setNoData();
			}

			@Override
			public void onSuccess(final String t) {
				try {
					CarHomePageResult bean = GsonUtils.getBean(t,
							CarHomePageResult.class);
					if (bean.isSuccess()) {
						setData(bean);
					}
				} catch (Exception e) {
					e.printStackTrace();
				}
			}
		});
	}

	/**
	 * Does nothing when homePages is null. Otherwise carHomePages and list are replaced together
	 * so banner index i matches carHomePages.get(i), and the listener set last replaces any retry
	 * listener left by setNoData.
	 */
	final void setData(CarHomePageResult bean) {
		if (bean.homePages != null) {
			carHomePages = bean.homePages;
			list = new ArrayList<String>();
			for (CarHomePage homePage : bean.homePages) {
				list.add(homePage.url);
			}
			carHomePicture.setImageUrls(list);
			carHomePicture.setDotLocation(2);
			carHomePicture.startScroll();
			carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
				@Override
				public void imageClick(int index, List<String> urlList) {
					startModelActivity(carHomePages,index);
				}
			});
		}
	}

	/**
	 * 加载点击监听
	 */
	private void setListener(){
		// 用户定义1
		View home_user_defined_1 = findViewById(R.id.home_user_defined_1);
		home_user_defined_1.setOnClickListener(this);
		// 用户定义2
		View home_user_defined_2 = findViewById(R.id.home_user_defined_2);
		home_user_defined_2.setOnClickListener(this);
		//功能加载
		home_6_view_1.setOnClickListener(this);
		// These fields are bound in initView, which is why onCreate calls this method after it.
		home_6_view_2.setOnClickListener(this);
		home_6_view_3.setOnClickListener(this);
		home_6_view_4.setOnClickListener(this);
		home_6_view_5.setOnClickListener(this);
	}

	/**
	 * 顶部菜单按钮
	 */
	private void setMenuItemView() {
		View item_system_bdmap = inflateMenuItemView(R.drawable.ic_sys_menu_bdmap);
		View item_system_tel = inflateMenuItemView(R.drawable.ic_sys_menu_tel);
		View item_system_message = inflateMenuItemView(R.drawable.ic_sys_menu_message);
		// The order added here gives the positions onclick handles: 0 map, 1 phone, 2 message.
		myViewLB.addView(item_system_bdmap);
		myViewLB.addView(item_system_tel);
		myViewLB.addView(item_system_message);
	}
	

	//加载模块数据
	private void setModuleData(){
		// Without homepage every tile keeps its layout defaults. Otherwise entries 0 to 3 are read
		// directly, so at least four are required.
		if(homepage != null){
			HomeIcon itemBig = homepage.get(0);
			HomeIcon item1 = homepage.get(1);
			HomeIcon item2 = homepage.get(2);
			HomeIcon item3 = homepage.get(3);
			ModelMore more = modelBiz.version.more;
			String title1 = getProcessTitleText(item1.title);
			String title2 = getProcessTitleText(item2.title);
			String title3 = getProcessTitleText(more.name);
				// If any of the three narrow titles (tiles 2, 3 and 5) is longer than
				// mTitleMaxLength, the others that fit get a trailing newline so all three take
				// two lines. With a limit of 4, processed lengths 6, 3 and 2 leave the first as it
				// is and pad the other two. Tiles 1 and 4 are not part of this check.
				if(title1.length()>mTitleMaxLength 
						|| title2.length()>mTitleMaxLength
						|| title3.length()>mTitleMaxLength ){
					if(title1.length()<=mTitleMaxLength){
						title1 += "\n";
					}
					if(title2.length()<=mTitleMaxLength){
						title2 += "\n";
					}
					if(title3.length()<=mTitleMaxLength){
						title3 += "\n";
					}
				}
			//文字
				home_6_tv_1.setText(getProcessTitleText(itemBig.title));
				home_6_tv_2.setText(title1);
				home_6_tv_3.setText(title2);
				home_6_tv_4.setText(getProcessTitleText(item3.title));
				home_6_tv_5.setText(title3);
			//文字颜色
				home_6_tv_1.setTextColor(Color.parseColor(itemBig.fontcolor));
				// Color.parseColor throws IllegalArgumentException on a string it cannot parse,
				// such as an empty one, which would stop setModuleData at that line.
				home_6_tv_2.setTextColor(Color.parseColor(item1.fontcolor));
				home_6_tv_3.setTextColor(Color.parseColor(item2.fontcolor));
				home_6_tv_4.setTextColor(Color.parseColor(item3.fontcolor));
				home_6_tv_5.setTextColor(Color.parseColor(more.fontcolor));
			//背景
				home_6_view_1.setBackgroundColor(Color.parseColor(itemBig.bgcolor));
				home_6_view_2.setBackgroundColor(Color.parseColor(item1.bgcolor));
				home_6_view_3.setBackgroundColor(Color.parseColor(item2.bgcolor));
				home_6_view_4.setBackgroundColor(Color.parseColor(item3.bgcolor));
				home_6_view_5.setBackgroundColor(Color.parseColor(more.bgcolor));
			//文字是否显示
			if("hide".equals(itemBig.fontdisplay)){
				home_6_tv_1.setVisibility(View.GONE);
			}
			// These checks only ever set GONE, never VISIBLE. Any value other than "hide",
			// including null, leaves the visibility from the layout in place.
			if("hide".equals(item1.fontdisplay)){
				home_6_tv_2.setVisibility(View.GONE);
			}
			
			if("hide".equals(item2.fontdisplay)){
				home_6_tv_3.setVisibility(View.GONE);
			}

			if("hide".equals(item3.fontdisplay)){
				home_6_tv_4.setVisibility(View.GONE);
			}
			
			if("hide".equals(more.fontdisplay)){
				home_6_tv_5.setVisibility(View.GONE);
			}
			//图标是否显示
			if("hide".equals(itemBig.micondisplay)){
				home_6_icon_1.setVisibility(View.GONE);
			}
			if("hide".equals(item1.micondisplay)){
				home_6_icon_2.setVisibility(View.GONE);
			}
			
			if("hide".equals(item2.micondisplay)){
				home_6_icon_3.setVisibility(View.GONE);
			}

			if("hide".equals(item3.micondisplay)){
				home_6_icon_4.setVisibility(View.GONE);
			}
			
			if("hide".equals(more.micondisplay)){
				home_6_icon_5.setVisibility(View.GONE);
			}
		}
	}
	
	/**
	 * 点击事件
	 */
	@Override
	public void onClick(View v) {
		// Shortcuts pass 0 and 1 to onUserDefineClick. Tiles pass 0 to 4 to satrtAct, matching the
		// homepage and more entries that styled them.
		switch (v.getId()) {
        case R.id.fun_shezhi:
            popupMenu();
            break;
		case R.id.home_user_defined_1:
			onUserDefineClick(0);
			break;
		case R.id.home_user_defined_2:
			onUserDefineClick(1);
			break;
		case R.id.home_6_view_1:
			satrtAct(0);
			break;
		case R.id.home_6_view_2:
			satrtAct(1);
			break;
		case R.id.home_6_view_3:
			satrtAct(2);
			break;
		case R.id.home_6_view_4:
			satrtAct(3);
			break;
		case R.id.home_6_view_5:
			satrtAct(4);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_6);

		initView();

		setListener();

		request();
	}


	//顶部菜单项点击事件
	@Override
	public void onclick(int position) {
        // Plays the rotation that popupMenu uses when isShowButton is false, then flips the flag.
        // The position matches the order in which setMenuItemView added the items.
        imgPlusLB.startAnimation(MyAnimations.getRotateAnimation(45f, -270f, 300));
        isShowButton = !isShowButton;
		switch (position) {
		case 0:
			startBaiduMapActivity();
			break;
		case 1:
			callTelPhone();
			break;
		case 2:
			startMessageActvity();
			break;
		default:
			break;
		}
	}
	
	/**
	 * Shows one placeholder image after a failed request, and tapping it calls request again; a
	 * later success replaces this listener in setData. The local list shadows the field, leaving
	 * the stored URLs untouched.
	 */
	protected void setNoData() {
		List<String> list = new ArrayList<String>();
		list.add("http://www.hsuafihdsafk.com");
		carHomePicture.setImageUrls(list);
		carHomePicture.startScroll();
		carHomePicture.setImageListener(new AdvertisingView2D.ImageListener() {
			@Override
			public void imageClick(int index, List<String> urlList) {
				request();
			}
		});
	}

}
