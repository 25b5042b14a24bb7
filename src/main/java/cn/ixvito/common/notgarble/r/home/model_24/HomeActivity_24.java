/*
 * Builds a home screen from the inherited homepage entries: a grid of tiles, a banner of server
 * images and a bottom bar of three buttons. onCreate reads the tile limit and entry count.
 * initView then turns the entries into BaseHomeBean tiles, and checkTitle pads their titles and
 * sets the two row flags. The grid adapter is built with those flags. request posts to the server,
 * and setData fills the banner from the response. Grid, banner and bottom-bar clicks go to
 * satrtAct, startModelActivity and the bottom-bar handlers.
 */
package cn.ixvito.common.notgarble.r.home.model_24;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseHomeActivity;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout;
import cn.ixvito.common.notgarble.r.widget.homelayout.HomeBottomLayout.OnMyClickListener;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.DotLocation;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.BaseHomeBean;
import cn.ixvito.common.notgarble.unr.bean.CarHomePage;
import cn.ixvito.common.notgarble.unr.bean.CarHomePageResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 主页显示2行图标，当每行的标题大于4个字时，需要适当的调整布局大小。
 * */
public class HomeActivity_24 extends BaseHomeActivity implements View.OnClickListener, OnMyClickListener {
	/**
	 * Grid that shows the tiles built in initView.
	 */
	private GridView home_layout24_gv;
	/**
	 * Tiles actually shown; when homepage has more entries than mMaxCount, this holds exactly
	 * mMaxCount items.
	 */
	private List<BaseHomeBean> list;
	/**
	 * Tile limit read from modelBiz in onCreate; when it is exceeded, the last slot becomes a
	 * "more" tile.
	 */
	int mMaxCount;
	/**
	 * Number of homepage entries, captured once in onCreate and reused later by the grid click
	 * handler.
	 */
	int size;
	/**
	 * Banner image URLs gathered in setData, in the same order as carHomePages, so one banner
	 * position indexes both.
	 */
	private List<String> mList;
	private AdvertisingView2D home_layout24_adv2d;
	/**
	 * Kept so the banner click listener can look up the clicked page by its position.
	 */
	List<CarHomePage> carHomePages;
	

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_home_24);
		// Both values must be set before initView, which reads them to build the tile list.
		mMaxCount = modelBiz.version.homePage.maxCount;
		size = homepage.size();
		mList = new ArrayList<String>();
		initView();
		// Runs after initView because the response callbacks use home_layout24_adv2d and mList,
		// which must already exist by then.
		request();
		
	}

	private void initBottom() {
		HomeBottomLayout home_bottom_layout24 = (HomeBottomLayout) findViewById(R.id.home_bottom_layout24);
		home_bottom_layout24.setLineVisibility(View.VISIBLE);
		// All three buttons report to this activity, and onMyClick tells them apart by view id.
		home_bottom_layout24.setBottomIB_1(R.drawable.home_bottom_phone, this);
		home_bottom_layout24.setBottomIB_2(R.drawable.home_bottom_webset, this);
		home_bottom_layout24.setBottomIB_3(R.drawable.home_bottom_message, this);
		
	}
	
	private void initView() {
		initTitle();
		initBottom();
		list = new ArrayList<BaseHomeBean>();
		home_layout24_adv2d = (AdvertisingView2D) findViewById(R.id.home_layout24_adv2d);
		home_layout24_gv = (GridView) findViewById(R.id.home_layout24_gv);

		// With more entries than the limit, the first mMaxCount-1 entries are copied and slot
		// mMaxCount-1 becomes a "more" tile styled from modelBiz.version.more. For example, size 8
		// and mMaxCount 6 give entries 0 to 4 plus the more tile, six items in all.
		if (size > mMaxCount) {
			for (int i = 0; i < size; i++) {
				if (i == mMaxCount - 1) {
					BaseHomeBean	 baseHomeBean = new BaseHomeBean();
						baseHomeBean.title = getString(R.string.title_more1);
						baseHomeBean.fontcolor = modelBiz.version.more.fontcolor;
						baseHomeBean.bgcolor = modelBiz.version.more.bgcolor;
						baseHomeBean.micondisplay = modelBiz.version.more.micondisplay;
						baseHomeBean.fontdisplay = modelBiz.version.more.fontdisplay;
					list.add(baseHomeBean);
					// Stops after the more tile, so the remaining entries are never copied.
					break;
				} else {
					BaseHomeBean baseHomeBean = new BaseHomeBean();
					baseHomeBean.title = homepage.get(i).title;
					baseHomeBean.fontcolor = homepage.get(i).fontcolor;
					baseHomeBean.bgcolor = homepage.get(i).bgcolor;
					baseHomeBean.micondisplay = homepage.get(i).micondisplay;
					baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				
					list.add(baseHomeBean);
				}
			}
		}else{
			for ( int i = 0; i < size; i++) {
				BaseHomeBean baseHomeBean = new BaseHomeBean();
				baseHomeBean.title = homepage.get(i).title;
				baseHomeBean.fontcolor = homepage.get(i).fontcolor;
				baseHomeBean.bgcolor = homepage.get(i).bgcolor;
				baseHomeBean.micondisplay = homepage.get(i).micondisplay;
				baseHomeBean.fontdisplay = homepage.get(i).fontdisplay;
				list.add(baseHomeBean);
			}
		}
		
		// Must run before the adapter is created, because it sets flag1 and flag2, which the
		// adapter copies by value in its constructor.
		checkTitle(list);
		
		home_layout24_gv.setAdapter(new MyAdapter(this, list,flag1,flag2));
		home_layout24_gv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
						// Without a more tile, position 4 maps to 44 and every other position
						// passes through unchanged; for example, position 2 calls satrtAct(2).
						if (size <= mMaxCount) {
							if (position ==4) {
								satrtAct(44);
							}else {
								satrtAct(position);
							}
							
						} else if (size > mMaxCount) {
							// The more tile at mMaxCount-1 maps to 4, and this check comes first,
							// so with mMaxCount 5 the tile at position 4 calls satrtAct(4), not
							// satrtAct(44).
							if (position == mMaxCount - 1) {
								satrtAct(4);
							} else if (position == 4) {
								satrtAct(44);
							}else {
								satrtAct(position);
							}
						}
			}
		});
	}
	
	/**
	 * Title length above which a row counts as wrapping; it is also passed to getProcessTitleText
	 * together with mTitleMaxCount.
	 */
	public int mTitleMaxLength = 4;
	private int mTitleMaxCount = 8;
	/**
	 * Set by checkTitle when a first-row title (positions 0 to 2) is too long, and flag2 likewise
	 * for the second row (3 to 5); both are read only when the adapter is built.
	 */
	private boolean flag1;
	private boolean flag2;
	  /** 处理标题换行显示的问题
	   *  6个标题，每行最多显示4个，如果其中有标题长度超过4个的情况，让其换行显示
	   *  
	   *  */
	 private void checkTitle(List<BaseHomeBean> list) {
		// Reads positions 0 to 2 unconditionally, so the list needs at least three items or get
		// throws IndexOutOfBoundsException; items 4 to 6 are fetched only when the list is long
		// enough.
		BaseHomeBean item1 = list.get(0);
		 BaseHomeBean item2 = list.get(1);
		 BaseHomeBean item3 = list.get(2);
		 BaseHomeBean item4 = null;
		 BaseHomeBean item5 = null;
		 BaseHomeBean item6 = null;
		 if(list.size()==4){
			item4 = list.get(3);
		}else if(list.size()==5){
			item4 = list.get(3);
			item5 = list.get(4);
		}else if(list.size()==6){
			item4 = list.get(3);
			item5 = list.get(4);
			item6 = list.get(5);
		}
		 
		// Each branch first rewrites every title through getProcessTitleText, then tests the
		// lengths of the rewritten text. Sizes outside 3 to 6 change nothing and leave both flags
		// false.
		if(list.size()==3){
			item1.title = getProcessTitleText(item1.title, mTitleMaxLength, mTitleMaxCount);
			item2.title = getProcessTitleText(item2.title, mTitleMaxLength, mTitleMaxCount);
			item3.title = getProcessTitleText(item3.title, mTitleMaxLength, mTitleMaxCount);
			 // If any first-row title is too long, the row is flagged and each short title gets a
			 // trailing line break, so it also takes an extra text line. For example, lengths 6, 2
			 // and 3 set flag1 and pad the second and third titles.
			 if ((item1.title.length() > mTitleMaxLength
					        || item2.title.length() > mTitleMaxLength
					        || item3.title.length() > mTitleMaxLength)
					) {
					    flag1 = true;
					    if(item1.title.length()<=mTitleMaxLength){
					    	item1.title = item1.title+"\n";
					    }
					    if(item2.title.length()<=mTitleMaxLength){
							item2.title = item2.title+"\n";
						 }
					    if(item3.title.length()<=mTitleMaxLength){
							item3.title = item3.title+"\n";
						}
					}
			 
		}else if(list.size()==4){
			item1.title = getProcessTitleText(item1.title, mTitleMaxLength, mTitleMaxCount);
			item2.title = getProcessTitleText(item2.title, mTitleMaxLength, mTitleMaxCount);
			item3.title = getProcessTitleText(item3.title, mTitleMaxLength, mTitleMaxCount);
			item4.title = getProcessTitleText(item4.title, mTitleMaxLength, mTitleMaxCount);
			if ((item1.title.length() > mTitleMaxLength
				        || item2.title.length() > mTitleMaxLength
				        || item3.title.length() > mTitleMaxLength))  {
				    flag1 = true;
				    if(item1.title.length()<=mTitleMaxLength){
				    	item1.title = item1.title+"\n";
				    }
				    if(item2.title.length()<=mTitleMaxLength){
						item2.title = item2.title+"\n";
					 }
				    if(item3.title.length()<=mTitleMaxLength){
						item3.title = item3.title+"\n";
					}
				}
			
		}else if(list.size()==5){
			item1.title = getProcessTitleText(item1.title, mTitleMaxLength, mTitleMaxCount);
			item2.title = getProcessTitleText(item2.title, mTitleMaxLength, mTitleMaxCount);
			item3.title = getProcessTitleText(item3.title, mTitleMaxLength, mTitleMaxCount);
			item4.title = getProcessTitleText(item4.title, mTitleMaxLength, mTitleMaxCount);
			item5.title = getProcessTitleText(item5.title, mTitleMaxLength, mTitleMaxCount);
			if ((item1.title.length() > mTitleMaxLength
				        || item2.title.length() > mTitleMaxLength
				        || item3.title.length() > mTitleMaxLength))  {
				    flag1 = true;
				    if(item1.title.length()<=mTitleMaxLength){
				    	item1.title = item1.title+"\n";
				    }
				    if(item2.title.length()<=mTitleMaxLength){
						item2.title = item2.title+"\n";
					 }
				    if(item3.title.length()<=mTitleMaxLength){
						item3.title = item3.title+"\n";
					}
				}
		   // The second-row check covers only positions 3 and 4 and uses the same padding rule as
		   // the first row, setting flag2.
		   if ((item4.title.length() > mTitleMaxLength
		        || item5.title.length() > mTitleMaxLength)
		)  {
			flag2 = true;
		    if(item4.title.length()<=mTitleMaxLength){
		    	item4.title = item4.title+"\n";
		    }
		    if(item5.title.length()<=mTitleMaxLength){
				item5.title = item5.title+"\n";
			 }
		}
		}
		else if(list.size()==6){
			item1.title = getProcessTitleText(item1.title, mTitleMaxLength, mTitleMaxCount);
			item2.title = getProcessTitleText(item2.title, mTitleMaxLength, mTitleMaxCount);
			item3.title = getProcessTitleText(item3.title, mTitleMaxLength, mTitleMaxCount);
			item4.title = getProcessTitleText(item4.title, mTitleMaxLength, mTitleMaxCount);
			item5.title = getProcessTitleText(item5.title, mTitleMaxLength, mTitleMaxCount);
			item6.title = getProcessTitleText(item6.title, mTitleMaxLength, mTitleMaxCount);
			
			if ((item1.title.length() > mTitleMaxLength
				        || item2.title.length() > mTitleMaxLength
				        || item3.title.length() > mTitleMaxLength))  {
				    flag1 = true;
				    if(item1.title.length()<=mTitleMaxLength){
				    	item1.title = item1.title+"\n";
				    }
				    if(item2.title.length()<=mTitleMaxLength){
						item2.title = item2.title+"\n";
					 }
				    if(item3.title.length()<=mTitleMaxLength){
						item3.title = item3.title+"\n";
					}
				}
		   // The second row has three items here, so positions 3 to 5 are all checked and padded.
		   if ((item4.title.length() > mTitleMaxLength
		        || item5.title.length() > mTitleMaxLength
		        || item6.title.length() > mTitleMaxLength)
		)  {
			flag2 = true;
		    if(item4.title.length()<=mTitleMaxLength){
		    	item4.title = item4.title+"\n";
		    }
		    if(item5.title.length()<=mTitleMaxLength){
				item5.title = item5.title+"\n";
			 }
		    if(item6.title.length()<=mTitleMaxLength){
				item6.title = item6.title+"\n";
			}
		}
		}
		
	}

	
	@Override
	public void onClick(View v) {

	}
	
	private void request() {
		// The server address is host plus a path taken from resources, and the post carries no
		// parameters.
		String path = host + getString(R.string.path_carhomepage);
		finalHttp.post(path, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.d("devlog", "errorNo---->" + errorNo);
				// On failure the banner is hidden.
				setNoData();
				super.onFailure(t, errorNo, strMsg);
			}

			@Override
			public void onSuccess(String json) {
				super.onSuccess(json);
				try {
					CarHomePageResult cnResult = GsonUtils.getBean(json, CarHomePageResult.class);
					// Only a response that reports success fills the banner; otherwise the banner
					// stays as it was laid out.
					if (cnResult.isSuccess()) {
						setData(cnResult);
					}
				} catch (Exception e) {
				}
			}
		});
	}
	
	protected void setNoData() {
		home_layout24_adv2d.setVisibility(View.GONE);
	}
		
	protected void setData(CarHomePageResult cnResult) {
		carHomePages = cnResult.homePages;
		// Each page contributes its url, in order; homePages must be non-null.
		for (int i = 0; i < carHomePages.size(); i++) {
			mList.add(carHomePages.get(i).url);
		}
		if (mList!=null) {
			home_layout24_adv2d.setImageUrls(mList);
			home_layout24_adv2d.setDotBg(0);
			// The dots use the bg_dot and bg_dot_f drawables; the other values are passed to
			// AdvertisingView2D as given.
			home_layout24_adv2d.setDotId(R.drawable.bg_dot, R.drawable.bg_dot_f);
			home_layout24_adv2d.setDotLocation(2);
			home_layout24_adv2d.setDotLayoutParams(DotLocation.TOP);
			home_layout24_adv2d.startScroll();
			home_layout24_adv2d.setImageListener(new ImageListener() {
				
				@Override
				public void imageClick(int postion, List<String> mList2) {
					// postion indexes carHomePages, which lines up with mList because both follow
					// the same loop order.
					startModelActivity(carHomePages, postion);
					
				}
			});
		}
	}

	@Override
	public void onMyClick(View v) {
		// Dispatches the three buttons registered in initBottom by view id; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.ib_home_bottom_1:
			callTelPhone();
			break;
		case R.id.ib_home_bottom_2:
			startBaiduMapActivity();
			break;
		case R.id.ib_home_bottom_3:
			startMessageActvity();
			break;
		}
	}
}
