/*
 * Plans a route between two points passed in the intent and shows it both as a list of step
 * instructions and as an overlay on the map held by PeripheryActivity. onCreate reads the two
 * "latitude,longitude" strings and the city, init turns them into plan nodes and starts a transit
 * search, and the three tab buttons start transit, driving or walking searches. Every tab search
 * shows the progress dialog. The shared listener fills the matching step list, swaps the list
 * adapter, draws the new overlay, removes the overlays of the other two kinds and dismisses the
 * dialog. The overlay fields are static, so that removal also reaches overlays drawn by another
 * instance.
 */
package cn.ixvito.common.notgarble.r.around;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.Toast;

import cn.ixvito.common.garble.map.baidu.RouteStepAdapter;
import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRoutePlanOption;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRoutePlanOption;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.log.Logger;

/**
 * 此类用来处理附近地点查询  路线规划switch界面
 */
public class RoadSwitchPeripheryActivity extends BaseTitleActivity implements View.OnClickListener {
	// 百度转乘查询相关变量
	private RoutePlanSearch routePlanSearch;
	/**
	 * Progress dialog shown while a search runs; every listener callback dismisses it, on success
	 * and on failure alike.
	 */
	IphoneDialog iphoneDialog;
            
	// 路线步骤列表
	ListView roadListView;
	/**
	 * 公交路线步骤说明集合
	 */
	List<String> transList;

    private ImageView leftButton;
	/**
	 * 驾车路线步骤说明
	 */
	List<String> drivingList;

	private ImageButton radio0, radio1, radio2;

	private PlanNode startnode, endnode;

	private ImageView image_1, image_2, image_3;

	/**
	 * True until the first transit result arrives; init only starts its automatic transit search
	 * while it holds.
	 */
	Boolean isFirst = true;

	/**
	 * 公交线路表
	 */
	public static TransitRouteOverlay transitRouteOverlay;

	/**
	 * 驾车线路理由表
	 */
	public static DrivingRouteOverlay drivingRouteOverlay;

	/**
	 * 步行线路理由表
	 */
	public static WalkingRouteOverlay walkingRouteOverlay;

    /**
     * Raw intent extras; the two locations are "latitude,longitude" strings, and currentcity may
     * be null until searchBusRoute fills in the default.
     */
    private String type,currentlocation,serverlocation,currentcity;

	/**
	 * 控件赋值
	 */
	private void findviewbyid() {

		roadListView = (ListView) findViewById(R.id.listView);

		radio0 = (ImageButton) this.findViewById(R.id.radio0 );
		radio0.setOnClickListener(this);

		radio1 = (ImageButton) this.findViewById(R.id.radio1 );
		radio1.setOnClickListener(this);

		radio2 = (ImageButton) this.findViewById(R.id.radio2 );
		radio2.setOnClickListener(this);

		image_1 = (ImageView) this.findViewById(R.id.image_1 );
		image_2 = (ImageView) this.findViewById(R.id.image_2 );
		image_3 = (ImageView) this.findViewById(R.id.image_3 );
		// Selects the transit tab to match the transit search that init has already started.
		showImage(1);
	}

	/**
	 * 初始化路线规划
	 */
	private void init() {
		//初始化
		routePlanSearch = RoutePlanSearch.newInstance();
		// The listener is an instance field initialised when the activity is constructed, before
		// onCreate runs, so it is ready here.
		routePlanSearch.setOnGetRoutePlanResultListener(listener);

		//经纬度转换
		String[] curr = currentlocation.split(",");
		// Both extras must be present and contain a comma; a null extra or an unparsable number
		// throws here. For example "30.5,114.3" gives latitude 30.5 and longitude 114.3.
		String[] fact = serverlocation.split(",");
		double currentLatitude = Double.parseDouble(curr[0]);
		double currentLongitude = Double.parseDouble(curr[1]);
		double factLatitude = Double.parseDouble(fact[0]);
		double factLongitude = Double.parseDouble(fact[1]);
		LatLng currentll = new LatLng(currentLatitude, currentLongitude);
		LatLng factll = new LatLng(factLatitude, factLongitude);


		//设置搜索起止点
		startnode = PlanNode.withLocation(currentll);
		// startnode and endnode are kept for the later tab searches, which reuse them without
		// parsing again.
		endnode = PlanNode.withLocation(factll);


		// The first search is by transit and uses currentcity, or default_city when the intent gave none.
		if (isFirst) {
			// 搜索公交路线
			TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
			transitRoutePlanOption.from(startnode);
			transitRoutePlanOption.to(endnode);
			transitRoutePlanOption
					.city(currentcity != null ? currentcity : getString(R.string.default_city));
			// The result comes back through listener.onGetTransitRouteResult.
			routePlanSearch.transitSearch(transitRoutePlanOption);
		}
	}

