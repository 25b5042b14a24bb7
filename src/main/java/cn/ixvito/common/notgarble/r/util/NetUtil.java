/*
 * Network helpers. buildRequestParams wraps a string map as JSON under the single key
 * requestParams. hasNetwork checks the active network, and hasNetworkShowToast adds a no-network
 * toast when that check fails. hasWifiNetWork reports only whether the Wi-Fi radio is enabled, not
 * whether it is connected.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import com.google.gson.Gson;

import java.util.HashMap;

import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

public class NetUtil {
    private static final String TAG = "NetUtil";

    /**
     * A map {"id":"7"} becomes one parameter requestParams={"id":"7"}, while a null map gives an
     * empty AjaxParams.
     */
    public static AjaxParams buildRequestParams(final HashMap<String, String> param) {
        final AjaxParams requestParams = new AjaxParams();
        if (param != null) {
            final Gson gson = new Gson();
            final String paramStr = gson.toJson(param);
            requestParams.put("requestParams", paramStr);
            Logger.d(TAG, "requestParams" + paramStr);
        }
        return requestParams;
    }

    /**
     * 判断网络连接状态
     *
     * @param context
     * @return
     */
    public static boolean hasNetwork(final Context context) {
        final ConnectivityManager cm = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        final NetworkInfo network = cm.getActiveNetworkInfo();

        // getActiveNetworkInfo returns null when there is no network at all, for example in
        // airplane mode, and that case returns false.
        if (network != null && network.isAvailable()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 如果网络不连接，显示提示并返回false
     */
    public static boolean hasNetworkShowToast(final Context context) {
        if (NetUtil.hasNetwork(context)) {
            return true;
        } else {
            showNoNetwork(context);
            return false;
        }
    }

    /**
     * 判断wifi是否已开启，并不判断是否已连接网络
     *
     * @param context
     * @return
     */
    public static boolean hasWifiNetWork(final Context context) {
        final WifiManager wifi = (WifiManager) context.getSystemService(Context.WIFI_SERVICE);
        // 3 equals WifiManager.WIFI_STATE_ENABLED, so the enabling, disabling and unknown states
        // all return false.
        if (wifi.getWifiState() == 3) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 显示无网络提示
     */
    public static void showNoNetwork(final Context context) {
        // ToastUtil.show takes no context, so the tip text is resolved here with the caller's
        // context.
        ToastUtil.show(context.getString(R.string.common_notgarble_NetUtilTip));
    }
}
