/*
 * Shows the "more" entries in a grid. onCreate inflates the layout, then initViews binds the grid,
 * fills it from the More object passed in the intent extra "more", and registers the click
 * handler. A tapped entry whose code is "moduleupgrade" runs checkVersion, and any other entry is
 * handed to startActivityByHomeIcon.
 */
package cn.ixvito.common.notgarble.r.more.mode1;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;

import cn.ixvito.common.notgarble.r.base.BaseMoreActivity;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.More;

/**
 * 更多
 */
public class More_1_Activity extends BaseMoreActivity {

	private GridView moreGrid;
	More_1_Adapter adapter;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_more_1);
		initViews();
	}

	private void initViews() {
		moreGrid = (GridView) findViewById(R.id.more_grid);

		setGridData();

		setListener();
	}

	/** 设置数据 */
	private void setGridData() {
		// The extra must be present, because a missing one leaves more null and reading
		// more.homepage then throws.
		More more = (More) getIntent().getSerializableExtra("more");

		adapter = new More_1_Adapter(more.homepage, this);
		moreGrid.setAdapter(adapter);
	}

	@Override
	public void onClick(View v) {
	}

	/** 注册事件 */
	private void setListener() {
		moreGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				HomeIcon item = adapter.getItem(position);
				// 版本检查单独处理
				if ("moduleupgrade".equals(item.code)) {
					checkVersion();
				} else {
					startActivityByHomeIcon(item);
				}
			}

		});
	}

}
