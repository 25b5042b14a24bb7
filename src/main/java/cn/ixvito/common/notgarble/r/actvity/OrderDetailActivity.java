/*
 * Shows order detail as two pages titled "a" and "b" in a ViewPager built by OrderDetailAdapter.
 * It opens at the index passed as "heh". The adapter receives the handler; a message whose what is
 * a page index removes that title, records the index in num, and rebuilds the adapter. When the
 * screen returns or sees a key press, a non-empty num goes back under "num" with result code 100,
 * which OrderActivity reads.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.support.v4.view.ViewPager;
import android.view.KeyEvent;
import android.view.View;

import cn.ixvito.common.notgarble.r.adapter.OrderDetailAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;

import java.util.ArrayList;
import java.util.List;

public class OrderDetailActivity extends BaseHttpTitleActivity {
	ViewPager orderViewPage;
	List<String> pageTitles;
	OrderDetailAdapter adapter;
	private int startIndex;
	ArrayList<Integer> num;

	@Override
	protected int getContentView() {
		// -1 when the "heh" extra is absent.
		startIndex = getIntent().getExtras().getInt("heh",-1);
		return R.layout.activity_order_detail;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.order_detail);
	}

	@Override
	protected void initView(View view) {
		orderViewPage = (ViewPager) findViewById(R.id.orderDetailPage);
		num = new ArrayList<Integer>();
		pageTitles = new ArrayList<String>();
		pageTitles.add("a");
		pageTitles.add("b");
		adapter = new OrderDetailAdapter(getSupportFragmentManager(), handler,
				pageTitles);
		orderViewPage.setAdapter(adapter);
		orderViewPage.setCurrentItem(startIndex);
	}

	@Override
	protected boolean isReturn() {
		// A result intent is set only after at least one page was removed; otherwise OrderActivity
		// gets null data.
		if (num!=null && num.size()>0){
			Intent intent = new Intent();
			//带回前一个activity的参数
			intent.putIntegerArrayListExtra("num", num);
			setResult(100, intent);
		}
		return true;
	}

	@Override
	protected void onSuccess(String response, int what) {

	}

	@Override
	protected void reLoad() {
	}

	@Override
	protected void request() {
	}

	@Override
	public void onClick(View v) {
	}


	public Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			if (orderViewPage != null) {
				orderViewPage.getCurrentItem();
				// Indexes refer to the current list, not the original. Example: two messages with
				// what 0 first remove "a", then "b", leaving num as [0, 0].
				int deletePosition=msg.what;
				pageTitles.remove(deletePosition);
				if (num!=null)
				num.add(deletePosition);
				// A new adapter is set so the pager shows the shortened title list.
				adapter = new OrderDetailAdapter(getSupportFragmentManager(),
						handler, pageTitles);
				orderViewPage.setAdapter(adapter);
			}
		}
	};
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// Runs for every key press, not only back, and keeps the default key handling afterwards.
		if (num!=null && num.size()>0){
			Intent intent = new Intent();
			//带回前一个activity的参数
			intent.putIntegerArrayListExtra("num", num);
			setResult(100, intent);
		}
		return super.onKeyDown(keyCode, event);
	}
}