	// 百度转乘接口
	OnGetRoutePlanResultListener listener = new OnGetRoutePlanResultListener() {

		@Override
		public void onGetWalkingRouteResult(WalkingRouteResult result) {

			// On failure the old steps are cleared and an empty adapter is set, so the list no
			// longer shows a previous route; a duration of 0 is Toast.LENGTH_SHORT.
			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {

				Toast.makeText(RoadSwitchPeripheryActivity.this,
						getString(R.string.nodeinormationyouentered), 0).show();
                iphoneDialog.dismiss();
				walkingList.clear();
				roadListView.setAdapter(new RouteStepAdapter(
						RoadSwitchPeripheryActivity.this, walkingList));

				return;
			}

			// Only the first route line of the result is shown.
			WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);

			List<WalkingRouteLine.WalkingStep> list = walkingRouteLine
					.getAllStep();
			for (int i = 0; i < list.size(); i++) {
				// Steps are appended, so this relies on searchWalkingRoute having cleared the list
				// first.
				walkingList.add(list.get(i).getInstructions());
			}

			// 显示图标

			roadListView.setAdapter(new RouteStepAdapter(
					RoadSwitchPeripheryActivity.this, walkingList));

			// PeripheryActivity.mBaiduMap is a static map owned by another screen, and it must be
			// set before any result arrives.
			walkingRouteOverlay = new WalkingRouteOverlay(PeripheryActivity.mBaiduMap);

			walkingRouteOverlay.setData(walkingRouteLine);
			walkingRouteOverlay.addToMap();
			walkingRouteOverlay.zoomToSpan();
			// Clearing the other two static overlays keeps transit and driving lines from staying
			// on the map under the walking route.
			if (transitRouteOverlay != null) {

				transitRouteOverlay.setData(null);
				transitRouteOverlay.removeFromMap();
				transitRouteOverlay = null;
			}
			if (drivingRouteOverlay != null) {

				drivingRouteOverlay.setData(null);
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay = null;
			}
            iphoneDialog.dismiss();

		}

		@Override
		public void onGetTransitRouteResult(TransitRouteResult result) {
			// The first transit result, whether it succeeds or fails, turns off the automatic
			// search in init.
			if(isFirst){
				isFirst = false;
			}

			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(RoadSwitchPeripheryActivity.this,
						getString(R.string.nodeinormationyouentered), 0).show();
				transList.clear();
				roadListView.setAdapter(new RouteStepAdapter(
						RoadSwitchPeripheryActivity.this, transList));
                iphoneDialog.dismiss();
				return;
			}
			if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {

				return;
			}
			// The first line is used, and its step instructions are appended to transList in
			// order.
			TransitRouteLine transitRouteLine = result.getRouteLines().get(0);

			List<TransitRouteLine.TransitStep> transitStepList = transitRouteLine
					.getAllStep();

			for (int i = 0; i < transitStepList.size(); i++) {

				TransitRouteLine.TransitStep step = transitStepList.get(i);
				transList.add(step.getInstructions());
			}

			roadListView.setAdapter(new RouteStepAdapter(
					RoadSwitchPeripheryActivity.this, transList));

