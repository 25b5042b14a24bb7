/*
 * Fetches a detail record named by the "uuid" extra, sending it as "showTimeUUID" under the
 * showTime request id. The reply is parsed as a ModuleDataResult, and only a non-null result whose
 * isSuccess() is true goes on to setData.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataResult;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class MyActvityDetailActivity extends BaseHttpTitleActivity {

	private LinearLayout ll;
	private TextView name, info, time;
	private BImageView image;
	
	
	@Override
	protected int getContentView() {
		return R.layout.myactvity_detail;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.myactvity_detail_title);
	}

	@Override
	protected void initView(View view) {
		// image is looked up in the view passed in; ll and name are looked up in the activity.
		image = (BImageView) view.findViewById(R.id.image);
		ll = (LinearLayout) findViewById(R.id.ll);
		name= (TextView) findViewById(R.id.name);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected void onSuccess(String result, int type) {
		try {
			// Parse errors are printed and otherwise ignored, leaving the screen unchanged.
			ModuleDataResult data = GsonUtils.getBean(result, ModuleDataResult.class);
			if(data != null && data.isSuccess()){
				setData(data);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void setData(ModuleDataResult data) {

	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {
		try {
			JSONObject params = new JSONObject();
			String uuid = getIntent().getStringExtra("uuid");
			params.put("showTimeUUID", uuid);
			this.post(R.string.showTime, params);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
