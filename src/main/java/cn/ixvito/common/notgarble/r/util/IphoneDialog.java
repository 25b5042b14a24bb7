/*
 * Wraps a themed Dialog whose content is an inflated layout with a single message TextView. The
 * constructor builds the view, the dialog and the text view, and makes the dialog non-cancelable,
 * so Back does nothing until setCancelable(true) is called. The other methods forward to the
 * dialog. show skips a dialog that is already showing, while dismiss and setMessage throw a
 * NullPointerException with a localized message if their field is null.
 */
package cn.ixvito.common.notgarble.r.util;

import cn.norbelor.service.xhzm.R;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;

public class IphoneDialog {

    private Dialog dialog;
    private TextView messageView;
    private View view;

    public IphoneDialog(final Context context) {

        view = LayoutInflater.from(context).inflate(R.layout.common_notgarble_iphone_dialog, null);
        messageView = (TextView) view.findViewById(R.id.msg);
        dialog = new Dialog(context, R.style.dialog);
        dialog.setContentView(view);
        // setCancelable quietly does nothing while dialog is null, so this call has to come after
        // dialog is assigned.
        setCancelable(false);
    }

    public void cancel() {
        dialog.cancel();
    }

    public void dismiss() {
        if (dialog == null) {
            throw new NullPointerException(ServiceApplication.getInstance().getString(R.string.common_notgarble_ProgressDialogIsNULL));
        }
        dialog.dismiss();
    }

    public boolean isShowing() {
        return dialog.isShowing();
    }

    public void setCancelable(final boolean cancelable) {
        if (dialog != null) {
            dialog.setCancelable(cancelable);
        }
    }

    public void setMessage(final String message) {
        if (messageView == null) {
            throw new NullPointerException(ServiceApplication.getInstance().getString(R.string.common_notgarble_ProgressDialogIsNULL2));
        }
        messageView.setText(message);
    }

    public void setOnCancelListener(final DialogInterface.OnCancelListener onCancelListener) {
        dialog.setOnCancelListener(onCancelListener);
    }

    /**
     * 监听本地对话框是否消失。
     *
     * @param onDismissListener
     */
    public void setOnDismissListener(final DialogInterface.OnDismissListener onDismissListener) {
        dialog.setOnDismissListener(onDismissListener);
    }

    public void show() {
        // Returning early makes repeated show calls harmless instead of showing the dialog again.
        if (dialog == null || dialog.isShowing()) {
            return;
        }
        dialog.show();
    }
}