			// 显示图标
			transitRouteOverlay = new TransitRouteOverlay(PeripheryActivity.mBaiduMap);

			transitRouteOverlay.setData(transitRouteLine);
			transitRouteOverlay.addToMap();
			transitRouteOverlay.zoomToSpan();
			// Same cleanup as in the walking case, here removing the walking and driving overlays.
			if (walkingRouteOverlay != null) {

				walkingRouteOverlay.setData(null);
				walkingRouteOverlay.removeFromMap();
				walkingRouteOverlay = null;
			}
			if (drivingRouteOverlay != null) {

				drivingRouteOverlay.setData(null);
				drivingRouteOverlay.removeFromMap();
				drivingRouteOverlay = null;
			}

            iphoneDialog.dismiss();
		}

		@Override
		public void onGetDrivingRouteResult(DrivingRouteResult result) {

			if (result == null
					|| result.error != SearchResult.ERRORNO.NO_ERROR) {
				Toast.makeText(RoadSwitchPeripheryActivity.this,
						getString(R.string.nodeinormationyouentered), 0).show();
                iphoneDialog.dismiss();
				drivingList.clear();
				roadListView.setAdapter(new RouteStepAdapter(
						RoadSwitchPeripheryActivity.this, drivingList));
				return;
			}

			List<DrivingRouteLine> drivingRouteLines = result.getRouteLines();
			// Logs how many driving lines came back, though only the first is shown.
			Logger.d("testuser", "drivingRouteLines size ---->"
					+ drivingRouteLines.size());
			DrivingRouteLine drivingRouteLine = drivingRouteLines.get(0);

			List<DrivingRouteLine.DrivingStep> listTrip = drivingRouteLine
					.getAllStep();
			for (int i = 0; i < listTrip.size(); i++) {
				drivingList.add(listTrip.get(i).getInstructions());
				Logger.d("testuser",
						"I--" + i + "---" + listTrip.get(i).getInstructions());
			}

			// 图标显示

			drivingRouteOverlay = new DrivingRouteOverlay(PeripheryActivity.mBaiduMap);

			drivingRouteOverlay.setData(drivingRouteLine);

			drivingRouteOverlay.addToMap();
			drivingRouteOverlay.zoomToSpan();

			// Walking and transit overlays are cleared and their static references set to null, so
			// later callbacks skip them.
			if (walkingRouteOverlay != null) {

				walkingRouteOverlay.setData(null);
				walkingRouteOverlay.removeFromMap();
				walkingRouteOverlay = null;

			}
			if (transitRouteOverlay != null) {

				transitRouteOverlay.setData(null);
				transitRouteOverlay.removeFromMap();
				transitRouteOverlay = null;
			}
			roadListView.setAdapter(new RouteStepAdapter(
					RoadSwitchPeripheryActivity.this, drivingList));
            iphoneDialog.dismiss();
		}
	};
	/***
	 * 公交交通查询
	 */
	private void searchBusRoute() {
        // show() is guarded so that a tab tap during a running search does not show the dialog
        // twice.
        if(!iphoneDialog.isShowing()){
            iphoneDialog.show();
        }
		// Cleared before searching because the result callback appends to the existing list.
		transList.clear();
		TransitRoutePlanOption transitRoutePlanOption = new TransitRoutePlanOption();
		transitRoutePlanOption.from(startnode);
		transitRoutePlanOption.to(endnode);

		if (currentcity==null) {

			// The default is stored back into currentcity, so later transit searches reuse it
			// without another lookup.
			currentcity = getString(R.string.default_city);
		}
		transitRoutePlanOption.city(currentcity);
		routePlanSearch.transitSearch(transitRoutePlanOption);
	}

	/***
	 * 开车路线
	 */
	private void searchDrivingRoute() {

        if(!iphoneDialog.isShowing()){
            iphoneDialog.show();
        }

		drivingList.clear();

		DrivingRoutePlanOption drivingRoutePlanOption = new DrivingRoutePlanOption();
		drivingRoutePlanOption.from(startnode);
		drivingRoutePlanOption.to(endnode);

		// Driving and walking options carry no city; only the transit search sets one.
		routePlanSearch.drivingSearch(drivingRoutePlanOption);
	}

	/****
	 * 步行查询
	 */
	private void searchWalkingRoute() {
        if(!iphoneDialog.isShowing()){
            iphoneDialog.show();
        }
		walkingList.clear();

		WalkingRoutePlanOption walkingRoutePlanOption = new WalkingRoutePlanOption();
		walkingRoutePlanOption.from(startnode);
		walkingRoutePlanOption.to(endnode);

		routePlanSearch.walkingSearch(walkingRoutePlanOption);
	}

	/**
	 * 步行路线步骤说明
	 */
	List<String> walkingList;

	@Override
    protected String getTitleString() {
        return getString(R.string.sechdulde);

    }

    @Override
    protected boolean isReturn() {
        return false;
    }

	@Override
	public void onClick(View v) {
        // Each tab first updates its highlight and then starts its search; the results replace the
        // list and the overlay when they arrive.
        switch (v.getId()){

            case R.id.title_left_btn:
                finish();;
                break;
            case R.id.radio0:

                showImage(1);
                searchBusRoute();
                break;

            case R.id.radio1:

                showImage(2);
                searchDrivingRoute();

                break;
            case R.id.radio2:

                showImage(3);
                searchWalkingRoute();

                break;
        }

	}


	/**
	 * Values 1, 2 and 3 select the transit, driving and walking tabs: the matching indicator image
	 * is shown, the others are hidden, and only that button gets its "_s" artwork. Other values
	 * change nothing.
	 */
	private void showImage(int i) {

		switch (i) {
			case 1:

				image_1.setVisibility(View.VISIBLE);
				image_2.setVisibility(View.GONE);
				image_3.setVisibility(View.GONE);

				radio0.setImageResource(R.drawable.schedule_top_btn0_s);
				radio1.setImageResource(R.drawable.schedule_top_btn1);
				radio2.setImageResource(R.drawable.schedule_top_btn2);
				break;

			case 2:
				image_2.setVisibility(View.VISIBLE);
				image_1.setVisibility(View.GONE);
				image_3.setVisibility(View.GONE);

				radio0.setImageResource(R.drawable.schedule_top_btn0);
				radio1.setImageResource(R.drawable.schedule_top_btn1_s);
				radio2.setImageResource(R.drawable.schedule_top_btn2);
				break;

			case 3:
				image_3.setVisibility(View.VISIBLE );
				image_2.setVisibility(View.GONE);
				image_1.setVisibility(View.GONE );

				radio0.setImageResource(R.drawable.schedule_top_btn0);
				radio1.setImageResource(R.drawable.schedule_top_btn1);
				radio2.setImageResource(R.drawable.schedule_top_btn2_s);
				break;
		}
	}

    /**
     * Intent extra keys read in onCreate; the two location values must be "latitude,longitude"
     * strings.
     */
    public static final String CURRENTLOCATION = "currentlocation";
    public static final String SERVERLOACTION = "serverlocation";
    public static final String CURRENTCITY = "currentcity";

	@Override
	protected void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);

		setContentView(R.layout.activity_road_plan);

		// The dialog is shown before init because init already starts a transit search whose
		// callback dismisses it.
		iphoneDialog = new IphoneDialog(this);
        iphoneDialog.setMessage(getString(R.string.searching_for));
        iphoneDialog.show();

		// The step lists are created before init so that the first transit callback has a list to
		// fill.
		drivingList = new ArrayList<String>();
		transList = new ArrayList<String>();
		walkingList = new ArrayList<String>();

		currentlocation = getIntent().getStringExtra(CURRENTLOCATION);
		serverlocation = getIntent().getStringExtra(SERVERLOACTION);
		currentcity = getIntent().getStringExtra(CURRENTCITY);

		// 初始化路线规划
		init();
		// findviewbyid comes after init, which only builds the nodes and starts the search without
		// touching any views.
		findviewbyid();
	}

}
