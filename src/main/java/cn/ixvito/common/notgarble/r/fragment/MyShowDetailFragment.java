/*
 * Shows one car-show item, passed in under the argument "myCarShow", as a header with its scaled
 * image, author, counts and a collect toggle, above a paged list of replies. Every request goes
 * through the inherited post or postDialog with a numeric type, and onSuccess dispatches on that
 * type: 0 appends a page of replies, 3 puts the newest reply at the top, 1 and 2 collect or
 * un-collect, and 300 logs a report result. A long press on a reply opens a report popup whose
 * content-view tag carries that reply, and its submit button reports it. Counts and the collect
 * state are changed on myCarShow itself, and collect changes set the host activity's result.
 */
package cn.ixvito.common.notgarble.r.fragment;

import cn.norbelor.service.xhzm.R;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemLongClickListener;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.actvity.PersonalHomepageActivity;
import cn.ixvito.common.notgarble.r.adapter.MyShowDetaiAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpFragment;
import cn.ixvito.common.notgarble.r.util.ImageUtil;
import cn.ixvito.common.notgarble.r.util.ImageUtil.ImageModel;
import cn.ixvito.common.notgarble.r.widget.BImageView;
import cn.ixvito.common.notgarble.r.widget.popupwindow.CustomPopupWindow;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.MyCarShow;
import cn.ixvito.common.notgarble.unr.bean.ReplyInfo;
import cn.ixvito.common.notgarble.unr.bean.ReplyInfoResult;
import cn.ixvito.common.notgarble.unr.bean.ResultBean;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.log.Logger;

import org.json.JSONException;
import org.json.JSONObject;

public class MyShowDetailFragment extends BaseHttpFragment implements OnClickListener {

	static final String TAG = MyShowDetailFragment.class.getSimpleName();

	RefreshListView listView;

	MyShowDetaiAdapter adapter;

	/**
	 * Its drawable follows myCarShow.isCollect: the "on" image when collected and the "off" image
	 * otherwise.
	 */
	private ImageView collect;

	private FinalBitmap finalBitmap;

	private CustomPopupWindow mReportPopupWindow;

	/**
	 * The item itself is changed in place (view, review and collect counts, isCollect), and
	 * updateCollect hands this same object back through the activity result.
	 */
	MyCarShow myCarShow;

	/**
	 * In initHeadView these show, in order, the review count, the collect count and the view
	 * count.
	 */
	private TextView number1, number2, number3;

	/**
	 * Becomes true in onActivityCreated, so setUserVisibleHint counts a view only from that point
	 * on and ignores visibility hints that arrive earlier.
	 */
	private boolean flag = false;

	@Override
	protected void reLoad() {

	}

	@Override
	protected int getCreateView() {

		return R.layout.myshowdetail_fragment;
	}

	@Override
	protected void initView(View view) {

		// Precondition: the arguments must hold a MyCarShow under "myCarShow", because every
		// request reads its uuid.
		myCarShow = (MyCarShow) getArguments().getSerializable("myCarShow");

		finalBitmap = FinalBitmap.create(getActivity());

		// Inflated without a parent because addHeaderView attaches it to the list.
		View headView = inflater.inflate(R.layout.myshowdetai_head, null);

		initHeadView(headView);

		listView = (RefreshListView) view.findViewById(R.id.listView);

		listView.addHeaderView(headView);

		// Paging stays on until setData receives a page shorter than limit.
		listView.setMoreEnable(true);

		listView.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
			}

