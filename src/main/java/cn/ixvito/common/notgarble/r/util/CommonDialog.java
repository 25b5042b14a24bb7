/*
 * Wraps an Android Dialog built from a fixed layout and offers a chained API for the title, the
 * message, custom content and up to two buttons. The constructor inflates the layout, attaches it
 * to the dialog and looks up its child views once. The button row and both buttons start hidden,
 * and they appear only when setCancelButton or setEnterButton is called. Setters return this so
 * calls can be chained before show(). autoCancel decides whether the enter button closes the
 * dialog, while the cancel button always does.
 */
package cn.ixvito.common.notgarble.r.util;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.norbelor.service.xhzm.R;

public class CommonDialog {

	/**
	 * The single Dialog owned by this wrapper; every show, dismiss and listener call goes to it.
	 */
	Dialog dialog;

	private View view, btn_ll;

	private LayoutInflater inflater;

	private LinearLayout contentView;

	private Button enter, cancel;

	private TextView title, message;

	private Context context;

	/**
	 * Read only by the enter button's click handler at click time; it is true by default, so enter
	 * closes the dialog unless setAutoCancel(false) was called first.
	 */
	private boolean autoCancel = true;

	/**
	 * The layout is inflated with no parent and given to the dialog before initView looks up its
	 * children, so every later setter works on views that already belong to this dialog.
	 */
	public CommonDialog(Context context) {
		this.context = context;
		inflater = LayoutInflater.from(context);
		view = inflater.inflate(R.layout.dialog_green, null);
		dialog = new Dialog(context, R.style.default_dialog);
		dialog.setContentView(view);
		initView(view);
	}

	/**
	 * Both buttons and their row are hidden here, so a dialog on which no button setter is called
	 * shows only the title and the content.
	 */
	private void initView(View view) {
		cancel = (Button) view.findViewById(R.id.btn_cancel);
		cancel.setVisibility(View.GONE);
		enter = (Button) view.findViewById(R.id.btn_enter);
		enter.setVisibility(View.GONE);
		btn_ll = view.findViewById(R.id.dialog_btn_ll);
		btn_ll.setVisibility(View.GONE);
		contentView = (LinearLayout) view.findViewById(R.id.dialog_message_ll);
		title = (TextView) view.findViewById(R.id.title_text);
		message = (TextView) view.findViewById(R.id.dialog_messgae_text);
	}

	public void cancel() {
		dialog.cancel();
	}

	public void dismiss() {
		if (dialog != null) {
			dialog.dismiss();
		}
	}

	public boolean isAutoCancel() {
		return autoCancel;
	}

	public boolean isShowing() {
		return dialog.isShowing();
	}

	public void setAutoCancel(boolean autoCancel) {
		this.autoCancel = autoCancel;
	}

	/**
	 * Shows the row and the button and sets its text. On click it runs the listener first, then
	 * cancels the dialog whatever autoCancel holds. Calling it again replaces the earlier
	 * listener.
	 */
	public CommonDialog setCancelButton(String text, final CommonDialogCancelListener listener) {
		if (cancel != null) {
			btn_ll.setVisibility(View.VISIBLE);
			cancel.setVisibility(View.VISIBLE);
			cancel.setText(text);
			cancel.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onClick(arg0);
					}
					// Cancelling also fires the dialog's dismiss listener, so a listener set
					// through setOnDismissListener runs after a cancel-button click.
					dialog.cancel();
				}
			});
		}
		return this;

	}

	public void setCancelable(boolean flag) {
		if (dialog != null)
			dialog.setCancelable(flag);
	}

	public CommonDialog setContentView(int layoutId) {
		return setContentView(inflater.inflate(layoutId, null));
	}

	/**
	 * Clears every child of the content area before adding the new view at full width, so repeated
	 * calls replace the content rather than stack it.
	 */
	public CommonDialog setContentView(View view) {
		if (contentView != null) {
			contentView.removeAllViews();
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.addView(view, layoutParams);
		}
		return this;
	}
	public CommonDialog setContentViewNoPading(View view) {
		if (contentView != null) {
			contentView.removeAllViews();
			// The zero padding stays on the content area, so a later setContentView call also lays
			// out its view without padding.
			contentView.setPadding(0, 0, 0, 0);
			final LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.WRAP_CONTENT);
			contentView.addView(view, layoutParams);
		}
		return this;
	}

	/**
	 * Enter-button counterpart of setCancelButton. After the listener runs, the dialog closes only
	 * when isAutoCancel() is true at click time, so setAutoCancel(false) keeps it open after the
	 * click.
	 */
	public CommonDialog setEnterButton(String text, final CommonDialogEnterListener listener) {
		btn_ll.setVisibility(View.VISIBLE);
		enter.setVisibility(View.VISIBLE);
		if (enter != null) {
			enter.setText(text);
			enter.setOnClickListener(new View.OnClickListener() {

				@Override
				public void onClick(View arg0) {
					if (listener != null) {
						listener.onClick(arg0);
					}
					if (isAutoCancel()) {
						dialog.cancel();
					}
				}
			});
		}
		return this;
	}

	public CommonDialog setMessage(String text) {
		if (message != null) {
			message.setText(text);
		}
		return this;
	}

	public void setOnDismissListener(DialogInterface.OnDismissListener listener) {
		dialog.setOnDismissListener(listener);
	}

	/**
	 * Resolves the string resource through the constructor's context, then delegates to
	 * setTitle(String).
	 */
	public CommonDialog setTitle(int resId) {
		return setTitle(context.getString(resId));
	}

	public CommonDialog setTitle(String text) {
		if (title != null) {
			title.setText(text);
		}
		return this;
	}

	/**
	 * The isShowing check turns repeated show() calls into no-ops while the dialog is already on
	 * screen.
	 */
	public void show() {
		if (dialog != null) {
			if (!dialog.isShowing()) {
				dialog.show();
			}
		}
	}

	/**
	 * Called before the dialog is cancelled; v is the clicked button.
	 */
	public interface CommonDialogCancelListener {
		public void onClick(View v);
	}

	public interface CommonDialogEnterListener {
		public void onClick(View v);
	}

}
