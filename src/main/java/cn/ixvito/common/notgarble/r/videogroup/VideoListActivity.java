/*
 * Shows a paged, pull-to-refresh list of videos for the module passed in as the "homeIcon" extra,
 * and opens a detail screen on tap. Each request() posts the page start and size, and onSuccess
 * parses the reply into setData. setData builds a fresh adapter on the first page and appends to
 * it on later pages. The page start comes from the adapter's item count, so clearing mAdapter is
 * what restarts paging at zero. isShowLoading decides whether postDialog shows its loading dialog:
 * only reLoad turns it on, while refresh and load-more turn it off.
 */
package cn.ixvito.common.notgarble.r.videogroup;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.adapter.VideoListAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.video.VideoDetailActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.VideoBean;
import cn.ixvito.common.notgarble.unr.bean.VideoListResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class VideoListActivity extends BaseHttpTitleActivity implements
		AdapterView.OnItemClickListener {
	static final String TAG=VideoListActivity.class.getSimpleName();
	VideoListAdapter mAdapter;

	private RefreshListView mListView;

	/** 每页条数 */
	protected int limit = 5;
	
	private HomeIcon mOutHomeIcon;
	@Override
	protected int getContentView() {
		// The extra is read here, so getTitleString, requestData and startActivity all depend on
		// this having run first.
		mOutHomeIcon=(HomeIcon)getIntent().getSerializableExtra("homeIcon");
		return R.layout.activity_videolist;
	}

	@Override
	protected String getTitleString() {

		return mOutHomeIcon.title;
	}

	@Override
	protected void initView(View view) {
		mListView = (RefreshListView) findViewById(R.id.listview_video);
		mListView.setMoreEnable(true);
		mListView.setRefreshEnable(true);
	}

	@Override
	protected void setListener(View view) {
		mListView.setOnItemClickListener(this);
		mListView.setOnRefreshListener(mOnRefreshListener);
	}

	private OnRefreshListener mOnRefreshListener = new OnRefreshListener() {

		@Override
		public void onRefresh() {
			Logger.d(TAG, "onRefresh...");
			// Resetting start and dropping the adapter makes request() keep start at 0 and makes
			// setListAdapter build a new adapter, so the old rows are replaced rather than
			// appended to.
			start = 0;
			mAdapter=null;
			isShowLoading = false;
			request();

		}

		@Override
		public void onLoadMoring() {
			Logger.d(TAG, "onLoadMoring...");
			isShowLoading = false;
			request();
		}
	};

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Logger.d(TAG, "position="+position);
		startActivity(position);
	}

	@Override
	protected void reLoad() {

		isShowLoading = true;
		request();
	}
	
	@Override
	protected void request() {
		// While an adapter exists, the next page starts after the rows already shown; for example,
		// 5 loaded rows with limit 5 request start=5.
		if (mAdapter != null) {
			//累加每页条数
			start = mAdapter.getCount();
		}
		requestData(start, limit);
	}

	@Override
	public void onFailure(int statusCode, String error_msg) {
		super.onFailure(statusCode, error_msg);
		// Stops the pull or load-more indicator, which on success is stopped in setListAdapter.
		mListView.onRefreshFinish();
	}

	/**
	 * http获取数据
	 * @param startIndex 起始数
	 * @param pageSize 每页条数
	 */
	private void requestData(int startIndex, int pageSize) {
		try {
			JSONObject jsonObject=new JSONObject();
			jsonObject.put("moduleUUID", mOutHomeIcon.param);
			jsonObject.put("type", 1);
			jsonObject.put("start", startIndex);
			jsonObject.put("limit", pageSize);
			postDialog(R.string.url_showVideoList, jsonObject, isShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void onSuccess(String json, int requestCode) {
		parsonJson(json);

	}

	private void parsonJson(String jsons) {
		try {
			VideoListResult videoListResult=GsonUtils.getBean(jsons, VideoListResult.class);
			if (videoListResult != null) {
				setData(videoListResult.videos);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		
	}

	private void setData(List<VideoBean> list) {
		//如果start不为0，则无效的数据也要绑定加载
		if (start != 0 || !validate(list)) {
			setListAdapter(list);
		}
	}

	private void setListAdapter(List<VideoBean> list) {
		mListView.onRefreshFinish();
		if (mAdapter == null) {
			mAdapter = new VideoListAdapter(list, this);
			mListView.setAdapter(mAdapter);
		} else {
			mAdapter.addToListBack(list);
		}

		// A full page suggests more rows may follow. With limit 5, a reply of 3 videos turns
		// load-more off.
		if (list != null && list.size() >= limit) {
			mListView.setMoreEnable(true);
		} else {
			mListView.setMoreEnable(false);
		}

	}
	
	private void startActivity(int position) {
		if (mAdapter != null) {
			// ListView positions count header views, so these are subtracted to get the adapter
			// index.
			VideoBean productBean = mAdapter.getItem(position-mListView.getHeaderViewsCount());
			if (productBean != null) {
				Intent intent = new Intent(this, VideoDetailActivity.class);
				intent.putExtra("extra_videobean", productBean);
				intent.putExtra("extra_title", mOutHomeIcon.title);
				startActivity(intent);
			}
		}
	}
	@Override
	protected boolean isReturn() {
		return false;
	}

}
