/*
 * Shows the same member-center screen as the first mode, with its own layout and
 * MemberCenterAdapter_2, which pads the grid to full rows of three. onCreate sets the layout,
 * builds the grid and adapter, attaches the item handler, then assigns a new FinalHttp to
 * finalHttp. Taps launch through startActivityByCenter only for cells that have a param, so
 * padding cells do nothing. The exit button in the title bar opens a reused confirm dialog that
 * logs out, clears the stored "echophone" value and finishes. onResume redraws the grid, and
 * requestRedmarkInfoSuccess passes red-mark data to the adapter.
 */
package cn.ixvito.common.notgarble.r.center.mode2;

import cn.norbelor.service.xhzm.R;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.GridView;
import android.widget.ImageView;

import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseMemberCenterActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.unr.bean.Center;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.Remind;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;

import net.tsz.afinal.FinalHttp;

public class MemberCenterActivity_2 extends BaseMemberCenterActivity {

	private GridView grid;
	MemberCenterAdapter_2 adapter;
	private CommonDialog dialog;

	private void initView() {
		// title
		initTopView();

		grid = (GridView) findViewById(R.id.grid);
		setGridData();
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.exit_app_btn);
		// onClick matches this id to open the logout dialog.
		imageView.setId(1);
		imageView.setOnClickListener(this);
		setRightView(imageView);
	}

	private void logOut() {
		if (dialog == null) {
			dialog = new CommonDialog(this);
			dialog.setEnterButton(getString(R.string.sure),
					new CommonDialogEnterListener() {

						@Override
						public void onClick(View v) {
							ServiceApplication.getInstance().logout();
							SharedPreferencesHelper.setString(
									MemberCenterActivity_2.this, "echophone",
									null);
							finish();
						}
					});
			dialog.setCancelButton(getString(R.string.cancel), null);
			dialog.setMessage(getString(R.string.exit_login));
		}
		dialog.show();
	}

	private void setGridData() {
		// Padding happens inside the adapter constructor, so the grid is given the padded list.
		Center center = modelBiz.version.center;
		List<CenterIcon> data = ServiceApplication.getInstance().checks(center);
		adapter = new MemberCenterAdapter_2(data, this);
		grid.setAdapter(adapter);
	}

	/**
	 * 设置事件监听
	 */
	private void setViewListener() {
		grid.setOnItemClickListener(new OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> adapterView, View view,
					int position, long id) {
				CenterIcon centerIcon = adapter.getItem(position);
				// placeholder cells added to fill the last row have no param
				if (centerIcon != null
						&& StringUtils.isNotEmpty(centerIcon.param)) {
					// The mark is cleared before launching; onResume redraws the grid so it shows
					// as hidden on return.
					centerIcon.isShowRed = false;
					startActivityByCenter(centerIcon);
				}

			}

		});

	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case 1:
			logOut();
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.member_center_mode_2);
		initView();
		setViewListener();
		// finalHttp is inherited from BaseMemberCenterActivity; this is where it gets a new
		// instance, after the views are set up.
		finalHttp = new FinalHttp();
	}

	@Override
	protected void onResume() {
		super.onResume();
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void requestRedmarkInfoSuccess(Remind remind) {
		adapter.updateRemind(remind);
	}

}
