/*
 * Shows a collection of categorized articles in an expandable list and keeps an offline copy of
 * it. On start it asks the server whether a newer version exists. It then loads the browse list
 * from the network when a connection exists or nothing is cached, and otherwise from the single
 * cached database row with id 1; network results come back through onSuccess and are routed by
 * request code. The download button fetches the whole collection and saves it on a pool thread via
 * SaveAllDataTask, then downloads the article images. A notification shows progress, driven by
 * handler messages, until every image has arrived and the list is reloaded from the cache.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.annotation.SuppressLint;
import android.app.Notification;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.RemoteViews;

import cn.ixvito.common.notgarble.r.adapter.CollExpandListAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.bean.JsonCarCanonArticleResult;
import cn.ixvito.common.notgarble.r.bean.JsonCarCanonResult;
import cn.ixvito.common.notgarble.r.util.CommonDialog;
import cn.ixvito.common.notgarble.r.util.CommonDialog.CommonDialogEnterListener;
import cn.ixvito.common.notgarble.r.util.FormatUtils;
import cn.ixvito.common.notgarble.r.util.NetUtil;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.util.ThreadPoolManager;
import cn.ixvito.common.notgarble.unr.bean.CanonArticle;
import cn.ixvito.common.notgarble.unr.bean.CarCanonResult;
import cn.ixvito.common.notgarble.unr.bean.CarCanons;
import cn.ixvito.common.notgarble.unr.bean.DBOnlineArticle;
import cn.ixvito.common.notgarble.unr.bean.DBOnlineBrowse;
import cn.ixvito.common.notgarble.unr.bean.DBOnlineTitleImg;
import cn.ixvito.common.notgarble.unr.bean.DownLoadCarCanonResult;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.bean.JsonCarCanon;
import cn.ixvito.common.notgarble.unr.bean.JsonCarCanonArticle;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxCallBack;
import net.tsz.afinal.http.AjaxParams;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Lists the collection articles, cached in the database and downloadable for
 * offline reading.
 */
public class CollectionListActivity extends MyBaseExpanableListActivity {
	static final String TAG = CollectionListActivity.class.getSimpleName();

	private CommonDialog mCommonDialog;

	/**
	 * Request codes passed to post() and matched in onSuccess to choose which parser handles the
	 * response.
	 */
	private static final int REQUEST_CODE_BROWSE = 1;
	private static final int REQUEST_CODE_ISUPDATE = 2;
	/**
	 * Preference key holding the collection version saved by the last full download; also the
	 * parameter name sent in the update check.
	 */
	public static final String SPKEY_VERSION = "version";
	/**
	 * Version read from preferences in initViewCustom; an empty value is sent as "0".
	 */
	private String mCurVersion;

	/**
	 * Item passed in the "homeIcon" extra; its title names the screen and the download
	 * notification.
	 */
	private HomeIcon mOutHomeIcon;
	private FinalHttp mFinalHttp;
	private FinalHttp mFinalHttp2;
	private ServiceApplication mInstance;

	private View mRightViewNews;

	@SuppressLint("HandlerLeak")
	Handler handler = new Handler() {
		public void handleMessage(android.os.Message msg) {
			switch (msg.what) {
			// 下载图片
			case 2:
				downloadSuccess(msg.arg1, msg.arg2);
				break;
			}
		}
	};
	private NotificationManager mNotificationManager; // 声明一个通知栏对象
	private Notification mNotification; // 声明通知对象
	/**
	 * One id shared by the start, progress, completion and cancel calls, so each replaces or
	 * removes the same notification.
	 */
	private static final int NOTIFY_ID = 1;
	/**
	 * Set in onDestroy so that network results arriving later are dropped in onSuccess.
	 */
	private boolean mIsDestroy;
	/**
	 * Whether the most recent post showed a loading view; onFailure forwards to the base class
	 * only when it is set.
	 */
	private boolean mIsShowLoading;
	/**
	 * Total image URLs, counted before any download starts, and the number finished so far; the
	 * success callbacks read and update both.
	 */
	int mCount = 0;
	int mCurrent = 0;

	private void addRightView() {
		// The inflated bar holds the download button, routed to onClick, and the update badge that
		// changeRightViewNews shows or hides.
		View rightView = View.inflate(this, R.layout.view_right, null);
		rightView.findViewById(R.id.collection_button).setOnClickListener(this);
		mRightViewNews = rightView.findViewById(R.id.news);
		setRightView(rightView);
	}

