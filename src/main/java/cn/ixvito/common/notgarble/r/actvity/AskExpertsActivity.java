/*
 * Lists expert questions and answers page by page, with an optional search. requestNet asks for a
 * page starting at the number of rows already in the adapter, and onSuccess parses the reply so
 * setData can either build a new adapter (first page, with empty-state handling) or append to the
 * existing one. Pull-to-refresh, a new search and a return from the ask screen each reset adapter
 * and start, so the next reply replaces the list. isFresh stays true from a refresh until its
 * reply arrives, blocking item clicks meanwhile.
 */
package cn.ixvito.common.notgarble.r.actvity;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.ixvito.common.notgarble.r.adapter.AskExpertsAdapter;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.pulllistview.OnRefreshListener;
import cn.ixvito.common.notgarble.r.widget.pulllistview.RefreshListView;
import cn.ixvito.common.notgarble.unr.bean.AskExpert;
import cn.ixvito.common.notgarble.unr.bean.HomeIcon;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 专家问答列表
 */
public class AskExpertsActivity extends BaseHttpTitleActivity {

	public static final String INFO = "AskExpertInfo";
	RefreshListView listview;
	AskExpertsAdapter adapter;

	/**
	 * Offset of the first row to request; requestNet overwrites it with the adapter's row count
	 * whenever an adapter exists.
	 */
	int start = 0;
	/**
	 * Passed to post as its third argument; the pull gestures set it false and onActivityResult
	 * sets it true.
	 */
	boolean isShowLoad = true;
	boolean isFresh = false;

	private RelativeLayout questionSearch;
	private EditText questionSearch_tv;
	private ImageView questionSearch_im;
	private String text;

	private HomeIcon homeIcon;

	private RelativeLayout rl;

	private ImageView search;
	private ImageView question;

	private boolean isVisible = false;

	private TextView not_data_message;

	private View ll;

	@Override
	protected int getContentView() {
		homeIcon = (HomeIcon) getIntent().getSerializableExtra(
				"homeIcon");
		return R.layout.activity_experts;
	}

	@Override
	protected boolean isReturn() {
		return true;
	}

	@Override
	protected String getTitleString() {
		return homeIcon.title;
	}

