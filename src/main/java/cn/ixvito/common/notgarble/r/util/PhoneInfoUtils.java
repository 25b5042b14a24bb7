/*
 * Static helpers in three groups. The first starts dial, call, email or SMS intents through the
 * given Context. The second queries device and network details through ServiceApplication's
 * instance, mostly catching exceptions and returning "" or 0. The third holds regex validators
 * that all go through matcher. matcher requires the whole string to match and returns false on any
 * exception, including a null input.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.telephony.TelephonyManager;
import android.util.Log;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.unr.util.DensityUtil;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.util.Enumeration;
import java.util.Locale;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class PhoneInfoUtils {
    static String TAG = PhoneInfoUtils.class.getSimpleName();

    /**
     * 邮箱验证
     *
     * @param email
     * @return 邮箱格式错误返回false
     */
    public static boolean isEmail(String email) {
        return matcher(email, "\\w+([-+.]\\w+)*@\\w+([-.]\\w+)*\\.\\w+([-.]\\w+)*");
    }

    /**
     * ACTION_DIAL only opens the dialer with the number filled in; the user still has to place the
     * call.
     */
    public static void callTel(String number, Context cxt) {
        Uri telUri = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_DIAL, telUri);
        cxt.startActivity(intent);
    }

    /**
     * ACTION_CALL places the call at once, which the platform allows only with the CALL_PHONE
     * permission.
     */
    public static void callTel1(String number, Context cxt) {
        Uri telUri = Uri.parse("tel:" + number);
        Intent intent = new Intent(Intent.ACTION_CALL, telUri);
        cxt.startActivity(intent);
    }

    public static void sendEmail(String mailAddress, Context cxt) {
        Uri emailAddress = Uri.parse("mailto:" + mailAddress);
        Intent intent = new Intent(Intent.ACTION_SENDTO, emailAddress);
        cxt.startActivity(intent);
    }

    /**
     * Opens the SMS composer by MIME type, with the recipient passed in the "address" extra.
     */
    public static void sendMessage(String messageNumber, Context cxt) {
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.putExtra("address", messageNumber);
        intent.setType("vnd.android-dir/mms-sms");
        cxt.startActivity(intent);
    }

    public static int dip2px(Context context, float f) {
        return DensityUtil.dip2px(context, f);
    }

    public static int px2dip(Context context, float f) {
        // Divides by density and rounds, mirroring dip2px: at density 2.0, 20 px gives 10.
        return (int) (f / context.getResources().getDisplayMetrics().density + 0.5F);
    }

    /**
     * 获取设备的品牌
     *
     * @return
     */
    public static String getOS() {
        return android.os.Build.BRAND;
    }

    /**
     * 获取app当前版本号
     *
     * @return
     */
    public static int getAppVersion() {
        // Stays 0 if the package lookup throws.
        int versionCode = 0;
        try {
            versionCode = ServiceApplication.getInstance().getPackageManager()
                    .getPackageInfo(ServiceApplication.getInstance().getPackageName(), 0).versionCode;
        } catch (Exception e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    /**
     * 检测当前网络状态
     *
     * @return
     */
    public static boolean getNetConnectState() {
        ConnectivityManager mgr = (ConnectivityManager) ServiceApplication.getInstance()
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Network types 1 and 0 are ConnectivityManager.TYPE_WIFI and TYPE_MOBILE. The result is
        // true when either one is connected.
        android.net.NetworkInfo wifiInfo = mgr.getNetworkInfo(1);
        android.net.NetworkInfo mobileInfo = mgr.getNetworkInfo(0);
        return (wifiInfo != null && wifiInfo.isConnected()) || (mobileInfo != null && mobileInfo.isConnected());
    }

    public static String getHostName() {
        String hostName = "";
        try {
            // Any failure, or an empty host name, leaves the result as "".
            InetAddress ia = InetAddress.getLocalHost();
            if (StringUtils.isNotEmpty(ia.getHostName())) {
                hostName = ia.getHostName();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return hostName;
    }

    public static String getIpAddress() {
        try {
            // Returns the first non-loopback address found, IPv4 or IPv6, in the order interfaces
            // and addresses are enumerated. It gives "" if there is none or a SocketException
            // occurs.
            Enumeration<NetworkInterface> en = java.net.NetworkInterface.getNetworkInterfaces();
            while (en.hasMoreElements()) {
                NetworkInterface nif = en.nextElement();// 得到每一个网络接口绑定的所有ip
                Enumeration<InetAddress> inet = nif.getInetAddresses();
                while (inet.hasMoreElements()) {
                    InetAddress ip = inet.nextElement();
                    if (!ip.isLoopbackAddress()) {// 跳过回环地址
                        return ip.getHostAddress().toString();
                    }
                }
            }
        } catch (SocketException ex) {
            Log.e("WifiPreference IpAddress", ex.toString());
        }
        return "";
    }

    public static String getMac() {
        try {
            WifiManager wifi = (WifiManager) ServiceApplication.getInstance().getSystemService(Context.WIFI_SERVICE);
            WifiInfo info = wifi == null ? null : wifi.getConnectionInfo();
            // Gives "" when there is no Wi-Fi service, no connection info or an empty MAC string.
            if (info != null && StringUtils.isNotEmpty(info.getMacAddress())) {
                return info.getMacAddress();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return "";
    }

    public static String getAndroidVersion() {
        return Build.VERSION.RELEASE;
    }

    /**
     * 检测当前网络类型
     *
     * @return
     */
    public static String getNetType() {
        String netType = "";
        try {
            ConnectivityManager connectionManager = (ConnectivityManager) ServiceApplication
                    .getInstance().getSystemService(
                            Context.CONNECTIVITY_SERVICE);
            if (connectionManager != null) {
                NetworkInfo activeNetInfo = connectionManager
                        .getActiveNetworkInfo();
                if (activeNetInfo != null) {
                    // Type name of the active network, such as "WIFI" or "MOBILE"; "" when no
                    // network is active or the lookup throws.
                    netType = activeNetInfo.getTypeName();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return netType;
    }

    public static String getPhoneModel() {
        return android.os.Build.MODEL;
    }

    public static String getBrowserType() {
        ServiceApplication.getInstance().getString(R.string.httpUserAgent);
        return "";
    }

    public static String getPhoneLanguage() {
        return Locale.getDefault().getLanguage();
    }

    public static String getBrowserLanguage() {
        ServiceApplication.getInstance().getString(R.string.acceptLanguage);
        return "";
    }

    public static String getScreenColor() {
        ServiceApplication.getInstance().getString(R.string.acceptDensity);
        return "";
    }

    public static String getPhoneNO() {
        String phoneNo = "";
        try {

//       手机，需要Manifest.permission.READ_PHONE_STATE权限
                TelephonyManager tManager = (TelephonyManager) ServiceApplication.getInstance()
                        .getSystemService(Context.TELEPHONY_SERVICE);
                // An empty or missing line number leaves the result as "".
                if (StringUtils.isNotEmpty(tManager.getLine1Number())) {
                    phoneNo = tManager.getLine1Number();
                }

        } catch (Exception e) {
            e.printStackTrace();
        }
        return phoneNo;
    }

    /**
     * 手机号码验证
     *
     * @param phone
     * @return 验证通过返回true
     */
    public static boolean isMobileNO(String phone) {
        // Eleven digits starting with 1 and a second digit from 3 to 8; "13812345678" passes,
        // "12812345678" fails.
        return matcher(phone, "[1][3-8]\\d{9}");
    }

    /**
     * 电话号码验证
     *
     * @param tel
     * @return 验证通过返回true
     */

    public static boolean isTel(String tel) {
        // Accepts eleven digits, or a 7–8 digit number. That number may carry a 3–4 digit area
        // code and hyphen, and may end with a hyphen and a 1–4 digit extension; "010-12345678-123"
        // passes.
        return matcher(tel,
                "((\\d{11})|^((\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})|(\\d{4}|\\d{3})-(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1})|(\\d{7,8})-(\\d{4}|\\d{3}|\\d{2}|\\d{1}))$)");
    }

    /**
     * 固定电话或手机号码验证
     *
     * @param str
     * @return 验证通过返回true
     */
    public static boolean isTelOrPhone(String str) {
        return isTel(str) || isMobileNO(str);
    }

    /**
     * 验证邮编
     *
     * @param postalcode
     * @return 验证通过返回true
     */
    public static boolean isPostalcode(String postalcode) {
        // Exactly six digits; "100080" passes, "10008" fails.
        return matcher(postalcode, "^[0-9]{6}$");

    }

    /**
     * 虚拟卡号验证
     *
     * @param niceNumber
     * @return 验证通过返回true
     */
    public static boolean isProperNiceNumber(String niceNumber) {
        // 16 to 20 characters, each a digit or hyphen in any order.
        return matcher(niceNumber, "^[0-9\\-]{16,20}$");
    }

    /**
     * Compiles the pattern on every call and uses matches(), so the whole input must match. A null
     * input or a bad pattern is caught and yields false.
     */
    private static boolean matcher(String content, String regex) {
        boolean isMatched = false;
        try {
            Pattern pattern = Pattern.compile(regex);
            Matcher matcher = pattern.matcher(content);
            isMatched = matcher.matches();
        } catch (Exception e) {

        }
        return isMatched;
    }
}
