/*
 * Compose screen for sharing a ShareData through one channel. onCreate reads the message extra and
 * gets a ShareHandler from ShareManager by the message status. It then fills the preview with the
 * extra URL, an optional thumbnail and the share URL in brackets. ShareClickListener and the text
 * counter use the package-private fields. Sending goes through shareMessage, either directly or
 * after an activity result for which handleActivityResult returns true. shareMessage writes the
 * built text into the message, shares it and closes the screen.
 */
package cn.ixvito.common.garble.share;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.base.BaseTitleActivity;
import cn.ixvito.common.notgarble.r.widget.BImageView;

public class ShareInterfaceActivity extends BaseTitleActivity {

	ShareData message;

	private TextView contentText;
	private TextView tagText;
	private BImageView thumbView;
	TextView countText;
	EditText inputEdit;
	View placeholderView;
	/**
	 * Chosen once in onCreate. ShareClickListener calls isAvailable and authorize on it.
	 */
	ShareHandler shareHandler;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		// 从Intent中得到响应的数据和分享渠道类型
		Intent intent = getIntent();
		message = (ShareData) intent.getSerializableExtra("message");
		shareHandler = new ShareManager(this).createTarget(message.getStatus());

		if (shareHandler == null || message == null) {
			finish();
			return;
		}

		setContentView(R.layout.share_interface_view);

		// 设置右侧按钮
		ImageView shareButton = new ImageView(this);
		shareButton.setImageResource(R.drawable.selector_share);
		setRightView(shareButton);
		shareButton.setOnClickListener(new ShareClickListener(this));

		initViews();

		// isChecked is the same flag WXShare.share uses to pick the timeline scene, so the title
		// names that scene instead of the handler.
		if (message.isChecked()) {
			setTitle(getString(R.string.share_via_weixin_moment));
		}
		else {
			setTitle(getString(R.string.share_via_message).concat(shareHandler.getTitle()));
		}

		if (!TextUtils.isEmpty(message.getExtraUrl())) {
			contentText.setText(message.getExtraUrl());
		}
		else {
			contentText.setText("");
		}

		inputEdit.setText("");
		String path = message.getImagePath();
		if (!TextUtils.isEmpty(path)) {
			thumbView.setVisibility(View.VISIBLE);
			thumbView.setURL_S(path);
		}
		else {
			thumbView.setVisibility(View.GONE);
		}
		tagText.setText("【" + message.getShareUrl() + "】");
	}

	private void initViews() {
		placeholderView = new View(this);

		thumbView = (BImageView) findViewById(R.id.thumb_view);
		inputEdit = (EditText) findViewById(R.id.input_edit);
		countText = (TextView) findViewById(R.id.count_text);
		contentText = (TextView) findViewById(R.id.content_text);
		tagText = (TextView) findViewById(R.id.tag_text);
		inputEdit.addTextChangedListener(new ShareTextCounter(this));
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// Every result, whatever its request code, goes to the handler, and only a true return
		// sends the message.
		if (shareHandler.handleActivityResult(requestCode, resultCode, data)) {
			shareMessage();
		}
	}

	/**
	 * 分享信息
	 */
	final void shareMessage() {
		message.setContent(buildShareText());
		shareHandler.share(message);
		finish();
	}

	/**
	 * The content is read as "tag,rest". With input "hi" and content "a,b" the result is "hi  【a】
	 * b". With empty input it is "【a】  b". Message content stays as it is until shareMessage.
	 */
	final String buildShareText() {
		String content = inputEdit.getText().toString();
		String text = message.getContent();
		if (!TextUtils.isEmpty(content)) {
			// With no comma, the whole content becomes the tag: input "hi" and content "a" give
			// "hi  【a】".
			String[] texts = message.getContent().split(",");
			if (texts != null && texts.length >= 2) {
				text = content + "  【" + texts[0] + "】  " + texts[1];
			}
			else {
				text = content + "  【" + texts[0] + "】";
			}
		}
		else {
			// With no comma, the content is returned unchanged.
			String[] texts = message.getContent().split(",");
			if (texts != null && texts.length >= 2) {
				text = "【" + texts[0] + "】  " + texts[1];
			}
		}

		return text;
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected String getTitleString() {
		return null;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}
}
