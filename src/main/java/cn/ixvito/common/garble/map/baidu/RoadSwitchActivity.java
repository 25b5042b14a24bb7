/*
 * Searches routes between two "lat,lng" points passed as the currentlocation and serverlocation
 * extras, with currentcity used for transit. onCreate opens a loading dialog, then
 * startRouteSearch builds the RoutePlanSearch and both plan nodes and fires a first transit
 * search. The tab buttons rerun a transit, driving or walking search on the same nodes, and
 * results go to RoutePlanResultListener. startRouteSearch must run before any tab search, because
 * it creates routeSearch, fromNode and toNode.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;

import java.util.ArrayList;
import java.util.List;

/**
 * 路径导航界面
 */
public class RoadSwitchActivity extends BaseTitleActivity implements View.OnClickListener
{
	ListView routeList;
	/**
	 * Route text for each mode, filled outside this class; each list is cleared before a new
	 * search of its mode.
	 */
	List<String> drivingRoutes;
	List<String> transitRoutes;
	List<String> walkingRoutes;
	private RoutePlanSearch routeSearch;

	private ImageButton transitButton;
	private ImageButton drivingButton;
	private ImageButton walkingButton;

	private ImageView transitIcon;
	private ImageView drivingIcon;
	private ImageView walkingIcon;

	private ImageView backButton;
	/**
	 * Gates the first transit search in startRouteSearch; true by default.
	 */
	Boolean transitEnabled = true;

	private String fromLocation;
	private String toLocation;
	private String city;

	/**
	 * Built once in startRouteSearch and reused by every later search.
	 */
	private PlanNode fromNode;
	private PlanNode toNode;

	IphoneDialog loadingDialog;

	/**
	 * 路线搜索结果回调
	 */
	OnGetRoutePlanResultListener routePlanListener = new RoutePlanResultListener(this);

	private void initViews()
	{
		routeList = (ListView) findViewById(R.id.route_list);
		backButton = (ImageView) findViewById(R.id.back_main);
		backButton.setOnClickListener(this);
		transitButton = (ImageButton) findViewById(R.id.route_transit_button);
		transitButton.setOnClickListener(this);
		drivingButton = (ImageButton) findViewById(R.id.route_drivering_button);
		drivingButton.setOnClickListener(this);
		walkingButton = (ImageButton) findViewById(R.id.route_walking_button);
		walkingButton.setOnClickListener(this);

		transitIcon = (ImageView) findViewById(R.id.transit_indicator);
		drivingIcon = (ImageView) findViewById(R.id.drivering_indicator);
		walkingIcon = (ImageView) findViewById(R.id.walking_indicator);

		// Marks the transit tab to match the transit search that startRouteSearch already fired.
		selectTab(1);
	}

	/**
	 * 1 is transit, 2 driving and 3 walking. The chosen mode's indicator is shown, the other two
	 * are hidden, and its button gets the pressed image; any other value changes nothing.
	 */
	private void selectTab(int index)
	{
		switch(index)
		{
			case 1:
			{
				transitIcon.setVisibility(View.VISIBLE);
				drivingIcon.setVisibility(View.GONE);
				walkingIcon.setVisibility(View.GONE);
				transitButton.setImageResource(R.drawable.tsz_map_btn_transit_pressed);
				drivingButton.setImageResource(R.drawable.tsz_map_btn_driver_normal);
				walkingButton.setImageResource(R.drawable.tsz_map_btn_walk_normal);
				break;
			}
			case 2:
			{
				drivingIcon.setVisibility(View.VISIBLE);
				transitIcon.setVisibility(View.GONE);
				walkingIcon.setVisibility(View.GONE);

				transitButton.setImageResource(R.drawable.tsz_map_btn_transit_normal);
				drivingButton.setImageResource(R.drawable.tsz_map_btn_driver_pressed);
				walkingButton.setImageResource(R.drawable.tsz_map_btn_walk_normal);
				break;
			}
			case 3:
			{
				walkingIcon.setVisibility(View.VISIBLE);
				drivingIcon.setVisibility(View.GONE);
				transitIcon.setVisibility(View.GONE);

				transitButton.setImageResource(R.drawable.tsz_map_btn_transit_normal);
				drivingButton.setImageResource(R.drawable.tsz_map_btn_driver_normal);
				walkingButton.setImageResource(R.drawable.tsz_map_btn_walk_pressed);
				break;
			}
		}
	}

