/*
 * Sends the tapped branch row back to the caller. The row position goes into the result intent as
 * a string under "position", and the list screen then closes with an OK result.
 */
package cn.ixvito.common.garble.map.baidu;

import android.app.Activity;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;

import net.tsz.afinal.log.Logger;

class BranchItemClickListener implements AdapterView.OnItemClickListener{

	final BranchListActivity activity;

	BranchItemClickListener(BranchListActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		Intent intent = new Intent();
		Logger.d("zhouhaoran", "position--->"+position);
		intent.putExtra("position", position+"");
		activity.setResult(Activity.RESULT_OK, intent);
		activity.finish();
	}
	
}
