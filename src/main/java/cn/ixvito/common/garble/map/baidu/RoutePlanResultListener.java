/*
 * Receives driving, transit and walking route results for the route screen. On success, each
 * handler takes the first route line and appends every step's instruction to that mode's list on
 * the activity. It then draws the line as an overlay zoomed to fit, removes the other two modes'
 * overlays if they exist, and binds the list to a step adapter. On failure, it shows a toast,
 * clears that mode's list and binds the empty list. Each mode's overlay is kept in a field, so a
 * later result of another mode can remove it.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.widget.Toast;

import com.baidu.mapapi.overlayutil.DrivingRouteOverlay;
import com.baidu.mapapi.overlayutil.TransitRouteOverlay;
import com.baidu.mapapi.overlayutil.WalkingRouteOverlay;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.TransitRouteLine;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteLine;
import com.baidu.mapapi.search.route.WalkingRouteResult;

import java.util.List;

import net.tsz.afinal.log.Logger;

class RoutePlanResultListener implements OnGetRoutePlanResultListener{

	final RoadSwitchActivity activity;
	private WalkingRouteOverlay walkingOverlay;
	private TransitRouteOverlay transitOverlay;
	private DrivingRouteOverlay drivingOverlay;

	RoutePlanResultListener(RoadSwitchActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(DrivingRouteResult result) {
	    if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
	        List<DrivingRouteLine> drivingRouteLines = result.getRouteLines();
	        Logger.d("zhouhaoran", "drivingRouteLines size ---->"+drivingRouteLines.size());
        	// Only the first route line is drawn and listed; any other lines in the result are not
        	// used.
        	DrivingRouteLine drivingRouteLine = drivingRouteLines.get(0);
        	List<DrivingRouteLine.DrivingStep> drivingSteps = drivingRouteLine.getAllStep();
        	for (int i = 0; i < drivingSteps.size(); i++) {
				// Instructions are appended to the existing list; within this class the list is
				// cleared only on a failed result.
				activity.drivingRoutes.add(drivingSteps.get(i).getInstructions());
				Logger.d("zhouhaoran", "I--"+i+"---"+drivingSteps.get(i).getInstructions());
			}
        	drivingOverlay = new DrivingRouteOverlay(BaiduMapActivity.baiduMap);
        	drivingOverlay.setData(drivingRouteLine);
        	drivingOverlay.addToMap();
        	drivingOverlay.zoomToSpan();
        	// The other modes' overlays are removed only after the new one is drawn, which leaves
        	// one mode's route on screen.
        	if(walkingOverlay!=null)
        	{
        		walkingOverlay.removeFromMap();
        	}
        	if(transitOverlay!=null)
        	{
        		transitOverlay.removeFromMap();
        	}
        	activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.drivingRoutes));
        	activity.loadingDialog.dismiss();
	    }else {
			Toast.makeText(activity, activity.getString(R.string.search_bad_response), 
					Toast.LENGTH_SHORT).show();
			activity.loadingDialog.dismiss();
			// Clearing before rebinding leaves the route list showing no steps for this mode.
			activity.drivingRoutes.clear();
			activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.drivingRoutes));
		}
	}

	@Override
	public void onGetTransitRouteResult(TransitRouteResult result) {
        // Any transit result turns off the activity's transit flag before the result is checked.
        if (activity.transitEnabled) {
        	activity.transitEnabled = false;
        }
        // These three error codes close the dialog early. They then also fall into the general
        // failure branch below, which shows the toast and clears the transit list.
        if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS_2CITY) 
        {
        	activity.loadingDialog.dismiss();
        }
        if (result.error == SearchResult.ERRORNO.NOT_SUPPORT_BUS) 
        {
        	activity.loadingDialog.dismiss();
        }
        if (result.error == SearchResult.ERRORNO.RESULT_NOT_FOUND) 
        {
        	activity.loadingDialog.dismiss();
        }
        
        if (result == null || result.error != SearchResult.ERRORNO.NO_ERROR) 
        {
        	Toast.makeText(activity, activity.getString(R.string.search_bad_response), 
					Toast.LENGTH_SHORT).show();
			activity.transitRoutes.clear();
			activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.transitRoutes));
			activity.loadingDialog.dismiss();
			return;
        }
        if (result.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) 
        {
        	activity.loadingDialog.dismiss();
			return;
        }
        else {
        	// Only a NO_ERROR result gets here; the first route line is used, and its steps are
        	// appended to the transit list.
        	TransitRouteLine transitRouteLine = result.getRouteLines().get(0);
        	List<TransitRouteLine.TransitStep> transitSteps = transitRouteLine.getAllStep();
        	for (int i = 0; i < transitSteps.size(); i++) {
				activity.transitRoutes.add(transitSteps.get(i).getInstructions());
			}
        	transitOverlay = new TransitRouteOverlay(BaiduMapActivity.baiduMap);
        	transitOverlay.setData(transitRouteLine);
        	transitOverlay.addToMap();
        	transitOverlay.zoomToSpan();
        	if(walkingOverlay!=null)
        	{
        		walkingOverlay.removeFromMap();
        	}
        	if(drivingOverlay!=null)
        	{
        		drivingOverlay.removeFromMap();
        	}
        	activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.transitRoutes));
        	activity.loadingDialog.dismiss();
		}
	}

	@Override
	public void onGetWalkingRouteResult(WalkingRouteResult result) {
		// A null result goes to the failure branch, as in the driving handler.
		if (result != null && result.error == SearchResult.ERRORNO.NO_ERROR) {
			WalkingRouteLine walkingRouteLine = result.getRouteLines().get(0);
			List<WalkingRouteLine.WalkingStep> walkingSteps = walkingRouteLine.getAllStep();
			for (int i = 0; i < walkingSteps.size(); i++) {
				activity.walkingRoutes.add(walkingSteps.get(i).getInstructions());
			}
			// Walking binds the adapter before drawing, unlike the other two modes; the list
			// content is the same either way.
			activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.walkingRoutes));
			walkingOverlay = new WalkingRouteOverlay(BaiduMapActivity.baiduMap);
			walkingOverlay.setData(walkingRouteLine);
			walkingOverlay.addToMap();
			walkingOverlay.zoomToSpan();
			if(transitOverlay!=null)
			{
				transitOverlay.removeFromMap();
			}
			if(drivingOverlay!=null)
			{
				drivingOverlay.removeFromMap();
			}
			activity.loadingDialog.dismiss();
		}else{
			Toast.makeText(activity, activity.getString(R.string.search_bad_response), 
					Toast.LENGTH_SHORT).show();
			activity.walkingRoutes.clear();
			activity.routeList.setAdapter(new RouteStepAdapter(activity, activity.walkingRoutes));
			activity.loadingDialog.dismiss();
		}
	}
	
}
