/*
 * Shows a user's homepage: a header with background, avatar, name and follow, fan and picture
 * counts, above a paged list of pictures. The owner can also replace the background or avatar and
 * upload new pictures. Server replies arrive in onSuccess: flag 1 is the follow-toggle reply, and
 * any other flag is homepage data that setData puts into the header and setAdapter puts into the
 * list. Changing an image is a chain of activity results: the camera (101) or gallery (100) writes
 * tempFile, the crop activity (102) rewrites it, then changBgOrHeadImage uploads it.
 * changHeadImage chooses background or avatar along the whole chain, and both fields are kept
 * across recreation through the saved instance state.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.adapter.PersonalHomepageAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.FileUtil;
import cn.ixvito.common.notgarble.r.util.IphoneDialog;
import cn.ixvito.common.notgarble.r.util.ToastUtil;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.HomepagePicInfo;
import cn.ixvito.common.notgarble.unr.bean.MyHomePageInfo;
import cn.ixvito.common.notgarble.unr.bean.MyHomepageInfoBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;
import cn.ixvito.common.notgarble.unr.util.ViewUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;

import org.json.JSONException;
import org.json.JSONObject;

public class PersonalHomepageActivity extends BaseHttpTitleActivity {

	private RefreshListView listview;
	/******** 图片选择和修改 ***********/
	private Button camera, annex, cancel;
	PopupWindow pw;
	/**
	 * Holds the picture currently being captured, cropped or uploaded; each capture, gallery pick
	 * and crop replaces it with a new cache file from getPhotoFileName, so later steps always read
	 * the latest one.
	 */
	File tempFile;
	private ImageView rightImage;
	private String name;
	View photo_rl;
	// 我和TA的关系 0是自己 1是关注 2是没关注
	private MyHomepageInfoBean homePageInfo;
	/** 关注的个数 **/
	TextView followNum;
	/** 粉丝个数 **/
	private TextView fansNum;
	/** 活动个数 **/
	private TextView picNum;
	/***** 列表 **********/
	private PersonalHomepageAdapter adapter;
	/**
	 * 用来判断进自己的还是别人的主页
	 */
	public static final String IS_SELF = "is_self";
	/**
	 * True when the intent extra IS_SELF was set; initView then hides two header views.
	 */
	private boolean isSelfHomePager;
	
	BImageView personal_photo;
	/**
	 * 传递主页用户的uuid
	 */
	public static final String UUID = "uuid";
	/**
	 * Sent as userUUID in every homepage request when not empty; if it is empty, the field is left
	 * out of the request.
	 */
	private String uuid;

	public static final String USENAME = "useName";
	private String useName;
	/** 个人头像上传背景上传控制是否是头像或者背景 **/
	boolean changHeadImage = false;
	private BImageView bgImage;
	
	private TextView personalName;

	private LinearLayout addFollow;
	
	private LinearLayout addFans;

	private HomePageBroadcast receiver;

	/**
	 * True after requestFirstData and false after request, so setAdapter knows whether to put
	 * results at the head or the back, and reLoad knows which request to repeat.
	 */
	private boolean isFinishShow = false;

	IphoneDialog iphoneDialog;
	
	/**
	 * Result code that ShowActivity is expected to return; onActivityResult then refreshes the
	 * newest item through requestFirstData.
	 */
	public static final int SHOWOK = 888;

	/**
	 * Keeps info for later toggling; isFollow 0 hides the follow button, 1 shows the followed
	 * icon, and any other value shows the not-followed icon.
	 */
	private void addRightView(MyHomepageInfoBean info) {
		this.homePageInfo = info;
		View rightView = View.inflate(this, R.layout.action_item, null);
		setRightView(rightView);
		rightImage = (ImageView) rightView.findViewById(R.id.attention_iv);
		if (info.isFollow == 0) {
			rightView.setVisibility(View.GONE);
		} else if (info.isFollow == 1) {
			rightImage.setImageResource(R.drawable.actionbar_attention_after);
		} else {
			rightImage.setImageResource(R.drawable.actionbar_attention_before);
		}
		rightImage.setOnClickListener(this);
	}

	/**
	 * Opens a content picker for images; the chosen Uri comes back in onActivityResult under
	 * request code 100.
	 */
	private void annex() {
		Intent intent = new Intent();
		intent.addCategory(Intent.CATEGORY_OPENABLE);
		intent.setType("image/*");
		intent.setAction(Intent.ACTION_GET_CONTENT);
		startActivityForResult(intent, 100);
	}

	/**
	 * The camera writes its full-size picture into tempFile through EXTRA_OUTPUT instead of
	 * returning it, and the result comes back under request code 101.
	 */
	private void camera() {
		try {
			tempFile = getPhotoFileName();
			Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
			intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
			startActivityForResult(intent, 101);
		} catch (Exception e) {
			showToast(getString(R.string.cant_use_camera));
			e.printStackTrace();
		}
	}

	/**
	 * Does nothing when tempFile is null. The multipart field name is the file's absolute path,
	 * and the dialog stays up until either callback dismisses it.
	 */
	private void changBgOrHeadImage(String url, final ImageView image) {
		if (tempFile != null) {
			iphoneDialog.show();
			String paramsKey = tempFile.getAbsolutePath();
			AjaxParams params = new AjaxParams();
			try {
				params.put(paramsKey, tempFile);
				finalHttp.post(host + url, params, new AjaxCallBack<String>() {
					@Override
					public void onFailure(Throwable t, int errorNo,
							String strMsg) {
						Log.e("背景更换失败", strMsg);
						super.onFailure(t, errorNo, strMsg);
						iphoneDialog.dismiss();
						ToastUtil.show(PersonalHomepageActivity.this.getString(R.string.action_set_eorro));
					}

					@Override
					public void onSuccess(String t) {
						super.onSuccess(t);
						iphoneDialog.dismiss();
						ToastUtil.show(PersonalHomepageActivity.this.getString(R.string.action_set_ok));
						// Decodes the uploaded file scaled to the target view's current size
						// before it is shown.
						Bitmap bitmap = setPicToImageView(image, tempFile);
						if (!changHeadImage) {
							ServiceApplication.getInstance().setUserBg(
									tempFile.getAbsolutePath());
						} else {
							ServiceApplication.getInstance().setUserImage(
									tempFile.getAbsolutePath());
							// An avatar view that setData hid because the profile had no URL is
							// shown again now that a picture exists, and the frame background is
							// reset to match the center model.
							if(personal_photo.getVisibility()==View.GONE){
								personal_photo.setVisibility(View.VISIBLE);
								if(ServiceApplication.getInstance().getCenterModel() !=1 ){
									photo_rl.setBackgroundResource(0);
								} else {
									personal_photo.setPhoto(null);
									photo_rl.setBackgroundResource(R.drawable.head_photo_bg);
								}
							}
						}
						image.setImageBitmap(bitmap);
					}
				});
			} catch (FileNotFoundException e) {
				iphoneDialog.dismiss();
				e.printStackTrace();
			}
		}
	}

	/**
	 * Flips the local follow state between 1 and 2 only after the server accepted the change; it
	 * is called from onSuccess with flag 1.
	 */
	private void changeImage() {
		if (homePageInfo.isFollow == 1) {
			homePageInfo.isFollow = 2;
			rightImage.setImageResource(R.drawable.actionbar_attention_before);
		} else {
			homePageInfo.isFollow = 1;
			rightImage.setImageResource(R.drawable.actionbar_attention_after);
		}
	}

	@SuppressLint("SimpleDateFormat")
	private File getPhotoFileName() {
		// Names have second resolution, e.g. IMG_ followed by date and time, then .png, so two
		// calls in the same second return the same file.
		Date date = new Date(System.currentTimeMillis());
		SimpleDateFormat dateFormat = new SimpleDateFormat(
				"'IMG'_yyyyMMdd_HHmmss");
		String path = ServiceApplication.getInstance().getCacheDirPath();
		return new File(path, dateFormat.format(date) + ".png");
	}

	/**
	 * Fetches only the newest item (limit 1, start 0); setAdapter adds it at the head of the list,
	 * for example after ShowActivity reports a new upload.
	 */
	private void requestFirstData() {
		isFinishShow = true;
		try {
			JSONObject json = new JSONObject();
			json.put("limit", 1);// 请求的个数
			json.put("start", 0);// 起始偏移量
			if (StringUtils.isNotEmpty(uuid)) {
				json.put("userUUID", uuid);
			}
			post(R.string.HOMEPAGE_URL, json, isShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * The first call builds the adapter; later calls prepend after requestFirstData and append
	 * after request.
	 */
	private void setAdapter(List<HomepagePicInfo> aInfo) {
		if (adapter == null) {
			adapter = new PersonalHomepageAdapter(aInfo, this);
			listview.setAdapter(adapter);
		} else {
			if (isFinishShow) {
				adapter.addToListHead(aInfo);
			} else {
				adapter.addToListBack(aInfo);
			}
		}
		if (!isFinishShow) {
			// During paging, a page shorter than the base class's limit, or a null page, means the
			// server has no more, so load-more is turned off.
			if (aInfo == null || aInfo.size() < limit) {
				listview.setMoreEnable(false);
			} else {
				listview.setMoreEnable(true);
			}
		}
		listview.onRefreshFinish();
	}

	private void setData(MyHomePageInfo info) {
		MyHomepageInfoBean mInfo = info.mInfo;
		// 设置是否关注的图标
		addRightView(mInfo);
		// With an avatar URL the photo is loaded; without one the avatar view is hidden and the
		// frame gets a placeholder background chosen by the center model.
		if (StringUtils.isNotEmpty(mInfo.url)) {
			personal_photo.setPhoto(mInfo.url);
			if(ServiceApplication.getInstance().getCenterModel() != 1){
				photo_rl.setBackgroundResource(0);
			}
		} else {
			personal_photo.setVisibility(View.GONE);
			if(ServiceApplication.getInstance().getCenterModel() != 1){
				photo_rl.setBackgroundResource(R.drawable.user_activity_bg);
			} else {
				photo_rl.setBackgroundResource(R.drawable.head_no_photo_bg);
			}
		}
		personalName.setText(mInfo.name);
		followNum.setText(mInfo.followCount);
		fansNum.setText(mInfo.fansCount);
		picNum.setText(mInfo.picCount);
		if (StringUtils.isEmpty(mInfo.bgUrl)) {
			bgImage.setImageResource(R.drawable.my_home_page_background);
		} else {
			bgImage.setURL(mInfo.bgUrl);
		}
		setAdapter(info.aInfo);
	}

	/**
	 * Request code 1000; a SHOWOK result code from ShowActivity triggers requestFirstData.
	 */
	final void goShow(String path) {
		Intent intent = new Intent(this, ShowActivity.class);
		intent.putExtra("path", path);
		startActivityForResult(intent, 1000);
	}

	/**
	 * 按ImageView的大小解码裁剪的图片
	 * 
	 * @param view
	 * @param file
	 * @return
	 */
	final Bitmap setPicToImageView(ImageView view, File file) {
		// Sizes are zero before the view is laid out, and then the sample size stays at its
		// default and the file is decoded at full size.
		int width = view.getWidth();
		int height = view.getHeight();
		BitmapFactory.Options options = new BitmapFactory.Options();
		options.inJustDecodeBounds = true;// 只解析图片边沿,获取宽高
		BitmapFactory.decodeFile(file.getPath(), options);
		int outWidth = options.outWidth;
		int outHeight = options.outHeight;
		// 设置压缩率,就是设置inSampleSize,宽和高哪个压缩的大就按照哪个压缩
		if (width > 0 && height > 0) {
			// Worked example: a 1200x600 picture in a 400x200 view gives max(3, 3) = 3, so the
			// larger of the two shrink ratios decides; BitmapFactory rounds this down to a power
			// of two, here 2.
			options.inSampleSize = Math.max(outWidth / width, outHeight / height);
		}
		options.inPurgeable = true;// 设置图片可以被回收
		options.inJustDecodeBounds = false;
		return BitmapFactory.decodeFile(file.getPath(), options);
	}

	/**
	 * 裁剪图片。设置输出文件宽高。设置返回数据
	 * 
	 * @param intent
	 */
	private void shearImage(Intent intent) {
		// The crop output goes to a new cache file, so the source picture in the old tempFile is
		// not overwritten while it is read.
		tempFile = getPhotoFileName();
		intent.putExtra(MediaStore.EXTRA_OUTPUT, Uri.fromFile(tempFile));
		intent.putExtra("crop", "true");
		// The background is cropped 2:1 to 400x200 and the avatar 1:1 to 100x100.
		if (!changHeadImage) {
			intent.putExtra("aspectX", 2);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 400);
			intent.putExtra("outputY", 200);
		} else {
			intent.putExtra("aspectX", 1);
			intent.putExtra("aspectY", 1);
			intent.putExtra("outputX", 100);
			intent.putExtra("outputY", 100);
		}
		// No bitmap comes back in the result Intent; onActivityResult reads the cropped picture
		// from tempFile instead.
		intent.putExtra("return-data", false);
		intent.putExtra("scale", true);
		intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());
		intent.putExtra("noFaceDetection", true);
		startActivityForResult(intent, 102);
	}

	/**
	 * The crop activity receives the source Uri as its data; shearImage adds the output settings
	 * and starts it with request code 102.
	 */
	private void startPhotoZoom(Uri uri) {
		Intent intent = new Intent("com.android.camera.action.CROP");
		intent.setDataAndType(uri, "image/*");
		shearImage(intent);
	}

	/**
	 * Sends the current isFollow as flag before it is flipped, so the server gets the old state;
	 * postDialog's flag 1 routes the reply to the follow branch of onSuccess.
	 */
	public void addOrRemoveAttention() {
		try {
			JSONObject json = new JSONObject();
			json.put(PersonalHomepageActivity.UUID, homePageInfo.createBy);
			json.put("flag", homePageInfo.isFollow);
			postDialog(R.string.ADDORREMOVE_ATTENTION_URL, json, 1);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	@SuppressLint("NewApi")
	@Override
	protected int getContentView() {
		// Reads the extras that initView and the requests rely on: uuid, useName and IS_SELF.
		uuid = getIntent().getStringExtra(UUID);
		useName = getIntent().getStringExtra(USENAME);
		isSelfHomePager = getIntent().getBooleanExtra(IS_SELF, false);
		return R.layout.list_main_view;
	}

	@Override
	protected String getTitleString() {
		return getString(R.string.personal_homepage);
	}

	@Override
	protected void initView(View view) {
		// Listens for the "please add times" action to adjust the follow count; it is unregistered
		// in onDestroy.
		receiver = new HomePageBroadcast();
		IntentFilter filter = new IntentFilter("please add times");
		registerReceiver(receiver, filter);
		listview = (RefreshListView) findViewById(R.id.listview);
		View itemView = View.inflate(this, R.layout.personal_homepage_list_item_top_view, null);
		listview.addHeaderView(itemView);
		bgImage = (BImageView) itemView.findViewById(R.id.bg_iv);
		personal_photo = (BImageView) itemView.findViewById(R.id.personal_photo);
		photo_rl = itemView.findViewById(R.id.photo_rl);
		personalName = (TextView) itemView.findViewById(R.id.person_name);
		followNum = (TextView) itemView.findViewById(R.id.add_follow_num);
		fansNum = (TextView) itemView.findViewById(R.id.add_fans_num);
		picNum = (TextView) itemView.findViewById(R.id.add_pic_num);
		addFollow = (LinearLayout) itemView.findViewById(R.id.add_follow);
		addFans = (LinearLayout) itemView.findViewById(R.id.add_fans);
		View mifengView = itemView.findViewById(R.id.mifeng_view);
		View bottomView = itemView.findViewById(R.id.bottom_view);
		if (isSelfHomePager) {
			mifengView.setVisibility(View.GONE);
			bottomView.setVisibility(View.GONE);
		}
		name = ServiceApplication.getInstance().getUserName();
		// Header clicks for the follow list, fan list, background and avatar are only wired when
		// the signed-in user name equals useName.
		if (name.equals(useName)) {
			addFollow.setOnClickListener(this);
			addFans.setOnClickListener(this);
			bgImage.setOnClickListener(this);
			photo_rl.setOnClickListener(this);
		}
		// Pull-to-refresh does nothing; load-more fetches the next page without the loading
		// indicator.
		listview.setOnRefreshListener(new OnRefreshListener() {
			
			@Override
			public void onRefresh() {
			}
			
			@Override
			public void onLoadMoring() {
				isShowLoading = false;
				request();
			}
		});
		listview.setMoreEnable(true);
		// The upload header, which opens the camera, is added for one's own page or when no
		// useName was passed.
		if (StringUtils.isEmpty(useName) || name.equals(useName)) {
			View item = View.inflate(this, R.layout.personal_homepage_list_item_center_view, null);
			ImageView iv = (ImageView) item.findViewById(R.id.upload);
			iv.setOnClickListener(this);
			listview.addHeaderView(item);
		}
		iphoneDialog = new IphoneDialog(this);
	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// A result code of 0 (RESULT_CANCELED) ends the chain with no upload.
		if (resultCode != 0) {
			if (requestCode == 101) {
				ViewUtil.redressImageView(tempFile);
				// isGoShow is set by the upload header; the photo is then compressed on a
				// background thread and handed to ShowActivity, not cropped.
				if (isGoShow) {
					iphoneDialog.setMessage(getString(R.string.process_img));
					iphoneDialog.show();
					new AsyncTask<Void, Void, Bitmap>() {
						@Override
						protected Bitmap doInBackground(Void... params) {
							Bitmap bitmap = BitmapFactory.decodeFile(tempFile.getAbsolutePath());
							FileUtil.compressImage(bitmap, tempFile);
							// The work is done on the file, so no bitmap is passed to
							// onPostExecute.
							return null;
						}

						@Override
						@SuppressLint("NewApi")
						protected void onPostExecute(Bitmap result) {
							iphoneDialog.cancel();
							goShow(tempFile.getAbsolutePath());
							super.onPostExecute(result);
						}
					}.execute();
				} else {
					startPhotoZoom(Uri.fromFile(tempFile));
				}
			} else if (requestCode == 100) {
				Bitmap bitmap = null;
				try {
					// The picked image is decoded and written to a new cache file so that the crop
					// activity gets a file Uri.
					Uri originalUri = data.getData();
					bitmap = BitmapFactory.decodeStream(getContentResolver().openInputStream(originalUri));
					tempFile = getPhotoFileName();
					ViewUtil.processFile(tempFile, bitmap);
					startPhotoZoom(Uri.fromFile(tempFile));
				} catch (Exception e) {
					e.printStackTrace();
				}
			} else if (resultCode == SHOWOK) {
				requestFirstData();
			} else {
				// parsing data 修改背景图片 uploadbgpic 修改头像uploadhead
				String url = "";
				ImageView view = null;
				if (changHeadImage == false) {
					url = getString(R.string.UPLOADBGPIC_URL);
					view = bgImage;
				} else {
					url = getString(R.string.UPLOADHEAD_URL);
					view = personal_photo;
				}
				changBgOrHeadImage(url, view);
			}
		}
	}

	/**
	 * Static, so its value is shared by every instance of this activity; onClick sets it before
	 * the camera or crop chain starts.
	 */
	private static boolean isGoShow = false;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// 这个是头像和背景图片更换
		case R.id.upload:
			// Marks the upload path so that onActivityResult sends the photo to ShowActivity.
			isGoShow = true;
			if (StringUtils.isEmpty(useName) || name.equals(useName)) {
				camera();
			}
			break;
		case R.id.bg_iv:
			// changHeadImage must be set before the popup starts the chain, because shearImage and
			// the upload both read it.
			changHeadImage = false;
			isGoShow = false;
			showPPW();
			break;
		case R.id.photo_rl:
			isGoShow = false;
			changHeadImage = true;
			showPPW();
			break;
		case R.id.attention_iv:
			addOrRemoveAttention();
			break;
		case R.id.camera:
			pw.dismiss();
			if (name.equals(useName)) {
				camera();
			}
			break;
		case R.id.album:
			pw.dismiss();
			annex();
			break;
		case R.id.cancle:
			pw.dismiss();
			break;
		case R.id.add_follow:
			startInten("follow");
			break;
		case R.id.add_fans:
			startInten("fans");
			break;
		}
	}

	@Override
	protected void onDestroy() {
		unregisterReceiver(receiver);
		receiver = null;
		super.onDestroy();
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
		// Restores the file and mode when the activity is recreated while the camera or crop
		// activity runs, so the returning result still finds its picture.
		tempFile = (File) savedInstanceState.getSerializable("file");
		changHeadImage = savedInstanceState.getBoolean("changHeadImage", false);
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		outState.putSerializable("file", tempFile);
		outState.putBoolean("changHeadImage", changHeadImage);
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onSuccess(String result, int falg) {
		// Flag 1 is the follow-toggle reply; the toggle and the result happen only when the raw
		// text contains "200".
		if (falg == 1) {
			if (result.contains("200")) {
				changeImage();
				try {
					JSONObject json = new JSONObject(result);
					String msg = json.getString("msg");
					ToastUtil.show(msg);
					Intent intent = new Intent();
					intent.putExtra(PersonalHomepageActivity.UUID, uuid);
					intent.putExtra("isFollow", homePageInfo.isFollow);
					// Result code 1 returns the user's uuid and the new isFollow to the caller.
					setResult(1, intent);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		} else {
			MyHomePageInfo info;
			try {
				// Any other flag is a homepage reply; failed or unparsable replies leave the
				// screen unchanged.
				info = GsonUtils.getBean(result, MyHomePageInfo.class);
				if (info.isSuccess()) {
					setData(info);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
		}

	}

	@Override
	protected void reLoad() {
		if (!isFinishShow) {
			request();
		} else {
			requestFirstData();
		}
	}

	@Override
	protected void request() {
		// Paging continues from the number of items the adapter holds, e.g. 10 loaded gives start
		// 10, limit 10.
		isFinishShow = false;
		if (adapter != null) {
			start = adapter.getCount();
		}
		try {
			JSONObject json = new JSONObject();
			json.put("limit", 10);// 请求的个数
			json.put("start", start);// 起始偏移量
			if (StringUtils.isNotEmpty(uuid)) {
				json.put("userUUID", uuid);// 用户identify
			}
			post(R.string.HOMEPAGE_URL, json, isShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds a new full-screen camera/album/cancel popup on each call; its buttons report to
	 * onClick.
	 */
	protected void showPPW() {
		// 一个自定义的布局，作为显示的内容
		View contentView = LayoutInflater.from(this).inflate(R.layout.attachment_menu, null);
		contentView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT));
		camera = (Button) contentView.findViewById(R.id.camera);
		annex = (Button) contentView.findViewById(R.id.album);
		cancel = (Button) contentView.findViewById(R.id.cancle);
		camera.setOnClickListener(this);
		annex.setOnClickListener(this);
		cancel.setOnClickListener(this);
		pw = new PopupWindow(contentView, ViewGroup.LayoutParams.FILL_PARENT, ViewGroup.LayoutParams.FILL_PARENT);
		pw.setFocusable(true);// 点击空白处时，隐藏掉pop窗口
		// 必须设置，否则点击外面和back没有反应
		pw.setOutsideTouchable(true);
		// Any touch on the content outside a button dismisses the popup.
		pw.getContentView().setOnTouchListener(new View.OnTouchListener() {
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				pw.dismiss();
				return true;
			}
		});

		View menuView = contentView.findViewById(R.id.pop_layout);
		menuView.setFocusableInTouchMode(true);
		// The menu layout takes focus so that the back key reaches this listener and closes the
		// popup.
		menuView.setOnKeyListener(new View.OnKeyListener() {
			@Override
			public boolean onKey(View v, int keyCode, KeyEvent event) {
				boolean isConsume = keyCode == KeyEvent.KEYCODE_BACK;
				if (isConsume && pw != null) {
					pw.dismiss();
				}
				return isConsume;
			}

		});
		pw.showAtLocation(getWindow().getDecorView(), Gravity.CENTER, 0, 0);
	}

	class HomePageBroadcast extends BroadcastReceiver {
		@Override
		public void onReceive(Context context, Intent intent) {
			// With flag "follow", the follow count goes up by one when friend is 1 and down by one
			// otherwise; friend defaults to 0.
			if ("please add times".contains(intent.getAction())) {
				String flag = intent.getStringExtra("flag");
				int friend = intent.getIntExtra("friend", 0);
				Log.e("flag3", "" + friend);
				if ("follow".equals(flag)) {
					int add = Integer.parseInt(followNum.getText().toString());
					if (friend == 1) {
						followNum.setText((++add) + "");
					} else {
						followNum.setText((--add) + "");
					}
				}
			}
		}
	}

	/**
	 * Opens the follow or fan list, passing "follow" or "fans" as flag.
	 */
	public void startInten(String str) {
		Intent intent = new Intent(this, AttenionOrfanActivity.class);
		intent.putExtra("flag", str);
		startActivity(intent);
	}

}
