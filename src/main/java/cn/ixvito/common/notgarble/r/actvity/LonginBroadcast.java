/*
 * Finishes the LoginActivity it was constructed with when the registration nickname action is
 * broadcast; LoginActivity creates, registers and unregisters it.
 */
package cn.ixvito.common.notgarble.r.actvity;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

class LonginBroadcast extends BroadcastReceiver {
    final LoginActivity loginActivity;

    LonginBroadcast(LoginActivity loginActivity) {
        this.loginActivity = loginActivity;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        String action = intent.getAction();
        if (NewRegNickActivity.ACTION.contains(action)) {
            loginActivity.finish();
        }

    }
}
