/*
 * Starts an activity of the given class from the current one, in one of three ways: one finishes
 * the caller, and the other two keep it and play a left or right slide animation.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;

public class IntentUtil {
    public static void startActivity(Activity currentActivity, Class<?> cls){
        currentActivity.startActivity(new Intent(currentActivity, cls));
        // Finishing the caller means Back from the new screen does not return to it.
        currentActivity.finish();
    }

    public static void startNextActivity(Activity currentActivity, Class<?> cls){
        currentActivity.startActivity(new Intent(currentActivity, cls));
        // overridePendingTransition must be called right after startActivity so that it applies to
        // this transition.
        currentActivity.overridePendingTransition(R.anim.push_left_in, R.anim.push_left_out);
    }

    public static void startprevActivity(Activity currentActivity, Class<?> cls){
        currentActivity.startActivity(new Intent(currentActivity, cls));
        currentActivity.overridePendingTransition(R.anim.push_right_in, R.anim.push_right_out);
    }
}
