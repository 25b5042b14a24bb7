/*
 * Receives Baidu location results for a ShowActivity and writes them straight into that activity's
 * fields and address view. A null result only shows a failure toast and leaves the earlier values
 * in place.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.widget.Toast;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.mapapi.model.LatLng;

public class MyLocationListener implements BDLocationListener {
    final ShowActivity activity;

    public MyLocationListener(ShowActivity activity) {
        this.activity = activity;
    }

    @Override
    public void onReceiveLocation(BDLocation location) {
        if (location == null) {
            Toast.makeText(activity, activity.getString(R.string.location_filed), Toast.LENGTH_SHORT).show();
        } else {
            //获取位置
            activity.latitude = location.getLatitude();
            activity.longitude = location.getLongitude();
            activity.latLng = new LatLng(activity.latitude, activity.longitude);
            // submit sends this address only when it is non-empty and otherwise falls back to the
            // activity's addressStr.
            activity.detailLocation = location.getAddrStr();
            activity.address.setText(activity.detailLocation);
        }
    }
}
