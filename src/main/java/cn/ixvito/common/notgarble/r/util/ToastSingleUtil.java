/*
 * Shows short or long toasts through one shared Toast built on the application object. Reusing
 * that Toast makes a new message replace the visible one instead of queuing behind it.
 */
package cn.ixvito.common.notgarble.r.util;

import android.widget.Toast;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

/**
 * 类描述：定义一个公共类 , 显示Toast (单例).
 * 使用方法；
 * ToastSingleUtil.showLongToast(String)/showToast(String);
 *
 */
public class ToastSingleUtil {

    private static Toast sToast;

    /**
     * Does nothing until a toast has been shown at least once.
     */
    public static void cancelToast(){
        if(sToast != null){
            sToast.cancel();
        }
    }

    public static void showLongToast(String msg){
        // The first call creates the toast with the given text. Later calls only swap the text and
        // duration on the same instance.
        if(sToast == null)
            sToast = Toast.makeText(ServiceApplication.getInstance(),msg,Toast.LENGTH_LONG);
        else{
            sToast.setText(msg);
            sToast.setDuration(Toast.LENGTH_LONG);
        }
        sToast.show();
    }

    /**
     * 短时的Toast.
     */
    public static void showToast(String msg){
        if(sToast == null)
            sToast = Toast.makeText(ServiceApplication.getInstance(),msg,Toast.LENGTH_SHORT);
        else{
            sToast.setText(msg);
            sToast.setDuration(Toast.LENGTH_SHORT);
        }
        sToast.show();
    }


}
