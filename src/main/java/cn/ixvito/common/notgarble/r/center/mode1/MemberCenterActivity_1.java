/*
 * Shows the member center as a grid of CenterIcon cells, built from modelBiz.version.center
 * through ServiceApplication.checks, with an exit button in the title bar. onCreate sets the
 * layout first, then initView builds the grid and its adapter, then setViewListener attaches the
 * item handler, which needs that grid and adapter to exist. Tapping a cell clears its red mark and
 * passes the icon to startActivityByCenter. Remind data arriving through requestRedmarkInfoSuccess
 * goes to the adapter, and the exit button opens a confirm dialog that logs out and closes the
 * screen.
 */
package cn.ixvito.common.notgarble.r.center.mode1;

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

import java.util.List;

public class MemberCenterActivity_1 extends BaseMemberCenterActivity {

	private GridView grid;
	MemberCenterAdapter_1 adapter;
	private CommonDialog dialog;

	private void initView() {
		// title
		initTopView();

		grid = (GridView) findViewById(R.id.grid);
		setGridData();
		ImageView imageView = new ImageView(this);
		imageView.setImageResource(R.drawable.exit_app_btn);
		// Id 1 is the value onClick switches on, so taps on this image reach logOut.
		imageView.setId(1);
		imageView.setOnClickListener(this);
		setRightView(imageView);
	}

	private void logOut() {
		// The dialog is built on the first tap and reused on later taps.
		if (dialog == null) {
			dialog = new CommonDialog(this);
			dialog.setEnterButton(getString(R.string.sure),
					new CommonDialogEnterListener() {

						@Override
						public void onClick(View v) {
							ServiceApplication.getInstance().logout();
							SharedPreferencesHelper.setString(
									MemberCenterActivity_1.this, "echophone",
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
		Center center = modelBiz.version.center;
		List<CenterIcon> data = ServiceApplication.getInstance().checks(center);
		adapter = new MemberCenterAdapter_1(data, this);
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
				centerIcon.isShowRed = false;
				startActivityByCenter(centerIcon);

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
		setContentView(R.layout.member_center_mode_1);
		initView();
		setViewListener();
	}

	@Override
	protected void onResume() {
		super.onResume();
		// Redraws the cells so a red mark cleared by a tap shows as hidden when the user comes
		// back to this screen.
		adapter.notifyDataSetChanged();
	}

	@Override
	protected void requestRedmarkInfoSuccess(Remind remind) {
		adapter.updateRemind(remind);
	}

}
