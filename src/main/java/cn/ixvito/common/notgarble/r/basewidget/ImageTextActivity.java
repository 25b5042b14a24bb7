/*
 * Shows one ImageText and keeps its collected flag in line with the server. The entry is read in
 * getContentView, before the title bar asks getTitleString for it. initView fills the screen from
 * the entry, and request fetches the full content only when none was passed in. Collect and cancel
 * replies flip isCollected, redraw the heart and set the result for the caller. A heart tap while
 * logged out goes through the login screen first and then carries on.
 */
package cn.ixvito.common.notgarble.r.basewidget;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.MyShareDialog;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.unr.bean.ImageText;
import cn.ixvito.common.notgarble.unr.bean.ModuleData;
import cn.ixvito.common.notgarble.unr.bean.ModuleDataDetail;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import org.json.JSONObject;

/**
 * 图文详情：列表模式一至三的条目，图片轮播、标题和内容，可收藏和分享。
 * 条目以"imageText"传入；从我的收藏进入时以"extra_imageText"和"uuid"传入，内容按uuid请求。
 * 收藏状态变化后以"uuid"/"isCollect"返回RESULT_OK，列表据此更新收藏数。
 */
public class ImageTextActivity extends BaseHttpTitleActivity {
	public static final String IMAGE_TEXT = "imageText";
	private ImageText imageText;
	private AdvertisingView2D imagesView;
	private TextView titleView, contentView;
	private ImageView heart, share;
	private CommonDialog dialog;
	private Intent intent;

	@Override
	protected int getContentView() {
		// Read here rather than in initView because the title bar calls getTitleString during
		// setContentView. If both extras are missing, imageText stays null, which getTitleString
		// does not allow.
		imageText = (ImageText) getIntent().getSerializableExtra(IMAGE_TEXT);
		if (imageText == null) {
			imageText = (ImageText) getIntent().getSerializableExtra("extra_imageText");
		}
		// Built once and reused; only its buttons are set again on each cancel-collect tap.
		dialog = new CommonDialog(this);
		dialog.setMessage(getString(R.string.cancel_collect));
		return R.layout.activity_image_text;
	}

	@Override
	protected String getTitleString() {
		// Uses the source name as the title, otherwise the generic detail string.
		return StringUtils.isNotEmpty(imageText.infoFrom) ? imageText.infoFrom : getString(R.string.detail);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void initView(View view) {
		imagesView = (AdvertisingView2D) findViewById(R.id.viewPager);
		titleView = (TextView) findViewById(R.id.title);
		contentView = (TextView) findViewById(R.id.depict);
		// The heart and share icons belong to the inflated right view, so they are looked up on
		// that view.
		View right = View.inflate(this, R.layout.detail_right_view, null);
		setRightView(right);
		heart = (ImageView) right.findViewById(R.id.heart);
		share = (ImageView) right.findViewById(R.id.add);
		heart.setOnClickListener(this);
		share.setOnClickListener(this);
		// setData runs again after a fetch by uuid, so it sets every field and every visibility
		// instead of assuming a first run.
		setData();
	}

	private void setData() {
		titleView.setText(imageText.title);
		contentView.setText(imageText.content);
		heart.setImageResource(imageText.isCollected ? R.drawable.collect : R.drawable.collect_not);
		// With no images, the carousel is hidden and never started.
		if (imageText.images == null || imageText.images.size() == 0) {
			imagesView.setVisibility(View.GONE);
		} else {
			imagesView.setVisibility(View.VISIBLE);
			imagesView.setImageUrls(imageText.images);
			imagesView.startScroll();
			imagesView.setDotLocation(2);
		}
	}

	/**
	 * 已收藏时确认后取消收藏，未收藏时直接收藏
	 */
	private void collect_() {
		if (imageText.isCollected) {
			dialog.setCancelButton(getString(R.string.cancel), null);
			dialog.setEnterButton(getString(R.string.enter), new CommonDialogEnterListener() {
				@Override
				public void onClick(View v) {
					// The uuid is read when the confirm button is pressed, so it reflects any uuid
					// loaded since the dialog was set up.
					cancelCollect(imageText.uuid);
				}
			});
			dialog.show();
		} else {
			collect(imageText.uuid, imageText.dataType, imageText.infoFrom, imageText.moduleCode);
		}
	}

	/**
	 * 把收藏状态交给打开本界面的列表
	 */
	private void goBack() {
		// One result Intent is reused, so repeated toggles overwrite the same extras and the last
		// state wins.
		if (intent == null) {
			intent = new Intent();
		}
		intent.putExtra("uuid", imageText.uuid);
		intent.putExtra("isCollect", imageText.isCollected);
		// Only sets the result; the screen stays open, and the caller receives the result when the
		// user leaves.
		setResult(RESULT_OK, intent);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.heart:
			if (ServiceApplication.getInstance().isLogin()) {
				collect_();
			} else {
				// The login result comes back through onActivityResult with code 100, which then
				// goes on with the collect.
				startActivityForResult(new Intent(this, LoginActivity.class), 100);
			}
			break;
		case R.id.add:
			// Shares only when the item carries share data. When there is an image, the first one
			// becomes the share picture, which changes the message in place.
			if (imageText.message != null) {
				if (imageText.images != null && imageText.images.size() > 0) {
					imageText.message.setImagePath(imageText.images.get(0));
				}
				new MyShareDialog(this, imageText.message).show();
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// 登录成功后继续收藏
		if (requestCode == 100 && resultCode == RESULT_OK) {
			refinalNew();
			// Makes the same collect-or-confirm choice as a heart tap, using isCollected as it
			// stood before the login.
			collect_();
		}
	}

	@Override
	protected void request() {
		// 只有从收藏进入（没有内容）时才按uuid请求
		String uuid = getIntent().getStringExtra("uuid");
		if (StringUtils.isEmpty(imageText.content) && StringUtils.isNotEmpty(uuid)) {
			try {
				JSONObject object = new JSONObject();
				object.put("uuid", uuid);
				// This 100 is a network request code and arrives in onSuccess. The login screen's
				// 100 arrives in onActivityResult, so the two never meet.
				post(R.string.url_getSingleModuleData_v1_1, object, 100);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		// 119: 收藏成功, 136: 取消收藏, 100: 按uuid取得内容
		if (requestCode == 119) {
			// The flag and the icon change only once the reply has arrived, never at the moment
			// the heart is tapped.
			imageText.isCollected = true;
			heart.setImageResource(R.drawable.collect);
			showToast(getString(R.string.collect_success));
			goBack();
		} else if (requestCode == 136) {
			imageText.isCollected = false;
			heart.setImageResource(R.drawable.collect_not);
			showToast(getString(R.string.collect_cancel));
			goBack();
		} else if (requestCode == 100) {
			try {
				// Any parse failure is caught below and leaves the screen as it was.
				ModuleDataDetail detail = GsonUtils.getBean(result, ModuleDataDetail.class);
				if (detail.isSuccess() && !validate(detail.moduleData)) {
					ModuleData data = detail.moduleData;
					// The uuid from the reply replaces the one passed in, so later collect and
					// cancel calls use it.
					imageText.uuid = data.uuid;
					imageText.title = data.title;
					imageText.content = data.content;
					imageText.images = data.urls;
					imageText.isCollected = data.isCollected;
					setData();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	@Override
	protected void reLoad() {
		// A retry repeats request, which does nothing when the content already came with the
		// intent.
		request();
	}
}
