/*
 * List adapter for the user's saved items. Each row shows a title, content and source line, plus
 * an icon that opens a shared confirmation dialog. On confirm, the item's dataUUID is posted to a
 * delete endpoint. The row is removed only when the reply text contains "200", and a progress
 * dialog covers the request. update lets other code drop entries by dataUUID and learn whether the
 * list is now empty. Row views are recycled through a Holder kept in each view's tag.
 */
package cn.ixvito.common.notgarble.r.adapter;

import cn.norbelor.service.xhzm.R;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.MyBaseAdapter;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.unr.bean.Collect;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 我的收藏适配器
 * 
 */
public class MyCollectionAdapter extends MyBaseAdapter<Collect> {

	private String url;
	private CommonDialog dialog;
	IphoneDialog iphoneDialog;

	public MyCollectionAdapter(List<Collect> list, Context context) {
		super(list, context);
		iphoneDialog = new IphoneDialog(context);
		iphoneDialog.setMessage(context.getString(R.string.submiting));
		dialog = new CommonDialog(context);
		dialog.setMessage(context.getString(R.string.delect_collect));
		// The endpoint is built once at construction from the application host plus a path
		// resource, so a later host change does not reach an existing adapter.
		url = ServiceApplication.getInstance().host
				+ mResources.getString(R.string.delect_collect_url);
	}

	/**
	 * One dialog instance serves every row. Each call replaces the enter listener, so confirming
	 * acts on the item whose icon was tapped last.
	 */
	final void cancel(final Collect collect) {
		dialog.setCancelButton(context.getString(R.string.cancel), null);
		dialog.setEnterButton(
				context.getString(R.string.confirm),
				new CommonDialogEnterListener() {
					@Override
					public void onClick(View view) {
						cancelCollect(collect);
					}
				});
		dialog.show();
	}

	final void cancelCollect(final Collect collect) {
		try {
			JSONObject json = new JSONObject();
			json.put("dataUUID", collect.dataUUID);
			AjaxParams params = new AjaxParams();
			params.put("requestParams", json.toString());
			// The body is a single form field, requestParams, holding the JSON text {"dataUUID":
			// ...}.
			finalHttp.post(url, params, new AjaxCallBack<String>() {
				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					iphoneDialog.cancel();
				}

				@Override
				public void onStart() {
					iphoneDialog.show();
				}

				@Override
				public void onSuccess(String results) {
					// Success is judged by a substring match on the raw response, not by parsing
					// it. List.remove(Object) then drops the captured item.
					if (results.contains("200")) {
						mList.remove(collect);
						notifyDataSetChanged();
					}
					// Closed on success whether or not a row was removed; onFailure closes it too.
					iphoneDialog.cancel();
				}
			});
		} catch (JSONException e) {
			e.printStackTrace();
		}

	}

	private void setData(Holder holder, int position) {
		final Collect collect = mList.get(position);
		holder.title.setText(collect.title);
		holder.content.setText(collect.content);
		holder.from.setText(context.getString(R.string.come_from)
				+ collect.infoFrom);
		// The listener is reset on every bind, so a recycled row always targets the item now at
		// its position.
		holder.collect.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				cancel(collect);
			}
		});
	}

	@Override
	public View getView(int position, View view, ViewGroup parent) {
		Holder holder = null;
		if (view == null) {
			holder = new Holder();
			view = mInflater.inflate(R.layout.list_collection_item, null);
			holder.title = (TextView) view
					.findViewById(R.id.list_collection_item_title);
			holder.content = (TextView) view
					.findViewById(R.id.list_collection_item_content);
			holder.from = (TextView) view.findViewById(R.id.list_collection_from);
			holder.collect = (ImageView) view.findViewById(R.id.list_collection_collect);
			view.setTag(holder);
		} else {
			holder = (Holder) view.getTag();
		}
		setData(holder, position);
		return view;
	}
	
	/**
	 * Removes entries whose dataUUID equals the given one and refreshes the list. Null entries are
	 * passed over. Returns true only when a non-empty id was given and the list ended empty. An
	 * empty or null id leaves the list untouched and returns false.
	 */
	public boolean update(String dataUUID){
		boolean isnull = false;
		if(!StringUtils.isEmpty(dataUUID)){
			for(int i=0;i<mList.size();i++){
				Collect collect = mList.get(i);
				if(collect!=null && dataUUID.equals(collect.dataUUID)){
					mList.remove(i);
				}
			}
			notifyDataSetChanged();
			if(mList.size() == 0){
				isnull = true;
			}
		}
		return isnull;
	}

	/**
	 * Caches the row's child views so a recycled row skips the findViewById lookups.
	 */
	class Holder {
		public ImageView collect;
		public TextView title;
		public TextView content;
		public TextView from;
	}
}