	/**
	 * Clear notification bar
	 */
	final void cancelNotification() {
		mNotificationManager.cancel(NOTIFY_ID);
	}

	private void changeRightViewNews(String isUpdate) {
		// "1" shows the badge, "0" hides it, and any other value leaves it as it is.
		if ("1".endsWith(isUpdate)) {
			mRightViewNews.setVisibility(View.VISIBLE);
		} else if ("0".equals(isUpdate)) {
			mRightViewNews.setVisibility(View.GONE);
		}
	}

	/**
	 * Asks the server whether the collection has an update
	 */
	private void checkVersion() {
		// With no stored version yet, the check asks as version "0".
		if ("".equals(mCurVersion)) {
			mCurVersion = "0";
		}

		Logger.d(TAG, "currentVersion=" + mCurVersion);
		try {
			JSONObject params = new JSONObject();
			params.put(SPKEY_VERSION, mCurVersion);

			// The update check runs without a loading view, so its failures are only logged by
			// onFailure.
			mIsShowLoading = false;
			post(R.string.host_collection_isUpdate, params, REQUEST_CODE_ISUPDATE, mIsShowLoading);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	private void downloadBook() {
		// Starting a download hides the update badge; without network only a toast appears, on
		// Wi-Fi the download starts at once, and on other networks a dialog asks first.
		mRightViewNews.setVisibility(View.GONE);
		if (!NetUtil.hasNetwork(this)) {
			showToast(R.string.download_book_failed);
		} else {
			if (NetUtil.hasWifiNetWork(this)) {
				startDownload();
			} else {
				showDialogPrompt();
			}
		}
	}

	/**
	 * Picture download success
	 * 
	 * @param count
	 *            The total number of pictures
	 * @param current
	 *            Picture downloaded
	 */
	final void downloadSuccess(int count, int current) {
		Logger.d(TAG, "downlaod article img : count=" + count + ",current=" + current);
		// Example: count 8 and current 2 pass 0.25 to the percent formatter and set the bar to 2
		// of 8 on the view built in showStartNotification, which must have run first. Count 0 and
		// current 0, sent when there are no images, go straight to the finished branch.
		if (current < count) {
			// 更新进度文字和进度条
			int foematPercent = FormatUtils.formatPercent((float) current / count);
			RemoteViews contentView = mNotification.contentView;
			contentView.setTextViewText(R.id.progress_small, foematPercent + "%");
			contentView.setProgressBar(R.id.progress, count, current, false);
		} else {
			// 声明Notification
			// 设置声音，震动
			String ticker = getString(R.string.downloaded_all_data);
			long when = System.currentTimeMillis();
			// The ongoing progress notification is replaced by an auto-cancelling one with sound,
			// vibration and lights.
			mNotification = new Notification(R.drawable.main_logo, ticker, when);
			mNotification.contentView = null;
			mNotification.defaults |= Notification.DEFAULT_SOUND;
			mNotification.defaults |= Notification.DEFAULT_VIBRATE;
			mNotification.defaults |= Notification.DEFAULT_LIGHTS;
			mNotification.flags = Notification.FLAG_AUTO_CANCEL;

			String contentTitle = getString(R.string.downloaded_all_data);
			String contentText = getString(R.string.click_to_view);
			PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
			mNotification.setLatestEventInfo(this, contentTitle, contentText, contentIntent);

			// Reloads the list from the rows that saveOnlineData just wrote.
			refreshData();
		}

		// Posts either the updated progress view or the finished notification under the same id.
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	private void initCommonDialog() {
		mCommonDialog = new CommonDialog(this);
		View contentView = View.inflate(this, R.layout.downloaderror_view, null);
		mCommonDialog.setContentView(contentView);
		mCommonDialog.setCancelButton(getString(R.string.cancel), null);
		// Confirming in the dialog starts the download on the current non-Wi-Fi network.
		mCommonDialog.setEnterButton(getString(R.string.download), new CommonDialogEnterListener() {

			@Override
			public void onClick(View v) {
				startDownload();
			}
		});
		mCommonDialog.show();
	}

	/**
	 * Analysis Version Updates
	 */
	private void parserCheckVersionJson(String t) {
		JSONObject json;
		try {
			json = new JSONObject(t);
			String code = json.getString("code");
			// Only a "200" code updates the badge; other codes and malformed JSON leave it
			// unchanged.
			if ("200".equals(code)) {
				JSONObject result = json.getJSONObject("result");
				String isUpdate = result.getString("isUpdate");
				changeRightViewNews(isUpdate);
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Called with the raw response body from the success callback in startDownload.
	 */
	final void parserDownloadJson(String t) {
		try {
			// The save runs on a pool thread; only a successful result is stored, and a failed
			// result or parse shows the failure and clears the notification.
			DownLoadCarCanonResult bean = GsonUtils.getBean(t, DownLoadCarCanonResult.class);
			boolean isSuccessful = bean.isSuccess();
			if (isSuccessful) {
				SaveAllDataTask saveAllDataTask = new SaveAllDataTask(this, t, bean);
				ThreadPoolManager.getInstance().addTask(saveAllDataTask);
			} else {
				showToast(R.string.download_book_failed);
				cancelNotification();
			}
		} catch (Exception e) {
			e.printStackTrace();
			showToast(R.string.download_book_failed);
			cancelNotification();
		}
	}

	/**
	 * Primary online Resolve Logic
	 */
	private void parserOnlineBrowseJson(String t) {
		try {
			CarCanonResult bean = GsonUtils.getBean(t, CarCanonResult.class);
			boolean success = bean.isSuccess();
			// The list is shown first and the same JSON is then cached on a pool thread; an
			// unsuccessful or unparsable response leaves the screen unchanged.
			if (success) {
				setData(bean);
				saveData(t, bean);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void refreshData() {
		// The browse cache is a single row with id 1, written by saveBrowseJsonToDatabase.
		DBOnlineBrowse dbOnlineBrowse = mFinalDb.findById("1", DBOnlineBrowse.class);
		if (dbOnlineBrowse != null) {
			useLocalCacheData(dbOnlineBrowse);
		}
	}

	private void requestNetworkData() {
		mIsShowLoading = true;
		// The browse request shows a loading view, so its failure is passed on to the base class.
		post(R.string.host_collection_onlineBrowse, new JSONObject(), REQUEST_CODE_BROWSE, mIsShowLoading);
		mInstance.setFirstEntryCurrentPage(false);
	}

	private void saveArticleJsonToDatabase(CanonArticle article, DBOnlineArticle dbArticle) {
		// Inserts or updates by article uuid, so a repeated download overwrites each stored
		// article.
		DBOnlineArticle findById = mFinalDb.findById(article.uuid, DBOnlineArticle.class);
		if (findById == null) {
			mFinalDb.save(dbArticle);
		} else {
			mFinalDb.update(dbArticle);
		}
	}

	final void saveBrowseJsonToDatabase(String t) {
		long start = System.currentTimeMillis();
		DBOnlineBrowse dbOnlineBrowse = new DBOnlineBrowse();
		// Always row 1: the online browse result and the list rebuilt by a full download both
		// overwrite the same cached entry.
		dbOnlineBrowse.setId(1);
		dbOnlineBrowse.setJsonText(t);
		DBOnlineBrowse findById = mFinalDb.findById("1", DBOnlineBrowse.class);
		if (findById != null) {
			mFinalDb.update(dbOnlineBrowse);
		} else {
			mFinalDb.save(dbOnlineBrowse);
		}

		long end = System.currentTimeMillis();
		Logger.d(TAG, "The time saved data: " + (end - start));
	}

	/**
	 * Saves the browse json to the database in the background
	 */
	private void saveData(String t, CarCanonResult bean) {
		SaveBrowseTask saveBrowseTask = new SaveBrowseTask(this, t, bean);
		ThreadPoolManager.getInstance().addTask(saveBrowseTask);
	}

	/**
	 * Save everything
	 */
	final void saveDownloadData(String t, DownLoadCarCanonResult result) {
		// Runs on a pool thread via SaveAllDataTask; the version stored here is what checkVersion
		// sends on the next start.
		Logger.d(TAG, "download thread name = " + Thread.currentThread().getName());
		SharedPreferencesHelper.setString(this, SPKEY_VERSION, result.version);
		saveOnlineData(result);
	}

	private void saveImagesToFolder(CarCanonResult bean, String targetFolderPath, final boolean isSendMessage) {
		final List<CarCanons> carCanons = bean.carCanons;
		if (carCanons == null) {
			return;
		}
		mFinalHttp = new FinalHttp();
		final int count = bean.cartegoryImgs.size();
		for (int i = 0; i < carCanons.size(); i++) {
			final int current = i + 1;
			final CarCanons carCanons2 = carCanons.get(i);
			String categoryImg = carCanons2.categoryImg;
			if (categoryImg == null) {
				return;
			}
			// Keeps the last segment together with its slash, e.g. ".../img/a.jpg" gives "/a.jpg",
			// which names the file inside targetFolderPath.
			String substring = categoryImg.substring(categoryImg.lastIndexOf("/"), categoryImg.length());
			File target = new File(targetFolderPath, substring);
			String absolutePath = target.getAbsolutePath();
			Logger.d(TAG, "target=" + absolutePath);
			mFinalHttp.download(categoryImg, absolutePath, new AjaxCallBack<File>() {

				@Override
				public void onFailure(Throwable t, int errorNo, String strMsg) {
					Logger.e(TAG, "My:strMsg=" + strMsg);
				}

				@Override
				public void onLoading(long count, long current) {

				}

				@Override
				public void onSuccess(File t) {
					Logger.d(TAG, "onSuccess:file=" + t.getAbsolutePath());
					DBOnlineTitleImg dbOnlineTitleImg = new DBOnlineTitleImg();
					dbOnlineTitleImg.setUuid(carCanons2.uuid);
					dbOnlineTitleImg.setFileUrl(t.getAbsolutePath());
					// Inserts or updates the title image row keyed by the category uuid.
					DBOnlineTitleImg byId = mFinalDb.findById(carCanons2.uuid, DBOnlineTitleImg.class);
					if (byId == null) {
						mFinalDb.save(dbOnlineTitleImg);
					} else {
						mFinalDb.update(dbOnlineTitleImg);
					}

					if (isSendMessage) {
						Message message = handler.obtainMessage();
						message.what = 1;
						message.arg1 = count;
						message.arg2 = current;
						message.sendToTarget();
					}
				}

			});
		}
	}

	private void saveImagesToFolder(List<List<String>> list, String targetFolderPath) {
		if (list == null) {
			handler.sendEmptyMessage(2);
			return;
		}
		// Both counters are reset and the total counted before any download starts, so every
		// success message carries the final count. For example, lists of 2 and 3 URLs give mCount
		// 5, and the fifth success reports 5 of 5, which completes.
		mCount = 0;
		mCurrent = 0;
		for (int i = 0; i < list.size(); i++) {
			List<String> list2 = list.get(i);
			if (list2 == null) {
				continue;
			}
			for (int j = 0; j < list2.size(); j++) {
				mCount++;
			}
		}
		// With no URLs at all, an empty what 2 message (arg1 and arg2 both zero) still reaches
		// downloadSuccess, which finishes the notification and refreshes the list.
		if (mCount == 0) {
			handler.sendEmptyMessage(2);
			return;
		}

		mFinalHttp2 = new FinalHttp();
		for (int i = 0; i < list.size(); i++) {
			List<String> list2 = list.get(i);
			if (list2 == null) {
				continue;
			}
			for (int j = 0; j < list2.size(); j++) {
				String url = list2.get(j);
				// Same naming as the category images: the file takes the URL's last segment inside
				// targetFolderPath.
				String substring = url.substring(url.lastIndexOf("/"), url.length());
				File target = new File(targetFolderPath, substring);
				String absolutePath = target.getAbsolutePath();
				Logger.d(TAG, "target=" + absolutePath);
				mFinalHttp2.download(url, absolutePath, new AjaxCallBack<File>() {

					@Override
					public void onFailure(Throwable t, int errorNo, String strMsg) {
						Logger.e(TAG, "download img strMsg=" + strMsg);
						// A single failed image shows the failure and removes the notification;
						// the other downloads are not stopped.
						showToast(R.string.download_book_failed);
						cancelNotification();
					}

					@Override
					public void onLoading(long count, long current) {

					}

					@Override
					public void onSuccess(File t) {
						Logger.d(TAG, "onSuccess:t=" + t.getAbsolutePath());
						// The counter is updated in the callback, then the current totals are
						// posted to the main-thread handler.
						mCurrent++;
						Message message = handler.obtainMessage();
						message.what = 2;
						message.arg1 = mCount;
						message.arg2 = mCurrent;
						message.sendToTarget();
					}

				});
			}
		}
	}

	private void saveOnlineData(DownLoadCarCanonResult bean) {
		long start = System.currentTimeMillis();
		JsonCarCanonResult result = new JsonCarCanonResult();

		JsonCarCanon jsonCarCanon = new JsonCarCanon();
		// The rebuilt list copies each category's fields but keeps only uuid and title per
		// article, while each article's content and images go into its own row.
		jsonCarCanon.cartegoryImgs = bean.cartegoryImgs;

		jsonCarCanon.carCanons = new ArrayList<CarCanons>();
		List<List<String>> imageList = bean.cararticleImgs;
		Logger.d(TAG, "imageList=" + imageList);
		List<CarCanons> carCanons = bean.carCanons;
		if (carCanons != null) {
			// images counts articles across all categories in order and indexes cararticleImgs by
			// that position; e.g. categories with 2 and 3 articles use image lists 0–1 and 2–4.
			int images = -1;
			for (int i = 0; i < carCanons.size(); i++) {
				CarCanons carCanons2 = carCanons.get(i);
				CarCanons carCanons21 = new CarCanons();
				jsonCarCanon.carCanons.add(carCanons21);
				carCanons21.categoryImg = carCanons2.categoryImg;
				carCanons21.indexNum = carCanons2.indexNum;
				carCanons21.name = carCanons2.name;
				carCanons21.uuid = carCanons2.uuid;
				carCanons21.canonArticles = new ArrayList<CanonArticle>();

				List<CanonArticle> canonArticles = carCanons.get(i).canonArticles;
				if (canonArticles == null) {
					// A category without articles keeps an empty article list and uses no image
					// index.
					continue;
				}
				for (int j = 0; j < canonArticles.size(); j++) {
					images++;
					CanonArticle canonArticle = canonArticles.get(j);
					CanonArticle canonArticle2 = new CanonArticle();
					canonArticle2.uuid = canonArticle.uuid;
					canonArticle2.title = canonArticle.title;
					carCanons21.canonArticles.add(canonArticle2);

					DBOnlineArticle dbOnlineArticle = new DBOnlineArticle();
					dbOnlineArticle.setUuid(canonArticle.uuid);
					JsonCarCanonArticleResult bean2 = new JsonCarCanonArticleResult();
					JsonCarCanonArticle carCanonArticle = new JsonCarCanonArticle();
					carCanonArticle.title = canonArticle.title;
					carCanonArticle.content = canonArticle.content;
					if (images != -1) {
						List<String> list = imageList.get(images);
						// An empty or null image list is stored as an empty list.
						if (list != null && list.size() > 0) {
							carCanonArticle.cararticleImgs = list;
						} else {
							carCanonArticle.cararticleImgs = new ArrayList<String>();
						}
					}
					bean2.result = carCanonArticle;
					String toJson = GsonUtils.toJson(bean2);
					dbOnlineArticle.setJsonText(toJson);
					saveArticleJsonToDatabase(canonArticle, dbOnlineArticle);
				}
			}

			result.result = jsonCarCanon;
			String json = GsonUtils.toJson(result);
			// The rebuilt list overwrites cache row 1 before the images are downloaded; the
			// completion of those downloads triggers refreshData.
			saveBrowseJsonToDatabase(json);

			saveImagesToFolder(bean.cararticleImgs, mImageFolder);
		}

		long end = System.currentTimeMillis();
		Logger.d(TAG, "The time to download all data = " + (end - start));

	}

	private void setData(CarCanonResult bean) {
		// The adapter is set only when the inherited validate returns false for the category list.
		boolean validate = validate(bean.carCanons);
		if (!validate) {
			setExpandListAdapter(new CollExpandListAdapter(this, bean.carCanons));
		}
	}

	private void showDialogPrompt() {
		// The dialog is built once and reused.
		if (mCommonDialog == null) {
			initCommonDialog();
		}

		mCommonDialog.show();
	}

	final void showStartNotification() {
		// 声明Notification
		String ticker = getString(R.string.starting_download);
		long when = System.currentTimeMillis();
		mNotification = new Notification(R.drawable.main_logo, ticker, when);
		// The ongoing flag keeps the notification in place until downloadSuccess replaces it or
		// cancelNotification removes it.
		mNotification.flags = Notification.FLAG_ONGOING_EVENT;
		// This view is the one downloadSuccess later updates in place with the percent and the
		// progress bar.
		RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.custom_notification);
		contentView.setTextViewText(R.id.fileName, mOutHomeIcon.title);
		mNotification.contentView = contentView;
		PendingIntent contentIntent = PendingIntent.getActivity(this, 0, new Intent(), 0);
		mNotification.contentIntent = contentIntent;
		mNotificationManager.notify(NOTIFY_ID, mNotification);
	}

	final void startDownload() {
		// The download goes through finalHttp directly rather than post(), so the callbacks here
		// handle it instead of the activity's onSuccess and onFailure.
		String url = ServiceApplication.getInstance().host + getString(R.string.host_collection_download);
		AjaxParams params = new AjaxParams();
		finalHttp.post(url, params, new AjaxCallBack<String>() {
			@Override
			public void onFailure(Throwable t, int errorNo, String strMsg) {
				Logger.e(TAG, "My:strMsg=" + strMsg);
				showToast(R.string.download_book_failed);
				cancelNotification();
			}

			@Override
			public void onStart() {
				// The notification appears when the request starts, so failures and later progress
				// have one to update or cancel.
				showStartNotification();
			}

			@Override
			public void onSuccess(String t) {
				Logger.d(TAG, "t=" + t);
				parserDownloadJson(t);
			}
		});

	}

	/**
	 * Shows the data cached in the database
	 */
	private void useLocalCacheData(DBOnlineBrowse dbOnlineBrowse) {
		long start = System.currentTimeMillis();
		try {
			String jsonText = dbOnlineBrowse.getJsonText();
			// Parses the cached JSON into the same result type as online data; errors are logged
			// and the list stays as it was.
			CarCanonResult bean = GsonUtils.getBean(jsonText, CarCanonResult.class);
			setData(bean);

			long end = System.currentTimeMillis();
			Logger.d(TAG, "The time to use lacal cache = " + (end - start));
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	@Override
	protected int getContentView() {
		// Read here so that getTitleString and the download notification can use its title.
		mOutHomeIcon = (HomeIcon) getIntent().getSerializableExtra("homeIcon");

		return R.layout.activity_collection_list;
	}

	@Override
	protected String getTitleString() {
		return mOutHomeIcon.title;
	}

	@Override
	protected void initViewCustom(View rootView) {
		Logger.d(TAG, "mDatabasePath=" + mDatabasePath);
		addRightView();
		// Stored version that checkVersion sends.
		mCurVersion = SharedPreferencesHelper.getStringValue(this, SPKEY_VERSION);

		// Needed by every notify and cancel call on the download path.
		mNotificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.collection_button:
			downloadBook();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		mIsDestroy = true;
	};

	@Override
	public void onFailure(int requestCode, String strMsg) {
		Logger.e(TAG, "strMsg=" + strMsg);

		// Failures of requests posted without a loading view are only logged.
		if (mIsShowLoading) {
			super.onFailure(requestCode, strMsg);
		}
	}

	@Override
	protected void onSuccess(String t, int requestCode) {
		// Results arriving after the activity is destroyed are ignored.
		if (mIsDestroy) {
			Logger.e(TAG, "Activity has quit, don't need to deal with data");
			return;
		}
		switch (requestCode) {
		case REQUEST_CODE_BROWSE:
			parserOnlineBrowseJson(t);
			break;

		case REQUEST_CODE_ISUPDATE:
			parserCheckVersionJson(t);
			break;

		default:
			break;
		}
	}

	@Override
	protected void reLoad() {
		// A retry reruns only the browse request, not the version check, and uses the mInstance
		// that request assigned.
		requestNetworkData();
	}

	@Override
	protected void request() {
		// Version Updates
		checkVersion();

		DBOnlineBrowse dbOnlineBrowse = mFinalDb.findById("1", DBOnlineBrowse.class);
		// Assigned before requestNetworkData, which uses it.
		mInstance = ServiceApplication.getInstance();
		// The network is preferred whenever it exists; the cache is used only offline with a
		// cached row, and being offline with no cache still posts the request.
		if (NetUtil.hasNetwork(this) || dbOnlineBrowse == null) {
			// Network available or no cache
			Logger.d(TAG, "request network: other circumstances");
			requestNetworkData();
		} else {
			// Use the local cache
			Logger.d(TAG, "use the local cache: no network, has cache");
			useLocalCacheData(dbOnlineBrowse);
		}
	}
}