	@Override
	protected void initView(View view) {

		not_data_message = (TextView) findViewById(R.id.not_data_message);
		// 抬头layout
		rl = (RelativeLayout) findViewById(R.id.rl);
		//数据为空时候的布局
		ll = findViewById(R.id.ll);
		listview = (RefreshListView) findViewById(R.id.listview);

		questionSearch_tv = (EditText) findViewById(R.id.questionSearch_tv);
		questionSearch_im = (ImageView) findViewById(R.id.questionSearch_im);
		questionSearch = (RelativeLayout) findViewById(R.id.questionSearch);

		View rightView = View.inflate(this, R.layout.include_experts_head,
				null);

		
		LinearLayout linearLayout = (LinearLayout) rightView.findViewById(R.id.right);
		linearLayout.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, getResources().getDimensionPixelSize(R.dimen.title_bar_right_margin_right)));
		
		
		setRightView(rightView);
		 search = (ImageView) rightView
				.findViewById(R.id.search);
		 question = (ImageView) rightView
				.findViewById(R.id.question);

		search.setOnClickListener(this);
		question.setOnClickListener(this);

		questionSearch.setOnClickListener(this);

		listview.setRefreshEnable(true);
		listview.setOnRefreshListener(new OnRefreshListener() {

			@Override
			public void onRefresh() {
				// Dropping the adapter makes the next reply rebuild the list from row 0 rather
				// than append to it.
				isShowLoad = false;
				isFresh = true;
				adapter = null;
				start = 0;
				request();

			}

			@Override
			public void onLoadMoring() {
				Log.e("sadsasda", "1234");
				// Load-more keeps the adapter, so requestNet uses its row count as the next
				// offset: with 20 rows loaded, start becomes 20.
				isShowLoad = false;
				request();
			}
		});

		listview.setMoreEnable(true);

		listview.setOnItemClickListener(new AdapterView.OnItemClickListener() {

			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				// Positions include header views, so the header count is subtracted to index the
				// adapter's list.
				if (!isFresh && adapter != null) {
					List list = adapter.getList();
					Intent intent = new Intent(AskExpertsActivity.this,
							AskExpertsDetailActivity.class);
					intent.putExtra(INFO,
							(Serializable) list.get(position - listview.getHeaderViewsCount()));
					startActivity(intent);
				}
			}
		});

	}

	private void requestNet() {
		if (adapter != null) {
			start = adapter.getCount();
		}
		JSONObject object = new JSONObject();
		try {
			// The search text is sent only when non-empty; limit is inherited from the base class.
			if (!StringUtils.isEmpty(text)) {
				object.put("searchParam", text);
			}
			object.put("start", start);
			object.put("limit", limit);

		} catch (JSONException e) {
			e.printStackTrace();
		}
		post(R.string.expertDialogService, object, isShowLoad);

	}

	private void setData(AskExpert askExpert) {
		if (adapter == null) {
			// On a first page, validate returning true means nothing came back: without search
			// text the header row is hidden with a no-message text, while an empty search hides
			// the list and shows a search-specific text.
			if (validate(askExpert.expertDialog)) {
				if (StringUtils.isEmpty(text)) {
					not_data_message.setText(getString(R.string.no_msg));
					rl.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				} else {
					not_data_message
							.setText(getString(R.string.search_no_msg));
					listview.setVisibility(View.GONE);
					ll.setVisibility(View.VISIBLE);
				}

			} else {
				listview.setVisibility(View.VISIBLE);
				rl.setVisibility(View.VISIBLE);
				ll.setVisibility(View.GONE);
			}

			// The adapter is created even for an empty result, so a later load appends to it.
			adapter = new AskExpertsAdapter(askExpert.expertDialog, this);
			listview.setAdapter(adapter);
		} else {
			adapter.addToListBack(askExpert.expertDialog);
		}
		// A full page of at least limit items keeps load-more enabled; a short or null page turns
		// it off.
		if (askExpert.expertDialog != null
				&& askExpert.expertDialog.size() >= limit) {
			listview.setMoreEnable(true);
		} else {
			listview.setMoreEnable(false);
		}
		listview.onRefreshFinish();

	}

	@SuppressWarnings("unchecked")
	@Override
	protected boolean validate(Object data) {
		// True means empty: a List counts as empty at size 0, and anything else only when null,
		// since null is not an instance of List and takes the second branch.
		return data instanceof List ? (data == null || ((List<Object>) data)
				.size() == 0) : data == null;
	}

	@Override
	protected void onSuccess(String result, int requestCode) {
		try {

			AskExpert askExpert = GsonUtils.getBean(result, AskExpert.class);
			// 1.判断success字段
			if (askExpert.isSuccess()) {
				// 2.将json字符串对应的参数提取，并显示到UI上
				isFresh = false;
				setData(askExpert);
				return;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
		// A failed parse or an unsuccessful reply still clears isFresh and ends the list's refresh
		// state.
		isFresh = false;
		listview.onRefreshFinish();

	}

	@Override
	protected void reLoad() {
		request();

	}

	@Override
	protected void request() {
		requestNet();
	}

	private int requestCode;

	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.search:
			if (isVisible) {
				isVisible = false;
				questionSearch.setVisibility(View.GONE);
			} else {
				isVisible = true;
				questionSearch.setVisibility(View.VISIBLE);
			}
			break;
		case R.id.questionSearch:
			// A search throws away the current adapter so that the results replace the list.
			// start is reset here so that requestNet asks for the first page when the
			// adapter is null.
			KeyBoardCancle();
			adapter = null;
			start = 0;
			text = questionSearch_tv.getText().toString();
			requestNet();
			break;
		case R.id.question:
			// Started for result, so onActivityResult reloads the list from the first page when
			// the ask screen closes.
			Intent intent = new Intent(this, AskQuestionActivity.class);
			intent.putExtra("title", getString(R.string.ask_experts));
			startActivityForResult(intent, 0);

			break;
		default:
			break;
		}
	}

	public void KeyBoardCancle() {
		// peekDecorView returns null before a window decor exists, and then there is no keyboard
		// to hide.
		View view = getWindow().peekDecorView();
		if (view != null) {
			InputMethodManager inputmanger = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
			inputmanger.hideSoftInputFromWindow(view.getWindowToken(), 0);
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		refinalNew();
		isShowLoad = true;
		adapter = null;
		start = 0;
		request();
		super.onActivityResult(requestCode, resultCode, data);
	}

}
