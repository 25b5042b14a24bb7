/*
 * Shows a service centre and its branches on a Baidu map and sends route requests on to
 * RoadSwitchActivity. onCreate binds the views and map listeners and opens a loading dialog. Each
 * location fix then stores the current position and city, and takes one of two paths: it requests
 * base map info, or it opens the detail window when an "about" bean came in the intent. A branch
 * chosen in BranchListActivity comes back through onActivityResult. The listener classes in this
 * package read and write this activity's package-private fields, so currentLocation must be set
 * before any route button is pressed.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.PhoneInfoUtils;
import cn.ixvito.common.notgarble.unr.bean.BaseMapBean;
import cn.ixvito.common.notgarble.unr.bean.MapInfoBean;
import cn.ixvito.common.notgarble.unr.bean.SubMapInfoBean;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BaiduMapOptions;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.PoiInfo;
import com.baidu.mapapi.search.poi.OnGetPoiSearchResultListener;
import com.baidu.mapapi.search.poi.PoiSearch;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.RoutePlanSearch;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.log.Logger;

/**
 * 地图显示界面,显示服务中心的位置信息
 */
public class BaiduMapActivity extends BaseActivity implements View.OnClickListener
{
	/**
	 * Log tag passed to Logger.d.
	 */
	protected static final String tag = BaiduMapActivity.class.getSimpleName();
	
	MapView mapView = null;
	/**
	 * Static so that the listener classes can reach the map without holding the activity's view;
	 * each onCreate overwrites it with the newest MapView's map.
	 */
	public static BaiduMap baiduMap = null;

	/**
	 * Latest device fix, set by MyLocationListener; null until the first fix, and every route
	 * action reads its latitude and longitude.
	 */
	LatLng currentLocation;
	private LatLng targetLocation;
	private BaiduMapOptions mapOptions;

	LinearLayout phoneLayout;
	TextView phoneOneView;
	TextView phoneTwoView;
	/**
	 * Numbers split by SubMapPhoneListener; the call_one_layout and call_two_layout clicks dial
	 * indices 0 and 1.
	 */
	String[] telephones;
	
	LocationClient locationClient;
	private BDLocationListener locationListener = new MyLocationListener(this);
	
	private PoiSearch poiSearch;
	private RoutePlanSearch routeSearch;

	TextView phoneView;
	TextView addressView;
	private TextView nameView;

	ImageView branchButton;

	/**
	 * Set when the intent carries an "about" BaseMapBean; it sends location fixes to
	 * showDetailWindow and route clicks to baseMapInfo.coordinate.
	 */
	boolean isDetailMode = false;
	BaseMapBean baseMapInfo;
	MapInfoBean mapInfo;
	List<MapInfoBean> subMapInfos;
	List<PoiInfo> poiResults;
	private ImageButton locateButton;

	View infoView;
	InfoWindow infoWindow;
	/**
	 * Index 0 selects the main centre in mapInfo; n > 0 selects branch subAboutMapInfo.get(n - 1),
	 * so 2 reads element 1.
	 */
	int currentIndex;

	String currentCity;
	/**
	 * When true, location fixes recentre the map and close the dialog instead of requesting base
	 * info.
	 */
	Boolean followLocation = false;

	IphoneDialog loadingDialog;
	String label;

	OnGetPoiSearchResultListener poiSearchListener = new PoiSearchListener(this);
	OnGetRoutePlanResultListener routeSearchListener = new MapRoutePlanListener(this);
	BaiduMap.OnMapLoadedCallback mapLoadedCallback = new MapLoadedListener(this);

	/**
	 * Caches the title, address and phone views of the shared infoView and routes its route and
	 * call buttons back to onClick.
	 */
	private void bindInfoViews(View infoView)
	{
		nameView = (TextView) infoView.findViewById(R.id.main_point_title);
		addressView = (TextView) infoView.findViewById(R.id.point_address);
		phoneView = (TextView) infoView.findViewById(R.id.point_phone);

		infoView.findViewById(R.id.Address_route_to_here).setOnClickListener(this);
		infoView.findViewById(R.id.phone_call_to_main).setOnClickListener(this);
	}

	/**
	 * Index 0 dials only the first entry of a comma list, so "111,222" dials 111; a branch number
	 * is dialled as stored.
	 */
	private void dialTel()
	{
		if(currentIndex == 0)
		{
			if(mapInfo.getTel().contains(","))
			{
				String[] array = mapInfo.getTel().split(",");
				PhoneInfoUtils.callTel(array[0], this);
			}
			else
			{
				PhoneInfoUtils.callTel(mapInfo.getTel(), this);
			}
		}
		else
		{
			PhoneInfoUtils.callTel(mapInfo.subAboutMapInfo.get(currentIndex - 1).getTel(), this);
		}
	}

