/*
 * Backs the picture grid of a question form: each UploadFile is either a chosen picture, drawn
 * from its bitmap with a delete button, or an isAdd placeholder drawn as a camera icon. Taps are
 * forwarded to the hosting activity, which must be a ShowActivity or an AskQuestionActivity, by
 * calling its LookOrAddPicture or DelePicture with the row position.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.ixvito.common.notgarble.r.actvity.AskQuestionActivity;
import cn.ixvito.common.notgarble.r.actvity.ShowActivity;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.unr.bean.UploadFile;

import java.util.List;

/**
 * 提问输入图片布局
 * 
 * 
 */
public class AskQuestionAdapter extends MyBaseAdapter<UploadFile> {

	/**
	 * Created on the first delete tap and reused for every later one.
	 */
	CommonDialog dialog;
	/**
	 * Position of the latest delete tap; the cached dialog's confirm listener reads it at click
	 * time, since that listener is created only once, when the first delete tap builds the dialog.
	 */
	int pos;

	public AskQuestionAdapter(List<UploadFile> list, Context context) {
		super(list, context);
	}

	/**
	 * Counts only real pictures, skipping isAdd placeholders; for the entries picture, picture,
	 * add it returns 2, and a null list gives 0.
	 */
	public int getPicCount() {
		int count = 0;
		if (mList != null) {
			for (int i = 0; i < mList.size(); i++) {
				if (!mList.get(i).isAdd) {
					count++;
				}
			}
		}
		return count;
	}

	@Override
	public View getView(final int i, View view, ViewGroup viewGroup) {
		final UploadFile uploadFile = mList.get(i);
		view = mInflater.inflate(R.layout.item_ask_question_grid, null);
		final ImageView icon = (ImageView) view.findViewById(R.id.icon);
		final RelativeLayout btnDelete = (RelativeLayout) view.findViewById(R.id.btn_delete);
		if (!uploadFile.isAdd) {
			btnDelete.setVisibility(View.VISIBLE);
			icon.setImageBitmap(mList.get(i).bitmap);
		} else {
			// INVISIBLE rather than GONE keeps the delete button's space in the cell layout.
			btnDelete.setVisibility(View.INVISIBLE);
			icon.setImageResource(R.drawable.camara);
		}
		icon.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (context instanceof ShowActivity) {
					((ShowActivity) context).LookOrAddPicture(i);
				} else {
					((AskQuestionActivity) context).LookOrAddPicture(i);
				}

			}
		});
		btnDelete.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				pos = i;
				if (dialog == null) {
					dialog = new CommonDialog(context);
					dialog.setEnterButton(context.getString(R.string.btn_confirm),
							new CommonDialog.CommonDialogEnterListener() {
								@Override
								public void onClick(View v) {
									if (context instanceof ShowActivity) {
										((ShowActivity) context).DelePicture(pos);
									} else {
										((AskQuestionActivity) context).DelePicture(pos);
									}
									dialog.cancel();
								}
							});
					dialog.setCancelButton(context.getString(R.string.cancel), null);
					dialog.setMessage(context.getString(R.string.delete_tips));
				}
				dialog.show();
			}
		});
		return view;
	}
}
