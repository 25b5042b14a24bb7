/*
 * Lists the RichData of one category in a RefreshListView, two per row through FragmentAdapter.
 * Its arguments carry the category and the home icon, and for the first page also a list already
 * loaded, which is shown without a request. Pull-to-refresh drops the adapter and requests from
 * start 0, while load-more keeps the adapter and requests from the number of items shown.
 * onSuccess parses the reply and setrequestData either creates the adapter or appends to it.
 * request posts only while mOutRichDatas is null, so both listeners clear it first.
 */
package cn.ixvito.common.notgarble.r.productdisplay.list.model_2;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.os.Bundle;
import android.view.View;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ProductDisplayResult;
import cn.ixvito.common.notgarble.unr.bean.RichCategory;
import cn.ixvito.common.notgarble.unr.bean.RichData;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import org.json.JSONObject;

@SuppressLint("ValidFragment")
public class ProductDisplayFragment02 extends BaseHttpFragment {
	private RefreshListView listView;
	private HomeIcon outHomeIcon;
	FragmentAdapter adapter;
	private RichCategory mOutRichCategory;
	List<RichData> mOutRichDatas;
	public static final String EXTRA_CATEGORY = "extra_category";
	public static final String EXTRA_DATA = "extra_data";
	public static final String EXTRA_HOME_ICON = "extra_home_icon";
	/**
	 * Offset sent as "start"; isShowLoading is handed to post, and isMore is true while a
	 * load-more request is pending.
	 */
	int start = 0;
	boolean isShowLoading = true;
	boolean isMore = false;

	public ProductDisplayFragment02() {
		super();
	}

	@SuppressLint("ValidFragment")
	public ProductDisplayFragment02(HomeIcon outHomeIcon) {
		super();
		this.outHomeIcon = outHomeIcon;
	}

	@SuppressWarnings("unchecked")
	@Override
	protected int getCreateView() {
		Bundle bundle = getArguments();
		mOutRichCategory = (RichCategory) bundle.getSerializable(EXTRA_CATEGORY);
		mOutRichDatas = (List<RichData>) bundle.getSerializable(EXTRA_DATA);
		// A fragment that the system re-creates through the no-argument constructor takes the
		// home icon from the arguments.
		if (outHomeIcon == null) {
			outHomeIcon = (HomeIcon) bundle.getSerializable(EXTRA_HOME_ICON);
		}
		return R.layout.fragment_productdisplay_list_02;
	}

	@Override
	protected void initView(View v) {
		listView = (RefreshListView) v.findViewById(R.id.listView);
		listView.setRefreshEnable(true);
		listView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// With no adapter, the reply creates a new one instead of appending to the old
				// list.
				adapter = null;
				start = 0;
				isMore = false;
				isShowLoading = false;
				mOutRichDatas = null;
				request();
			}

			@Override
			public void onLoadMoring() {
				mOutRichDatas = null;
				isShowLoading = false;
				isMore = true;
				request();
			}
		});
		listView.setMoreEnable(true);
		// Preloaded items are shown directly; mOutRichDatas stays set, so request posts nothing
		// until a refresh or load-more clears it.
		if (mOutRichDatas != null && mOutRichDatas.size() > 0 && adapter == null) {
			setData(mOutRichDatas);
		}
	}

	private void setData(List<RichData> list) {
		// The adapter is built on mOutRichDatas, which is the list the only caller passes in.
		adapter = new FragmentAdapter(mOutRichDatas, getActivity());
		listView.setAdapter(adapter);
		// More is enabled only when a full page of limit items arrived; a shorter page means the
		// end was reached.
		if (list != null && list.size() >= limit) {
			listView.setMoreEnable(true);
		} else {
			listView.setMoreEnable(false);
		}
		listView.onRefreshFinish();
	}

	private void setrequestData(List<RichData> list) {
		// validate runs on a first load or a refresh, never on a load-more page.
		if (!isMore) {
			validate(list);
		}
		// A null or empty page leaves the adapter unchanged.
		if (list != null && list.size() > 0 && adapter == null) {
			adapter = new FragmentAdapter(list, getActivity());
			listView.setAdapter(adapter);
		} else if (list != null && list.size() > 0 && adapter != null) {
			adapter.addToListBack(list);
		}
		if (list != null && list.size() >= limit) {
			listView.setMoreEnable(true);
		} else {
			listView.setMoreEnable(false);
		}
		listView.onRefreshFinish();
	}

	@Override
	protected void onSuccess(String data, int url) {
		ProductDisplayResult result;
		try {
			result = GsonUtils.getBean(data, ProductDisplayResult.class);
			setrequestData(result.richDatas);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
		if (mOutRichDatas == null) {
			if (adapter != null) {
				// Offset is rows times two: 5 rows showing 10 items make the next page start at
				// 10.
				start = adapter.getCount() * 2;
			}
			JSONObject json = new JSONObject();
			try {
				json.put("start", start);
				json.put("limit", limit);
				// Module and layout come from the home icon, and the category from the arguments.
				json.put("moduleUUID", outHomeIcon.param);
				json.put("layoutCode", outHomeIcon.layout);
				json.put("categoryUUID", mOutRichCategory.uuid);

				post(R.string.url_get_display_by_category, json, isShowLoading);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
}