	private void initBranchButton()
	{
		branchButton = (ImageView) findViewById(R.id.custom_title_action);
		branchButton.setOnClickListener(this);
	}

	/**
	 * 用于请求地图基础信息
	 */
	final void requestBaseInfo()
	{
		// The request URL is the host followed by the resource path. The answer is handled by
		// MapInfoCallBack.
		String url = this.host.concat(getString(R.string.map_request_url));
		finalHttp.post(url, new MapInfoCallBack(this));
	}

	final void initLocateButton()
	{
		locateButton.setOnClickListener(new LocateClickListener(this));
	}

	/**
	 * Address lookup is switched on so that fixes carry a city for transit search; the client is
	 * unregistered and stopped in onDestroy.
	 */
	final void startLocation()
	{
		baiduMap.setMyLocationEnabled(true);
		locationClient = new LocationClient(getApplicationContext());

		LocationClientOption option = new LocationClientOption();

		option.setIsNeedAddress(true);

		locationClient.setLocOption(option);
		locationClient.registerLocationListener(locationListener);

		locationClient.start();
		locationClient.requestLocation();
	}

	/**
	 * Both search instances get their result listeners here and are destroyed in onDestroy.
	 */
	final void initSearch()
	{
		poiSearch = PoiSearch.newInstance();
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routeSearchListener);
		poiSearch.setOnGetPoiSearchResultListener(poiSearchListener);
	}

	public void showDetailWindow()
	{
		baiduMap.hideInfoWindow();
		String coordinate = baseMapInfo.coordinate;
		// The coordinate must hold latitude then longitude: "39.9,116.4" gives LatLng(39.9,
		// 116.4); a value without a comma throws.
		String[] locations = coordinate.split(",");
		targetLocation = new LatLng(Double.parseDouble(locations[0]), Double.parseDouble(locations[1]));

		View detailView = View.inflate(this, R.layout.layout_address_bottom_info, null);
		TextView address = (TextView) detailView.findViewById(R.id.point_address);
		TextView phone = (TextView) detailView.findViewById(R.id.point_phone);

		address.setText(baseMapInfo.address);
		String phoneString = baseMapInfo.phone;

		// Only the first of several comma-separated numbers is shown; a null or single number is
		// set as it is.
		if((phoneString != null) && phoneString.contains(","))
		{
			String[] phones = phoneString.split(",");
			Logger.d(tag, "phone-->" + phones[0]);
			phone.setText(phones[0]);
		}
		else
		{
			phone.setText(phoneString);
		}

		detailView.findViewById(R.id.Address_route_to_here).setOnClickListener(new MainRouteListener(this));
		detailView.findViewById(R.id.phone_call_to_main).setOnClickListener(new PhoneCallListener(this));

		branchButton.setEnabled(false);

		InfoWindow infoWindow = new InfoWindow(detailView, targetLocation, -100);
		baiduMap.showInfoWindow(infoWindow);
		// Any marker tap reopens this window; this replaces any earlier marker listener, including
		// the one from addMarkerWithZIndex.
		baiduMap.setOnMarkerClickListener(new MarkerInfoWindowListener(this, infoWindow));

		// newLatLng keeps the current zoom, unlike the zoom 14 used for branches in
		// onActivityResult.
		MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(targetLocation);

		addMarker(targetLocation);
		baiduMap.animateMapStatus(center);

		// After this, later fixes no longer reopen the window and, unless followLocation is set,
		// request base info instead.
		isDetailMode = false;
		// Closes the loading dialog opened in onCreate.
		loadingDialog.dismiss();
	}

	/**
	 * Adds an end-point marker; earlier overlays are not cleared, so markers accumulate.
	 */
	protected void addMarker(LatLng targetLocation)
	{
		BitmapDescriptor mapIcon = BitmapDescriptorFactory.fromResource(R.drawable.mapsdk_navi_marker_end);
		MarkerOptions markerOptions = new MarkerOptions().position(targetLocation).icon(mapIcon);

		baiduMap.addOverlay(markerOptions);
	}

	/**
	 * The zIndex is index + 1, so index 0 gets zIndex 1. This also installs MarkerClickListener,
	 * replacing whatever marker listener was set before.
	 */
	protected void addMarkerWithZIndex(LatLng targetLocation,int index)
	{
		BitmapDescriptor mapIcon = BitmapDescriptorFactory.fromResource(R.drawable.mapsdk_navi_marker_end);
		MarkerOptions markerOptions = new MarkerOptions().position(targetLocation).icon(mapIcon).zIndex(index+1);

		baiduMap.addOverlay(markerOptions);
		
		baiduMap.setOnMarkerClickListener(new MarkerClickListener(this));
	}
	
	/**
	 * 接收BranchListActivity返回的位置序号,在地图上标注对应分支的位置
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// The request code is not checked; any RESULT_OK result is read as a branch choice
		// carrying a "position" extra.
		switch(resultCode)
		{
			case RESULT_OK:
			{
				baiduMap.hideInfoWindow();
				String position = data.getExtras().getString("position");
				// "position" is a decimal index straight into getSubAboutMapInfo(), with no offset
				// of 1 as currentIndex uses; "2" selects the third branch.
				int index = Integer.parseInt(position);
				SubMapInfoBean subMapInfo = mapInfo.getSubAboutMapInfo().get(index);
				String coordinate = subMapInfo.getCoordinate();
				String[] coordinates = coordinate.split(",");
				LatLng targetLocation = new LatLng(Double.parseDouble(coordinates[0]), Double.parseDouble(coordinates[1]));

				View infoView = View.inflate(this, R.layout.layout_address_bottom_info, null);
				TextView address = (TextView) infoView.findViewById(R.id.point_address);
				TextView phone = (TextView) infoView.findViewById(R.id.point_phone);
				address.setText(subMapInfo.getAddress());
				phone.setText(subMapInfo.getTel());

				InfoWindow infoWindow = new InfoWindow(infoView, targetLocation, -100);

				baiduMap.showInfoWindow(infoWindow);

				// Zooms to level 14 on the chosen branch.
				MapStatusUpdate center = MapStatusUpdateFactory.newLatLngZoom(targetLocation, 14);

				addMarker(targetLocation);
				baiduMap.animateMapStatus(center);

				// These buttons are bound to this branch through listener objects, so currentIndex
				// plays no part in their route or call.
				infoView.findViewById(R.id.Address_route_to_here).setOnClickListener(new SubMapRouteListener(this, subMapInfo));
				infoView.findViewById(R.id.phone_call_to_main).setOnClickListener(new SubMapPhoneListener(this, subMapInfo));
				break;
			}
		}
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.custom_title_action:
			{
				// The list opens only when there are branches. MapInfoBean is sent whole, and
				// BranchListActivity reads it with getSerializableExtra; the pick returns through
				// onActivityResult under request 5000.
				if(mapInfo.subAboutMapInfo != null)
				{
					baiduMap.hideInfoWindow();

					Intent intent = new Intent();
					intent.setClass(this, BranchListActivity.class);
					intent.putExtra("extrabean", mapInfo);
					startActivityForResult(intent, 5000);
				}
				else
				{
					Toast.makeText(this, getString(R.string.map_info_not_found), Toast.LENGTH_SHORT).show();
				}
				break;
			}
			case R.id.back_main:
			{
				this.finish();
				break;
			}
			case R.id.phone_call_to_main:
			{
				dialTel();
				break;
			}
			case R.id.Address_route_to_here:
			{
				// The three intents differ only in their destination: baseMapInfo in detail mode,
				// the main centre for index 0, or otherwise branch currentIndex - 1. Each builds
				// "lat,lng" from currentLocation, which must be non-null.
				if(isDetailMode)
				{
					Intent intent = new Intent();
					intent.setClass(this, RoadSwitchActivity.class);
					intent.putExtra("currentlocation", currentLocation.latitude + "," + currentLocation.longitude);
					intent.putExtra("serverlocation", baseMapInfo.coordinate);
					intent.putExtra("currentcity", currentCity);
					startActivity(intent);
				}
				else
				{
					if(currentIndex == 0)
					{
						Intent intent = new Intent();
						intent.setClass(this, RoadSwitchActivity.class);
						intent.putExtra("currentlocation", currentLocation.latitude + "," + currentLocation.longitude);
						intent.putExtra("serverlocation", mapInfo.getCoordinate());
						intent.putExtra("currentcity", currentCity);
						startActivity(intent);
					}
					else
					{
						Intent intent = new Intent();
						intent.setClass(this, RoadSwitchActivity.class);
						intent.putExtra("currentlocation", currentLocation.latitude + "," + currentLocation.longitude);
						intent.putExtra("serverlocation", mapInfo.subAboutMapInfo.get(currentIndex - 1).getCoordinate());
						intent.putExtra("currentcity", currentCity);
						startActivity(intent);
					}
				}
				break;
			}
			case R.id.call_one_layout:
			{
				// telephones is filled by SubMapPhoneListener before phoneLayout is made visible.
				PhoneInfoUtils.callTel(telephones[0], this);
				break;
			}
			case R.id.call_two_layout:
			{
				PhoneInfoUtils.callTel(telephones[1], this);
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_map_layout);

		// An "about" extra puts the screen in detail mode before any location fix arrives.
		baseMapInfo = (BaseMapBean) getIntent().getSerializableExtra("about");
		if(baseMapInfo != null)
		{
			isDetailMode = true;
		}

		loadingDialog = new IphoneDialog(this);
		loadingDialog.setMessage(getString(R.string.text_status_location));
		loadingDialog.setCancelable(true);
		// The dialog is cancelable and stays up until a fix, a failed fix or the detail window
		// closes it.
		loadingDialog.show();
		subMapInfos = new ArrayList<MapInfoBean>();
		mapView = (MapView) findViewById(R.id.bmapView);
		initBranchButton();

		((ImageView) findViewById(R.id.back_main)).setOnClickListener(this);

		// This infoView is inflated once and bound to the onClick handler; the detail and branch
		// windows inflate their own copies.
		infoView = View.inflate(this, R.layout.layout_address_bottom_info, null);

		locateButton = (ImageButton) findViewById(R.id.map_local_button);

		// Overwrites the static map reference shared with the listener classes.
		baiduMap = mapView.getMap();
		baiduMap.setOnMapClickListener(new MapClickListener(this));
		baiduMap.setOnMapLoadedCallback(mapLoadedCallback);
		baiduMap.setMapType(BaiduMap.MAP_TYPE_NORMAL);
		mapOptions = new BaiduMapOptions();

		phoneLayout = (LinearLayout) findViewById(R.id.phone_select_layout);
		phoneOneView = (TextView) findViewById(R.id.call_one);
		phoneTwoView = (TextView) findViewById(R.id.call_two);
		((LinearLayout) findViewById(R.id.call_one_layout)).setOnClickListener(this);
		((LinearLayout) findViewById(R.id.call_two_layout)).setOnClickListener(this);

		bindInfoViews(infoView);
	}

	@Override
	protected void onDestroy()
	{
		// Each helper is null-checked because onCreate does not create any of them.
		if(locationClient != null)
		{
			locationClient.unRegisterLocationListener(locationListener);
			locationClient.stop();
		}
		if(poiSearch != null)
		{
			poiSearch.destroy();
		}
		if(routeSearch != null)
		{
			routeSearch.destroy();
		}
		super.onDestroy();
		// mapView.onDestroy runs after super.onDestroy.
		mapView.onDestroy();
	}

	@Override
	protected void onPause()
	{
		super.onPause();
		mapView.onPause();
	}

	@Override
	protected void onResume()
	{
		super.onResume();
		mapView.onResume();
	}

	/**
	 * A static nested class that holds the activity explicitly and writes its fields directly.
	 */
	static class MyLocationListener implements BDLocationListener
	{
		final BaiduMapActivity activity;

		MyLocationListener(BaiduMapActivity activity)
		{
			this.activity = activity;
		}

		/**
		 * 定位可能失败,需要做提示
		 */
		@Override
		public void onReceiveLocation(BDLocation location)
		{
			if(location == null)
			{
				// A null fix shows a failure toast and closes the loading dialog without touching
				// the map.
				Toast.makeText(activity, activity.getString(R.string.map_location_failed), Toast.LENGTH_SHORT).show();
				activity.loadingDialog.dismiss();
				return;
			}
			else
			{
				double latitude = location.getLatitude();
				double longitude = location.getLongitude();
				activity.currentCity = location.getCity();
				activity.currentLocation = new LatLng(latitude, longitude);

				// In list mode, each fix sends a new base-info request unless followLocation is
				// set.
				if(activity.currentLocation != null && !activity.isDetailMode && !activity.followLocation)
				{
					activity.requestBaseInfo();
				}
				if(activity.isDetailMode)
				{
					activity.showDetailWindow();
				}

				// Each fix adds another location marker without removing the previous one.
				BitmapDescriptor mapIcon = BitmapDescriptorFactory.fromResource(R.drawable.map_location_marker);
				MarkerOptions markerOptions = new MarkerOptions().position(activity.currentLocation).icon(mapIcon);

				BaiduMapActivity.baiduMap.addOverlay(markerOptions);
				if(activity.followLocation)
				{
					MapStatusUpdate center = MapStatusUpdateFactory.newLatLng(activity.currentLocation);
					BaiduMapActivity.baiduMap.animateMapStatus(center);
					activity.loadingDialog.dismiss();
				}

			}
		}
	}
}
