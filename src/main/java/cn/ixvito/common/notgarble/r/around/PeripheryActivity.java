/*
 * Shows places near the user on a Baidu map and in a pull list inside a sliding drawer, filtered
 * by one of three categories. At start it shows a progress dialog, starts the location client and
 * posts to the server for a category list. A reply of three or more categories labels and enables
 * the three radio buttons; otherwise a parking lot search runs, waiting for the first location fix
 * if there is none yet. Each search is a nearby POI search around latLng with radius distance_i,
 * and its result replaces both the map overlay and the list. Tapping a marker opens a pop view,
 * and tapping that opens route planning in RoadSwitchPeripheryActivity; the title bar opens a
 * range dialog that reruns the current keyword with a new radius.
 */
package cn.ixvito.common.notgarble.r.around;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.SlidingDrawer;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.widget.MySlidingDrawer;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.AroundBean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapPoi;
import com.baidu.mapapi.map.MapStatus;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MyLocationData;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.PoiOverlay;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiDetailResult;
import com.baidu.mapapi.search.poi.PoiNearbySearchOption;
import com.baidu.mapapi.search.poi.PoiResult;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 周边
 */
public class PeripheryActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * 列表
	 */
	RefreshListView periphery_list;
	/**
	 * 停车场 、加油站、交通队(搜索按钮)
	 */
	private RadioGroup radiogroup;
	RadioButton button1, button2, button3;

	TextView name, address;
	private TextView title_tv, distance;
	private ImageView arrow;

	/**
	 * 地图控件
	 */
	private MapView mMapView;
	/**
	 * Static and public, so it outlives this instance; it is set from the map view in onCreate and
	 * used by every listener below.
	 */
	public static BaiduMap mBaiduMap = null;
	private LocationClient locationClient;
	/**
	 * 当前城市
	 */
	String city;

	private View pop_ll;
	View viewCache;
	private CommonDialog commonDialog;
	private TextView tip;
	ImageView imageButton;
	InfoWindow infoWindow;

	/**
	 * Read from application resources while the fields initialise, so the ServiceApplication
	 * instance must exist before this activity is constructed.
	 */
	private final String PARKINGLOT = ServiceApplication.getInstance().getString(R.string.parking_lot);
	private final String GASSTATION = ServiceApplication.getInstance().getString(R.string.gas_station);
	private final String TRAFFICTEAM = ServiceApplication.getInstance().getString(R.string.transport_team);

	/**
	 * Indexed like meters; only entry 5 is read in this class.
	 */
	int[] drawable = { 0, R.drawable.p_ef, R.drawable.p_ew, R.drawable.p_ez, R.drawable.p_f1, R.drawable.p_ex,
			R.drawable.p_ev, R.drawable.p_ey, R.drawable.p_f0, R.drawable.p_catering, R.drawable.p_f2 };
	private LocationClientOption locationClientOption;

	private BitmapDescriptor bitmapDescriptor;

	private BDLocationListener bdLocationListener = new MyLocationListener();

	/**
	 * 搜索service
	 */
	private PoiSearch mPoiSearch;
	private RoutePlanSearch mRoutePlanSearch;

	/**
	 * Title labels parallel to meters, both indexed by a category's aroundNumber, with index 0
	 * holding an empty label and 0. For aroundNumber 7 the title shows 5km and the search radius
	 * is 5000 m.
	 */
	String kilometers[] = { "", "2km", "2km", "2km", "2km", "2km", "2km", "5km", "50km", "1km", "2km" };
	private String[] kilometer = { "", "2000", "2000", "2000", "2000", "2000", "2000", "5000", "50000", "1000",
			"2000" };
	int[] meters = { 0, 2000, 2000, 2000, 2000, 2000, 2000, 5000, 50000, 1000, 2000 };

	IphoneDialog dialog;

	/**
	 * Position in allPoiInfo of the place last tapped, either as a marker or as a list row; the
	 * pop view click reads it.
	 */
	int mIndex;
	int mPosition;
	/**
	 * Null until the first location fix; every search is centred here.
	 */
	LatLng latLng;
	String poi;
	private String keyword;
	/**
	 * Search radius in metres, changed by the radio buttons and by the range dialog.
	 */
	int distance_i = 2000;

	/**
	 * While true, the next location fix recentres the map; onStop and onDestroy set it again.
	 */
	boolean isFirstLoc;
	boolean isManualLocation = false;
	/**
	 * True only after the server reply held at least three categories; the radio buttons and the
	 * zoom rule then read aroundlist entries 0 to 2.
	 */
	boolean hasData;
	/**
	 * Set when a parking lot search had to wait for a location; the next fix runs it.
	 */
	boolean pendingSearch;

	/**
	 * Both arrays are indexed by aroundNumber: arr gives the search keyword and arr2 the button
	 * label.
	 */
	String[] arr = ServiceApplication.getInstance().getResources().getStringArray(R.array.keyword);
	String[] arr2 = ServiceApplication.getInstance().getResources().getStringArray(R.array.keyword_title);

	/**
	 * Categories from the server reply, in reply order; buttons 1 to 3 map to entries 0 to 2.
	 */
	List<AroundBean> aroundlist;
	/**
	 * Places from the last successful search; the list rows and marker indexes point into it.
	 */
	List<PoiInfo> allPoiInfo;

	MyOm overlay2;

	private boolean isFinish;

	private PeripheryAdapter adapter;

	private FinalHttp finalHttp;

	/**
	 * initView and initSearch run before request so the buttons and mPoiSearch exist by the time
	 * its callbacks use them.
	 */
	@Override
	protected void onCreate(Bundle arg0) {
		super.onCreate(arg0);
		setContentView(R.layout.around_periphery_aty);

		dialog = new IphoneDialog(this);
		dialog.setCancelable(true);
		dialog.setMessage(getString(R.string.get_your_location));
		dialog.show();

		aroundlist = new ArrayList<AroundBean>();

		mMapView = (MapView) findViewById(R.id.bmapView);
		mBaiduMap = mMapView.getMap();
		// 设为普通模式
		mBaiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);

		mBaiduMap.setOnMapStatusChangeListener(mapStatusChangeListener);
		mBaiduMap.setOnMapClickListener(onMapClickListener);
		mBaiduMap.setOnMapLoadedCallback(mapLoadedCallback);

		initLocation();
		initView();
		initInfoWindow();
		initSearch();

		request();
		// 初始化Pop View
		initPop();
	}

	private void initInfoWindow() {
	}

	/**
	 * setIsNeedAddress lets a fix carry a city, which setMyTitle shows. requestLocation asks for a
	 * fix straight after start, and isFirstLoc makes that fix recentre the map.
	 */
	private void initLocation() {
		mBaiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getApplicationContext());
		locationClientOption = new LocationClientOption();
		locationClientOption.setIsNeedAddress(true);
		locationClient.setLocOption(locationClientOption);
		locationClient.registerLocationListener(bdLocationListener);
		isFirstLoc = true;
		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * The pop view is inflated once and reused by every InfoWindow that onPoiClick builds.
	 */
	private void initPop() {
		viewCache = View.inflate(this, R.layout.map_popview, null);
		pop_ll = viewCache.findViewById(R.id.pop_ll);
		name = (TextView) viewCache.findViewById(R.id.name_pop);
		address = (TextView) viewCache.findViewById(R.id.address_pop);

		/**
		 * PopView 下面的Onclick 设置
		 * 
		 */
		viewCache.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Takes the place from mIndex, which the last marker or list tap set.
				LatLng l = allPoiInfo.get(mIndex).location;
				double lat = l.latitude;
				double lng = l.longitude;
				final String lat2 = Double.toString(lat);
				final String lng2 = Double.toString(lng);

				String loc = lat2 + "," + lng2;
				Logger.d("periphery", "location---->" + loc);

				// Route overlays are held in static fields of the route activity, so any left from
				// an earlier visit are removed from the map before a new route is asked for.
				if (RoadSwitchPeripheryActivity.drivingRouteOverlay != null) {
					RoadSwitchPeripheryActivity.drivingRouteOverlay.removeFromMap();
				}
				if (RoadSwitchPeripheryActivity.walkingRouteOverlay != null) {
					RoadSwitchPeripheryActivity.walkingRouteOverlay.removeFromMap();
				}
				if (RoadSwitchPeripheryActivity.transitRouteOverlay != null) {
					RoadSwitchPeripheryActivity.transitRouteOverlay.removeFromMap();
				}

				Intent intent = new Intent();
				intent.setClass(PeripheryActivity.this, RoadSwitchPeripheryActivity.class);

				// latLng comes from the location listener, so this expects a fix to have arrived.
				// Both positions travel as "latitude,longitude" strings.
				String currentLocation = latLng.latitude + "," + latLng.longitude;
				intent.putExtra("currentlocation", currentLocation);
				intent.putExtra("serverlocation", loc);
				intent.putExtra("currentcity", city);
				startActivity(intent);

			}
		});
	}

	/**
	 * The POI listener receives every nearby search result; the route listener's callbacks do
	 * nothing.
	 */
	private void initSearch() {
		// 初始化搜索模块，注册事件监听
		mPoiSearch = PoiSearch.newInstance();
		// 获取一个路线规划类的实例
		mRoutePlanSearch = RoutePlanSearch.newInstance();
		// 初始化规划路径监听器
		mRoutePlanSearch.setOnGetRoutePlanResultListener(listener2);
		// 初始化搜索监听器
		mPoiSearch.setOnGetPoiSearchResultListener(listener);
	}

	private void initView() {
		MySlidingDrawer sliding = (MySlidingDrawer) findViewById(R.id.slidingDrawer1);
		sliding.setHandleId(R.id.imageButton);

		findViewById(R.id.title_address).setOnClickListener(this);
		findViewById(R.id.back_boi).setOnClickListener(this);
		title_tv = (TextView) findViewById(R.id.title_tv);
		distance = (TextView) findViewById(R.id.titlebar_middle_tv);
		arrow = (ImageView) findViewById(R.id.back);
		imageButton = (ImageButton) findViewById(R.id.imageButton);
		tip = (TextView) findViewById(R.id.periphery_tip_tv);
		tip.setOnClickListener(this);

		periphery_list = (RefreshListView) findViewById(R.id.periphery_list);

		findViewById(R.id.periphery_relocation).setOnClickListener(this);

		radiogroup = (RadioGroup) findViewById(R.id.rg_ar_menu);
		button1 = (RadioButton) radiogroup.findViewById(R.id.ar_menu_btn1);
		button2 = (RadioButton) radiogroup.findViewById(R.id.ar_menu_btn2);
		button3 = (RadioButton) radiogroup.findViewById(R.id.ar_menu_search);

		// The buttons stay disabled until request gets three or more categories.
		button1.setEnabled(false);
		button2.setEnabled(false);
		button3.setEnabled(false);

		bitmapDescriptor = BitmapDescriptorFactory.fromResource(drawable[5]);

		radiogroup.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {

			@Override
			public void onCheckedChanged(RadioGroup group, int id) {
				// Each button clears the map, sets keyword, radius and title, and searches. With
				// server data, button N uses aroundlist entry N-1: for an entry whose aroundNumber
				// is 8, the keyword is arr[8] passed through english2chinese, the radius is 50000
				// m and the title 50km. Without data each uses a fixed keyword and 2 km.
				switch (id) {
				case R.id.ar_menu_btn1:
					mBaiduMap.clear();
					if (hasData) {
						poi = arr[aroundlist.get(0).aroundNumber];
						poi = english2chinese(poi);
						Logger.d("periphery", "poi-------->" + poi);
						distance_i = meters[aroundlist.get(0).aroundNumber];
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						periphery_list.onRefreshFinish();
						setMyTitle(kilometers[aroundlist.get(0).aroundNumber]);
						search(poi);
					} else {
						poi = "停车场";
						Logger.d("periphery", "poi-------->" + poi);
						distance_i = 2000;
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						periphery_list.onRefreshFinish();
						setMyTitle("2km");
						search(poi);
					}
					break;

				case R.id.ar_menu_btn2:
					mBaiduMap.clear();
					if (hasData) {
						poi = arr[aroundlist.get(1).aroundNumber];
						poi = english2chinese(poi);
						distance_i = meters[aroundlist.get(1).aroundNumber];
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						setMyTitle(kilometers[aroundlist.get(1).aroundNumber]);
						periphery_list.onRefreshFinish();
						search(poi);
					} else {
						poi = "加油站";
						distance_i = 2000;
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						setMyTitle("2km");
						periphery_list.onRefreshFinish();
						search(poi);
					}
					break;

				case R.id.ar_menu_search:
					mBaiduMap.clear();
					if (hasData) {
						distance_i = meters[aroundlist.get(2).aroundNumber];
						setMyTitle(kilometers[aroundlist.get(2).aroundNumber]);
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						poi = arr[aroundlist.get(2).aroundNumber];
						poi = english2chinese(poi);
						periphery_list.onRefreshFinish();
						search(poi);
					} else {
						distance_i = 2000;
						setMyTitle("2km");
						dialog.setMessage(getString(R.string.searching));
						if (!dialog.isShowing())
							dialog.show();
						poi = "交通队";
						periphery_list.onRefreshFinish();
						search(poi);
					}
					break;

				}
			}
		});

		sliding.setOnDrawerOpenListener(new SlidingDrawer.OnDrawerOpenListener() {

			@Override
			public void onDrawerOpened() {
				imageButton.setImageResource(R.drawable.down_selector);
			}
		});

		sliding.setOnDrawerCloseListener(new SlidingDrawer.OnDrawerCloseListener() {

			@Override
			public void onDrawerClosed() {
				imageButton.setImageResource(R.drawable.up_selector);
			}
		});

		sliding.setOnDrawerScrollListener(new SlidingDrawer.OnDrawerScrollListener() {

			@Override
			public void onScrollStarted() {
			}

			@Override
			public void onScrollEnded() {
			}
		});

		periphery_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View itemView, int position, long id) {
				// Positions 0 and 1 both map to place 0, and higher positions shift down by one:
				// position 3 selects allPoiInfo index 2.
				mIndex = position - 1 > 0 ? position - 1 : 0;

				LatLng l = allPoiInfo.get(mIndex).location;
				double lat = l.latitude;
				double lng = l.longitude;
				LatLng ll = new LatLng(lat, lng);
				MapStatusUpdate u = MapStatusUpdateFactory.newLatLng(ll);

				// Only pans the map to the place; no info window is shown.
				mBaiduMap.animateMapStatus(u);
			}
		});
	}

	BaiduMap.OnMapLoadedCallback mapLoadedCallback = new BaiduMap.OnMapLoadedCallback() {

		@Override
		public void onMapLoaded() {
		}
	};

	OnGetRoutePlanResultListener listener2 = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {
		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {
		}
	};

	OnGetPoiSearchResultListener listener = new OnGetPoiSearchResultListener() {

		@Override
		public void onGetPoiDetailResult(PoiDetailResult result) {
		}

		@Override
		public void onGetPoiResult(PoiResult result) {
			// Only a NO_ERROR result goes on; any other outcome leaves the map, list and dialog as
			// they were.
			if (result != null && result.error != SearchResult.ERRORNO.RESULT_NOT_FOUND
					&& result.error == SearchResult.ERRORNO.NO_ERROR) {
				mBaiduMap.clear();
				// The overlay also becomes the marker click listener, so marker taps reach
				// MyOm.onPoiClick.
				overlay2 = new MyOm(mBaiduMap, result);
				mBaiduMap.setOnMarkerClickListener(overlay2);
				allPoiInfo = result.getAllPoi();
				setData(allPoiInfo);
				overlay2.addToMap();
				// zoomToSpan fits all markers first; the rules below may then zoom in to level 15.
				overlay2.zoomToSpan();
				// poi holds the translated keyword, so with data this matches only when the first
				// category's arr entry comes back from english2chinese unchanged.
				if (hasData) {
					if (poi.equals(arr[aroundlist.get(0).aroundNumber])) {
						MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15.0F);
						mBaiduMap.animateMapStatus(update);
					}
				} else if (poi.equals("停车场") || poi.equals("加油站")) {
					MapStatusUpdate update = MapStatusUpdateFactory.zoomTo(15.0F);
					mBaiduMap.animateMapStatus(update);
				}
				Logger.d("periphery", "zoom level ----->" + mBaiduMap.getMapStatus().zoom);
				dialog.dismiss();
			}
		}
	};

	InfoWindow.OnInfoWindowClickListener onInfoWindowClickListener = new InfoWindow.OnInfoWindowClickListener() {

		@Override
		public void onInfoWindowClick() {
			Logger.d("periphery", "onclick------------>");
		}
	};

	BaiduMap.OnMapStatusChangeListener mapStatusChangeListener = new BaiduMap.OnMapStatusChangeListener() {

		@Override
		public void onMapStatusChange(MapStatus status) {
			Logger.d("periphery", "onMapStatusChange------------>");
		}

		@Override
		public void onMapStatusChangeFinish(MapStatus status) {
			Logger.d("periphery", "onMapStatusChangeFinish------------>");
		}

		@Override
		public void onMapStatusChangeStart(MapStatus status) {
			Logger.d("periphery", "onMapStatusChangeStart------------>");
		}
	};

	BaiduMap.OnMapClickListener onMapClickListener = new BaiduMap.OnMapClickListener() {

		@Override
		public void onMapClick(LatLng lng) {
			mBaiduMap.hideInfoWindow();
		}

		@Override
		public boolean onMapPoiClick(MapPoi mapPoi) {
			return false;
		}
	};

	/**
	 * Posts with no parameters to the around path joined to the host address; the reply is
	 * expected as a JSON array with one object per category.
	 */
	private void request() {
		finalHttp = new FinalHttp();
		// 获取服务器地址
		String url = host + getString(R.string.around);

		finalHttp.post(url, new AjaxCallBack<String>() {

			@Override
			public void onFailure(Throwable t, String strMsg) {
				// As with an empty reply: the buttons stay disabled and a parking lot search runs.
				searchParkingLot();
			}

			public void onSuccess(String jsonArray2) {
				try {
					// Each object becomes an AroundBean, appended in reply order; a JSON error is
					// logged and leaves the buttons disabled with no search run.
					JSONArray jsonArray = new JSONArray(jsonArray2);
					for (int i = 0; i < jsonArray.length(); i++) {
						JSONObject jsonObject = jsonArray.getJSONObject(i);
						AroundBean bean = new AroundBean(jsonObject);
						aroundlist.add(bean);
					}
					// The labels read arrays[0] to arrays[2], so the reply must hold at least
					// three categories with numbers that are valid in arr2. With fewer than three,
					// the buttons stay disabled and a parking lot search runs at once.
					if (aroundlist.size() >= 3) {
						int[] arrays = new int[aroundlist.size()];
						for (int i = 0; i < aroundlist.size(); i++) {
							arrays[i] = aroundlist.get(i).aroundNumber;
							button1.setText(arr2[arrays[0]]);
							button2.setText(arr2[arrays[1]]);
							button3.setText(arr2[arrays[2]]);

							button1.setEnabled(true);
							button2.setEnabled(true);
							button3.setEnabled(true);
						}
						hasData = true;
					} else {
						searchParkingLot();
					}

				} catch (JSONException e) {
					Logger.i("around_json", "json:" + e);
				}
			}

		});
	}

	/**
	 * Used by the range dialog: closes it, shows progress and reruns the current poi keyword with
	 * the new distance_i, up to 10 places per page.
	 */
	private void search() {
		if (commonDialog != null)
			commonDialog.cancel();
		if (!dialog.isShowing())
			dialog.show();
		PoiNearbySearchOption option = new PoiNearbySearchOption().location(latLng).radius(distance_i)
																	.pageCapacity(10).keyword(poi);
		mPoiSearch.searchNearby(option);
	}

	/**
	 * city comes from the latest fix, so it is null before the first one.
	 */
	final void setMyTitle(String str) {
		title_tv.setText(city);
		distance.setText(str);
	}

	/**
	 * The range dialog is built once, on first use; each option's click goes to this activity's
	 * onClick.
	 */
	private void showCommonDialog() {
		if (commonDialog == null) {
			commonDialog = new CommonDialog(this);
			commonDialog.setTitle(getString(R.string.search_range_title));

			View view = inflater.inflate(R.layout.distance_dialog, null);
			commonDialog.setContentViewNoPading(view);
			TextView t2 = (TextView) view.findViewById(R.id.distance_2);
			TextView t1 = (TextView) view.findViewById(R.id.distance_1);
			TextView t5 = (TextView) view.findViewById(R.id.distance_5);
			TextView t50 = (TextView) view.findViewById(R.id.distance_50);
			TextView t10 = (TextView) view.findViewById(R.id.distance_10);
			TextView t05 = (TextView) view.findViewById(R.id.distance_05);

			t2.setOnClickListener(this);
			t1.setOnClickListener(this);
			t5.setOnClickListener(this);
			t50.setOnClickListener(this);
			t10.setOnClickListener(this);
			t05.setOnClickListener(this);
		}
		commonDialog.show();
	}

	/**
	 * Maps the English keyword strings to the Chinese keywords used for searching; any other
	 * string, including one already in Chinese, comes back unchanged.
	 */
	protected String english2chinese(String str) {
		if (str.equals("Parking Lot")) {
			str = "停车场";
		} else if (str.equals("Bank")) {
			str = "银行";
		} else if (str.equals("Hotel")) {
			str = "宾馆";
		} else if (str.equals("Hotel Wineshop")) {
			str = "酒店";
		} else if (str.equals("Fitness Center")) {
			str = "健身中心";
		} else if (str.equals("ATM")) {
			str = "ATM";
		} else if (str.equals("Gas Station")) {
			str = "加油站";
		} else if (str.equals("Transport Team")) {
			str = "交通队";
		} else if (str.equals("Catering")) {
			str = "餐饮";
		} else if (str.equals("Shopping")) {
			str = "购物";
		}

		return str;
	}

	/**
	 * Each range option sets distance_i and the title, then search() reruns the current keyword
	 * with that radius.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.back_boi:
			finish();
			break;
		case R.id.distance_05:
			distance_i = 500;
			// Builds "500m", since this radius is under a kilometre.
			setMyTitle(distance_i + "m");
			search();
			break;
		case R.id.distance_1:
			distance_i = 1000;
			setMyTitle("1km");
			search();
			break;
		case R.id.distance_2:
			distance_i = 2000;
			setMyTitle("2km");
			search();
			break;
		case R.id.distance_5:
			distance_i = 5000;
			setMyTitle("5km");
			search();
			break;
		case R.id.distance_10:
			distance_i = 10000;
			setMyTitle("10km");
			search();
			break;
		case R.id.distance_50:
			distance_i = 50000;
			setMyTitle("50km");
			search();
			break;
		case R.id.title_address:
			showCommonDialog();
			break;
		// Asks for a new fix; isManualLocation makes the listener recentre the map on it even
		// after the first fix.
		case R.id.periphery_relocation:
			isManualLocation = true;
			locationClient.requestLocation();
			break;
		}
	}

	/**
	 * Unregisters the listener before stopping the client so no fix arrives during teardown, then
	 * releases both search services and the map view.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		locationClient.unRegisterLocationListener(bdLocationListener);
		locationClient.stop();
		mPoiSearch.destroy();
		mRoutePlanSearch.destroy();
		mMapView.onDestroy();
		isFirstLoc = true;
	}

	/**
	 * The MapView must receive the activity's pause and resume calls.
	 */
	@Override
	protected void onPause() {
		super.onPause();
		mMapView.onPause();
	}

	@Override
	protected void onResume() {
		super.onResume();
		mMapView.onResume();
	}

	/**
	 * Makes the next fix after the activity returns recentre the map.
	 */
	@Override
	protected void onStop() {
		super.onStop();
		isFirstLoc = true;
	}

	// With no usable categories the buttons stay disabled and a parking lot search runs. latLng
	// is its centre, so if no location fix has come in yet, the search waits for the first fix.
	private void searchParkingLot() {
		hasData = false;
		poi = PARKINGLOT;
		if (latLng != null) {
			search(PARKINGLOT);
		} else {
			pendingSearch = true;
		}
	}

	/**
	 * Unlike search(), this neither touches the dialogs nor sets poi; the callers set poi
	 * themselves.
	 */
	protected void search(String keyword) {
		PoiNearbySearchOption option = new PoiNearbySearchOption().location(latLng).radius(distance_i)
																	.pageCapacity(10).keyword(keyword);
		mPoiSearch.searchNearby(option);
	}

	/**
	 * The adapter is made once, with the first result list; later results replace its list.
	 */
	protected void setData(List<PoiInfo> poiInfo) {
		if (adapter == null) {
			adapter = new PeripheryAdapter(poiInfo, this);
			periphery_list.setAdapter(adapter);
		} else {
			adapter.replaceList(poiInfo);
		}
	}

	/**
	 * 周边搜索结果覆盖物，点击标注时显示Pop View
	 */
	class MyOm extends PoiOverlay {

		/**
		 * Wraps one search result; setData passes it to PoiOverlay, which supplies addToMap and
		 * zoomToSpan.
		 */
		MyOm(BaiduMap baiduMap, PoiResult result) {
			super(baiduMap);
			setData(result);
		}

		/**
		 * index follows the result's own place order, the same order as allPoiInfo, so mIndex set
		 * here matches the pop view click. Returning true marks the tap as handled.
		 */
		@Override
		public boolean onPoiClick(int index) {
			mIndex = index;
			PoiInfo info = getPoiResult().getAllPoi().get(index);
			name.setText(info.name);
			address.setText(info.address);
			infoWindow = new InfoWindow(viewCache, info.location, 0);
			mBaiduMap.showInfoWindow(infoWindow);
			return true;
		}
	}

	/**
	 * 定位结果监听
	 */
	class MyLocationListener implements BDLocationListener {

		/**
		 * Each fix moves the my-location marker, with accuracy as its radius, and updates latLng
		 * and city.
		 */
		@Override
		public void onReceiveLocation(BDLocation location) {
			// A null fix, or a map view already gone, is ignored.
			if (location == null || mMapView == null) {
				return;
			}
			MyLocationData locData = new MyLocationData.Builder().accuracy(location.getRadius())
					.latitude(location.getLatitude()).longitude(location.getLongitude()).build();
			mBaiduMap.setMyLocationData(locData);
			latLng = new LatLng(location.getLatitude(), location.getLongitude());
			city = location.getCity();
			// Runs a parking lot search that request had deferred because no location existed yet.
			if (pendingSearch) {
				pendingSearch = false;
				search(poi);
			}
			// Recentres only on the first fix or after the relocation button; both flags clear so
			// later fixes leave the view alone.
			if (isFirstLoc || isManualLocation) {
				isFirstLoc = false;
				isManualLocation = false;
				mBaiduMap.animateMapStatus(MapStatusUpdateFactory.newLatLng(latLng));
			}
		}
	}
}