			@Override
			public void onLoadMoring() {

				// Cleared so that a later refresh() posts without a loading indicator; request()
				// itself always passes true.
				isShowLoad = false;

				request();
			}

		});
		// Dropping any old adapter makes the first response build a fresh one and makes request()
		// start at offset 0.
		if (adapter != null) {

			adapter = null;
		}

		request();

	}

	@Override
	public void setUserVisibleHint(boolean isVisibleToUser) {

		if (flag && isVisibleToUser) {

			myAddSeeCountRequest();

		}

		super.setUserVisibleHint(isVisibleToUser);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		flag = true;
		// Replays the current hint now that flag is set, so a fragment that is already visible
		// when it is created still counts one view.
		setUserVisibleHint(getUserVisibleHint());
		super.onActivityCreated(savedInstanceState);
	}

	public void myAddSeeCountRequest() {
		Log.d("myAddSeeCountRequest", "------myAddSeeCountRequest");

		// The shown count is raised locally before the request is sent and does not wait for the
		// server's answer.
		myCarShow.seeCout++;

		number3.setText("" + myCarShow.seeCout);

		try {

			JSONObject json = new JSONObject();

			json.put("uuid", myCarShow.uuid);

			// Sent with type 10 and no loading indicator.
			post(R.string.addShowTimeSee, json, 10, false);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * x and y are offsets that are passed unchanged to showAsDropDown, relative to the anchor row.
	 */
	final void showReportPop(View parent, ReplyInfo info, int x, int y) {

		// The popup is built once, on the first long press; its tag is set to the reply chosen
		// on every long press, and later long presses toggle it.
		if (mReportPopupWindow == null) {

			initReportPopupWindow(info);

			mReportPopupWindow.showAsDropDown(parent, x, y);
		}

		else {
			mReportPopupWindow.getContentView().setTag(info);
			if (mReportPopupWindow.isShowing()) {
				mReportPopupWindow.dismiss();
			} else {
				mReportPopupWindow.showAsDropDown(parent, x, y);
			}
		}
	}

	private void initReportPopupWindow(ReplyInfo info) {

		// Clicks on the popup's root view are handled by onClick, which acts only on the ids
		// submit and personal_head_collect.
		View reportCommentLayout = inflater.inflate(R.layout.pop_report_layout, null);
		reportCommentLayout.setOnClickListener(this);

		final int width = LayoutParams.WRAP_CONTENT;
		final int height = LayoutParams.WRAP_CONTENT;

		mReportPopupWindow = new CustomPopupWindow(reportCommentLayout, width, height);

		// submitReport later reads the reply to report from this tag.
		mReportPopupWindow.getContentView().setTag(info);
	}

	private void confirmReport() {

		// A user who is not logged in is sent to the login screen, and no report is sent.
		if (ServiceApplication.getInstance().isLogin() == false) {

			loginActivity();
		}

		else {

			submitReport();
		}
	}

	private void submitReport() {

		// This is the reply from the most recent long press, because showReportPop resets the tag
		// each time.
		ReplyInfo info = (ReplyInfo) mReportPopupWindow.getContentView().getTag();

		try {

			JSONObject json = new JSONObject();

			// The report type is sent as the string "3". The reply uuid and the item uuid identify
			// what is being reported.
			json.put("reportType", 3 + "");

			json.put("replyUUID", info.uuid);

			json.put("picUUID", myCarShow.uuid);

			// Type 300 routes the answer to the logging branch of onSuccess.
			post(R.string.url_addReport, json, 300, false);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void request() {

		Log.d("Request", "------Request");
		try {

			JSONObject json = new JSONObject();

			json.put("uuid", myCarShow.uuid);

			json.put("limit", limit);

			int start = 0;

			if (adapter != null) {

				// Header views are not counted by the adapter's getCount, so it is the number of
				// loaded replies used as the paging offset.
				start = adapter.getCount();
			}

			json.put("start", start);

			// Type 0 makes onSuccess pass the page to setData, which appends it.
			post(R.string.showShowTimeReply, json, 0, true);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	/**
	 * Fetches only the newest reply (limit 1, start 0). Type 3 makes onSuccess prepend it through
	 * addHeadData, which also raises the review count by one.
	 */
	public void refresh() {

		try {

			JSONObject json = new JSONObject();

			json.put("uuid", myCarShow.uuid);

			json.put("limit", 1);

			json.put("start", 0);

			post(R.string.showShowTimeReply, json, 3, isShowLoad);

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	@Override
	protected void setListener() {

		listView.setOnItemLongClickListener(new OnItemLongClickListener() {

			@Override
			public boolean onItemLongClick(AdapterView<?> parent, View view, int position, long id) {

				// List positions include header views. For example, with one header, position 1
				// maps to reply 0.
				int index = position - listView.getHeaderViewsCount();

				Logger.d(TAG, "index=" + index);

				// Long presses on headers or footers fall outside this range and open no popup.
				if (index >= 0 && index < adapter.getCount()) {

					ReplyInfo info = adapter.getItem(index);

					int width = view.getWidth();

					int height = view.getHeight();

					int w = getResources().getDimensionPixelSize(R.dimen.pop_report_layout_width);

					int h = getResources().getDimensionPixelSize(R.dimen.pop_report_layout_height);

					// Centres the popup over the row. For a row 400×120 and a popup 200×80, x =
					// 200 - 100 = 100 and y = -60 - 40 = -100. The drop-down starts at the row's
					// bottom (120), so the popup spans 20 to 100, and its centre, 60, is the row's
					// middle.
					int x = width / 2 - w / 2;

					int y = -height / 2 + -h / 2;

					showReportPop(view, info, x, y);
				}

				// Returning true consumes the long press, so no item click follows it.
				return true;
			}
		});
	}

	@Override
	public void onClick(View view) {

		switch (view.getId()) {

		case R.id.submit:

			confirmReport();

			// The popup closes even when confirmReport only redirects to login.
			mReportPopupWindow.dismiss();

			break;

		case R.id.personal_head_collect:

			collect();
			break;

		default:
			break;
		}
	}

	@Override
	protected void onSuccess(String t, int type) {

		try {

			// The order of these checks matters: types 0 and 300 are handled before the "600"
			// check, so the login redirect applies only to the other types.
			if (type == 0) {

				ReplyInfoResult bean = GsonUtils.getBean(t, ReplyInfoResult.class);

				setData(bean);

			}

			else if (type == 300) {

				ResultBean result = GsonUtils.getResult(t, false);

				if (result.isSuccess()) {

					Logger.d(TAG, result.getMsg());
				}

				else {

					Logger.e(TAG, result.getMsg());
				}

			}

			else if (t.contains("\"code\":\"600\"")) {

				loginActivity();
			}

			else if (type == 1 || type == 2) {

				// The collect state is flipped only when the code is 200; the message toast is
				// shown in either case.
				if (t.contains("\"code\":\"200\"")) {

					updateCollect(!myCarShow.isCollect);

				}

				JSONObject json = new JSONObject(t);

				// A response without "msg" throws JSONException, and the catch below swallows it.
				String msg = json.getString("msg");

				showToast(msg);

			}

			else if (type == 3) {

				ReplyInfoResult bean = GsonUtils.getBean(t, ReplyInfoResult.class);

				addHeadData(bean);

			}

		} catch (Exception e) {

			e.printStackTrace();
		}

	}

	private void setData(ReplyInfoResult bean) {

		listView.onRefreshFinish();

		if (adapter == null) {

			// The first page creates the adapter. Later pages are appended to the end.
			adapter = new MyShowDetaiAdapter(bean.replyInfo, getActivity());

			listView.setAdapter(adapter);
		}

		else {

			adapter.addToListBack(bean.replyInfo);
		}

		// A short page ends paging. For example, with limit 10, a page of 7 replies turns
		// load-more off.
		if (bean.replyInfo == null || bean.replyInfo.size() < limit) {

			listView.setMoreEnable(false);
		}
	}

	private void initHeadView(View view) {

		BImageView iv = (BImageView) view.findViewById(R.id.personal_head_iv);

		// Scales the image to the screen width while keeping its aspect ratio. For example, with w
		// 800, h 600 and a width of 1080, temp is 1.35 and the height is 810.
		float w = myCarShow.getW();

		float h = myCarShow.getH();

		int tWidth = ServiceApplication.getInstance().width;

		float temp = tWidth / w;

		float tHeight = temp * h;

		int height = (int) tHeight;

		LayoutParams la = new RelativeLayout.LayoutParams(tWidth, height);

		iv.setLayoutParams(la);

		String url = ImageUtil.processUrl(myCarShow.url, ImageUtil.ImageModel.BIG);

		// Decodes the image at the laid-out size divided by 1.2, for example 900×675 for a
		// 1080×810 view.
		finalBitmap.display(iv, url, (int) (tWidth / 1.2), (int) (height / 1.2));

		collect = (ImageView) view.findViewById(R.id.personal_head_collect);

		collect.setOnClickListener(this);

		number1 = (TextView) view.findViewById(R.id.personal_head_number1);

		number2 = (TextView) view.findViewById(R.id.personal_head_number2);

		number3 = (TextView) view.findViewById(R.id.personal_head_number3);

		BImageView photo = (BImageView) view.findViewById(R.id.personal_head_photo);

		TextView name = (TextView) view.findViewById(R.id.personal_head_name);

		TextView time = (TextView) view.findViewById(R.id.personal_head_time);

		TextView content = (TextView) view.findViewById(R.id.personal_head_content);

		TextView address = (TextView) view.findViewById(R.id.personal_head_address);

		photo.setPhoto(myCarShow.mUrl);

		// Tapping the author's photo opens that author's homepage, passing the author's uuid and
		// name.
		photo.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View v) {

				Intent intent = new Intent(getActivity(), PersonalHomepageActivity.class);

				intent.putExtra("uuid", myCarShow.mUUID);

				intent.putExtra("useName", myCarShow.mName);

				startActivity(intent);
			}
		});

		if (StringUtils.isNotEmpty(myCarShow.aContent)) {

			content.setVisibility(View.VISIBLE);

			content.setText(myCarShow.aContent);

		}

		else {

			content.setVisibility(View.GONE);
		}

		// When the address is empty, the view keeps whatever text the layout gives it.
		if (StringUtils.isNotEmpty(myCarShow.aAddress)) {

			address.setText(myCarShow.aAddress);
		}

		number1.setText(myCarShow.reviewCount + "");

		number2.setText(myCarShow.collectCount + "");

		number3.setText(myCarShow.seeCout+"");

		name.setText(myCarShow.mName);

		time.setText(myCarShow.getCreateDateLong());

		// Reset on every header build, so a refresh() before any load-more shows the loading
		// indicator.
		isShowLoad = true;

		if (myCarShow.isCollect) {

			collect.setImageResource(R.drawable.myshow_collect_on);

		}

		else {

			collect.setImageResource(R.drawable.myshow_collect_off);

		}

	}

	/**
	 * Chooses whether refresh() shows a loading indicator.
	 */
	boolean isShowLoad = true;

	private void addHeadData(ReplyInfoResult bean) {

		// Each type-3 response is counted as one new reply.
		myCarShow.reviewCount++;

		number1.setText(myCarShow.reviewCount + "");

		listView.onRefreshFinish();

		if (adapter == null) {

			adapter = new MyShowDetaiAdapter(bean.replyInfo, getActivity());

			listView.setAdapter(adapter);
		}

		else {

			// The newest reply goes to the front, ahead of the pages that are already loaded.
			adapter.addToListHead(bean.replyInfo);
		}

		// The position passed here counts header views as well as replies.
		listView.setSelection(2);

	}

	private void collect() {
		try {

			JSONObject json = new JSONObject();

			json.put("dataUUID", myCarShow.uuid);

			// The request depends on the current state: delete with type 2 when collected, add
			// with type 1 otherwise. The state itself flips only in onSuccess, on code 200.
			if (myCarShow.isCollect) {

				postDialog(R.string.delShowTimeCollect, json, 2);
			}

			else {

				postDialog(R.string.addShowTimeCollect, json, 1);
			}

		} catch (JSONException e) {

			e.printStackTrace();
		}

	}

	private void updateCollect(boolean isCollect) {

		myCarShow.isCollect = isCollect;

		if (isCollect) {

			collect.setImageResource(R.drawable.myshow_collect_on);

			myCarShow.collectCount++;

		} else {

			// Un-collecting lowers the count by one, and collecting raises it by one.
			myCarShow.collectCount--;
			collect.setImageResource(R.drawable.myshow_collect_off);
		}

		// After un-collecting, result code 200 hands the changed item back to the calling
		// activity; after collecting, the result is RESULT_OK with no data.
		if (!isCollect) {

			Intent intent = new Intent();

			intent.putExtra("myCarShow", myCarShow);
			
			getActivity().setResult(200, intent);

		}

		else {

			getActivity().setResult(Activity.RESULT_OK);
		}

		// Refreshes the shown collect count after the change.
		number2.setText(myCarShow.collectCount + "");
	}
}
