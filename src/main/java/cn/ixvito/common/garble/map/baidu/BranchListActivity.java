/*
 * Lists the branches of the MapInfoBean passed as the "extrabean" extra, with BranchAdapter
 * building the rows and BranchItemClickListener handling taps; the back button only finishes.
 * BaiduMapActivity starts this screen for a result and reads a "position" extra from the returned
 * intent.
 */
package cn.ixvito.common.garble.map.baidu;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.ListView;

import cn.ixvito.common.notgarble.r.base.BaseActivity;
import cn.ixvito.common.notgarble.unr.bean.MapInfoBean;

/**
 * 地图分支列表详情界面
 */
public class BranchListActivity extends BaseActivity implements View.OnClickListener
{
	private ListView branchList;
	private MapInfoBean mapInfo;

	@Override
	public void onClick(View view)
	{
		switch(view.getId())
		{
			case R.id.back_main:
			{
				this.finish();
				break;
			}
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_baidu_branch_layout);
		
		// A missing extra leaves mapInfo null, and it is handed to the adapter unchanged.
		mapInfo = (MapInfoBean) getIntent().getSerializableExtra("extrabean");
		((ImageView) findViewById(R.id.back_main)).setOnClickListener(this);
		branchList = (ListView) findViewById(R.id.branch_list);
		branchList.setAdapter(new BranchAdapter(this, mapInfo));
		branchList.setOnItemClickListener(new BranchItemClickListener(this));
	}
}
