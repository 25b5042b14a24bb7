/*
 * Shows one product's detail screen: an image carousel, title, description, spec rows and up to
 * two latest leave-message previews, plus consult, leave-message and call actions. The product
 * arrives as a serialized ProductList extra in getContentView. initView binds the views, setData
 * draws from that cached object, setListener wires the actions and requestCountNumber asks the
 * server for the message list. Server replies come back through onSuccess and are told apart by
 * request code: 1222 redraws the previews with setCountData, 1111 follows a newly posted message
 * into getCountNumber, and 1188 opens the full message list or shows a toast when there are none.
 * productList.showArea is shared state that getCountNumber both updates and reads.
 */
package cn.ixvito.common.notgarble.r.productcenter;

import cn.norbelor.service.xhzm.R;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import cn.ixvito.common.notgarble.r.actvity.LoginActivity;
import cn.ixvito.common.notgarble.r.application.ServiceApplication;
import cn.ixvito.common.notgarble.r.base.BaseHttpTitleActivity;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D;
import cn.ixvito.common.notgarble.r.widget.rollingview.AdvertisingView2D.ImageListener;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveList;
import cn.ixvito.common.notgarble.unr.bean.MessageLeaveListResult;
import cn.ixvito.common.notgarble.unr.bean.ProductDataList;
import cn.ixvito.common.notgarble.unr.bean.ProductList;
import cn.ixvito.common.notgarble.unr.util.GsonUtils;
import cn.ixvito.common.notgarble.unr.util.StringUtils;

import java.io.Serializable;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 产品详情页
 * */
public class ProductCenterDetailActivity extends BaseHttpTitleActivity {

	public static String EXTRASEARCHRESULT = "extrasearchresult";

	private LinearLayout consult; // 咨询

	/**
	 * Product being shown, read from the intent in getContentView and used by the draw, request
	 * and click code below.
	 */
	ProductList productList;
	/**
	 * 自定义广告轮播控件
	 * */
	private AdvertisingView2D advertisingView2D;
	/**
	 * Tapping it runs getCount, which posts request 1188 before the message list screen can open.
	 */
	private RelativeLayout watchmsglist; // 查看留言列表

	private LinearLayout ll_productcenter_multifunctionbar; // 动态显示和隐藏的启动功能条
	private LinearLayout leavemsg; // 留言
	private LinearLayout call; // 电话
	private int position;
	/**
	 * Intent extra key for position; getContentView unboxes its value as an Integer.
	 */
	public static String CLICKPOSITION = "clickposition";
	private TextView tv_productcenter_detailmsgcount; // 留言数量
	private RelativeLayout rl_productcenter_enterintodetail; // 进入产品详情
	private LinearLayout ll_productcenter_productdetailsmsg1; // 最新的回复1
	private TextView tv_productcenter_detailleavemsgtitle1; // 回复标题1
	private LinearLayout ll_productcenter_container; // 容器
	private TextView tv_productcenter_detailleavemsgquestion1; // 问题1
	private TextView tv_productcenter_detailleavemsgreply1; // 回复信息1
	private TextView tv_productcenter_detailleavemsgdate1; // 回复时间1

	private LinearLayout ll_productcenter_productdetailsmsg2; // 最新的回复2

	private TextView tv_productcenter_detailleavemsgtitle2; // 回复标题2
	private TextView tv_productcenter_detailleavemsgquestion2; // 问题2
	private TextView tv_productcenter_detailleavemsgreply2; // 回复信息2
	private TextView tv_productcenter_detailleavemsgdate2; // 回复时间2

	private TextView tv_productcenter_descriptioncontent; // 产品说明内容

	private LinearLayout ll_productcenter_material; // 动态增加添加产品名称和值
	private TextView detailtitle; // 标题栏名称
	private LinearLayout ll_productcenter_descriptioncontent; // 产品说明

	private View v_productcenter_crossline; // 查看信息下的横线

	/**
	 * Message last returned by the post screen through onActivityResult; getCountNumber draws it
	 * in slot 1 once the 1111 reply arrives.
	 */
	private MessageLeaveList messageLeaveList; // 最新的消息

	/**
	 * Only two preview slots exist, so setData fills both only when the count reaches this value.
	 */
	private int maxCcount = 2; // 最多显示个数

	private View ll_productcenter_reply_layout1; // 回复的布景1

	private View ll_productcenter_reply_layout2; // 回复的布景2

