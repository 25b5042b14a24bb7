/*
 * Shows one layout whose button, when tapped, sends a new Message carrying the what code given at
 * construction to the Handler given at construction; the fragment makes no requests and ignores
 * responses.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.View.OnClickListener;

import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.widget.modebutton.SpecialButton;

/**
 * The suppressed lint rule is the one against fragments that take constructor arguments.
 */
@SuppressLint("ValidFragment")
public class OrderDetailFrament extends BaseHttpFragment {

	private SpecialButton login_login;

	Handler handler;

	int what;

	public OrderDetailFrament(Handler handler, int what) {

		super();

		this.handler = handler;

		this.what = what;
	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected int getCreateView() {

		return R.layout.order_detail_item_layout;
	}

	@Override
	protected void initView(View view) {

		login_login = (SpecialButton) view.findViewById(R.id.login_login);

		login_login.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {
				
				// A new Message is built on every tap, so the handler receives one message per
				// tap.
				Message msg = new Message();

				msg.what = what;

				handler.sendMessage(msg);

			}
		});
	}
	

	@Override
	protected void request() {

	}

	@Override
	protected void onSuccess(String t, int type) {
	}

	



}
