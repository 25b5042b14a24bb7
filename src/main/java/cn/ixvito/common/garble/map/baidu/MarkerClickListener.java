/*
 * Shows an info window for a tapped marker, picking its data by the marker's z-index. Zero selects
 * the main location; any other value selects the branch at that index minus one. The address and
 * phone views are updated, and the window is placed at the parsed "lat,lng" coordinate.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.ixvito.common.notgarble.unr.bean.SubMapInfoBean;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.InfoWindow;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.model.LatLng;

import net.tsz.afinal.log.Logger;

class MarkerClickListener implements BaiduMap.OnMarkerClickListener{

	final BaiduMapActivity activity;

	MarkerClickListener(BaiduMapActivity activity) {
		this.activity = activity;
	}

	@Override
	public boolean onMarkerClick(final Marker v) {
		Logger.d("zhouhaoran", "position------>"+v.getZIndex());
		// The z-index is saved as the activity's current index before either branch runs.
		activity.currentIndex = v.getZIndex();
		// z-index 0 is the main location; other markers index the branch list from 1
		if (v.getZIndex()==0) {
			String coodinate = activity.mapInfo.getCoordinate();
			String address = activity.mapInfo.getAddress();
			String phone = activity.mapInfo.getTel();
			String[] coodinateArr = coodinate.split(",");
			LatLng ll = new LatLng(Double.parseDouble(coodinateArr[0]), Double.parseDouble(coodinateArr[1]));
			activity.infoWindow = new InfoWindow(activity.infoView, ll, -100);
			activity.addressView.setText(address);
			activity.phoneView.setText(phone);
			BaiduMapActivity.baiduMap.showInfoWindow(activity.infoWindow);
		}else{
			if(activity.mapInfo.subAboutMapInfo!=null){
				// For example, z-index 3 reads branch element 2.
				SubMapInfoBean subMapInfoBean = activity.mapInfo.subAboutMapInfo.get(v.getZIndex()-1);
				String address = subMapInfoBean.getAddress();
				String phone = subMapInfoBean.getTel();
				String coodinate = subMapInfoBean.getCoordinate();
				String[] coodinateArr = coodinate.split(",");
				LatLng ll = new LatLng(Double.parseDouble(coodinateArr[0]), Double.parseDouble(coodinateArr[1]));
				// Unlike the main case, this window stays local, and the activity's stored info
				// window is left unchanged.
				InfoWindow infoWindow = new InfoWindow(activity.infoView, ll, -100);
				activity.addressView.setText(address);
				activity.phoneView.setText(phone);
				BaiduMapActivity.baiduMap.showInfoWindow(infoWindow);
			}
		}
		// Returns false, marking the click as not consumed.
		return false;
	}
	
}