	/**
	 * 开始参数组合,并且搜索路线
	 */
	private void startRouteSearch()
	{
		// A new search instance with the result listener attached; onCreate calls this once.
		routeSearch = RoutePlanSearch.newInstance();
		routeSearch.setOnGetRoutePlanResultListener(routePlanListener);

		// Both extras must be "lat,lng"; a missing extra or a value without a comma throws before
		// any search starts.
		String[] froms = fromLocation.split(",");
		String[] tos = toLocation.split(",");
		LatLng fromLatLng = new LatLng(Double.parseDouble(froms[0]), Double.parseDouble(froms[1]));
		LatLng toLatLng = new LatLng(Double.parseDouble(tos[0]), Double.parseDouble(tos[1]));

		fromNode = PlanNode.withLocation(fromLatLng);
		toNode = PlanNode.withLocation(toLatLng);
		if(transitEnabled)
		{
			TransitRoutePlanOption transitOption = new TransitRoutePlanOption();
			transitOption.from(fromNode);
			transitOption.to(toNode);
			// The first search uses the passed currentCity, falling back to the default city when
			// none was given.
			transitOption.city(city != null ? city : getString(R.string.default_city));

			routeSearch.transitSearch(transitOption);
		}

	}

	/**
	 * 步行
	 */
	private void searchWalking()
	{
		// Reopens the shared dialog if it was closed, without stacking a second one.
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}

		// Clears old walking results so that the new search starts from an empty list.
		walkingRoutes.clear();
		WalkingRoutePlanOption walkingOption = new WalkingRoutePlanOption();

		walkingOption.from(fromNode);
		walkingOption.to(toNode);
		routeSearch.walkingSearch(walkingOption);
	}

	/**
	 * 驾车
	 */
	private void searchDriving()
	{
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}

		drivingRoutes.clear();

		DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption();
		drivingOption.from(fromNode);
		drivingOption.to(toNode);

		routeSearch.drivingSearch(drivingOption);
	}

	/**
	 * 公交
	 */
	private void searchTransit()
	{
		if(!loadingDialog.isShowing())
		{
			loadingDialog.show();
		}
		transitRoutes.clear();
		TransitRoutePlanOption transitOption = new TransitRoutePlanOption();

		transitOption.from(fromNode);
		transitOption.to(toNode);

		// Unlike startRouteSearch, a missing city is stored in the field, so every later transit
		// search reuses the default.
		if(city == null)
		{
			city = getString(R.string.default_city);
		}
		transitOption.city(city);
		routeSearch.transitSearch(transitOption);
	}

	@Override
	protected String getTitleString()
	{
		return getString(R.string.route_title_txt);
	}

	@Override
	protected boolean isReturn()
	{
		return false;
	}

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.route_transit_button:
			{
				selectTab(1);
				searchTransit();
				break;
			}
			case R.id.route_drivering_button:
			{
				selectTab(2);
				searchDriving();
				break;
			}
			case R.id.route_walking_button:
			{
				selectTab(3);
				searchWalking();
				break;
			}
			case R.id.back_main:
			{
				finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_route_layout);
		loadingDialog = new IphoneDialog(RoadSwitchActivity.this);
		loadingDialog.setMessage(getString(R.string.text_route_search));
		loadingDialog.setCancelable(true);
		loadingDialog.show();
		drivingRoutes = new ArrayList<String>();
		transitRoutes = new ArrayList<String>();
		walkingRoutes = new ArrayList<String>();
		fromLocation = getIntent().getStringExtra("currentlocation");
		toLocation = getIntent().getStringExtra("serverlocation");
		city = getIntent().getStringExtra("currentcity");
		// The first transit search starts before initViews binds the buttons and selects the
		// transit tab.
		startRouteSearch();
		initViews();
	}
}
