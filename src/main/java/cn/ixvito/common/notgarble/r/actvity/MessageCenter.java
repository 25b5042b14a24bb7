/*
 * Lists system push messages in pages and records which ones the user has opened. `getContentView`
 * reads the intent's extras: the icon used for the title, a notification title that marks a launch
 * from a push, and `type`. `request` posts `start` and `limit`, taking `start` from the adapter's
 * count. When `type` is 1 it only checks login and sends nothing. A pull refresh drops the adapter
 * so the next response builds a new one from offset 0, while load-more appends to the existing
 * adapter. When the screen was opened from a notification, leaving it starts either the login
 * screen or the center screen.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.AdapterView;

import cn.ixvito.common.notgarble.r.adapter.MessageCenterAdapter;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.util.SharedPreferencesHelper;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.CenterIcon;
import cn.ixvito.common.notgarble.unr.bean.MessageData;
import cn.ixvito.common.notgarble.unr.bean.MessagePush;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 系统通知
 */
public class MessageCenter extends BaseHttpTitleActivity {
	RefreshListView listView;
	MessageCenterAdapter adapter;
	boolean isShowLoad = true; // 请求时是否显示加载框
	/**
	 * Set by load-more. It stops `setData` from running the empty-list check on an appended page.
	 */
	boolean isMore = false;
	/**
	 * True from a pull refresh until its response is handled. Item clicks are ignored while it is
	 * set.
	 */
	boolean isFresh = false;
	@Override
	protected int getContentView() {
		Intent intent = getIntent();
		// 点击消息本页面传入的数据
		centerIcon = (CenterIcon) intent.getSerializableExtra("centerIcon");
		// 判断是否是从推送出来的本页面
		String stringExtra = intent.getStringExtra("NOTIFICATION_TITLE");
		isFromNotification = StringUtils.isNotEmpty(stringExtra);

		// When this is 1, `request` loads nothing.
		type = getIntent().getIntExtra("type", 0);

		return R.layout.activity_message_center;
	}

	@Override
	protected String getTitleString() {
		return centerIcon == null ? getString(R.string.system_message_notify)
				: centerIcon.title;
	}

	@Override
	protected void initView(View root) {
		listView = (RefreshListView) findViewById(R.id.list);
		listView.setRefreshEnable(true);
		listView.setOnRefreshListener(new OnRefreshListener() {
			public void onLoadMoring() {
				isShowLoad = false;
				isMore = true;
				request();
			}
			public void onRefresh() {
				isShowLoad = false;
				isFresh = true;
				// Clearing `adapter` keeps `request` from overwriting `start` with the old count.
				// It also makes `setData` build a fresh adapter instead of appending.
				start = 0;
				adapter = null;
				request();
			}
		});
		listView.setMoreEnable(true);

		listView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {

				// Item clicks are ignored while a refresh is pending, because the adapter is being
				// replaced, and while no adapter is present.
				if (!isFresh && adapter != null) {
					// Positions are shifted by the header count to get adapter indexes. Clicking
					// the same item again flips its flag. Clicking a different item clears the map
					// first, so the map holds at most one entry.
					Map<Integer, Boolean> map = adapter.getIsRead();
					if (map
							.containsKey(position - listView.getHeaderViewsCount())) {
						if (map.get(position - listView.getHeaderViewsCount())) {
							map.put(position - listView.getHeaderViewsCount(),
									false);
						} else {
							map.put(position - listView.getHeaderViewsCount(),
									true);
						}

					} else {
						map.clear();
						map.put(position - listView.getHeaderViewsCount(), true);
					}
					adapter.setIsRead(map);
					MessagePush message = adapter
							.getItem(position - listView.getHeaderViewsCount());
					// The uuid is stored as both key and value. A non-empty value marks the
					// message as read.
					String value = SharedPreferencesHelper.getStringValue(
							MessageCenter.this, message.uuid);
					// 判断该条消息是否已经阅读
					if (StringUtils.isEmpty(value))
						SharedPreferencesHelper.setString(MessageCenter.this,
								message.uuid, message.uuid);
					adapter.notifyDataSetChanged();
				}
			}
		});
	}

	@Override
	public void onClick(View v) {
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request code 100 comes from the login started in request(). The list is refreshed and
		// requested again only if the user is now logged in.
		if (requestCode == 100 && ServiceApplication.getInstance().isLogin()) {
			refinalNew();
			request();
		}

		super.onActivityResult(requestCode, resultCode, data);
	}

	private CenterIcon centerIcon; // 传入的数据
	private boolean isFromNotification; // 是否是从推送用的的intent过来的


	@Override
	protected void leftBtnClick(View view) {

		// When opened from a push, a back arrow or the BACK key starts the login or center screen
		// before this one closes.
		if (isFromNotification) {
			startLoginActivity();
		}
		finish();
	}

	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		// 按下的如果是BACK，且是从推送进入的
		if (keyCode == KeyEvent.KEYCODE_BACK && isFromNotification) {
			startLoginActivity();
			finish();
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

	/**
	 * 判断是否是从首页跳转，跳转登录之后，需跳转到指定界面
	 */
	@Override
	protected void startLoginActivity() {
		// A logged-in user goes to `modelBiz.getCenterClass()`, and anyone else goes to the login
		// screen. Both intents carry `isFromHome`.
		Intent intent = null;
		if (ServiceApplication.getInstance().isLogin()) {
			intent = new Intent(this, modelBiz.getCenterClass());
		} else {
			intent = new Intent(this, LoginActivity.class);
		}
		intent.putExtra("isFromHome", true);
		startActivity(intent);
	}

	@Override
	protected void onSuccess(String result, int requestId) {
		try {
			MessageData messageData = GsonUtils.getBean(result,
					MessageData.class);
			if (messageData.isSuccess()) {
				setData(messageData.messagePush);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// This also closes a pending refresh when the response fails or `setData` is never
		// reached.
		if (isFresh) {
			listView.onRefreshFinish();
			isFresh = false;
		}
	}

	private int type;

	private void setData(List<MessagePush> list) {
		// Only a first page or a refresh sets the "no notifications" tip and runs `validate`.
		if (!isMore) {
			setTipMessage(getString(R.string.no_system_message_notify));
			validate(list);
		}
		if (adapter == null) {
			adapter = new MessageCenterAdapter(list, MessageCenter.this);
			listView.setAdapter(adapter);
		} else {
			adapter.addToListBack(list);
		}
		// A short page ends paging. With a limit of 20, a response of 12 items disables load-more.
		if (list == null || list.size() < limit) {
			listView.setMoreEnable(false);
		}
		// A full page after a refresh re-enables load-more, in case an earlier short page disabled
		// it.
		if (isFresh && list != null && list.size() >= limit) {
			listView.setMoreEnable(true);
		}
		listView.onRefreshFinish();
		isFresh = false;
	}

	@Override
	protected void reLoad() {
		isShowLoad = true;
		request();

	}

	@Override
	protected void request() {
		if (type == 1) {
			if (!ServiceApplication.getInstance().isLogin()) {
				startLoginActivity(100);
			}
			return;
		}
		if (adapter != null) {
			// The offset is the number of rows already loaded. A missing adapter, after a refresh,
			// leaves the current `start`, which `onRefresh` set to 0.
			start = adapter.getCount();
		}
		try {
			JSONObject params = new JSONObject();
			params.put("start", start);
			params.put("limit", limit);
			post(R.string.searchMessagePushAd, params, isShowLoad);
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
