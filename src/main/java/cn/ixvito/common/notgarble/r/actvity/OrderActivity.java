/*
 * Lists orders in a PullToRefreshListView with load-more turned off and a header line above the
 * rows, filled by OrderActivityAdapter. The header text comes from a string resource with "NUM"
 * replaced by "2", rendered as HTML. Tapping a row opens OrderDetailActivity with the row's index
 * minus the header count. When the detail screen returns data, the first entry of its "num" list
 * is shown in a toast.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.adapter.OrderActivityAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.PullToRefreshListView;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.ArrayList;

public class OrderActivity extends BaseHttpTitleActivity {
	PullToRefreshListView order_list;
	private OrderActivityAdapter adapter;
	private TextView headNum;
	private View headView;

	@Override
	protected int getContentView() {
		return R.layout.activity_order;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.order_manage);
	}

	@Override
	protected void initView(View view) {
		order_list = (PullToRefreshListView) findViewById(R.id.order_list);
		headView = View.inflate(this, R.layout.order_list_head, null);
		headNum = (TextView) headView.findViewById(R.id.order_num_head_message);
		order_list.setMoreEnable(false);
		// AbsListView.LayoutParams takes pixels, so the header is 45 px tall on every density.
		headView.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
				45));
		order_list.addHeaderView(headView);
		adapter = new OrderActivityAdapter(this);
		order_list.setAdapter(adapter);
		String str = getResources().getString(R.string.order_num_head_message);
		// Each "NUM" in the resource string becomes "2" before HTML parsing.
		String result = StringUtils.replaceEach(str, new String[] { "NUM" },
				new String[] { "2" });
		headNum.setText(Html.fromHtml(result));

		order_list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
				Intent intent = new Intent(OrderActivity.this, OrderDetailActivity.class);
				// Header rows count in i. Example: with one header, tapping the first order gives
				// i 1 and position 0.
				int position = i - order_list.getHeaderViewsCount();
				intent.putExtra("heh", position);
				// RESULT_FIRST_USER serves as the request code; onActivityResult does not check
				// it.
				startActivityForResult(intent, RESULT_FIRST_USER);
			}
		});
	}

	@Override
	protected void onSuccess(String response, int what) {

	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {

	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// data is null when the detail screen set no result intent, which it does only when
		// nothing was removed.
		if(data!=null){
			Bundle bundle = data.getExtras();
			ArrayList<Integer> num = bundle.getIntegerArrayList("num");
			Toast.makeText(this, ""+String.valueOf(num.get(0)), Toast.LENGTH_SHORT).show();
		}

	}
}
