/*
 * Hosts one authorization screen. It reads a Fragment class and a display name from the launching
 * Intent, creates an instance of that class by reflection in the fragment_content container, and
 * titles itself with the auth prefix plus the name. If either extra is missing, it finishes at
 * once.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.View;

import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;

import net.tsz.afinal.log.Logger;

/**
 * 该类用于授权跳转
 */
public class OAuthV2Activity extends BaseTitleActivity {

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.o_auth_view);

		Intent intent = getIntent();
		Class<? extends Fragment> fragment = (Class<? extends Fragment>) intent.getSerializableExtra("class");
		String fragName = intent.getStringExtra("name");
		if (fragment == null || fragName == null) {
			finish();
			return;
		}

		FragmentManager fm = getSupportFragmentManager();
		// Skips adding when a fragment already exists, such as after the activity is recreated, so
		// the restored one is not duplicated.
		if (fm.findFragmentById(R.id.fragment_content) == null) {
			try {
				// newInstance needs a public no-argument constructor. A failure is only logged,
				// which leaves the container empty.
				Fragment frag = fragment.newInstance();
				fm.beginTransaction().add(R.id.fragment_content, frag).commit();
			}
			catch (Exception e) {
				Logger.e("OAuthV2Activity", e);
			}
		}
		setTitle(getString(R.string.auth_to).concat(fragName));
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected String getTitleString() {
		return null;
	}

	@Override
	public void onClick(View v) {
	}

};
