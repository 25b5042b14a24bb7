/*
 * Shows the user's collected items in a paged pull-to-refresh list and opens the detail screen for
 * each one. request() posts start (the number of items already loaded) and limit with type 0.
 * onSuccess parses the reply as a CollectResult, and setData creates the adapter for the first
 * page or appends each later page. A tapped item's detail activity comes from modelBiz by data
 * type, possibly swapped by getMyClass. It is started for result 100 with an ImageText from
 * constructBean, and a result reporting the item as no longer collected updates the adapter.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.garble.share.ShareMessage;
import cn.ixvito.common.notgarble.r.adapter.MyCollectionAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Collect;
import cn.ixvito.common.notgarble.unr.bean.CollectResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class MyCollectionActivity extends BaseHttpTitleActivity {
	/**
	 * COLLECT and UUID are the extra keys read from the result intent of the detail screen started
	 * with request code 100.
	 */
	public static final String COLLECT = "isCollect";
	public static final String UUID = "uuid";
	PullToRefreshListView lv;
	MyCollectionAdapter adapter;
	private CenterIcon centerIcon;
	private Map<String, String> collMap;

	/**
	 * isCollected is always true because every item on this screen comes from the collection. The
	 * share URL comes from modelBiz.version, and the module fields come from centerIcon.
	 */
	final ImageText constructBean(Collect collect) {
		ShareMessage message = new ShareMessage();
		message.setTitle(collect.title);
		message.setUuid(collect.uuid);
		message.setShareUrl(modelBiz.version.shareUrl);
		message.setDataType(centerIcon.param);
		ImageText imageText = new ImageText();
		imageText.title = collect.title;
		imageText.uuid = collect.uuid;
		imageText.isCollected = true;
		imageText.dataType = centerIcon.param;
		imageText.infoFrom = centerIcon.title;
		imageText.moduleCode = centerIcon.code;
		imageText.message = message;
		return imageText;
	}

	/**
	 * Maps the three product-display list activities to the shared product detail activity. The
	 * map is built on the first call. Any other class name returns null, and the caller then
	 * starts the class it already has.
	 */
	final <T> Class<Activity> getMyClass(String className) {
		try {
			if (collMap == null) {
				collMap = new HashMap<String, String>();
				String cls = "cn.ixvito.common.notgarble.r.productdisplay.list.model_1.ProductDisplayListActivity01";
				collMap.put(cls, "cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity");
				cls = "cn.ixvito.common.notgarble.r.productdisplay.list.model_2.ProductDisplayListActivity02";
				collMap.put(cls, "cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity");
				cls = "cn.ixvito.common.notgarble.r.productdisplay.list.model_3.ProductDisplayListActivity03";
				collMap.put(cls, "cn.ixvito.common.notgarble.r.productdisplay.detail.ProductDisplayDetailActivity");
			}
			String tClass = collMap.get(className);
			if (StringUtils.isNotEmpty(tClass)) {
				return (Class<Activity>) Class.forName(tClass);
			}
		} catch (ClassNotFoundException e2) {
			e2.printStackTrace();
		}
		return null;
	}

	private void setData(CollectResult collect) {
		if (adapter == null) {
			validate(collect.collect);
			adapter = new MyCollectionAdapter(collect.collect, this);
			lv.setAdapter(adapter);
		} else {
			adapter.addToListBack(collect.collect);
		}
		// A short or null page disables loading more: with limit 10, a page of 7 items turns it
		// off.
		if (collect.collect == null || collect.collect.size() < limit) {
			lv.setMoreEnable(false);
		}
	}

	@Override
	protected int getContentView() {
		centerIcon = (CenterIcon) getIntent().getSerializableExtra("centerIcon");
		return R.layout.my_collection;
	}

	@Override
	protected String getTitleString() {
		return centerIcon.title;
	}

	@Override
	protected void initView(View v) {
		lv = (PullToRefreshListView) findViewById(R.id.mylistview);
		lv.setOnMoreListener(new PullToRefreshListView.OnMoreListener() {
			@Override
			public void onMore() {
				request();
			}
		});
		lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// List positions count header views, so they are subtracted to index the adapter.
				Collect collect = adapter.getItem(position - lv.getHeaderViewsCount());
				final Context context = MyCollectionActivity.this;
				Log.i("321","item.dataType:"+collect.dataType);
				Class acls = modelBiz.getDetail(collect.dataType);
				Class bcls = getMyClass(acls.getName());
				Intent intent;
				if (bcls != null) {
					intent = new Intent(context, bcls);
				} else {
					intent = new Intent(context, acls);
				}
				HomeIcon homeIcon = new HomeIcon();
				homeIcon.param = collect.dataType;
				homeIcon.title = collect.infoFrom;
				homeIcon.code = collect.moduleCode;
				ImageText imageText = constructBean(collect);
				intent.putExtra("extra_imageText", imageText);
				intent.putExtra("uuid", collect.dataUUID);
				intent.putExtra("homeIcon", homeIcon);
				startActivityForResult(intent, 100);
			}
		});
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (requestCode == 100 && resultCode == RESULT_OK && data != null) {
			String uuid = data.getStringExtra(UUID);
			boolean isCollect = data.getBooleanExtra(COLLECT, true);
			// 进入收藏列表默认传true,点击取消收藏 设为flase
			if (!isCollect) {
				adapter.update(uuid);
				validate(adapter.getList());
			}
		}
		// For request 8888, RESULT_OK calls refinalNew and then request() again; any other result
		// closes this screen.
		if (requestCode == 8888) {
			if (resultCode == RESULT_OK) {
				refinalNew();
				request();
			} else {
				finish();
			}
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onSuccess(String result, int type) {
		if (type == 0) {
			try {
				CollectResult collect = GsonUtils.getBean(result, CollectResult.class);
				// A null parse result throws here and is caught below, like a parse error.
				if (collect.isSuccess()) {
					setData(collect);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void request() {
		try {
			JSONObject params = new JSONObject();
			// Paging uses the current item count as the offset: with 20 items loaded, the next
			// request starts at 20.
			params.put("start", adapter != null ? adapter.getCount() : 0);
			params.put("limit", limit);
			this.setTipMessage(getString(R.string.loading));
			this.post(R.string.collect, params, 0);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