	/**
	 * Result of the latest 1222 reply, kept after setCountData has drawn it.
	 */
	private MessageLeaveListResult bean;

	@Override
	protected int getContentView() {
		// Both extras are read here as well as returning the layout id; the product must arrive
		// under the key ItemProductData.
		Intent intent = getIntent();
		productList = (ProductList) intent.getSerializableExtra("ItemProductData");

		// The value is unboxed into an int, so the extra has to be present as an Integer.
		position = (Integer) intent.getSerializableExtra(ProductCenterDetailActivity.CLICKPOSITION);

		return R.layout.activity_productcenter_detail;
	}

	@Override
	protected void initView(View view) {
		advertisingView2D = (AdvertisingView2D) view.findViewById(R.id.advertisingview2d);
		// The carousel matches the parent's width, and its height is taken from
		// ServiceApplication's width field.
		android.widget.LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
				LinearLayout.LayoutParams.MATCH_PARENT, ServiceApplication.getInstance().width);
		advertisingView2D.setLayoutParams(params);
		detailtitle = (TextView) view.findViewById(R.id.detailtitle);
		consult = (LinearLayout) view.findViewById(R.id.consult);
		leavemsg = (LinearLayout) view.findViewById(R.id.leavemsg);
		call = (LinearLayout) view.findViewById(R.id.call);
		watchmsglist = (RelativeLayout) view.findViewById(R.id.watchmsglist);
		ll_productcenter_multifunctionbar = (LinearLayout) view.findViewById(R.id.ll_productcenter_multifunctionbar);
		tv_productcenter_detailmsgcount = (TextView) view.findViewById(R.id.tv_productcenter_detailmsgcount);
		rl_productcenter_enterintodetail = (RelativeLayout) view.findViewById(R.id.rl_productcenter_enterintodetail);
		ll_productcenter_productdetailsmsg1 = (LinearLayout) view.findViewById(R.id.ll_productcenter_productdetailsmsg1);
		ll_productcenter_productdetailsmsg2 = (LinearLayout) view.findViewById(R.id.ll_productcenter_productdetailsmsg2);
		tv_productcenter_detailleavemsgtitle1 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgtitle1);
		tv_productcenter_detailleavemsgtitle2 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgtitle2);
		ll_productcenter_container = (LinearLayout) view.findViewById(R.id.ll_productcenter_container);
		tv_productcenter_detailleavemsgquestion1 = (TextView) view
				.findViewById(R.id.tv_productcenter_detailleavemsgquestion1);
		tv_productcenter_detailleavemsgquestion2 = (TextView) view
				.findViewById(R.id.tv_productcenter_detailleavemsgquestion2);
		tv_productcenter_detailleavemsgreply1 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgreply1);
		tv_productcenter_detailleavemsgreply2 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgreply2);
		ll_productcenter_reply_layout1 = view.findViewById(R.id.ll_productcenter_reply_layout1);
		ll_productcenter_reply_layout2 = view.findViewById(R.id.ll_productcenter_reply_layout2);
		tv_productcenter_detailleavemsgdate1 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgdate1);
		tv_productcenter_detailleavemsgdate2 = (TextView) view.findViewById(R.id.tv_productcenter_detailleavemsgdate2);
		tv_productcenter_descriptioncontent = (TextView) view.findViewById(R.id.tv_productcenter_descriptioncontent);
		ll_productcenter_material = (LinearLayout) view.findViewById(R.id.ll_productcenter_material);
		ll_productcenter_descriptioncontent = (LinearLayout) view.findViewById(R.id.ll_productcenter_descriptioncontent);
		v_productcenter_crossline = view.findViewById(R.id.v_productcenter_crossline);
		// The views are bound first, then setData draws the cached product at once, and then
		// requestCountNumber refreshes the previews from the server; its reply overwrites what
		// setData drew.
		setData();
		setListener();
		// http
		requestCountNumber();
	}

	@Override
	protected void reLoad() {

	}

	@Override
	protected void request() {

	}

	@Override
	protected String getTitleString() {
		return getString(R.string.productcenter_productdetail);

	}

	/**
	 * Left empty; each control gets its own listener in setListener.
	 */
	@Override
	public void onClick(View v) {

	}

	@Override
	protected boolean isReturn() {
		return false;
	}

	/**
	 * 新留言提交后重新请求留言列表
	 * 
	 * @param messageLeaveList2
	 */
	private void addtoList(MessageLeaveList messageLeaveList2) {
		// getCountNumber later reads the new message from the messageLeaveList field, which
		// onActivityResult sets before calling this.
		countRequest();
	}

	private void countRequest() {
		// 获取留言 获取留言的信息
		JSONObject obj = new JSONObject();
		try {
			obj.put("productUUID", productList.uuid);
			obj.put("start", start);
			obj.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		// start and limit are not set in this class; request code 1111 routes the reply through
		// onSuccess to setData(bean) and then getCountNumber.
		post(R.string.url_productcenter_search_msg_list, obj, 1111, true);
	}

	/**
	 * Handles request code 1111, sent after a new message is posted. The message just returned by
	 * the post screen is drawn in slot 1. With a count of 2 or more, slot 2 shows the head of the
	 * cached list, which is the previous newest message.
	 */
	private void getCountNumber(MessageLeaveList messageLeaveList, int count) {

		// 先给数量赋值
		productList.showArea.count = count;
		// Label is the count plus the unit string in parentheses, e.g. count 3 gives "(3" followed
		// by the unit and ")".
		tv_productcenter_detailmsgcount.setText("(" + count + getString(R.string.productcenter_textunit) + ")");

		// Each branch tests the count just stored; a negative count matches none of them, so only
		// the label and the list insert at the end run.
		if (productList.showArea.count == 0) {
			// 数量为0，那么回复布局要消失
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			ll_productcenter_reply_layout2.setVisibility(View.INVISIBLE);

			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);

		} else if (productList.showArea.count == 1) {

			// The first message: the container that a count of 0 collapsed gets its height back.
			ll_productcenter_container.setLayoutParams(new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT,
					LinearLayout.LayoutParams.WRAP_CONTENT));
			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			// In all three branches both reply rows stay hidden, unlike setCountData, which shows
			// a reply row whenever its text is non-empty.
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			ll_productcenter_reply_layout2.setVisibility(View.INVISIBLE);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);
			ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);

		} else if (productList.showArea.count >= 2) {
			// 数量为2 或更多
			ll_productcenter_reply_layout1.setVisibility(View.INVISIBLE);
			ll_productcenter_reply_layout2.setVisibility(View.INVISIBLE);

			ll_productcenter_container.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
			tv_productcenter_detailleavemsgtitle1.setText(messageLeaveList.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(messageLeaveList.content);
			tv_productcenter_detailleavemsgreply1.setText(messageLeaveList.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(messageLeaveList.createDate);

			// This is read before the insert at the end of the method, so index 0 is still the
			// previous newest message; reading it after the insert would put the new message in
			// both slots.
			MessageLeaveList messageLeaveList2 = productList.showArea.messageLeaveList.get(0);
			tv_productcenter_detailleavemsgtitle2.setText(messageLeaveList2.createByName);
			tv_productcenter_detailleavemsgquestion2.setText(messageLeaveList2.content);
			tv_productcenter_detailleavemsgreply2.setText(messageLeaveList2.replyContent);
			tv_productcenter_detailleavemsgdate2.setText(messageLeaveList2.createDate);
			
		}
		// Prepending keeps the cached list newest-first, so the next post's slot 2 and the list
		// sent on 1188 both include this message. Example: cached [B, A] plus new C becomes [C, B,
		// A].
		productList.showArea.messageLeaveList.add(0, messageLeaveList);
	}

	private void requestCountNumber() {

		// Same body as countRequest and getCount; only the request code differs, and 1222 sends
		// the reply to setCountData.
		JSONObject obj = new JSONObject();
		try {
			obj.put("productUUID", productList.uuid);

			obj.put("start", start);
			obj.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		post(R.string.url_productcenter_search_msg_list, obj, 1222, true);
	}

	private void setCountData(MessageLeaveListResult bean) {

		// Draws from the server result rather than the cached product, using list entries 0 and 1
		// as slots 1 and 2.
		tv_productcenter_detailmsgcount.setText("(" + bean.count + getString(R.string.productcenter_textunit) + ")");

		// A negative count matches no branch and leaves the previews as setData drew them.
		if (bean.count == 0) {
			// The container is both hidden and given height 0, so no blank gap is left. The first
			// message posted (getCountNumber) gives it its height back.
			ll_productcenter_container.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			ll_productcenter_container.setLayoutParams(params);
		} else if (bean.count == 1) {
			// 数量为1
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);

			// Relies on the list holding at least one entry whenever count is 1.
			MessageLeaveList list = bean.messageLeaveList.get(0);
			tv_productcenter_detailleavemsgtitle1.setText(list.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(list.content);
			tv_productcenter_detailleavemsgreply1.setText(list.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(list.createDate);

			// GONE rather than INVISIBLE, so an empty reply row takes no space.
			if (TextUtils.isEmpty(list.replyContent)) {
				// 没有回复，隐藏
				ll_productcenter_reply_layout1.setVisibility(View.GONE);
			} else {
				ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
			}

		} else if (bean.count >= 2) {
			// 数量为2或更多
			ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
			ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);

			MessageLeaveList list = bean.messageLeaveList.get(0);
			// For counts above 2 only the first two entries are drawn here; the rest are reached
			// through the message list screen.
			MessageLeaveList list2 = bean.messageLeaveList.get(1);

			tv_productcenter_detailleavemsgtitle1.setText(list.createByName);
			tv_productcenter_detailleavemsgquestion1.setText(list.content);
			tv_productcenter_detailleavemsgreply1.setText(list.replyContent);
			tv_productcenter_detailleavemsgdate1.setText(list.createDate);

			tv_productcenter_detailleavemsgtitle2.setText(list2.createByName);
			tv_productcenter_detailleavemsgquestion2.setText(list2.content);
			tv_productcenter_detailleavemsgreply2.setText(list2.replyContent);
			tv_productcenter_detailleavemsgdate2.setText(list2.createDate);

			if (TextUtils.isEmpty(list.replyContent)) {
				// 没有回复，隐藏
				ll_productcenter_reply_layout1.setVisibility(View.GONE);
			} else {
				ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
			}

			if (TextUtils.isEmpty(list2.replyContent)) {
				// 没有回复，隐藏
				ll_productcenter_reply_layout2.setVisibility(View.GONE);
			} else {
				ll_productcenter_reply_layout2.setVisibility(View.VISIBLE);
			}
		}
	}

	@Override
	protected void onSuccess(String message, int requestCode) {
		// All three codes parse the same MessageLeaveListResult type. A null or unsuccessful
		// result, or any exception while parsing or drawing, is printed and leaves the screen
		// unchanged.
		if (requestCode == 1111) {
			try {
				MessageLeaveListResult bean = GsonUtils.getBean(message, MessageLeaveListResult.class);
				if (bean != null && bean.isSuccess()) {
					// 成功获取数据
					setData(bean);
				}

			} catch (Exception e) {
				e.printStackTrace();
			}

		} else if (requestCode == 1222) {
			try {
				// Unlike the other two codes, this result is stored in the bean field rather than
				// in a local.
				bean = GsonUtils.getBean(message, MessageLeaveListResult.class);
				if (bean != null && bean.isSuccess()) {
					// 成功获取数据
					setCountData(bean);

				}

			} catch (Exception e) {
				e.printStackTrace();
			}
		}else if(requestCode == 1188){
			 try {
	             	MessageLeaveListResult bean = GsonUtils
	             			.getBean(message, MessageLeaveListResult.class);
	                  // An unsuccessful result shows neither the toast nor the list screen.
	                  if (bean != null && bean.isSuccess()) {
	                	  // 先判断count值
	                	  if(bean.count == 0){
	                		  // 没有
	     					showToast(R.string.productcenter_nomessage);
	                	  }else{
	                		// 存在数据
	                		  Intent intent = new Intent();
	  						intent.setClass(ProductCenterDetailActivity.this,
	  								ProductCenterMsgListActivity.class);
	  						Bundle bundle = new Bundle();
	  						// The list sent is the cached showArea list, which getCountNumber
	  						// keeps prefixed with new posts; the fetched result supplies only the
	  						// count, sent as a string under Count.
	  						bundle.putSerializable("LeaveMsgList",
	  								(Serializable) productList.showArea.messageLeaveList);
	  						intent.putExtras(bundle);
	  						intent.putExtra("Count", bean.count + "");
	  						intent.putExtra("UUID", productList.uuid);
	  						startActivity(intent);
	                	  }
	                  }

	              } catch (Exception e) {
	                  e.printStackTrace();
	              }
		} 
	}

	/**
	 * Confirms the count on the server before opening the list; request 1188 passes false as the
	 * last argument to post, where the other two requests pass true.
	 */
	protected void getCount() { // 验证数量
		// 获取留言 获取留言的信息
		JSONObject obj = new JSONObject();
		try {
			obj.put("productUUID", productList.uuid);

			obj.put("start", start);
			obj.put("limit", limit);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		post(R.string.url_productcenter_search_msg_list, obj, 1188, false);

	}

	/**
	 * Only the count is taken from the result; the message drawn is the one from onActivityResult
	 * held in messageLeaveList.
	 */
	private void setData(MessageLeaveListResult bean) {
		getCountNumber(messageLeaveList, bean.count);
	}

	/**
	 * Draws everything from the product in the intent, with no network call.
	 */
	private void setData() {
		advertisingView2D.setImageUrls(productList.urls);
		advertisingView2D.setDotId(R.drawable.advertising_view2d_dot_navagation, R.drawable.advertising_view2d_dot_bg);
		advertisingView2D.setDotLocation(2);
		advertisingView2D.setDotBg(0x00000000);
		advertisingView2D.startScroll();
		advertisingView2D.setImageListener(new ImageListener() {
			@Override
			public void imageClick(int index, List<String> imageUrls) {

			}
		});

		if (productList.details == null) {
		}

		// A null showArea collapses the previews, the list entry and its divider to zero height in
		// the else branch below.
		if (productList.showArea != null) {

			tv_productcenter_detailmsgcount.setText("(" + productList.showArea.count
					+ getString(R.string.productcenter_textunit) + ")");
			// Count 0 collapses the container here and also falls into the last branch of the
			// chain below, which hides both slots.
			if (productList.showArea.count == 0) {
				ll_productcenter_container.setVisibility(View.INVISIBLE);
				LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
				ll_productcenter_container.setLayoutParams(params);
			}
			// Example: count 5 takes this branch and shows entries 0 and 1, while count 1 takes
			// the next branch.
			if (productList.showArea.count >= maxCcount) {
				ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.VISIBLE);
				MessageLeaveList list = productList.showArea.messageLeaveList.get(0);
				MessageLeaveList list2 = productList.showArea.messageLeaveList.get(1);
				tv_productcenter_detailleavemsgtitle1.setText(list.createByName);
				tv_productcenter_detailleavemsgquestion1.setText(list.content);
				tv_productcenter_detailleavemsgreply1.setText(list.replyContent);
				tv_productcenter_detailleavemsgdate1.setText(list.createDate);

				tv_productcenter_detailleavemsgtitle2.setText(list2.createByName);
				tv_productcenter_detailleavemsgquestion2.setText(list2.content);
				tv_productcenter_detailleavemsgreply2.setText(list2.replyContent);
				tv_productcenter_detailleavemsgdate2.setText(list2.createDate);

				if (TextUtils.isEmpty(list.replyContent)) {
					// 没有回复，隐藏
					ll_productcenter_reply_layout1.setVisibility(View.GONE);
				} else {
					ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
				}

				if (TextUtils.isEmpty(list2.replyContent)) {
					// 没有回复，隐藏
					ll_productcenter_reply_layout2.setVisibility(View.GONE);
				} else {
					ll_productcenter_reply_layout2.setVisibility(View.VISIBLE);
				}

			} else if (productList.showArea.count == 1) {
				// 数量为1
				ll_productcenter_productdetailsmsg1.setVisibility(View.VISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);

				MessageLeaveList list = productList.showArea.messageLeaveList.get(0);
				tv_productcenter_detailleavemsgtitle1.setText(list.createByName);
				tv_productcenter_detailleavemsgquestion1.setText(list.content);
				tv_productcenter_detailleavemsgreply1.setText(list.replyContent);
				tv_productcenter_detailleavemsgdate1.setText(list.createDate);

				if (TextUtils.isEmpty(list.replyContent)) {
					// 没有回复，隐藏
					ll_productcenter_reply_layout1.setVisibility(View.GONE);
				} else {
					ll_productcenter_reply_layout1.setVisibility(View.VISIBLE);
				}
			} else if (productList.showArea.count == 0) {

				ll_productcenter_productdetailsmsg1.setVisibility(View.INVISIBLE);
				ll_productcenter_productdetailsmsg2.setVisibility(View.INVISIBLE);
			}
		} else {

			// One params object with height 0 is given to all three views, so none of them leaves
			// a gap.
			ll_productcenter_container.setVisibility(View.INVISIBLE);
			LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0);
			ll_productcenter_container.setLayoutParams(params);
			watchmsglist.setVisibility(View.INVISIBLE);
			watchmsglist.setLayoutParams(params);
			v_productcenter_crossline.setVisibility(View.INVISIBLE);
			v_productcenter_crossline.setLayoutParams(params);

		}

		// 设置描述内容
		if (StringUtils.isEmpty(productList.description)) {
			// An empty description hides the whole description block rather than showing blank
			// text.
			ll_productcenter_descriptioncontent.setVisibility(View.GONE);
		} else {
			tv_productcenter_descriptioncontent.setText(productList.description + "");
		}
		// 设置标题
		if (productList.name != null) {
			// 设置标题
			detailtitle.setText(productList.name + "");
		}

		// isShow alone decides whether the multifunction bar appears.
		if (productList.isShow) {
			ll_productcenter_multifunctionbar.setVisibility(View.VISIBLE);
		} else {
			ll_productcenter_multifunctionbar.setVisibility(View.GONE);
		}

		// 设置动态添加产品名称和值
		if (productList.productDataList != null) {
			// This is its only caller in this class; rows are appended, not replaced, so a second
			// call would duplicate them.
			setItemNameAndValue();
		}

	}

	private void setItemNameAndValue() {
		// One inflated row per entry, in list order; e.g. itemName Weight and itemValue 2kg give
		// the row "Weight:" beside "2kg".
		for (int i = 0; i < productList.productDataList.size(); i++) {
			ProductDataList dataItem = productList.productDataList.get(i);
			// Inflated with no parent, so the root layout attributes from the row XML are not
			// applied until addView gives the row new layout params.
			View item = inflater.inflate(R.layout.item_productcenter_detailleft, null);
			TextView itemname = (TextView) item.findViewById(R.id.material);
			TextView itemvalue = (TextView) item.findViewById(R.id.position);
			itemname.setText(dataItem.itemName + ":");
			itemvalue.setText(dataItem.itemValue);
			ll_productcenter_material.addView(item);
		}
	}

	private void setListener() {
		// 咨询
		consult.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent intent = new Intent();
				intent.setClass(ProductCenterDetailActivity.this, ProductCenterConsultActivity.class);
				intent.putExtra("Productuuid", productList.uuid);
				intent.putExtra("ProductName", productList.name);
				startActivity(intent);

			}
		});

		// 留言
		leavemsg.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// Logged-in users go to the post screen with request code 801; everyone else goes
				// to login with code 100.
				if (ServiceApplication.getInstance().isLogin()) {
					// 已经登陆
					Intent intent = new Intent();
					intent.setClass(ProductCenterDetailActivity.this, ProductLeaveMsgActivity.class);
					// 从本地获取用户名
					String username = ServiceApplication.getInstance().getUserName();
					// 提交数据
					intent.putExtra("Productuuid", productList.uuid);
					intent.putExtra("Username", username);
					// onActivityResult acts on result code 800, reading the new message from the
					// MSGBEAN extra.
					startActivityForResult(intent, 801);
				} else {
					startActivityForResult(new Intent(ProductCenterDetailActivity.this, LoginActivity.class),
							100);
				}

			}
		});

		// 电话
		call.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {

				// When showArea is null the bar can still show if isShow is true, so the dialer
				// then opens with no number.
				String number = productList.showArea != null ? productList.showArea.callNumber : "";
				Uri uri = Uri.parse("tel:" + number);
				// ACTION_DIAL opens the dialer with the number filled in; it does not place the
				// call itself.
				Intent intent = new Intent(Intent.ACTION_DIAL, uri);
				startActivity(intent);

			}
		});

		watchmsglist.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				getCount();

			}
		});

		rl_productcenter_enterintodetail.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// details is only checked for null here; the whole product is passed to the rich
				// text screen as the extradata extra.
				if (productList.details == null) {
					// Duration 0 is the value of Toast.LENGTH_SHORT.
					Toast.makeText(ProductCenterDetailActivity.this, getString(R.string.productcenter_nodatastate),
							0).show();
				} else {
					// 进入产品详情富文本页
					Intent intent = new Intent(ProductCenterDetailActivity.this, ProductDetailRichTextActivity.class);
					intent.putExtra("extradata", productList);
					startActivity(intent);
				}

			}
		});
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Only the result code is checked, not whether the result came from request 801 or 100.
		// The field is set before addtoList because getCountNumber reads it when the 1111 reply
		// arrives.
		if (resultCode == 800) {
			messageLeaveList = (MessageLeaveList) data.getSerializableExtra(ProductLeaveMsgActivity.MSGBEAN);
			// 去刷新留言列表
			addtoList(messageLeaveList);
		}

	}
}
