/*
 * Handles the HTTP reply that describes a shop and its branches. The JSON body is parsed, and its
 * result.aboutMapInfo part is read into the activity's map info with Gson. The activity's views,
 * label, info window and markers are then filled from that map info. Coordinates arrive as
 * "lat,lng" strings and are split on the comma. A failed request shows a network error toast and
 * closes the loading dialog. A successful one closes the dialog only when aboutMapInfo is present.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.Toast;

import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.google.gson.Gson;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

class MapInfoCallBack extends AjaxCallBack{

	final BaiduMapActivity activity;

	MapInfoCallBack(BaiduMapActivity activity) {
		this.activity = activity;
	}
	
	public void handleResponse(String t){
		super.onSuccess(t);
		Logger.d("zhouhaoran", "t----->"+t);
		JSONObject joMain;
		try {
			joMain = new JSONObject(t);
			if(joMain.has("result")){
				Gson gson = new Gson();
				JSONObject joResult = joMain.getJSONObject("result");
				if(joResult.has("aboutMapInfo")){
					activity.mapInfo = gson.fromJson(joResult.getString("aboutMapInfo"), new MapInfoTypeToken(this).getType());
					activity.subMapInfos.add(activity.mapInfo);
					activity.addressView.setText(activity.mapInfo.getAddress());
					activity.phoneView.setText(activity.mapInfo.getTel());
					// The label joins name, address and phone with commas, each after its own
					// string resource; the phone part is read back from the phone view that was
					// just set above.
					activity.label = activity.getString(R.string.network_disk_bar_shop_name)
							+ activity.mapInfo.getName()+","
							+ activity.getString(R.string.route_address)
							+ activity.mapInfo.getAddress()+","
							+ activity.getString(R.string.phone_no)
							+ activity.phoneView.getText().toString();
					String coodinate = activity.mapInfo.getCoordinate();
					String[] coodinateArr = coodinate.split(",");
					// For example, "39.9,116.4" gives latitude 39.9 and longitude 116.4. A string
					// without a comma throws here, and that exception is not caught by the JSON
					// catch below.
					LatLng ll = new LatLng(Double.parseDouble(coodinateArr[0]), Double.parseDouble(coodinateArr[1]));
					activity.infoWindow = new InfoWindow(activity.infoView, ll, -100);
					BaiduMapActivity.baiduMap.showInfoWindow(activity.infoWindow);
					MapStatusUpdate u = MapStatusUpdateFactory.newLatLngZoom(ll, 14);
					// The main location gets marker z-index -1 and branch i gets z-index i; the
					// marker click handler later reads back this z-index.
					activity.addMarkerWithZIndex(ll, -1);
					if(activity.mapInfo.subAboutMapInfo!=null){
						for (int i = 0; i < activity.mapInfo.subAboutMapInfo.size(); i++) {
							String coodinate1 = activity.mapInfo.subAboutMapInfo.get(i).getCoordinate();
							String[] coodinateArr1 = coodinate1.split(",");
							LatLng ll1 = new LatLng(Double.parseDouble(coodinateArr1[0]), Double.parseDouble(coodinateArr1[1]));
							activity.addMarkerWithZIndex(ll1, i);
						}
						// An empty or missing branch list hides the branch button, and any branch
						// entries show it.
						if(activity.mapInfo.subAboutMapInfo.size()==0 ){
							activity.branchButton.setVisibility(View.GONE);
						}else if (activity.mapInfo.subAboutMapInfo.size()>0){
							activity.branchButton.setVisibility(View.VISIBLE);
						}
					}
					else{
						activity.branchButton.setVisibility(View.GONE);
					}
					BaiduMapActivity.baiduMap.animateMapStatus(u);
					activity.loadingDialog.dismiss();
				}
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		super.onFailure(t, errorNo, strMsg);
		Toast.makeText(activity, activity.getString(R.string.network_error_tip), 
				Toast.LENGTH_SHORT).show();
		activity.loadingDialog.dismiss();
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onSuccess(Object t) {
		handleResponse((String) t);
	}

	
}
