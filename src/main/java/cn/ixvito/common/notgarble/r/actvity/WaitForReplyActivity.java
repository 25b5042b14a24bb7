/*
 * Lists consult threads still waiting for a reply, page by page, with a total count passed to the
 * adapter. request works out the offset from the adapter, requestData posts it, and onSuccess
 * hands the page to setData, which either builds a new adapter or appends to the existing one.
 * Tapping a row opens WaiForReplyDatilActvity for that member. When that screen returns RESULT_OK,
 * updateData lowers the count and removes the row whose index was stored in mPosition.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.graphics.Typeface;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.LinearLayout;

import cn.ixvito.common.notgarble.r.adapter.WaitForReplyAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonUtil;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.WaiReplyBean;
import cn.ixvito.common.notgarble.unr.bean.WaitReply;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.util.List;

import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 待回复
 */
public class WaitForReplyActivity extends BaseHttpTitleActivity {
	private static final String TAG = WaitForReplyActivity.class.getSimpleName();
    private static final int REQUEST_CODE = 11;
	RefreshListView order_list;
	WaitForReplyAdapter adapter;
	private LinearLayout emptyLayout;
	private CenterIcon centerIcon;
	boolean isShowLoad = true;
	/**
	 * True while loading more, so setData leaves the empty view and list visibility as they are.
	 */
	boolean isMore = false;
    /**
     * Index into the adapter's list for the last tapped row, read later by updateData.
     */
    int mPosition;
    private String consultCount;
    private Typeface typeface;

	/**
	 * 加载数据
	 */
	private void requestData(int start, int limit) {
		JSONObject jsonObject = new JSONObject();
		try {
			jsonObject.put("start", start);
			jsonObject.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}
		// The post goes out even if putting a value failed; onSuccess here ignores the type.
		post(R.string.WaitForReplyData, jsonObject, isShowLoad);
	}

	/**
	 * 设置信息
	 */
	private void setData(List<WaiReplyBean> waiReplyBeanList, String consultCount) {
        this.consultCount = consultCount;
        // Only a load that is not a load-more decides between the empty view and the list.
        if (!isMore) {
            if (validate(waiReplyBeanList)) {
                emptyLayout.setVisibility(View.VISIBLE);
                order_list.setVisibility(View.GONE);
            } else {
                emptyLayout.setVisibility(View.GONE);
                order_list.setVisibility(View.VISIBLE);
            }
        }
        if (adapter == null) {
        	adapter = new WaitForReplyAdapter(waiReplyBeanList, this, consultCount, typeface);
        	order_list.setAdapter(adapter);
        } else {
        	// Later pages are appended; refresh sets adapter to null, so the next page gets a
        	// fresh adapter instead.
        	adapter.addToListBack(waiReplyBeanList);
        }
	}

    /**
     * 更新列表item
     */
    private void updateData() {
        // consultCount must hold a decimal integer string: "5" becomes "4".
        consultCount = String.valueOf(Integer.parseInt(consultCount) - 1);
        adapter.setConsultCount(consultCount);
        adapter.remove(mPosition);
        // When the count reaches "0", the empty view replaces the list.
        if ("0".equals(consultCount)) {
            emptyLayout.setVisibility(View.VISIBLE);
            order_list.setVisibility(View.GONE);
        }
    }

	@Override
	protected int getContentView() {
		// The title comes from this extra, so the intent must carry centerIcon.
		centerIcon = (CenterIcon) getIntent()
				.getSerializableExtra("centerIcon");
		return R.layout.activity_wait_for_reply;
	}

	@Override
	protected String getTitleString() {
		return !TextUtils.isEmpty(centerIcon.title) ? centerIcon.title : "";
	}

	@Override
	protected void initView(View view) {
        typeface = CommonUtil.getCustomTypeFace(this);
		order_list = (RefreshListView) findViewById(R.id.order_list);
		emptyLayout = (LinearLayout) findViewById(R.id.empty_layout);
		order_list.setOnRefreshListener(new OnRefreshListener() {
			@Override
			public void onRefresh() {
				// A pull to refresh turns off the loading dialog and reloads the list from the first page.
				isShowLoad = false;
				isMore = false;
				// Dropping the adapter makes setData build a new one from the first page instead
				// of appending.
				adapter = null;
				start = 0;
				request();
			}

			@Override
			public void onLoadMoring() {
				Log.e("sadsasda", "1234");
				isShowLoad = false;
				isMore = true;
				request();
			}
		});

		order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
                // Subtracts the header rows and one more adapter row: with 1 header, position 3
                // gives index 1. The row right after the headers has no bean behind it, so taps on
                // it are ignored.
                mPosition = position - order_list.getHeaderViewsCount() - 1;
				if (position == order_list.getHeaderViewsCount()) {
					view.setEnabled(false);
					view.setFocusable(false);
					return;
				}
				WaiReplyBean bean = adapter.getList().get(
						position - order_list.getHeaderViewsCount() - 1);
				Intent intent = new Intent(WaitForReplyActivity.this, WaiForReplyDatilActvity.class);
                intent.putExtra("memberUUID", bean.memberUUID);
				// The request code lets onActivityResult react only to results from this detail
				// screen.
				startActivityForResult(intent, REQUEST_CODE);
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
		if (requestCode == REQUEST_CODE && resultCode == RESULT_OK) {
            Logger.i(TAG, "onActivityResult:mPosition=" + mPosition);
            updateData();
		}
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onSuccess(String data, int type) {
		// The refresh indicator is closed before parsing, so it stops even when the reply fails or
		// throws.
		order_list.onRefreshFinish();
		try {
			WaitReply reply = GsonUtils.getBean(data, WaitReply.class);
			if (reply.isSuccess()) {
                setData(reply.consult, reply.consultCount);
				// A full page means more may follow: with limit 10, a page of 10 items enables
				// load more and a page of 7 disables it.
				if (reply.consult != null && reply.consult.size() >= limit ) {
					order_list.setMoreEnable(true);
				}else {
					order_list.setMoreEnable(false);
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * 重新加载
	 */
	@Override
	protected void reLoad() {
		// Set before request(), so this reload already passes true.
		isShowLoad = true;
		request();
	}

	@Override
	protected void request() {
		if (adapter != null) {
			// The adapter count includes one row that is not a consult, as the click handler also
			// assumes, so 11 rows give start 10.
			start = adapter.getCount()-1;
		}
		requestData(start, limit);
	}

	@Override
	protected boolean validate(Object data) {
		// 没有数据时返回 true
		boolean validate = true;
		// null fails instanceof and reaches the else branch; non-null values that are not lists
		// count as data.
		if (data instanceof List<?>) {
			List<?> list = (List<?>) data;
			if (list == null || list.size() == 0) {
				return validate;
			}
		} else if (data == null) {
			return validate;
		}
		return !validate;
	}
}
