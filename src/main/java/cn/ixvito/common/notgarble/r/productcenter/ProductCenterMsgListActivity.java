/*
 * Lists a product's messages page by page in a pull-to-load list. getContentView reads the product
 * UUID and the message count from the intent, and initView adds a header showing that count. Each
 * load-more event calls request, which uses the adapter's current row count as the next start
 * offset. setData creates the adapter or appends to it, updates the header count, and turns
 * load-more off after a short page; failure paths end the list's refresh state.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveListResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**留言列表界面*/
public class ProductCenterMsgListActivity extends BaseHttpTitleActivity{
	protected static final String TAG = ProductCenterMsgListActivity.class.getSimpleName();
	/**产品留言集合*/
	private List<MessageLeaveList> messageLeaveList;
	private RefreshListView mMsgListView;
	private MsgListAdapter mMsgListAdapter;
	private TextView  mHeadViewCountTV;
	private String uuid,count;


	@Override
	protected String getTitleString() {
		return getString(R.string.product_center_msg_title);
	}

	@Override
	protected int getContentView() {
		Intent intent = getIntent();
		messageLeaveList = (List<MessageLeaveList>) intent.getSerializableExtra("LeaveMsgList");
		// UUID identifies the product in every request; Count fills the header until a reply
		// updates it.
		uuid = intent.getStringExtra("UUID");
		count = intent.getStringExtra("Count");
		return R.layout.activity_pro_center_msg_list;
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void initView(View view) {
		mMsgListView = (RefreshListView) view.findViewById(R.id.msg_listview);
		addListTitleView();
	}

	private void addListTitleView() {
		View inflate = inflater.inflate(R.layout.item_msgbord_head, null);
		mHeadViewCountTV = (TextView) inflate.findViewById(R.id.product_detail_msgboard_IV);
		mMsgListView.addHeaderView(inflate);
		mHeadViewCountTV.setText("("+count+getString(R.string.product_detail_msgboard_btText)+")");
	}

	@Override
	protected void setListener(View view) {
		mMsgListView.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				Logger.d(TAG, "onRefresh...");
			}
			@Override
			public void onLoadMoring() {
				Logger.d(TAG, "onLoadMoring...");
				// Load-more requests clear the flag that is passed to post; pull-to-refresh only
				// logs.
				isShowLoading = false;
				request();
			}
		});
	}

	@Override
	protected void request() {
		// Offset paging: with 20 rows already shown, the next request starts at 20. Before the
		// first reply the inherited start is used.
		if (mMsgListAdapter != null) {
			start = mMsgListAdapter.getCount();
		}
		requestData(start,limit);

	}
	private void requestData(int start, int limit) {
		JSONObject object = new JSONObject();
		try {
			object.put("productUUID", uuid);
			object.put("start", start);
			object.put("limit", limit);
		} catch (JSONException e) {e.printStackTrace();}
		post(R.string.pri_com_pro_message_leave_listmsg, object, isShowLoading);
	}

	@Override
	protected void reLoad() {
		request();
	}

	@Override
	protected void onSuccess(String t, int code) {
		try {
			MessageLeaveListResult result = GsonUtils.getBean(t, MessageLeaveListResult.class);
			// A null result, a failed result or an exception each still end the list's refresh
			// state.
			if (result == null) {mMsgListView.onRefreshFinish(); return;}
			if (result.isSuccess()) {
				setData(result);
			} else {
				mMsgListView.onRefreshFinish();
			}
		} catch (Exception e) {
			e.printStackTrace();
			mMsgListView.onRefreshFinish();
		}
	}

	/**
	 * 设置数据
	 * @param result 返回的bean
	 */
	private void setData(MessageLeaveListResult result) {
		// On the first page, a true validate(result) stops here before the header or adapter
		// changes.
		if (start == 0 && (validate(result))) return;
		//留言条数
		mHeadViewCountTV.setText("("+result.count+getString(R.string.product_detail_msgboard_btText)+")");
		if (mMsgListAdapter == null) {
			mMsgListAdapter = new MsgListAdapter(result.messageLeaveList,this);
			mMsgListView.setAdapter(mMsgListAdapter);
		}else {
			// Later pages are appended to the existing adapter rather than replacing it.
			mMsgListAdapter.addToListBack(result.messageLeaveList);
		}

		// A short page means no more data: with limit 10, a reply of 7 rows disables load-more,
		// while 10 rows keeps it on.
		if (result.messageLeaveList == null || result.messageLeaveList.size() < limit) {
			mMsgListView.setMoreEnable(false);
		}else {
			mMsgListView.setMoreEnable(true);
		}
		mMsgListView.onRefreshFinish();
	}

	@Override
	public void onFailure(int errorNo, String errorMsg) {
		super.onFailure(errorNo, errorMsg);
		// Network failures also end the refresh state, after the base class handles them.
		mMsgListView.onRefreshFinish();
	}

	@Override
	public void onClick(View v) {
		
	}

}
